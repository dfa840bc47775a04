package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.exceptions.JustinException

/**
 * Common base class for all operations that use Justin SDK services
 */
abstract class JustinOperation : Operation() {

    /**
     * The exception received on a failure
     */
    @JvmField
    var exception: JustinException? = null

    /**
     * Does nothing here; subclasses clear their own per-operation state, as ConnectedOperation
     * does.
     */
    open fun reset() {
        // Nothing by default
    }

    companion object {
        const val serialVersionUID = 1L
    }
}
