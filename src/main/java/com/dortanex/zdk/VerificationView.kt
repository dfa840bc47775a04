package com.dortanex.zdk

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dortanex.sdk.internal.FlowContext
import com.dortanex.sdk.internal.DortanexLog
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * The VerificationView class is used to launch the card verification process.
 * It loads the verification page of a registered payment and triggers payment registration upon a
 * successful completion of the card verification process.
 */
class VerificationView : WebView {
    private var listener: OnPaymentVerificationListener? = null
    private var currentPayment: Payment? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    interface OnPaymentVerificationListener {
        /**
         * Called when payment is successfully registered.
         */
        fun onRegisterPayment(paymentZuid: String)

        /**
         * Called when payment registration failed.
         *
         * @param errorType The error type representing the reason for failure.
         */
        fun onRegisterPaymentFailed(errorType: ErrorType)

        /**
         * Called when the loading process of the verification web view has finished.
         */
        fun onLoadingFinished()
    }

    /**
     * Initializes a payment verification view.
     *
     * @param context The Context the view is running in, through which it can access the current theme,
     * resources, etc.
     * @param listener The listener to the current processing state of the view.
     */
    constructor(context: Context, listener: OnPaymentVerificationListener) : super(context) {
        this.listener = listener
        // The verification page needs DOM storage and JavaScript. Only this constructor sets the
        // listener and installs the client, so views built with the other constructors get no URL
        // interception or callbacks.
        getSettings().domStorageEnabled = true
        getSettings().setJavaScriptEnabled(true)
        setWebViewClient(createViewClient(listener))
    }

    private fun createViewClient(listener: OnPaymentVerificationListener): WebViewClient {
        return object : WebViewClient() {
            /**
             * The following are the criteria for judging a URL request:
             * URL redirects to cancel page: target URL host and path match the cancel address and not the accept address.
             * URL redirects to successful page: target URL host and path match the accept address and not the cancel address.
             */
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): android.webkit.WebResourceResponse? {
                val isCancel = matchesAddress(request.url, REGISTRATION_URL_CANCEL)
                val isAccept = matchesAddress(request.url, REGISTRATION_URL_ACCEPT)
                return if (isCancel != isAccept) {
                    // An empty text/plain body replaces the landing page's content. This hook runs
                    // off the UI thread, so the handling and listener callbacks from this path are
                    // posted to the UI thread.
                    view.post { shouldSuppressZWebLandingPage(request) }
                    android.webkit.WebResourceResponse("text/plain", "utf-8", java.io.ByteArrayInputStream("".toByteArray()))
                } else {
                    super.shouldInterceptRequest(view, request)
                }
            }

            /**
             * The following are the criteria for judging a URL request:
             * URL redirects to cancel page: target URL host and path match the cancel address and not the accept address.
             * URL redirects to successful page: target URL host and path match the accept address and not the cancel address.
             */
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning true cancels the navigation inside the WebView.
                return if (shouldSuppressZWebLandingPage(request)) true else super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView, url: String) {
                // This runs for every finished page, redirects included, so onLoadingFinished can
                // fire more than once per verification.
                DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_START_PAYMENT_PROCESS", null, true)
                listener.onLoadingFinished()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                // Load errors are only logged. The listener is not told, so the flow does not end
                // here.
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_START_PAYMENT_PROCESS Code: " + error.errorCode + " Message: " + error.description, null, true)
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                super.onReceivedHttpError(view, request, errorResponse)
                // HTTP error statuses are only logged, the same as load errors.
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_START_PAYMENT_PROCESS Https response code: " + errorResponse.statusCode + " Message: " + errorResponse.reasonPhrase, null, true)
            }

            /**
             * The address is "host/path". For "portal.example/accept" the host is "portal.example"
             * and the path is "/accept". The URI host is lowercased, subdomains such as
             * "pay.portal.example" also match, and the path is a prefix test, so
             * "/accept/paycard/x" matches.
             */
            private fun matchesAddress(uri: Uri, address: String): Boolean {
                val host = uri.host?.lowercase() ?: return false
                val addressHost = address.substringBefore('/')
                val addressPath = "/" + address.substringAfter('/', "")
                val hostMatches = host == addressHost || host.endsWith(".$addressHost")
                return hostMatches && (uri.path ?: "").startsWith(addressPath)
            }

