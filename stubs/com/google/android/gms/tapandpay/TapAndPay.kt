// Stand-in for Google Pay's TapAndPay client (not served here): a wallet is a device service, so this keeps one
// in-memory wallet per process. Without a wallet, getLinkingToken fails with status 15002 (no active wallet), as the
// app expects; createWallet creates it and opens the wallet's screen for a result; with a wallet, getLinkingToken
// gives a new session token.
package com.google.android.gms.tapandpay

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

object TapAndPay {
    const val TAP_AND_PAY_NO_ACTIVE_WALLET = 15002

    @JvmStatic
    fun getClient(context: Context) = TapAndPayClient()
}

class TapAndPayClient internal constructor() {
    fun getLinkingToken(projectId: String): Task<String> =
        if (walletCreated) Tasks.forResult("$projectId-${UUID.randomUUID()}")
        else Tasks.forException(ApiException(Status(TapAndPay.TAP_AND_PAY_NO_ACTIVE_WALLET, "No active wallet")))

    /** Creates the wallet and opens the wallet's screen, whose answer comes back to the activity under requestCode. */
    fun createWallet(activity: Activity, requestCode: Int) {
        walletCreated = true
        activity.startActivityForResult(Intent(ACTION_CREATE_WALLET), requestCode)
    }

    private companion object {
        const val ACTION_CREATE_WALLET = "com.google.android.gms.tapandpay.CREATE_WALLET"
        var walletCreated = false
    }
}
