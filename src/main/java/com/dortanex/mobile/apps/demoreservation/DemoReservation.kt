/*
 * Implements the SDK's Reservation contract for a demo stay, with fields filled from JSON through
 * Gson. Check-in and check-out write boolean flags to a preferences store and update the state
 * string. reservationState reads those flags before the state string, so a finished step still
 * shows on a new instance deserialized with the old state. Dates are made when they are read:
 * check-in is pinned on its first read or by setCheckinAt, and check-out is one day after the
 * moment of reading. Folio, deposit and guest-update calls answer their listeners at once with
 * demo objects.
 */
package com.dortanex.mobile.apps.demoreservation

import android.graphics.Bitmap
import app.checkin.util.parseDate
import com.google.gson.annotations.SerializedName
import com.dortanex.zdk.CachePolicy
import com.dortanex.zdk.Guest
import com.dortanex.zdk.Key
import com.dortanex.zdk.PaymentWindow
import com.dortanex.zdk.Reservation
import com.dortanex.zdk.Room
import com.dortanex.zdk.RoomInfo
import com.dortanex.zdk.Site
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.prefs.PreferencesStore
import java.util.Calendar
import java.util.Date

/**
 * The snake_case properties mirror the JSON keys, and the camelCase overrides below map them onto
 * the interface. state must hold the name of a ReservationState constant, because reservationState
 * passes it to valueOf when no flag is set.
 */
