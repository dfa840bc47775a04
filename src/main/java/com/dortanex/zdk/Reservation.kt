package com.dortanex.zdk

import android.graphics.Bitmap
import java.util.Date

/**
 * Reservation object.
 * ## Using associated functionality
 * - Step one: Create a listener and pass it to one of 'Reservation' methods.
 * - Step two: Wait for the callback to be invoked.
 */
interface Reservation {
    /**
     * Declaration order is not a lifecycle order (PENDING_CHECKIN and PRE_CHECKED_IN come after
     * CHECKED_OUT), so compare states by name, never by ordinal. reservationState is itself
     * nullable, so null and UNKNOWN are two separate cases.
     */
    enum class ReservationState {
        UNAUTHORIZED,
        AUTHORIZED,
        CHECKED_IN,
        INHOUSE,
        CHECKED_OUT,
        UNHANDLED_RESERVATION,
        PENDING_CHECKOUT,
        PENDING_CHECKIN,
        PRE_CHECKED_IN,
        UNKNOWN
    }

    /**
     * Share callback interface.
     *
     */
    interface OnReservationShareListener {
        /**
         * Each listener splits success and failure into separate methods, and only the failure
         * side carries an ErrorType.
         */
        fun onReservationShared()
        fun onReservationSharedFailed(errorType: ErrorType)
    }

    /**
     * Claim callback interface.
     *
     */
    interface OnReservationKeyClaimListener {
        fun onReservationKeyClaimed()
        fun onReservationKeyClaimFailed(errorType: ErrorType)
    }

    /**
     * Fetch callback interface.
     *
     */
    interface OnReservationFetchListener {
        fun onReservationFetched()
        fun onReservationFetchFailed(errorType: ErrorType)
    }

    /**
     * Update callback interface.
     *
     */
    interface OnReservationUpdateListener {
        fun onReservationUpdated()
        fun onReservationUpdateFailed(errorType: ErrorType)
    }

    /**
     * Update callback interface.
     *
     */
    interface OnReservationGuestUpdateListener {
        fun onReservationGuestUpdated()
        fun onReservationGuestUpdateFailed(errorType: ErrorType)
    }

    /**
     * Register payment callback interface.
     *
     */
    interface OnReservationPaymentRegisterListener {
        /**
         * Unlike most listeners here, success delivers a value: the registered Payment.
         */
        fun onReservationPaymentRegistered(payment: Payment)
        fun onReservationPaymentRegisterFailed(errorType: ErrorType)
    }

    interface OnSignatureRegisterListener {
        fun onSignatureRegistered()
        fun onSignatureRegisterFailed(errorType: ErrorType)
    }

    interface OnFetchRoomStateListener {
        /**
         * roomState is non-null here, unlike Room.roomState, so the only "unknown" value this
         * callback can deliver is RoomState.UNKNOWN.
         */
        fun onFetchRoomStateFinished(roomState: RoomState)
        fun onFetchRoomStateFailed(errorType: ErrorType)
    }

    interface OnCheckInListener {
        fun onCheckIn()
        fun onCheckInFailed(errorType: ErrorType)
    }

    interface OnCheckOutListener {
        fun onCheckOut()
        fun onCheckOutFailed(errorType: ErrorType)
    }

    interface OnFetchFolioListener {
        /**
         * A successful fetch may still deliver a null folio, so an absent folio must be handled
         * apart from onFetchFolioFailed.
         */
        fun onFetchFolioFinished(folio: Folio?)
        fun onFetchFolioFailed(errorType: ErrorType)
    }

    interface OnFetchDepositInfoListener {
        /**
         * As with the folio, success can carry a null DepositInfo.
         */
        fun onFetchDepositInfoFinished(depositInfo: DepositInfo?)
        fun onFetchDepositInfoFailed(errorType: ErrorType)
    }

    interface OnFetchAvailableRoomsListener {
        /**
         * The rooms list is non-null, so no rooms arrives as a list, possibly empty, rather than
         * as null.
         */
        fun onFetchAvailableRoomsFinished(rooms: List<Room>)
        fun onFetchAvailableRoomsFailed(errorType: ErrorType)
    }

    interface OnFetchPropertiesListener {
        fun onFetchPropertiesFinished(properties: Map<String, String>)
        fun onFetchPropertiesFailed(errorType: ErrorType)
    }

