/*
 * A WebView that inflates its binding into itself and loads a fixed remote image page, scaled down
 * to the view's width through overview mode and a wide viewport. Taps go through a debounced
 * listener that calls performClick.
 */
package com.dortanex.mobile.apps.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebView
import app.binding.WebViewPaymentBinding
import app.ui.components.DebouncedClickListener

class PaymentWebView(
    context: Context,
    attrs: AttributeSet?
) : WebView(context, attrs) {

    init {
        with(WebViewPaymentBinding.inflate(LayoutInflater.from(context), this, true)) {
            root.settings.loadWithOverviewMode = true
            root.settings.useWideViewPort = true
            root.loadUrl("https://docs.woocommerce.com/wp-content/uploads/2012/06/woocommerce-bambora-payment-form.png")
            root.setOnClickListener(
                DebouncedClickListener {
                    performClick()
                }
            )
        }
    }
}
