/*
 * Read-only nullable name, description, integer status and type string.
 */
package com.dortanex.zdk

interface CommonInfo {
    val name: String?
    val description: String?
    val status: Int?
    val type: String?
}
