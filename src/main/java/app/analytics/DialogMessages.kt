/*
 * Holds dialog labels as compile-time strings, worded as Loading, Error or Info, plus two
 * OnboardingNavEvent instances for dialog buttons. The object extends AnalyticsEvent but overrides
 * neither name nor parameters, so the object itself cannot be passed to AnalyticsLogger.logEvent:
 * the inherited getters throw. Callers use its members instead.
 */
package app.analytics

object DialogMessages : AnalyticsEvent()  {

    /**
     * These are OnboardingNavEvent instances, so logging one sends SELECT_CONTENT with ITEM_NAME
     * "Positive button" or "Negative button".
     */
    val POSITIVE_BUTTON = OnboardingNavEvent("Positive button")
    val NEGATIVE_BUTTON = OnboardingNavEvent("Negative button")

    /**
     * Plain strings rather than AnalyticsEvent instances; nothing here turns them into events.
     */
    const val termsAndConditionsTitle = "Terms and Conditions"
    const val findReservationLoading = "Find Reservation Loading"
    const val checkInLoading = "Check-in Loading"
    const val registeringCardLoading = "Registering Card Loading"
    const val checkoutLoading = "Checkout Loading"
    const val guestRegistrationLoading = "Guest Registration Loading"
    const val noInternetError = "Error: No internet connection"
    const val reservationNotFoundError = "Error: Reservation not found"
    const val reservationUnknownError = "Error: Reservation unknown"
    const val reservationExpiredError = "Error: Reservation expired"
    const val reservationUnauthorisedError = "Error: Reservation unauthorised"
    const val checkInFailedError = "Error: Check-in failed"
    const val roomNotReadyError = "Error: Room not ready"
    const val checkOutFailedError = "Error: Check-out failed"
    const val registeringSignatureError = "Error: Registering signature"
    const val registeringPaymentError = "Error: Registering payment"
    const val verifyPhoneError = "Error: Verify phone"
    const val shareKeyError = "Error: Share key"
    const val fetchSharedReservationError = "Error: Fetch shared reservation"
    const val zdkSetupError = "Error: ZDK setup"
    const val checkOutSuccessInfo = "Info: Check out success"
    const val manualCheckInPendingInfo = "Info: Manual check-in pending"
    const val readyToCheckInInfo = "Info: Ready to check-in?"
    const val keyTutorialInfo = "Info: Key tutorial"
    const val checkedInInfo = "Info: Checked-in"
    const val readyToCheckoutInfo = "Info: Ready to checkout?"
    const val noActiveKeyInfo = "Info: No active key"
    const val preCheckInCompletedInfo = "Info: Pre check-in completed"
    const val breakfastTicketInfo = "Info: Breakfast ticket"
}
