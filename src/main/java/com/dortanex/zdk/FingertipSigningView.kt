/*
 * Wraps an inner SigningView inside a plain View, forwarding drawing, size changes and touch input
 * to it so a user can sign with a finger. The two save overloads each fetch a reservation with
 * CACHED_ONLY. One then registers the captured bitmap, and the other registers a caller-supplied
 * encoded PDF with an email address. Each relays success or failure to the caller's listener.
 * Fetch and registration failures pass through with their own error type, while a caught
 * DortanexException becomes RESERVATION_NOT_FOUND.
 */
package com.dortanex.zdk

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import com.dortanex.sdk.SigningView

class FingertipSigningView(context: Context) : View(context) {

    /**
     * Created with a null attribute set and style 0; it holds all stroke state, so clear,
     * getSignature and isSignatureValid read straight from it.
     */
    private val signingView = SigningView(context, null, 0)

    fun clear() = signingView.clear()

    fun getSignature(): Bitmap? = signingView.signatureBitmap

    fun isSignatureValid(): Boolean = signingView.signatureExists

    override fun onDraw(canvas: Canvas) {
        // Invalidating on every draw keeps redraws coming continuously, so strokes recorded by the
        // inner view appear on screen; it also means drawing never idles while this view is shown.
        signingView.draw(canvas)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The inner view is not added as a child here, so it learns its drawing size only through
        // this forwarded call.
        signingView.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Runs the click path once per gesture, on the up event, before the inner view handles it.
        if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
        // The inner view's return value decides whether this view keeps receiving the rest of the
        // gesture.
        return signingView.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        // Calling super keeps click listeners and accessibility events firing, and the click is
        // then reported as handled regardless of what super returned.
        super.performClick()
        return true
    }

    fun save(reservationZuid: String, listener: Reservation.OnSignatureRegisterListener) {
        try {
            // The reservation is looked up before the bitmap is read, and a fetch failure reaches
            // the caller's listener unchanged.
            ZDK.getDortanexManager().fetchReservation(
                cachePolicy = CachePolicy.CACHED_ONLY,
                reservationZuid = reservationZuid,
                listener = object : DortanexManager.OnFetchReservationListener {
                    override fun onFetchReservationFailed(errorType: ErrorType) {
                        listener.onSignatureRegisterFailed(errorType)
                    }

                    override fun onFetchReservationFinished(reservation: Reservation) {
                        signingView.let { signingView ->
                            val signatureBitmap = signingView.signatureBitmap

                            // A null bitmap or a false signatureExists fails with
                            // INVALID_SIGNATURE before registerSignature is called, so nothing is
                            // sent in either case.
                            if (signatureBitmap == null || !signingView.signatureExists) {
                                listener.onSignatureRegisterFailed(errorType = ZDKErrorType.registerError(
                                    ZDKErrorType.INVALID_SIGNATURE.name,
                                    "Signature missing"
                                ))
                                // This is a non-local return out of the inline let lambda, so it
                                // ends onFetchReservationFinished and skips registration.
                                return
                            }

                            reservation.registerSignature(
                                reservationSignatureBitmap = signatureBitmap,
                                listener = object : Reservation.OnSignatureRegisterListener {
                                    override fun onSignatureRegistered() {
                                        listener.onSignatureRegistered()
                                    }

                                    override fun onSignatureRegisterFailed(errorType: ErrorType) {
                                        listener.onSignatureRegisterFailed(errorType)
                                    }
                                }
                            )
                        }
                    }
                }
            )
        }
        catch (e: DortanexException) {
            e.printStackTrace()
            // Any DortanexException thrown inside the try is reported here with a fixed message,
            // including one thrown from callbacks that run synchronously within it.
            listener.onSignatureRegisterFailed(ZDKErrorType.registerError(ZDKErrorType.RESERVATION_NOT_FOUND.name,
                "Couldn't fetch reservation.")
            )
        }
    }

    /**
     * Unlike the bitmap overload, this variant makes no signature check: the already encoded PDF
     * and the recipient email are registered exactly as given.
     */
    fun save(reservationZuid: String,
             encodedPdfWithSignature: String,
             email: String,
             listener: Reservation.OnSignatureRegisterListener)
    {
        try {
            ZDK.getDortanexManager().fetchReservation(
                cachePolicy = CachePolicy.CACHED_ONLY,
                reservationZuid = reservationZuid,
                listener = object : DortanexManager.OnFetchReservationListener {
                    override fun onFetchReservationFailed(errorType: ErrorType) {
                        listener.onSignatureRegisterFailed(errorType)
                    }

                    override fun onFetchReservationFinished(reservation: Reservation) {
                        reservation.registerSignature(
                            reservationPdfData = encodedPdfWithSignature,
                            recipientMail = email,
                            listener = object : Reservation.OnSignatureRegisterListener {
                                override fun onSignatureRegistered() {
                                    listener.onSignatureRegistered()
                                }

                                override fun onSignatureRegisterFailed(errorType: ErrorType) {
                                    listener.onSignatureRegisterFailed(errorType)
                                }
                            }
                        )
                    }
                }
            )
        }
        catch (e: DortanexException) {
            e.printStackTrace()
            listener.onSignatureRegisterFailed(ZDKErrorType.registerError(ZDKErrorType.RESERVATION_NOT_FOUND.name,
                "Couldn't fetch reservation.")
            )
        }
    }
}
