/*
 * Checks that a database file built with the version-36 schema is upgraded when the app's data
 * layer opens it, and that a stored reservation and its key survive the upgrade. The test writes
 * the old tables and rows by raw SQL, stamps the file as version 36 and closes it. It then
 * resolves the DAO from a standalone Koin container. The first read through that DAO opens the
 * file and runs the upgrade, so every assertion comes after it.
 */
package com.dortanex.mobile.apps.repository.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.di.AppDatabaseProvider
import app.repository.dao.DatabaseRepository
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.ReservationKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

// The local database: a file left by app version 36 is migrated to 48 when the app opens it.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MigrationTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun version36DatabaseReaches48AndKeepsItsReservation() {
        // One fixed instant is used for check-in, check-out and update time alike, so the value
        // read back can be compared exactly.
        val checkIn = Date(1_800_000_000_000)
        // Dates are formatted with the entity's own adapter, so the TEXT columns hold the form the
        // app parses back into a Date.
        val dates = GuestReservation.DateAdapter()
        // The parent folder is created first because the databases directory may not exist yet in
        // a fresh test application. The use block closes the handle before Room opens the same
        // file.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("traveler-database").apply { parentFile?.mkdirs() }, null).use { db ->
            VERSION_36.forEach(db::execSQL)
            // Fifteen values fill the fifteen columns of the version-36 GuestReservation table, in
            // declaration order. The three placeholders bind checkInTime, checkOutTime and
            // updateTime.
            db.execSQL(
                "INSERT INTO GuestReservation VALUES ('r1', 'Ada Guest', 6, 'Hotel', 'Europe/Stockholm', NULL, '101', ?, ?, NULL, NULL, NULL, NULL, ?, 'PMS-1')",
                arrayOf(dates.formatDate(checkIn), dates.formatDate(checkIn), dates.formatDate(checkIn))
            )
            db.execSQL("INSERT INTO ReservationKey (reservationZuid, keyState) VALUES ('r1', 2)")
            // Sets SQLite's user_version, which Room compares with its current version to decide
            // which migrations to run.
            db.version = 36
        }
        // A local Koin application rather than the global one, holding only the context and the
        // database provider.
        val koin = koinApplication { modules(module { single { context }; factory(definition = AppDatabaseProvider) }) }.koin

        val dao = koin.get<DatabaseRepository>()

        // Room refuses the main thread; the data layer reads from a background dispatcher.
        runBlocking(Dispatchers.IO) {
            val reservation = dao.getGuestReservation("r1")!!
            assertEquals(GuestReservation.ReservationState.CHECKED_IN, reservation.state)
            assertEquals(checkIn, reservation.checkInTime)
            // numberOfAdults has no column in the version-36 table, so reading 0 shows that the
            // upgrade added the column with that value.
            assertEquals(0, reservation.numberOfAdults)
            assertEquals(ReservationKey.KeyState.KEY_ACTIVE, dao.getReservationKey("r1")!!.keyState)
        }
    }

    private companion object {
        /**
         * The version-36 schema as raw statements, run in list order. room_master_table with row
         * id 42 is where Room keeps the identity hash it checks when it opens the file.
         */
        val VERSION_36 = listOf(
            "CREATE TABLE `GuestRegistration` (`resevationZuid` TEXT NOT NULL, `progress` INTEGER NOT NULL, `siteName` TEXT NOT NULL, PRIMARY KEY(`resevationZuid`))",
            "CREATE TABLE `Answer` (`name` TEXT NOT NULL, `answerValue` TEXT, PRIMARY KEY(`name`))",
            "CREATE TABLE `GuestReservation` (`reservationZuid` TEXT NOT NULL, `guestFullName` TEXT NOT NULL, `state` INTEGER NOT NULL, `siteName` TEXT NOT NULL, `siteZoneId` TEXT NOT NULL, `siteImage` TEXT, `assignedRoomId` TEXT, `checkInTime` TEXT NOT NULL, `checkOutTime` TEXT NOT NULL, `siteDescription` TEXT, `roomTypeTitle` TEXT, `roomTypeSubtitle` TEXT, `roomTypeDescription` TEXT, `updateTime` TEXT NOT NULL, `pmsReference` TEXT NOT NULL, PRIMARY KEY(`reservationZuid`))",
            "CREATE TABLE `MessageData` (`reservationZuid` TEXT NOT NULL, `reservationUuid` TEXT NOT NULL, `ticketId` INTEGER, `facilityId` INTEGER, `hotelId` INTEGER NOT NULL, `serviceId` INTEGER, PRIMARY KEY(`reservationZuid`))",
            "CREATE TABLE `HotelAmenity` (`name` TEXT NOT NULL, `icon` TEXT, `reservationZuid` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`reservationZuid`) REFERENCES `GuestReservation`(`reservationZuid`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE `ReservationKey` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reservationZuid` TEXT NOT NULL, `keyState` INTEGER NOT NULL, FOREIGN KEY(`reservationZuid`) REFERENCES `GuestReservation`(`reservationZuid`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE `HotelSite` (`siteZuid` TEXT NOT NULL, `name` TEXT NOT NULL, `phone` TEXT, `geo` TEXT, `termsOfUseHotel` TEXT, `dataPolicy` TEXT, `bookingUrl` TEXT, `siteLocation` TEXT, PRIMARY KEY(`siteZuid`))",
            "CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
            "INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'version-36')",
        )
    }
}