data class DemoReservation(
    @SerializedName("zuid")
    override val zuid: String,

    @SerializedName("site_zuid")
    var site_zuid: String,

    @SerializedName("state")
    var state: String,

    @SerializedName("checkout_at")
    val checkout_at: String,

    @SerializedName("guest")
    override val guest: DemoGuest,

    @SerializedName("additional_guests")
    val additional_guests: List<DemoGuest>,

    @SerializedName("number_of_adults")
    val number_of_adults: Int,

    @SerializedName("number_of_children")
    val number_of_children: Int,

    @SerializedName("primary_reference")
    val primary_reference: String,

    @SerializedName("created_at")
    val created_at: String,

    @SerializedName("updated_at")
    val updated_at: String,

): Reservation, KoinComponent {

    /**
     * Holds null until checkinAt is first read or setCheckinAt is called. After that it stays
     * fixed for the life of the instance.
     */
    private var checkinAtToday: Date? = null

    /**
     * Returned as is by key, so null means the demo reservation has no key yet.
     */
    var demoRoomKey: Key? = null

    /**
     * When this is null, site builds a new DemoSite from site_zuid on every read.
     */
    var demoSite: Site? = null

    // Resolved on first access; a plain field so instances created by Gson work as well
    private var sharedPrefsManager: PreferencesStore? = null
        get() {
            if (field == null) {
                field = get<PreferencesStore>()
            }
            return field
        }

    override fun assignRoom(room: Room, updateListener: Reservation.OnReservationUpdateListener) {
        TODO("Not yet implemented")
    }

    override fun checkIn(parameters: Reservation.ReservationParameters?, checkInListener: Reservation.OnCheckInListener) {
        // reservationState checks this persisted flag ahead of state. Check-in therefore outlasts
        // this instance, and the field update only affects the in-memory copy.
        sharedPrefsManager?.saveBoolean("demoCheckinDone", true)
        this.state = Reservation.ReservationState.INHOUSE.toString()
        checkInListener.onCheckIn()
    }

    override fun checkOut(parameters: Reservation.ReservationParameters?, checkOutListener: Reservation.OnCheckOutListener) {
        // In reservationState the check-out flag is tested first, so once both flags are set the
        // reservation reports CHECKED_OUT.
        sharedPrefsManager?.saveBoolean("demoCheckoutDone", true)
        this.state = Reservation.ReservationState.CHECKED_OUT.toString()
        checkOutListener.onCheckOut()
    }

    override fun claimKey(token: String, listener: Reservation.OnReservationKeyClaimListener) {
        TODO("Not yet implemented")
    }

    override fun fetchAvailableRooms(fetchAvailableRoomsListener: Reservation.OnFetchAvailableRoomsListener) {
        TODO("Not yet implemented")
    }

    override fun fetchCurrent(reservationFetchListener: Reservation.OnReservationFetchListener) {
        TODO("Not yet implemented")
    }

    override fun fetchDepositInfo(cachePolicy: CachePolicy, fetchDepositInfoListener: Reservation.OnFetchDepositInfoListener) {
        // The listener is called on the caller's thread before this method returns, and
        // cachePolicy plays no part in the result.
        fetchDepositInfoListener.onFetchDepositInfoFinished(DemoDepositInfo())
    }

    override fun fetchFolio(cachePolicy: CachePolicy, fetchFolioListener: Reservation.OnFetchFolioListener) {
        fetchFolioListener.onFetchFolioFinished(DemoFolio())
    }

    override fun fetchProperties(cachePolicy: CachePolicy, fetchPropertiesListener: Reservation.OnFetchPropertiesListener) {
        TODO("Not yet implemented")
    }

    override fun fetchRoomState(roomStateListener: Reservation.OnFetchRoomStateListener) {
        TODO("Not yet implemented")
    }

    @Suppress("UNCHECKED_CAST")
    override val additionalGuests: MutableList<Guest> get() = additional_guests as MutableList<Guest>

    override val assignedRoomId: String get() {
        return "101"
    }

    /**
     * The first read pins the current time, and later reads return that same Date. For example, a
     * read at 09:00 keeps reporting 09:00 afterwards until setCheckinAt replaces it.
     */
    override val checkinAt: Date get() = checkinAtToday ?: Date().also { checkinAtToday = it }

    override val checkoutAt: Date get() {
        // The value is recomputed on each read, so it moves with the clock. Adding to DAY_OF_YEAR
        // rolls over month and year, so a read on a year's last day gives the same time on the
        // next year's first day.
        val tomorrow = Calendar.getInstance()
        tomorrow.add(Calendar.DAY_OF_YEAR, 1)
        return tomorrow.time
    }

    /**
     * The pattern expects whole seconds and a literal Z suffix. A timestamp with fractional
     * seconds or a numeric offset does not match it.
     */
    override val createdAt: Date get() = created_at.parseDate("yyyy-MM-dd'T'HH:mm:ss'Z'")

    override val doorZuid: String get() = "demodoorzuid"

    override val estimatedArrivalAt: Date get() {
        TODO("Not yet implemented")
    }

    override val key: Key? get() {
        return demoRoomKey
    }

    override val linkedOffers: List<String> get() = emptyList()

    override val notes: String get() {
        TODO("Not yet implemented")
    }

    override val numberOfAdults: Int get() = number_of_adults

    override val numberOfChildren: Int get() = number_of_children

    override val PMSReference: String? get() = "Demo"

    /**
     * Each read returns a new current time, so two reads a moment apart differ.
     */
    override val pmsCreatedAt: Date get() = Date()

    override val properties: MutableMap<String, String> get() {
        TODO("Not yet implemented")
    }

    override val references: MutableMap<String, String> get() {
        TODO("Not yet implemented")
    }

    override val reservationState: Reservation.ReservationState get() {
        // The order of the branches decides the result: check-out beats check-in, and both beat
        // the stored state. If the preferences are unavailable, both comparisons are false and the
        // stored state decides.
        return when {
            sharedPrefsManager?.preferences?.getBoolean("demoCheckoutDone", false) == true -> {
                Reservation.ReservationState.CHECKED_OUT
            }
            sharedPrefsManager?.preferences?.getBoolean("demoCheckinDone", false) == true -> {
                Reservation.ReservationState.INHOUSE
            }
            else -> {
                // Enum valueOf throws IllegalArgumentException when state does not exactly match a
                // constant name, for example a lowercase value.
                Reservation.ReservationState.valueOf(state)
            }
        }
    }

    override val roomInfo: RoomInfo get() = DemoRoomInfo()

    override val roomUnitId: String? get() = null

    /**
     * Without demoSite, every read builds a new DemoSite that carries only the zuid, with its
     * other arguments null.
     */
    override val site: Site get() = demoSite ?: DemoSite(site_zuid, null, null, null)

    override val updatedAt: Date get() {
        TODO("Not yet implemented")
    }

    override fun hasRoomAssigned(): Boolean {
        TODO("Not yet implemented")
    }

    override val isBreakfastIncluded: Boolean get() = false

    override val isSoftCheckin: Boolean get() = false
    override fun makePayment(
        paymentZuid: String,
        updateListener: Reservation.OnReservationUpdateListener
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Only an UNAUTHORIZED reservation changes here. It gets the same flag and state as checkIn
     * but without a listener, and every other state is left as it is.
     */
    fun onReservationRefresh() {
        if (state == Reservation.ReservationState.UNAUTHORIZED.toString()) {
            sharedPrefsManager?.saveBoolean("demoCheckinDone", true)
            this.state = Reservation.ReservationState.INHOUSE.toString()
        }
    }

    override fun registerDepositPayment(
        amount: Long,
        currency: String?,
        paymentRegisterListener: Reservation.OnReservationPaymentRegisterListener
    ) {
        TODO("Not yet implemented")
    }

    override fun registerDepositPayment(
        amount: Long,
        currency: String?,
        parameters: Map<String, String>?,
        paymentRegisterListener: Reservation.OnReservationPaymentRegisterListener
    ) {
        TODO("Not yet implemented")
    }

    override fun registerPayment(
        payType: Reservation.PaymentType,
        paymentWindows: List<PaymentWindow>,
        currency: String?,
        paymentRegisterListener: Reservation.OnReservationPaymentRegisterListener
    ) {
        TODO("Not yet implemented")
    }

    override fun registerPayment(
        payType: Reservation.PaymentType,
        paymentWindows: List<PaymentWindow>,
        currency: String?,
        parameters: Map<String, String>?,
        paymentRegisterListener: Reservation.OnReservationPaymentRegisterListener
    ) {
        TODO("Not yet implemented")
    }

    override fun registerPayment(
        paymentWindows: List<PaymentWindow>,
        currency: String?,
        paymentRegisterListener: Reservation.OnReservationPaymentRegisterListener
    ) {
        TODO("Not yet implemented")
    }

    override fun registerPayment(
        paymentWindows: List<PaymentWindow>,
        currency: String?,
        parameters: Map<String, String>?,
        paymentRegisterListener: Reservation.OnReservationPaymentRegisterListener
    ) {
        TODO("Not yet implemented")
    }

    override fun registerSignature(bitmap: Bitmap, signatureListener: Reservation.OnSignatureRegisterListener) {
        TODO("Not yet implemented")
    }

    override fun registerSignature(
        encodedPdfWithSignature: String,
        email: String,
        signatureListener: Reservation.OnSignatureRegisterListener
    ) {
        TODO("Not yet implemented")
    }

    /**
     * This replaces the pinned check-in time, so later reads of checkinAt return value instead of
     * the time of the first read.
     */
    fun setCheckinAt(value: Date) {
        checkinAtToday = value
    }

    override fun share(token: String, listener: Reservation.OnReservationShareListener) {
        TODO("Not yet implemented")
    }

    override fun unassignRoom(updateListener: Reservation.OnReservationUpdateListener) {
        TODO("Not yet implemented")
    }

    override fun updateAllGuests(guests: List<Guest>, updateGuestListener: Reservation.OnReservationGuestUpdateListener) {
        // The guest list is not stored or checked. The listener is told the update succeeded right
        // away.
        updateGuestListener.onReservationGuestUpdated()
    }

    override fun updateGuest(guest: Guest, listener: Reservation.OnReservationGuestUpdateListener) {
        // As with updateAllGuests, the guest is dropped and success is reported at once.
        listener.onReservationGuestUpdated()
    }
}
