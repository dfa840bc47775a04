/*
 * Implements DatabaseRepository over a RoomDatabase with SQL written by hand. Writes go through
 * write, which runs one execSQL inside a transaction, or through runInTransaction blocks for work
 * on several rows. Reads go through read, which maps each cursor row with a builder such as
 * authUser or reservationKey. Other reads use the query classes, which are fed a bound
 * RoomSQLiteQuery from query. The observe methods hand those same query objects to the
 * invalidation tracker, so their LiveData re-runs whenever a listed table changes.
 */
package app.repository.dao

import android.database.Cursor
import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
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
import db.AuthProvider
import java.util.Date
import java.util.concurrent.Callable

/**
 * The DAO behind DatabaseRepository, in the form Room generates: enums are stored as ordinals,
 * booleans as 0 or 1 and dates through GuestReservation.DateAdapter.
 */
@Suppress("UNCHECKED_CAST")
class ReservationDao(@JvmField val database: RoomDatabase) : DatabaseRepository {
    /**
     * Turns each Date into its stored form before it is bound. It is used for the reservation's
     * check-in, check-out and update times.
     */
    @JvmField
    val dateConverter = GuestReservation.DateAdapter()

    /**
     * Calls the query object directly on the calling thread, so the caller blocks until the row is
     * read.
     */
    override fun getGuestReservation(reservationZuid: String): GuestReservation? =
        GuestReservationQuery(this, query("SELECT * FROM GuestReservation WHERE reservationZuid = ?", reservationZuid)).call() as GuestReservation?

    override fun observeGuestReservationById(reservationZuid: String): LiveData<GuestReservation?> =
        database.invalidationTracker.createLiveData(arrayOf("GuestReservation"), false,
            GuestReservationQuery(this, query("SELECT * FROM GuestReservation WHERE reservationZuid = ?", reservationZuid)) as Callable<GuestReservation?>)

    /**
     * The true flag runs the LiveData query inside a transaction, because the reservation and its
     * key rows are read together. Watching both tables means a change of key state also re-emits.
     */
    override fun observeReservationWithKeyLive(reservationZuid: String): LiveData<ReservationWithKey?> =
        database.invalidationTracker.createLiveData(arrayOf("ReservationKey", "GuestReservation"), true,
            ReservationWithKeyQuery(this, query("SELECT * FROM GuestReservation WHERE reservationZuid = ?", reservationZuid)) as Callable<ReservationWithKey?>)

    /**
     * reservationValues starts with reservationZuid, so drop(1) leaves the 19 SET values in column
     * order, and the id is appended for the WHERE clause. A new column must be added to
     * reservationValues, this statement and the upsert together, or the bound values shift.
     */
    override fun updateGuestReservation(guestReservation: GuestReservation) = write(
        "UPDATE GuestReservation SET guestFullName = ?, state = ?, siteName = ?, siteZoneId = ?, siteImage = ?, assignedRoomId = ?, " +
            "checkInTime = ?, checkOutTime = ?, siteDescription = ?, roomTypeTitle = ?, roomTypeSubtitle = ?, roomTypeDescription = ?, " +
            "updateTime = ?, pmsReference = ?, numberOfAdults = ?, numberOfChildren = ?, roomImage = ?, demoMode = ?, assignedBedId = ? " +
            "WHERE reservationZuid = ?",
        *reservationValues(guestReservation).drop(1).toTypedArray(), guestReservation.reservationZuid
    )

    /**
     * Binds all 20 values of reservationValues against the 20 placeholders. A row with the same
     * key is replaced as a whole, not merged.
     */
    override fun upsertGuestReservation(guestReservation: GuestReservation) = write(
        "INSERT OR REPLACE INTO GuestReservation (reservationZuid, guestFullName, state, siteName, siteZoneId, siteImage, assignedRoomId, " +
            "checkInTime, checkOutTime, siteDescription, roomTypeTitle, roomTypeSubtitle, roomTypeDescription, updateTime, pmsReference, " +
            "numberOfAdults, numberOfChildren, roomImage, demoMode, assignedBedId) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        *reservationValues(guestReservation).toTypedArray()
    )

