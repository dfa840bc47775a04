package com.oblevex.justinmobile.sdk.model

import com.oblevex.justinmobile.sdk.common.OpResult

/**
 * Holds an [OpResult] result code and related audit trail events.
 *
 * @param opResult The result code.
 * @param auditTrailEvents Audit trail events of the operation, or null if there are none.
 */
data class JustinResult @JvmOverloads constructor(val opResult: Int, var auditTrailEvents: String? = null) {

    /**
     * Adds the group from OpResult.getGroup next to the raw code for readable logs.
     */
    override fun toString(): String =
        "JustinResult(opResult=$opResult, group=${OpResult.getGroup(opResult)}, auditTrailEvents=$auditTrailEvents)"
}
