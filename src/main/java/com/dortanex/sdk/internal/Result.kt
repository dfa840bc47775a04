/*
 * Holds a result state string and an optional description, which defaults to null.
 */
package com.dortanex.sdk.internal

data class Result(val state: String, val description: String? = null) {
}
