package app.checkin2

import app.analytics.DialogMessages
import app.checkin.util.formatDate
import app.mapper.CardMappers
import app.mapper.OfferMapper
import app.prefs.DateTimeUtils
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.tellano.datamodel.TellaNoDataModel
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation.ReservationState
import com.dortanex.mobile.apps.repository.database.entity.ReservationWithKey
import com.dortanex.mobile.apps.widget.infocard.model.InfoCardDataModel
import com.dortanex.mobile.apps.widget.infocard.model.RefreshCardDataModel
import com.dortanex.zdk.Door
import infocard.ManualCheckinUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds and publishes the main [TellaNoDataModel] card plus the breakfast, refresh, offer
 * and content cards.
 */
class StayCardLoader(
    private val viewModel: TellaNoViewModel,
    private val reservationId: String,
    private val reservationWithKey: ReservationWithKey,
    private val door: Door?
) {

    /**
     * Suspends until every card is built, then publishes them all in one block on the main
     * dispatcher, so observers see the main card, the loading flag, any navigation event and the
     * merged card list together. It needs a non-null reservation in reservationWithKey.
     */
    suspend fun load(scope: CoroutineScope) {
        val hotelSiteUseCase = viewModel.hotelSiteUseCase

        // A live site comes first. When it is found, the cached lookup is only started in scope
        // and is not awaited, so load carries on at once. When it is null, the cached lookup is
        // awaited here and its result is used instead.
        var hotelSite = hotelSiteUseCase.getHotelSite()
        if(hotelSite != null){
            // Refresh the cached hotel site in the background
            with(scope) {
                launch {
                    hotelSiteUseCase.getCachedHotelSite()
                }
            }
        }else{
            hotelSite = hotelSiteUseCase.getCachedHotelSite()
        }
        // Check for key before creating card models
        viewModel.listOfCards.isTutorialShown = viewModel.reservationUseCase.hasActiveKey(reservationId)

        // isKeyAvailable is passed both into the main card model and into buildCards below.
        val isKeyAvailable: Boolean = viewModel.reservationUseCase.hasReservation(reservationId)

        val session = viewModel.sessionHandle?.getSession()

        // The !! throws when the reservation is missing, so nothing is built or published for that
        // case.
        val reservation = reservationWithKey.reservation!!
        // Both not-registered states count as web guests, and the main card later gets isCheckedIn
        // as the opposite of this flag.
        val isWebGuest = (reservation.state == ReservationState.NOT_REGISTERED) ||
                (reservation.state == ReservationState.NOT_REGISTERED_CHECKIN_OPEN)
        val hotelRoom = if (reservation.state != ReservationState.CHECKED_OUT) {
                reservation.siteName.uppercase()} else ""

        // A checked-out stay shows the remote-config text instead of dates; any other state shows
        // "<check-in> ••• <check-out>", formatted in the site's zone.
        val stayPeriod = if (reservation.state == ReservationState.CHECKED_OUT)
            Firebase.remoteConfig.getString("checked_out")
        else
            formatDate(reservation.checkInTime, null, reservation.siteZoneId) + " ••• " +
                    formatDate(reservation.checkOutTime, null, reservation.siteZoneId)

        val stayInDays = DateTimeUtils.countDaysBetween(reservation.checkInTime, reservation.checkOutTime)

        // The two branches differ only in the guest-count lines. With children, the adults and
        // children counts share one line separated by a space; with zero children, the adults line
        // ends in a newline and no children line is written. The dates here are formatted with a
        // null zone, unlike stayPeriod.
        val reservationDetails = if (reservation.numberOfChildren > 0) {
            val details_name = Firebase.remoteConfig.getString("details_name")
            val details_adults = Firebase.remoteConfig.getString("details_adults")
            val details_children = Firebase.remoteConfig.getString("details_children")
            val details_room = Firebase.remoteConfig.getString("details_room_number")
            val details_stay_period = Firebase.remoteConfig.getString("details_stay_period")
            val checkInDate = formatDate(reservation.checkInTime,null,null)
            val checkOutDate = formatDate(reservation.checkOutTime,null,null)
            val detailsInfo = Firebase.remoteConfig.getString("breakfast_open")
            val detailsInfoWeekdays = Firebase.remoteConfig.getString("breakfast_openhours_weekdays")
            val detailsInfoWeekends = Firebase.remoteConfig.getString("breakfast_openhours_weekends")
            val detailsAddress = reservation.siteName
            // The layout is name, counts, room and stay period, one per line, then a blank line,
            // the breakfast opening heading with the weekday and weekend hours, another blank line
            // and finally the site name.
            buildString {
                append(details_name).append(": ").append(reservation.guestFullName).append("\n")
                append(details_adults).append(": ").append(reservation.numberOfAdults).append(" ")
                append(details_children).append(": ").append(reservation.numberOfChildren).append("\n")
                append(details_room).append(": ").append(reservation.assignedRoomId).append("\n")
                append(details_stay_period).append(": ")
                append(checkInDate).append(" ••• ")
                append(checkOutDate)
                append("\n\n")
                append(detailsInfo).append(":\n")
                append(detailsInfoWeekdays).append("\n")
                append(detailsInfoWeekends).append("\n\n")
                append(detailsAddress)
            }
        } else {
            val details_name = Firebase.remoteConfig.getString("details_name")
            val details_adults = Firebase.remoteConfig.getString("details_adults")
            val details_room = Firebase.remoteConfig.getString("details_room_number")
            val details_stay_period = Firebase.remoteConfig.getString("details_stay_period")
            val checkInDate = formatDate(reservation.checkInTime,null,null)
            val checkOutDate = formatDate(reservation.checkOutTime,null,null)
            val detailsInfo = Firebase.remoteConfig.getString("breakfast_open")
            val detailsInfoWeekdays = Firebase.remoteConfig.getString("breakfast_openhours_weekdays")
            val detailsInfoWeekends = Firebase.remoteConfig.getString("breakfast_openhours_weekends")
            val detailsAddress = reservation.siteName
            buildString {
                append(details_name).append(": ").append(reservation.guestFullName).append("\n")
                append(details_adults).append(": ").append(reservation.numberOfAdults).append("\n")
                append(details_room).append(": ").append(reservation.assignedRoomId).append("\n")
                append(details_stay_period).append(": ")
                append(checkInDate).append(" ••• ")
                append(checkOutDate)
                append("\n\n")
                append(detailsInfo).append(":\n")
                append(detailsInfoWeekdays).append("\n")
                append(detailsInfoWeekends).append("\n\n")
                append(detailsAddress)
            }
        }

        // The first asset named BREAKFAST_HEADER supplies the remote image; when none matches,
        // both imageUrl and timestamp stay null and the card still carries the bundled header
        // drawable.
        val header = viewModel.siteAppAssets.find { siteApp -> siteApp.name == "BREAKFAST_HEADER" }
        val breakfastSiteAsset = SiteAsset(
            imageUrl = header?.url,
            timestamp = header?.timeStamp?.toString()
        )
        val breakfastCard = InfoCardDataModel(
            analyticsInfo = DialogMessages.BREAKFAST_TICKET_INFO,
            siteAsset = breakfastSiteAsset,
            image = R.drawable.header_breakfast,
            title = Firebase.remoteConfig.getString("breakfast_ticket_title"),
            content = reservationDetails,
            ok = Firebase.remoteConfig.getString("ok_action"),
            dismiss = true)
        // The breakfast card is stored on the view model rather than published, so it is only
        // shown when other code reads it.
        viewModel.breakfastCard = breakfastCard

        // Room and bed are exposed only while the guest is checked in or ready to check out; in
        // every other state both are null.
        val assignedRoomBedId =
            if (reservation.state == ReservationState.CHECKED_IN || reservation.state == ReservationState.CHECK_OUT_READY)
                reservation.assignedRoomId
            else null

        val assignedBedId =
            if (reservation.state == ReservationState.CHECKED_IN || reservation.state == ReservationState.CHECK_OUT_READY)
                reservation.assignedBedId
            else null


        // A cloud key needs both a session handle and a session obtained from it.
        val isCloudKey = session != null && viewModel.sessionHandle !=null

        val residentName : String = reservationWithKey.reservation?.siteName ?: ""
        val residentImage = SiteAsset(
            imageUrl = reservation.siteImage,
            timestamp = null)
        hotelSite?.siteLocation

        // isCheckedOut covers both CHECKED_OUT and CHECK_OUT_EXPIRED, while stayPeriod above
        // switches to the checked-out text only for CHECKED_OUT.
        val tellaNoDataModel = TellaNoDataModel(
            hotelSiteName = residentName,
            hotelSiteImage = residentImage,
            stayPeriod = stayPeriod,
            stayInDays = stayInDays,
            isCheckedIn = !isWebGuest,
            hotelSiteLocation = hotelSite,
            isCheckedOut = reservation.state == ReservationState.CHECKED_OUT ||
                    reservation.state == ReservationState.CHECK_OUT_EXPIRED,
            isMobileKeyViewActive = isCloudKey,
            assignedRoomNumber = assignedRoomBedId,
            assignedBeId = assignedBedId,
            isKeyAvailable = isKeyAvailable
        )
        // The snapshot is built before the offers, and the merge at the end keeps that order.
        viewModel.contentCardsSnapshot = TellaNoViewModel.buildCards(viewModel, reservationWithKey, isKeyAvailable,door)

        val offers = OfferMapper()
        // A failed offer fetch becomes null through getOrNull, so the mapper gets a null list
        // instead of an exception.
        val remoteOffers = viewModel.offerUseCase.getOffers().getOrNull() as List<*>?
        viewModel.contentCardList = offers.toOfferModels(null, remoteOffers)

        // The refresh card is built only once per view model and reused on later loads. Its title
        // is the base title plus a space and the site name; with no hotel site, the title ends in
        // a trailing space.
        if (viewModel.refreshCard == null) {
            val mapper = CardMappers()
            val assets = viewModel.siteAppAssets
            val base = viewModel.cardUseCase.buildRefreshCard(assets)
            val siteNamePart = hotelSite?.name ?: ""
            viewModel.refreshCard = RefreshCardDataModel(
                analyticsInfo = base.analyticsInfo,
                siteAsset = base.siteAsset,
                image = base.image,
                title = base.title + " " + siteNamePart,
                content = base.content,
                ok = base.ok
            )
        }

        // All view-model state that observers watch is written here, on the main dispatcher.
        withContext(Dispatchers.Main){
            viewModel.tellaNoData.value = tellaNoDataModel
            viewModel.loadingEvents.value = false

            // The state is read again from reservationWithKey; the !! throws when the reservation
            // has become null.
            val state = reservationWithKey.reservation?.state!!
            val isManualCheckinPending = state == ReservationState.MANUAL_CHECKIN_PENDING

            // isLoading tracks whether the pending prompt was shown. Leaving the pending state
            // while it is set clears it and sends an update with true. Entering the pending state
            // while it is clear sends an update with false only while the stored flag is still
            // true, defaulting to true, so the prompt appears once per stored preference. Both
            // branches rely on refreshCard having been set above.
            if (!isManualCheckinPending && viewModel.isLoading) {
                viewModel.isLoading = false
                viewModel.navigationEvents.value =
                    ManualCheckinUpdate(
                        true,
                        viewModel.refreshCard!!
                    )
            } else if (isManualCheckinPending && !viewModel.isLoading) {
                if (viewModel.sharedPrefsManager.preferences.getBoolean("showManualCheckin", true)) {
                    viewModel.isLoading = true
                    viewModel.sharedPrefsManager.saveBoolean("showManualCheckin", false)
                    viewModel.navigationEvents.value =
                        ManualCheckinUpdate(
                            false,
                            viewModel.refreshCard!!
                        )
                }

            }

            // Content cards come first and offer cards after them, in one new list, so the view
            // model's source lists are not changed.
            val mergedCards = ArrayList<Any>()
            mergedCards.addAll(viewModel.contentCardsSnapshot)
            mergedCards.addAll(viewModel.contentCardList)
            viewModel.contentCards.value = mergedCards
        }
    }
}
