package demo

import android.content.Context
import java.io.InputStream

/**
 * Holds the context the demo reservation mode reads its bundled raw resources through.
 */
class DemoDataSource(val context: Context) {
    companion object {
        // Reads the whole stream as UTF-8 text and closes it.
        fun readStream(stream: InputStream): String = stream.bufferedReader().use { it.readText() }
    }
}