    /**
     * Get the assigned room id.
     *
     * @return assignedRoomId
     */
    val assignedRoomId: String?

    /**
     * Get the reservation's site.
     *
     * @return site
     */
    val site: Site?

    /**
     * Get the reservation's zuid.
     *
     * @return zuid
     */
    val zuid: String

    /**
     * Get the reservation's pms reference.
     *
     * @return PMSReference
     */
    val PMSReference: String?

    /**
     * Get the reservation's references.
     *
     * @return references
     */
    val references: Map<String, String>

    /**
     * Get the reservation's door zuid.
     *
     * @return doorZuid
     */
    val doorZuid: String?

    /**
     * Get digital key in reservation.
     *
     * @return key
     */
    val key: Key?

    /**
     * Get the reservation's number of adults.
     *
     * @return numberOfAdults
     */
    val numberOfAdults: Int

    /**
     * Get the reservation's number of children.
     *
     * @return numberOfChildren
     */
    val numberOfChildren: Int

    /**
     * Get the reservation's estimated arrival time.
     *
     * @return estimatedArrivalAt
     */
    val estimatedArrivalAt: Date?

    /**
     * Get the check-in time of the reservation.
     *
     * @return checkinAt
     */
    val checkinAt: Date?

    /**
     * Get the checkout time of the reservation.
     *
     * @return checkoutAt
     */
    val checkoutAt: Date?

    /**
     * Get the creation time of the reservation.
     *
     * @return createdAt
     */
    val createdAt: Date?

    /**
     * Get the last update time of the reservation.
     *
     * @return updatedAt
     */
    val updatedAt: Date?

    /**
     * Get the guest of the reservation.
     *
     * @return guest
     */
    val guest: Guest?

    /**
     * Get the additional guests of the reservation.
     *
     * @return additionalGuests
     */
    val additionalGuests: List<Guest>

    /**
     * Get the notes of the reservation.
     *
     * @return notes
     */
    val notes: String?

    /**
     * Get the properties of the reservation.
     *
     * @return properties
     */
    val properties: Map<String, String>

    /**
     * Get the state of the reservation.
     *
     * @return reservationState
     */
    val reservationState: ReservationState?

    /**
     * Get the linked offers of the reservation.
     *
     * @return linkedOffers
     */
    val linkedOffers: List<String>

    /**
     * Get the room info of the room.
     *
     * @return roomInfo
     */
    val roomInfo: RoomInfo?

    val roomUnitId: String?

    /**
     * Get if the breakfast is included for the assigned room.
     *
     * @return isBreakfastIncluded
     */
    val isBreakfastIncluded: Boolean?

    /**
     * Get if soft check-in is enabled for the assigned room.
     *
     * @return isSoftCheckin
     */
    val isSoftCheckin: Boolean?

    /**
     * Get the pms creation time of the reservation.
     *
     * @return pmsCreatedAt
     */
    val pmsCreatedAt: Date?

    fun hasRoomAssigned(): Boolean

    fun fetchProperties(cachePolicy: CachePolicy, fetchPropertiesListener: OnFetchPropertiesListener)

    /**
     * makePayment, assignRoom and unassignRoom share OnReservationUpdateListener, and
     * onReservationUpdated takes no arguments. A single listener instance cannot tell which call
     * finished.
     */
    fun makePayment(paymentZuid: String, updateListener: OnReservationUpdateListener)

    fun assignRoom(room: Room, updateListener: OnReservationUpdateListener)

    fun unassignRoom(updateListener: OnReservationUpdateListener)

    /**
     * parameters may be null for both checkIn and checkOut.
     */
    fun checkIn(parameters: ReservationParameters?, checkInListener: OnCheckInListener)

    fun checkOut(parameters: ReservationParameters?, checkOutListener: OnCheckOutListener)

    fun fetchRoomState(roomStateListener: OnFetchRoomStateListener)

    fun fetchDepositInfo(
        cachePolicy: CachePolicy,
        fetchDepositInfoListener: OnFetchDepositInfoListener
    )

    /**
     * Fetches available rooms associated.
     *
     * @param fetchAvailableRoomsListener Fetch callback
     */
    fun fetchAvailableRooms(fetchAvailableRoomsListener: OnFetchAvailableRoomsListener)

    fun fetchFolio(cachePolicy: CachePolicy, fetchFolioListener: OnFetchFolioListener)

