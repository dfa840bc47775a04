package com.oblevex.justinmobile.sdk.hce

import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import com.oblevex.justinmobile.obscured.BackendStateHolder
import com.oblevex.justinmobile.obscured.CardTransport
import com.oblevex.justinmobile.obscured.Iso7816Layer
import com.oblevex.justinmobile.obscured.StackVersion
import com.oblevex.justinmobile.obscured.StackVersionDetector

/**
 * Card emulation service: a SELECT AID announcing a known stack starts an ISO-7816-4 stack, which
 * answers every later APDU until the reader deactivates.
 */
open class JustinHceService : HostApduService() {
    private var channel: Iso7816Layer? = null

    override fun processCommandApdu(commandApdu: ByteArray, extras: Bundle?): ByteArray {
        // JustinHceBase.disable() turns card emulation off until enable().
        if (!BackendStateHolder.isRunning(CardTransport.HCE)) return StackVersion.STACK_UNKNOWN.selectCommand
        val version = StackVersionDetector().detectStackVersion(commandApdu)
        if (version != StackVersion.STACK_UNKNOWN) {
            // The stack can't be built before the host app has set its key retriever.
            channel = runCatching { Iso7816Layer(version) }.getOrNull()
            return if (channel != null) version.selectCommand else StackVersion.STACK_UNKNOWN.selectCommand
        }
        return channel?.process(commandApdu) ?: StackVersion.STACK_UNKNOWN.selectCommand
    }

    /**
     * The exchange is over: the stack reports its result, then is cleaned up.
     */
    override fun onDeactivated(reason: Int) {
        channel?.start()
        channel?.stop()
        channel = null
    }
}
