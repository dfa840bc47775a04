/*
 * Read-only nullable contact fields: person, email, phone and a URI string.
 */
package com.dortanex.zdk

interface ContactInfo {
    val person: String?
    val email: String?
    val phone: String?
    val uri: String?
}
