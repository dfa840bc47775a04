/*
 * OkHttp builder tweak that lets redirects switch between HTTP and HTTPS.
 */
package app.net

import okhttp3.OkHttpClient

object CompressionDisabledConfig {
    val instance: OkHttpClient.Builder.() -> Unit = { followSslRedirects(true) }
}