    /**
     * amount is a Long and currency is nullable. This overload has no extra parameters map, while
     * the next one takes a nullable map.
     */
    fun registerDepositPayment(
        amount: Long,
        currency: String?,
        paymentRegisterListener: OnReservationPaymentRegisterListener
    )

    fun registerDepositPayment(
        amount: Long,
        currency: String?,
        parameters: Map<String, String>?,
        paymentRegisterListener: OnReservationPaymentRegisterListener
    )

    /**
     * Four overloads: with or without an explicit PaymentType, and with or without a nullable
     * parameters map. paymentWindows is always a non-null list.
     */
    fun registerPayment(
        payType: PaymentType,
        paymentWindows: List<PaymentWindow>,
        currency: String?,
        paymentRegisterListener: OnReservationPaymentRegisterListener
    )

    fun registerPayment(
        payType: PaymentType,
        paymentWindows: List<PaymentWindow>,
        currency: String?,
        parameters: Map<String, String>?,
        paymentRegisterListener: OnReservationPaymentRegisterListener
    )

    fun registerPayment(
        paymentWindows: List<PaymentWindow>,
        currency: String?,
        paymentRegisterListener: OnReservationPaymentRegisterListener
    )

    fun registerPayment(
        paymentWindows: List<PaymentWindow>,
        currency: String?,
        parameters: Map<String, String>?,
        paymentRegisterListener: OnReservationPaymentRegisterListener
    )

    /**
     * Claim the reservation key.
     *
     * @param token    the claim token.
     * @param listener the claim callback.
     */
    fun claimKey(token: String, listener: OnReservationKeyClaimListener)

    /**
     * Share a reservation.
     *
     * @param token    the share token.
     * @param listener the share callback.
     */
    fun share(
        token: String,
        listener: OnReservationShareListener
    )

    /**
     * Method for updating a reservation's guest.
     *
     * @param guest               New value of the guest
     * @param updateGuestListener Update callback
     */
    fun updateGuest(guest: Guest, updateGuestListener: OnReservationGuestUpdateListener)

    /**
     * Method for updating guest and additional guests in one request
     *
     * @param guests              New values of the guests
     * @param updateGuestListener Update callback
     */
    fun updateAllGuests(guests: List<Guest>, updateGuestListener: OnReservationGuestUpdateListener)

    /**
     * Method for refreshing a reservation's data.
     *
     * @param reservationFetchListener Reservation fetch callback
     */
    fun fetchCurrent(reservationFetchListener: OnReservationFetchListener)

    /**
     * Method for registering signature on pdf file.
     *
     * @param encodedPdfWithSignature encoded pdf with signature.
     * @param signatureListener Signature callback
     */
    fun registerSignature(
        reservationPdfData: String,
        recipientMail: String,
        listener: OnSignatureRegisterListener
    )

    /**
     * Unlike the encoded-PDF overload, this one takes no email.
     */
    fun registerSignature(reservationSignatureBitmap: Bitmap, listener: OnSignatureRegisterListener)

    class ReservationParameters {
        // The map is held by reference. The constructor and setParameters store the caller's map
        // without copying, and getParameters returns the same live instance, so edits on either
        // side are shared.
        private var parameters: MutableMap<String, Any?>

        constructor(parameters: MutableMap<String, Any?>) {
            this.parameters = parameters
        }

        fun getParameters(): MutableMap<String, Any?> {
            return parameters
        }

        // A null map clears the current parameters instead of replacing them
        fun setParameters(parameters: MutableMap<String, Any?>?) {
            // Clearing mutates the stored map itself, so a map passed in earlier or obtained from
            // getParameters is emptied as well.
            if (parameters != null) {
                this.parameters = parameters
            } else {
                this.parameters.clear()
            }
        }

        companion object {
            /**
             * Map keys are matched exactly and case-sensitively, so this spelling must match the
             * key in use.
             */
            const val PARAMETER_WITH_KEY = "with_key"
        }
    }

    enum class PaymentType {
        PAY,
        AUTHORIZE,
        CAPTURE,
        TOKENIZE
    }

    companion object {
        /**
         * Map lookups by this key are exact, so the string must match the stored key character for
         * character.
         */
        const val PROPERTY_KEY_PAYMENT_TRANSACTION_ID = "payment_provider_transaction_id"
    }
}
