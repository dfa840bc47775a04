package com.oblevex.justinmobile.obscured

/**
 * Operation for connected scenarios
 */
class ConnectedOperation : JustinOperation() {

    /**
     * The connection over the current transport layer
     */
    var connection: StackFrame? = null

    /**
     * Clears both fields so a reused operation carries nothing from its previous run.
     */
    override fun reset() {
        exception = null
        connection = null
    }
}