    /**
     * Changes only state and updateTime. The state is bound as its ordinal, so reordering
     * ReservationState's constants changes the meaning of stored rows.
     */
    override fun updateReservationState(reservationZuid: String, state: GuestReservation.ReservationState, updateTime: Date) = write(
        "UPDATE GuestReservation SET state = ?, updateTime = ? WHERE reservationZuid = ?",
        state.ordinal, dateConverter.formatDate(updateTime), reservationZuid
    )

    // One key row per reservation: the state replaces the one stored before.
    override fun saveReservationKey(reservationZuid: String, keyState: ReservationKey.KeyState) = database.runInTransaction {
        // The delete and the insert share one transaction, so a failure in the insert also undoes
        // the delete.
        database.openHelper.writableDatabase.execSQL("DELETE FROM ReservationKey WHERE reservationZuid = ?", arrayOf(reservationZuid))
        database.openHelper.writableDatabase.execSQL(
            "INSERT INTO ReservationKey (reservationZuid, keyState) VALUES (?, ?)", arrayOf(reservationZuid, keyState.ordinal))
    }

    /**
     * If several rows exist, the one with the highest id wins. Null when the reservation has no
     * key row.
     */
    override fun getReservationKey(reservationZuid: String): ReservationKey? =
        read("SELECT * FROM ReservationKey WHERE reservationZuid = ? ORDER BY id DESC", reservationZuid) { reservationKey(it) }.firstOrNull()

    /**
     * Only the reservation id and the key state are taken. The entity's own id is not written.
     */
    override fun storeReservationKey(reservationKey: ReservationKey) =
        saveReservationKey(reservationKey.reservationZuid, reservationKey.keyState)

    /**
     * The amenity's id is not bound, so the stored row's id is not taken from the entity.
     */
    override fun insertAmenity(amenity: HotelAmenity) =
        write("INSERT INTO HotelAmenity (name, icon, reservationZuid) VALUES (?, ?, ?)", amenity.name, amenity.icon, amenity.reservationZuid)

    override fun getAmenitiesByName(name: String): List<HotelAmenity> =
        read("SELECT * FROM HotelAmenity WHERE name = ?", name) { hotelAmenity(it) }

    /**
     * Returns the amenity rows of one reservation, or an empty list when it has none.
     */
    override fun findSitesByCode(reservationZuid: String): List<HotelAmenity> =
        read("SELECT * FROM HotelAmenity WHERE reservationZuid = ?", reservationZuid) { hotelAmenity(it) }

