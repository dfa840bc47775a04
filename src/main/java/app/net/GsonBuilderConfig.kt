package app.net

import com.google.gson.GsonBuilder

/**
 * Passed by ContentNegotiationConfig as the gson() configuration block.
 */
object GsonBuilderConfig {
    // Leaves Gson at its default settings.
    val instance: GsonBuilder.() -> Unit = { }
}
