/*
 * Registers Gson as the JSON converter, using builder settings from GsonBuilderConfig.
 */
package app.net

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.gson.gson

object ContentNegotiationConfig {
    val instance: ContentNegotiation.Config.() -> Unit = { gson(block = GsonBuilderConfig.instance) }
}
