/*
 * Base Throwable for app errors, with an optional string code.
 */
package com.dortanex.mobile.apps.error

open class DortanexError(val code: String? = null): Throwable()
