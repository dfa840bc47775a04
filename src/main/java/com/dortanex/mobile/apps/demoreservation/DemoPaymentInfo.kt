/*
 * Payment info that always reports a card as not tokenized.
 */
package com.dortanex.mobile.apps.demoreservation

import com.dortanex.zdk.PaymentInfo

class DemoPaymentInfo : PaymentInfo {
    override val isTokenized: Boolean get() = false
}
