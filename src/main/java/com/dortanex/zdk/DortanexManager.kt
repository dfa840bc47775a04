package com.dortanex.zdk

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The SDK's entry point after setup: reservations, sites, offers, keys and the device.
 */
interface DortanexManager {

    fun fetchReservation(cachePolicy: CachePolicy, reservationZuid: String, listener: OnFetchReservationListener)
    fun fetchReservations(cachePolicy: CachePolicy, onFetchReservationsListener: OnFetchReservationsListener)
    fun fetchSharedReservation(zuid: String, token: String, fetchSharedListener: OnFetchReservationListener)
    fun fetchUpdatedReservation(zuid: String, fetchReservationListener: OnFetchReservationListener)
    fun fetchSite(cachePolicy: CachePolicy, siteZuid: String, onFetchSiteListener: OnFetchSiteListener)
    fun fetchSites(cachePolicy: CachePolicy, onFetchSitesListener: OnFetchSitesListener)
    fun fetchCustomerSites(cachePolicy: CachePolicy, onFetchCustomerSitesListener: OnFetchCustomerSitesListener)
    fun findReservations(findParameters: FindParameters, onFindReservationsListener: OnFindReservationsListener)
    fun findReservationsWithConfirmationReference(firstName: String?, lastName: String?, confirmationReference: String?, checkinDate: Date?, checkoutDate: Date?, onFindReservationsListener: OnFindReservationsListener)
    fun findReservationsWithConfirmationReference(siteZuid: String?, firstName: String?, lastName: String?, confirmationReference: String?, checkinDate: Date?, checkoutDate: Date?, onFindReservationsListener: OnFindReservationsListener)
    fun findReservationsWithPMSReference(siteZuid: String?, firstName: String?, lastName: String?, pmsReference: String?, onFindReservationsListener: OnFindReservationsListener)
    fun getAllOffers(reservation: Reservation, onAllOffersFetchListener: OnAllOffersFetchListener)
    fun getCustomerOffers(onOffersFetchListener: OnOffersFetchListener)
    fun getReservationOffers(reservation: Reservation, onOffersFetchListener: OnOffersFetchListener)
    fun getSiteOffers(site: Site, onOffersFetchListener: OnOffersFetchListener)
    fun getDeviceZuid(): String?
    fun getDoorByZuid(doorZuid: String): Door
    fun getKeyByDoorReference(doorReference: String): Key?
    fun getKeyByZuid(keyZuid: String): Key?
    fun getKeys(): List<Key>
    fun requestSMSChallenge(phoneNumber: String, onPhoneVerificationListener: OnPhoneVerificationListener)
    fun verifyPhone(code: String, onPhoneVerificationListener: OnPhoneVerificationListener)
    fun updatePushToken(token: String, deviceZuid: String?, onPushTokenSentListener: OnPushTokenSentListener)
    fun fetchReservationFindConfiguration(cachePolicy: CachePolicy, siteZuid: String?, sourceZuid: String?, onFetchReservationFindConfigurationListener: OnFetchReservationFindConfigurationListener)
    fun fetchGuestRegistrationConfiguration(cachePolicy: CachePolicy, siteZuid: String?, sourceZuid: String?, onFetchGuestRegistrationConfigurationListener: OnFetchGuestRegistrationConfigurationListener)
    fun fetchKeys(onFetchKeysListener: OnFetchKeysListener)
    fun fetchKeys(cachePolicy: CachePolicy, onFetchKeysListener: OnFetchKeysListener)

    interface OnFetchReservationListener {
        fun onFetchReservationFinished(reservation: Reservation)
        fun onFetchReservationFailed(errorType: ErrorType)
    }

    interface OnFetchReservationsListener {
        fun onFetchReservationsFinished(reservations: List<Reservation>)
        fun onFetchReservationsFailed(errorType: ErrorType)
    }

    interface OnFetchSiteListener {
        fun onFetchSiteFinished(site: Site)
        fun onFetchSiteFailed(errorType: ErrorType)
    }

    interface OnFetchSitesListener {
        fun onFetchSitesFinished(sites: List<Site>)
        fun onFetchSitesFailed(errorType: ErrorType)
    }

    interface OnFetchCustomerSitesListener {
        fun onFetchCustomerSitesFinished(customerSites: CustomerSites)
        fun onFetchCustomerSitesFailed(errorType: ErrorType)
    }

    interface OnFindReservationsListener {
        fun onFindReservationsFinished(reservations: List<Reservation>)
        fun onFindReservationsFailed(errorType: ErrorType)
    }

    interface OnOffersFetchListener {
        fun onOffersFetched(offers: List<Offer>)
        fun onOffersFetchFailed(errorType: ErrorType)
    }

    interface OnAllOffersFetchListener {
        fun onOffersFetched(offers: Offers?)
        fun onOffersFetchFailed(errorType: ErrorType)
    }

    interface OnPhoneVerificationListener {
        fun OnPhoneVerificationSuccess()
        fun OnPhoneVerificationFailed(errorType: ErrorType)
    }

    interface OnPushTokenSentListener {
        fun onPushTokenSentSuccess()
        fun onPushTokenSentFailed()
    }

    interface OnFetchReservationFindConfigurationListener {
        fun onFetchReservationFindConfigurationFinished(configuration: String)
        fun onFetchReservationFindConfigurationFailed(errorType: ErrorType)
    }

    interface OnFetchGuestRegistrationConfigurationListener {
        fun onFetchGuestRegistrationConfigurationFinished(configuration: String)
        fun onFetchGuestRegistrationConfigurationFailed(errorType: ErrorType)
    }

    interface OnFetchKeysListener {
        fun onFetchKeysFinished(keys: List<Key>)
        fun onFetchKeysFailed(errorType: ErrorType, keys: List<Key>)
    }

    /**
     * The search of a reservation: each value under the name the backend reads in the find payload.
     */
    class FindParameters {
        val parameters: MutableMap<String, String> = LinkedHashMap()

        fun addParameter(name: String, value: String): FindParameters {
            parameters[name] = value
            return this
        }

        fun setSiteZuid(siteZuid: String?) = put("site_zuid", siteZuid)
        fun setFirstName(firstName: String?) = put("first_name", firstName)
        fun setLastName(lastName: String?) = put("last_name", lastName)
        fun setConfirmatonReference(confirmationReference: String?) = put("external_reference", confirmationReference)
        fun setPMSReference(pmsReference: String?) = put("internal_reference", pmsReference)
        fun setCheckinDate(checkinDate: Date?) = put("checkin_at", checkinDate?.let(::formatDate))
        fun setCheckoutDate(checkoutDate: Date?) = put("checkout_at", checkoutDate?.let(::formatDate))

        private fun put(name: String, value: String?): FindParameters {
            if (value != null) parameters[name] = value
            return this
        }

        private fun formatDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
    }
}
