/*
 * Holds a token and a KeyTagResponse, exposed as the audit record, beside the inherited result;
 * reset clears all three.
 */
package com.oblevex.justinmobile.obscured

class SessionState : JustinOperation() {
    private var token: String? = null
    private var key2: KeyTagResponse? = null
    override fun reset() { token = null; result = null; key2 = null }
    fun getAuditRecord(): KeyTagResponse? = key2
    fun setAuditRecord(key: KeyTagResponse?) { key2 = key }
    fun getToken(): String? = token
    fun setToken(token: String?) { this.token = token }
}
