package image.loader

import android.app.Application
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

// The site assets' Last-Modified probe (the splash saves it with each asset; images are cached under it): the
// header as epoch seconds, and null when the server sends none.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageLoaderTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/dated.png") {
            it.responseHeaders.add("Last-Modified", "Wed, 21 Oct 2015 07:28:00 GMT")
            it.sendResponseHeaders(200, -1)
            it.close()
        }
        createContext("/undated.png") {
            it.sendResponseHeaders(200, -1)
            it.close()
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"

    @After
    fun stop() = server.stop(0)

    @Test
    fun lastModifiedIsReadAsEpochSecondsOrNull() {
        assertEquals(1445412480L, ImageLoader.fetchLastModified("$base/dated.png"))
        assertNull(ImageLoader.fetchLastModified("$base/undated.png"))
    }
}
