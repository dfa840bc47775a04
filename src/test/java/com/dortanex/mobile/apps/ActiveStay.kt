package com.dortanex.mobile.apps

import app.mapper.ReservationMapper
import app.reservation.ReservationRepository
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import hotel.HotelSiteUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Makes a backend reservation the active stay as the reservation landing stores it: the site fetched through the data
 * path, the stay's row saved in the local database and the preferences pointed at it.
 */
fun storeActiveStay(reservationZuid: String, siteZuid: String, state: GuestReservation.ReservationState) {
    val koin = GlobalContext.get()
    val job = CoroutineScope(Dispatchers.IO).async {
        koin.get<HotelSiteUseCase>().fetchSite(siteZuid).getOrThrow()
        val repository = koin.get<ReservationRepository>()
        val reservation = repository.getReservation(reservationZuid).getOrThrow()
        repository.saveGuestReservation(ReservationMapper.toGuestReservation(reservation, state, null),
            ReservationMapper.toHotelAmenities(reservation), false, siteZuid)
    }
    repeat(300) { if (!job.isCompleted) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) } }
    job.getCompleted()
}
