package com.oblevex.justinmobile.sdk.hce

import android.nfc.cardemulation.HostApduService
import android.os.Bundle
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
        val version = StackVersionDetector().detectStackVersion(commandApdu)
        if (version != StackVersion.STACK_UNKNOWN) {
            channel = Iso7816Layer(version)
            return version.selectCommand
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