            /**
             * Only a URL that matches exactly one of the two landing addresses is handled here. A
             * URL matching both or neither returns false and loads normally. Returning true on a
             * match keeps the landing page from loading.
             */
            private fun shouldSuppressZWebLandingPage(request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                val isCancel = matchesAddress(request.url, REGISTRATION_URL_CANCEL)
                val isAccept = matchesAddress(request.url, REGISTRATION_URL_ACCEPT)
                return if (isCancel && !isAccept) {
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_START_PAYMENT_PROCESS Payment declined", null, true)
                    val errorType = ZDKErrorType.registerError(ZDKErrorType.PAYMENT_VERIFICATION_ERROR.name,
                            "Payment declined")
                    listener.onRegisterPaymentFailed(errorType)
                    true
                } else if (isAccept && !isCancel) {
                    var decodedURL = ""
                    try {
                        decodedURL = URLDecoder.decode(url.replace("+", "%2B"), "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_START_PAYMENT_PROCESS Failed to decode intercepted request URL: $url", e, true)
                    }
                    // The token is everything after the first "/paycard/" in the decoded URL,
                    // query included. For ".../accept/paycard/abc%2F1" the token is "abc/1". If
                    // decoding failed, decodedURL stays empty and this branch is skipped.
                    if (decodedURL.contains(TOKEN_DELIMITER)) {
                        val tokenStart = decodedURL.indexOf(TOKEN_DELIMITER)
                        val token = decodedURL.substring(tokenStart + TOKEN_DELIMITER.length)
                        try {
                            // currentPayment is assigned before loadUrl in startVerification, so
                            // it is set for pages loaded through that call. Registration completes
                            // asynchronously, and this catch only sees exceptions thrown while
                            // starting it.
                            com.dortanex.sdk.domain.Reservation.registerToken(currentPayment!!.zuid, token)
                                    .withErrorListener { error: Throwable? ->
                                        DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_START_PAYMENT_PROCESS Failed to register token", error, true)
                                        failure(error)
                                        false
                                    }
                                    .withSuccessListener { _: Boolean? ->
                                        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_START_PAYMENT_PROCESS", null, true)
                                        listener.onRegisterPayment(currentPayment!!.zuid)
                                        false
                                    }
                        } catch (e: Throwable) {
                            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_START_PAYMENT_PROCESS", e, true)
                            failure(e)
                        }
                    } else {
                        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_START_PAYMENT_PROCESS", null, true)
                        // With no token in the URL, success is reported without any token
                        // registration call.
                        listener.onRegisterPayment(currentPayment!!.zuid)
                    }
                    true
                } else {
                    false
                }
            }

            /**
             * This is shared by the error listener and the synchronous catch, so both report the
             * same PAYMENT_VERIFICATION_ERROR.
             */
            private fun failure(throwable: Throwable?) {
                DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_START_PAYMENT_PROCESS Failed to register card token with Acme backend", throwable, true)
                val errorType = ZDKErrorType.registerError(ZDKErrorType.PAYMENT_VERIFICATION_ERROR.name,
                        "Failed to register card token with Acme backend")
                listener.onRegisterPaymentFailed(errorType)
            }
        }
    }

    /**
     * Launches the payment verification procedure. Once the procedure has successfully finished
     * a valid payment card will be registered to the SDK server. If successful, the
     * [OnPaymentVerificationListener.onRegisterPayment] method will be called with a payment uid for a
     * registered payment.
     *
     * @param reservationZuid A valid reservation uid.
     * @param windows The payment windows for the payment registration.
     * @param currency The currency for the payment registration.
     * @param payType The payment type; PAY is used when it is null.
     */
    fun startVerification(reservationZuid: String, windows: List<PaymentWindow>, currency: String, payType: Reservation.PaymentType?) {
        FlowContext.setFlowContext(FlowContext.FlowContextType.START_PAYMENT_PROCESS)
        DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_START_PAYMENT_PROCESS")
        try {
            // getDortanexManager throws DortanexException until setup has succeeded. The catch below
            // reports that as RESERVATION_NOT_FOUND.
            ZDK.getDortanexManager().fetchReservation(CachePolicy.CACHED_ONLY, reservationZuid,
                    object : DortanexManager.OnFetchReservationListener {
                        override fun onFetchReservationFailed(errorType: ErrorType) {
                            listener?.onRegisterPaymentFailed(errorType)
                        }

                        override fun onFetchReservationFinished(reservation: Reservation) {
                            reservation.registerPayment(
                                    if (payType == null) Reservation.PaymentType.PAY else payType!!,
                                    windows,
                                    currency,
                                    object : Reservation.OnReservationPaymentRegisterListener {
                                        override fun onReservationPaymentRegistered(payment: Payment) {
                                            logPayment(payment)
                                            // Without a verificationUrl nothing is loaded and the
                                            // listener is told that verification failed.
                                            if (payment.verificationUrl != null) {
                                                currentPayment = payment
                                                val verificationUri = Uri.parse(payment.verificationUrl)
                                                loadUrl(verificationUri.toString())
                                            } else {
                                                val errorType = ZDKErrorType.registerError(ZDKErrorType.PAYMENT_VERIFICATION_ERROR.name,
                                                        "Missing verification URL")
                                                listener?.onRegisterPaymentFailed(errorType)
                                            }
                                        }

                                        override fun onReservationPaymentRegisterFailed(errorType: ErrorType) {
                                            listener?.onRegisterPaymentFailed(errorType)
                                        }

                                        private fun logPayment(payment: Payment) {
                                        }
                                    }
                            )
                        }
                    })
        } catch (e: DortanexException) {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_START_PAYMENT_PROCESS", e, true)
            val errorType = ZDKErrorType.registerError(ZDKErrorType.RESERVATION_NOT_FOUND.name, "Couldn't fetch reservation.")
            listener?.onRegisterPaymentFailed(errorType)
        }
    }

    fun stopViewLoading() {
        stopLoading()
    }

    companion object {
        /**
         * Logs from this view are tagged with ZDK's class name, not this view's.
         */
        private val className = ZDK::class.java.canonicalName
        private const val REGISTRATION_URL_ACCEPT = "portal.example/accept"
        private const val REGISTRATION_URL_CANCEL = "portal.example/cancel"
        private const val TOKEN_DELIMITER = "/paycard/"
    }
}
