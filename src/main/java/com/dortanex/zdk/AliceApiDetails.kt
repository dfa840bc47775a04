/*
 * Read-only nullable switch, identifiers, environment and credentials for an Alice API
 * integration.
 */
package com.dortanex.zdk

interface AliceApiDetails {
    val enabled: Boolean?
    val hotelId: String?
    val environment: String?
    val username: String?
    val password: String?
    val privateKey: String?
    val chatServiceName: String?
}
