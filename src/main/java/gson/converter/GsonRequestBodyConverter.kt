package gson.converter

import ai.k0_2
import bi.e_2
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import oi.g_2
import oi.h_2
import qm.f_2

class GsonRequestBodyConverter<T> internal constructor(
    @JvmField val gson: Gson, @JvmField val adapter: TypeAdapter<T>
) : f_2<T, k0_2> {

   @Throws(IOException::class)
   override fun convert(value: T): k0_2 {
      val buffer = g_2()
      val writer = OutputStreamWriter(h_2(buffer), utf8Charset)
      val jsonWriter = gson.newJsonWriter(writer)
      adapter.write(jsonWriter, value)
      // Closing flushes the writer chain into the buffer; reading the buffer before this could
      // miss characters still held by the writers.
      jsonWriter.close()
      // The whole buffered JSON becomes the request body
      return k0_2.create(mediaType, buffer.S(buffer.b))
   }

   companion object {
      /**
       * Declares the same charset the writer encodes with, so the body's bytes and header agree.
       */
      @JvmField val mediaType = e_2.a("application/json; charset=UTF-8")
      @JvmField val utf8Charset = Charset.forName("UTF-8")
   }
}
