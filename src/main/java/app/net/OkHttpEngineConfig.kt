/*
 * Engine setup: applies the redirect builder tweak, then adds the Content-Length-stripping
 * interceptor.
 */
package app.net

import io.ktor.client.engine.okhttp.OkHttpConfig

object OkHttpEngineConfig {
    val instance: OkHttpConfig.() -> Unit = {
        config(CompressionDisabledConfig.instance)
        addInterceptor(ContentLengthInterceptor())
    }
}
