/*
 * Declares the storage calls for reservations, their key states, amenities, site assets, hotel
 * sites, chat service details, guest answers, signed-in users and chat messages. Reads return
 * plain values or lists. The observe methods return LiveData that ReservationDao re-queries when
 * the tables behind them change. Save and upsert calls replace a stored row that has the same key.
 * Update calls change only an existing row that matches.
 */
package app.repository.dao

import androidx.lifecycle.LiveData
import com.dortanex.mobile.apps.repository.database.entity.Answer
import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.HotelAmenity
import com.dortanex.mobile.apps.repository.database.entity.HotelSite
import com.dortanex.mobile.apps.repository.database.entity.Message
import com.dortanex.mobile.apps.repository.database.entity.MessageData
import com.dortanex.mobile.apps.repository.database.entity.ReservationKey
import com.dortanex.mobile.apps.repository.database.entity.ReservationWithKey
import com.dortanex.mobile.apps.repository.database.entity.SiteAliceApiDetails
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import java.util.Date

/**
 * The DAO of traveler-database. Every value goes into the SQL as a bound parameter.
 */
interface DatabaseRepository {
    /**
     * Read once on the calling thread. The observe variant below watches the same row.
     */
    fun getGuestReservation(reservationZuid: String): GuestReservation?
    fun observeGuestReservationById(reservationZuid: String): LiveData<GuestReservation?>
    /**
     * Gives the reservation together with its key rows. In ReservationDao it re-emits on changes
     * to either the ReservationKey or the GuestReservation table.
     */
    fun observeReservationWithKeyLive(reservationZuid: String): LiveData<ReservationWithKey?>
    fun updateGuestReservation(guestReservation: GuestReservation)
    fun upsertGuestReservation(guestReservation: GuestReservation)
    fun updateReservationState(reservationZuid: String, state: GuestReservation.ReservationState, updateTime: Date)

    /**
     * Takes only the state. ReservationDao deletes the reservation's earlier key rows before it
     * inserts this one.
     */
    fun saveReservationKey(reservationZuid: String, keyState: ReservationKey.KeyState)
    fun getReservationKey(reservationZuid: String): ReservationKey?
    fun storeReservationKey(reservationKey: ReservationKey)

    fun insertAmenity(amenity: HotelAmenity)
    /**
     * Matches the amenity name exactly. ReservationDao returns an empty list, not null, when
     * nothing matches.
     */
    fun getAmenitiesByName(name: String): List<HotelAmenity>?
    fun findSitesByCode(reservationZuid: String): List<HotelAmenity>

    fun saveSites(sites: List<SiteAppAsset>)
    fun getAllSites(): List<SiteAppAsset>
    fun clearSites()

    fun saveHotelSite(hotelSite: HotelSite)
    fun getHotelSites(): List<HotelSite>?

    fun saveAliceApiDetails(aliceApiDetails: SiteAliceApiDetails)
    fun getAliceApiDetails(): List<SiteAliceApiDetails>

    /**
     * In ReservationDao all given answers are written in one transaction, each with INSERT OR
     * REPLACE.
     */
    fun saveAnswers(vararg answers: Answer)
    fun getAnswerList(): List<Answer>
    fun clearAnswers()

    fun storeAuthUser(authUser: AuthUser)
    fun updateAuthUser(authUser: AuthUser)
    fun deleteAuthUser(authUser: AuthUser)
    /**
     * Null when no stored user has that identifier.
     */
    fun findAuthUser(identifier: String): AuthUser?
    fun getCurrentAuthUser(): AuthUser?
    fun getLastAuthUser(): List<AuthUser>?
    fun getAuthUser(): AuthUser?

    fun getMessageData(reservationZuid: String): MessageData?
    fun saveMessageData(messageData: MessageData)
    fun observeMessageData(reservationZuid: String): LiveData<MessageData?>
    fun insertMessages(messages: List<Message>)
    fun insertMessage(message: Message)
    /**
     * The id argument selects the row to change. The message's own id is written over it, so the
     * two may differ.
     */
    fun updateMessage(id: String, message: Message)
    /**
     * Messages arrive in ascending dateCreated order, and the list re-emits on any Message table
     * change.
     */
    fun observeChatMessages(reservationZuid: String): LiveData<List<Message>>
}
