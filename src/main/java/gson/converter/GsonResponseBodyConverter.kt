package gson.converter

import ai.n0_2
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import java.io.IOException
import java.nio.charset.Charset
import qm.f_2

/**
 * Reads exactly one JSON value from the response body and always closes the body afterwards.
 */
internal class GsonResponseBodyConverter<T>(
    @JvmField val gson: Gson, @JvmField val adapter: TypeAdapter<T>) : f_2<n0_2, T> {
    @Throws(IOException::class)
    override fun convert(value: n0_2): T {
        // Creates and caches the body's reader once, decoding with the content type's charset or UTF-8
        var reader = value.a
        if (reader == null) {
            val source = value.d()
            val contentType = value.b()
            var charset: Charset = Charsets.UTF_8
            if (contentType != null) {
                val contentCharset = contentType.a(charset)
                if (contentCharset != null) {
                    charset = contentCharset
                }
            }
            reader = n0_2.a_2(source, charset)
            value.a = reader
        }
        val jsonReader = gson.newJsonReader(reader)
        try {
            return adapter.read(jsonReader).also {
                // Content left after the value fails the conversion instead of being silently
                // ignored.
                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonIOException("JSON document was not fully consumed.")
                }
            }
        } finally {
            // Runs on success and on any read failure, so the body is never left open.
            value.close()
        }
    }
}
