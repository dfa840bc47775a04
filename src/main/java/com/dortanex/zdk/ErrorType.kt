/*
 * Error with name, code and message; name() is declared separately as a function.
 */
package com.dortanex.zdk

interface ErrorType {
    val name: String
    val code: String
    val message: String
    fun name(): String
}