    /**
     * All sites are written in one transaction, so an exception midway leaves none of the batch
     * stored.
     */
    override fun saveSites(sites: List<SiteAppAsset>) = database.runInTransaction {
        for (site in sites) {
            database.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO SiteAppAsset (name, url, siteZuid, timeStamp) VALUES (?, ?, ?, ?)",
                arrayOf(site.name, site.url, site.siteZuid, site.timeStamp))
        }
    }

    /**
     * name and siteZuid are read with !!, so a stored null in either throws NullPointerException.
     * url may be null.
     */
    override fun getAllSites(): List<SiteAppAsset> = read("SELECT * FROM SiteAppAsset") {
        SiteAppAsset(it.string("name")!!, it.string("url"), it.string("siteZuid")!!, it.long("timeStamp"))
    }

    override fun clearSites() = write("DELETE FROM SiteAppAsset")

    override fun saveHotelSite(hotelSite: HotelSite) = write(
        "INSERT OR REPLACE INTO HotelSite (siteZuid, name, phone, geo, termsOfUseHotel, dataPolicy, bookingUrl, siteLocation) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
        hotelSite.siteZuid, hotelSite.name, hotelSite.phone, hotelSite.geo, hotelSite.termsOfUseHotel, hotelSite.dataPolicy,
        hotelSite.bookingUrl, hotelSite.siteLocation
    )

    /**
     * siteZuid and name must be non-null in every row or the !! throws. The other six columns may
     * be null.
     */
    override fun getHotelSites(): List<HotelSite> = read("SELECT * FROM HotelSite") {
        HotelSite(it.string("siteZuid")!!, it.string("name")!!, it.string("phone"), it.string("geo"), it.string("termsOfUseHotel"),
            it.string("dataPolicy"), it.string("bookingUrl"), it.string("siteLocation"))
    }

    /**
     * enabled is stored as 0 or 1, and getAliceApiDetails reads it back as true only for 1.
     */
    override fun saveAliceApiDetails(aliceApiDetails: SiteAliceApiDetails) = write(
        "INSERT OR REPLACE INTO SiteAliceApiDetails (hotelId, enabled, chatServiceName, environment, privateKey, username, password) VALUES (?, ?, ?, ?, ?, ?, ?)",
        aliceApiDetails.hotelId, aliceApiDetails.enabled.toInt(), aliceApiDetails.chatServiceName, aliceApiDetails.environment,
        aliceApiDetails.privateKey, aliceApiDetails.username, aliceApiDetails.password
    )

    /**
     * hotelId, chatServiceName, environment and privateKey must be non-null. username and password
     * may be null.
     */
    override fun getAliceApiDetails(): List<SiteAliceApiDetails> = read("SELECT * FROM SiteAliceApiDetails") {
        SiteAliceApiDetails(it.string("hotelId")!!, it.long("enabled") == 1L, it.string("chatServiceName")!!, it.string("environment")!!,
            it.string("privateKey")!!, it.string("username"), it.string("password"))
    }

    /**
     * Each answer gets its own execSQL inside one transaction, so the batch is stored whole or not
     * at all.
     */
    override fun saveAnswers(vararg answers: Answer) = database.runInTransaction {
        for (answer in answers) {
            database.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO Answer (name, answerValue) VALUES (?, ?)", arrayOf(answer.name, answer.answerValue))
        }
    }

    /**
     * A stored answer with a null name throws here. answerValue may be null.
     */
    override fun getAnswerList(): List<Answer> = read("SELECT * FROM Answer") { Answer(it.string("name")!!, it.string("answerValue")) }

    override fun clearAnswers() = write("DELETE FROM Answer")

    /**
     * identifier comes first, and authUserValues supplies the other eight columns in the listed
     * order. updateAuthUser reuses the same array and moves the identifier to the WHERE clause.
     */
    override fun storeAuthUser(authUser: AuthUser) = write(
        "INSERT OR REPLACE INTO AuthUser (identifier, id, email, firstSignedInUser, signedIn, siteZuid, reservationZuid, reservationShared, authProvider) " +
            "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
        authUser.identifier, *authUserValues(authUser)
    )

    override fun updateAuthUser(authUser: AuthUser) = write(
        "UPDATE AuthUser SET id = ?, email = ?, firstSignedInUser = ?, signedIn = ?, siteZuid = ?, reservationZuid = ?, reservationShared = ?, " +
            "authProvider = ? WHERE identifier = ?",
        *authUserValues(authUser), authUser.identifier
    )

    /**
     * Only the identifier is matched, and the argument's other fields are ignored.
     */
    override fun deleteAuthUser(authUser: AuthUser) = write("DELETE FROM AuthUser WHERE identifier = ?", authUser.identifier)

    /**
     * If several rows match, the first one the cursor returns is used.
     */
    override fun findAuthUser(identifier: String): AuthUser? =
        read("SELECT * FROM AuthUser WHERE identifier = ?", identifier) { authUser(it) }.firstOrNull()

    /**
     * Among the users with signedIn = 1, returns the one with the highest rowid, or null when none
     * is signed in.
     */
    override fun getCurrentAuthUser(): AuthUser? =
        read("SELECT * FROM AuthUser WHERE signedIn = 1 ORDER BY rowid DESC LIMIT 1") { authUser(it) }.firstOrNull()

    // The most recently stored user comes first.
    override fun getLastAuthUser(): List<AuthUser> = read("SELECT * FROM AuthUser ORDER BY rowid DESC") { authUser(it) }

    /**
     * Returns the user with the highest rowid, whether signed in or not. Null when the table is
     * empty.
     */
    override fun getAuthUser(): AuthUser? = getLastAuthUser().firstOrNull()

    /**
     * Read once on the calling thread, with the same SQL that observeMessageData watches.
     */
    override fun getMessageData(reservationZuid: String): MessageData? =
        MessageDataQuery(this, query("SELECT * FROM MessageData WHERE reservationZuid = ?", reservationZuid)).call() as MessageData?

    override fun saveMessageData(messageData: MessageData) = write(
        "INSERT OR REPLACE INTO MessageData (reservationZuid, reservationUuid, ticketId, facilityId, hotelId, serviceId) VALUES (?, ?, ?, ?, ?, ?)",
        messageData.reservationZuid, messageData.reservationUuid, messageData.ticketId, messageData.facilityId, messageData.hotelId,
        messageData.serviceId
    )

    /**
     * Re-queries on any change to the MessageData table, even one to another reservation's row.
     */
    override fun observeMessageData(reservationZuid: String): LiveData<MessageData?> =
        database.invalidationTracker.createLiveData(arrayOf("MessageData"), false,
            MessageDataQuery(this, query("SELECT * FROM MessageData WHERE reservationZuid = ?", reservationZuid)) as Callable<MessageData?>)

    /**
     * Each insertMessage runs its own write transaction inside this one, so all the messages
     * commit together.
     */
    override fun insertMessages(messages: List<Message>) = database.runInTransaction { messages.forEach(::insertMessage) }

    /**
     * dateCreated is bound as it is, without dateConverter, unlike the reservation's dates.
     */
    override fun insertMessage(message: Message) = write(
        "INSERT OR REPLACE INTO Message (id, reservationZuid, messageType, text, dateCreated, isSent) VALUES (?, ?, ?, ?, ?, ?)",
        message.id, message.reservationZuid, message.messageType.ordinal, message.text, message.dateCreated, message.isSent.toInt()
    )

    // The row keeps its place under the new id, e.g. the server's id after a send.
    override fun updateMessage(id: String, message: Message) = write(
        "UPDATE Message SET id = ?, reservationZuid = ?, messageType = ?, text = ?, dateCreated = ?, isSent = ? WHERE id = ?",
        message.id, message.reservationZuid, message.messageType.ordinal, message.text, message.dateCreated, message.isSent.toInt(), id
    )

    /**
     * The tracker works per table, so a message added for any reservation re-runs this query.
     */
    override fun observeChatMessages(reservationZuid: String): LiveData<List<Message>> =
        database.invalidationTracker.createLiveData(arrayOf("Message"), false,
            MessageListQuery(this, query("SELECT * FROM Message WHERE reservationZuid = ? ORDER BY dateCreated", reservationZuid)) as Callable<List<Message>?>)

    /**
     * Fills each reservation's set with its key rows.
     */
    fun loadReservationKeysMap(keyMap: ArrayMap<String, HashSet<ReservationKey>>) {
        // Runs one query per key in the map. A key mapped to null is skipped without a query,
        // because the ?. call leaves the argument unevaluated. Rows are added to a set's existing
        // contents.
        for (reservationZuid in keyMap.keys) {
            keyMap[reservationZuid]?.addAll(read("SELECT * FROM ReservationKey WHERE reservationZuid = ?", reservationZuid) { reservationKey(it) })
        }
    }

    /**
     * The order matters. The first element is the id, and the rest follow updateGuestReservation's
     * SET list and upsertGuestReservation's column list.
     */
    private fun reservationValues(r: GuestReservation): List<Any?> = listOf(
        r.reservationZuid, r.guestFullName, r.state.ordinal, r.siteName, r.siteZoneId, r.siteImage, r.assignedRoomId,
        dateConverter.formatDate(r.checkInTime), dateConverter.formatDate(r.checkOutTime), r.siteDescription, r.roomTypeTitle,
        r.roomTypeSubtitle, r.roomTypeDescription, dateConverter.formatDate(r.updateTime), r.pmsReference, r.numberOfAdults,
        r.numberOfChildren, r.roomImage, r.demoMode.toInt(), r.assignedBedId
    )

    /**
     * Eight values, in the order of the columns after identifier in storeAuthUser and
     * updateAuthUser.
     */
    private fun authUserValues(u: AuthUser): Array<Any?> = arrayOf(
        u.id, u.email, u.firstSignedInUser.toInt(), u.signedIn.toInt(), u.siteZuid, u.reservationZuid, u.reservationShared.toInt(),
        u.authProvider.ordinal
    )

    /**
     * Reverses authUserValues. Each flag is true only for a stored 1, and the provider is looked
     * up by ordinal, so an ordinal outside AuthProvider's range throws.
     */
    private fun authUser(c: Cursor) = AuthUser(
        c.string("identifier")!!, c.string("id")!!, c.string("email")!!, c.long("firstSignedInUser") == 1L, c.long("signedIn") == 1L,
        c.string("siteZuid")!!, c.string("reservationZuid")!!, c.long("reservationShared") == 1L,
        AuthProvider.values()[c.long("authProvider")!!.toInt()]
    )

    /**
     * The key state is looked up by ordinal, as authProvider is. A null id, reservation id or
     * state throws.
     */
    private fun reservationKey(c: Cursor) =
        ReservationKey(c.long("id")!!.toInt(), c.string("reservationZuid")!!, ReservationKey.KeyState.values()[c.long("keyState")!!.toInt()])

    /**
     * id is not a constructor parameter, so it is set afterwards from the row.
     */
    private fun hotelAmenity(c: Cursor) =
        HotelAmenity(c.string("name")!!, c.string("icon"), c.string("reservationZuid")!!).apply { id = c.long("id")!!.toInt() }

    /**
     * Binds each argument as a string at positions 1 and up, matching the ? placeholders from left
     * to right.
     */
    private fun query(sql: String, vararg args: String): RoomSQLiteQuery =
        RoomSQLiteQuery.acquire(sql, args.size).apply { args.forEachIndexed { i, arg -> bindString(i + 1, arg) } }

    /**
     * Runs each single statement inside a transaction, so an exception rolls it back.
     */
    private fun write(sql: String, vararg args: Any?) = database.runInTransaction {
        database.openHelper.writableDatabase.execSQL(sql, args)
    }

    /**
     * use closes the cursor even when map throws. generateSequence stops at the first null, so map
     * must not return null, or the rows after it would be dropped.
     */
    private fun <T> read(sql: String, vararg args: Any?, map: (Cursor) -> T): List<T> =
        database.query(sql, args).use { cursor -> generateSequence { if (cursor.moveToNext()) map(cursor) else null }.toList() }

    /**
     * Looks the column up by name and throws IllegalArgumentException if it is absent. SQL NULL
     * becomes Kotlin null.
     */
    private fun Cursor.string(column: String): String? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

    /**
     * Works the same as string, for integer columns.
     */
    private fun Cursor.long(column: String): Long? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getLong(it) }

    /**
     * Booleans are bound as 1 or 0 and read back by comparing with 1.
     */
    private fun Boolean.toInt() = if (this) 1 else 0
}
