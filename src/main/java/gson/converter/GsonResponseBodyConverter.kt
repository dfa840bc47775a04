/*
 * Parses a response body into a value with a Gson adapter. It rejects bodies with more JSON after
 * the first value and closes the body whether parsing succeeds or fails.
 */
package gson.converter

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Converter

internal class GsonResponseBodyConverter<T>(
    @JvmField val gson: Gson, @JvmField val adapter: TypeAdapter<T>) : Converter<ResponseBody, T> {
    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        // Creates and caches the body's reader once, decoding with the content type's charset or UTF-8
        val reader = value.charStream()
        val jsonReader = gson.newJsonReader(reader)
        try {
            return adapter.read(jsonReader).also {
                // Trailing content, such as a second object after the first, fails the conversion
                // instead of being ignored.
                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonIOException("JSON document was not fully consumed.")
                }
            }
        } finally {
            value.close()
        }
    }
}
