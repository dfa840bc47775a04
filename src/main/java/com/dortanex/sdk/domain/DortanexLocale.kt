/*
 * Captures the language and country of the JVM default locale when an instance is constructed, and
 * compares instances by both fields.
 */
package com.dortanex.sdk.domain

import com.google.gson.annotations.SerializedName
import java.util.Locale

class DortanexLocale {

    @SerializedName("country")
    val country: String

    @SerializedName("language")
    val language: String

    init {
        val locale = Locale.getDefault()
        language = locale.language
        country = locale.country
    }

    override fun toString(): String {
        return "$language:$country"
    }

    override fun equals(other: Any?): Boolean =
        other is DortanexLocale && language == other.language && country == other.country

    /**
     * Hashes the same "language:country" text that toString builds, so equal locales hash alike.
     */
    override fun hashCode(): Int = toString().hashCode()
}
