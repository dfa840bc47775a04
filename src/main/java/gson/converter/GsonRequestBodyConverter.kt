/*
 * Serializes a value into a JSON request body for Retrofit. The Gson adapter writes through a Gson
 * JSON writer into an in-memory UTF-8 buffer, and the buffered bytes become a body tagged with the
 * JSON media type.
 */
package gson.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter

class GsonRequestBodyConverter<T> internal constructor(
    @JvmField val gson: Gson, @JvmField val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {

   @Throws(IOException::class)
   override fun convert(value: T): RequestBody {
      val buffer = Buffer()
      val writer = OutputStreamWriter(buffer.outputStream(), utf8Charset)
      val jsonWriter = gson.newJsonWriter(writer)
      adapter.write(jsonWriter, value)
      // Closing flushes the writer chain into the buffer. Reading the buffer before this could
      // miss characters the writer still holds.
      jsonWriter.close()
      // The whole buffered JSON becomes the request body
      return buffer.readByteString().toRequestBody(mediaType)
   }

   companion object {
      @JvmField val mediaType = "application/json; charset=UTF-8".toMediaType()
      @JvmField val utf8Charset = Charset.forName("UTF-8")
   }
}
