/*
 * Declares the Room database over eleven entity tables at schema version 48, hands out its DAO
 * through appDao, and defines one Migration object for each version step from 36 up to 48. Room
 * picks the migrations that link the stored version to 48 and runs them in order, so a database at
 * 40 runs 40→41 through 47→48 before it opens. After migrating, Room compares the resulting tables
 * with the entity definitions, so the column names, types, nullability and keys written in these
 * SQL strings have to match the entity classes exactly.
 */
package com.dortanex.mobile.apps.repository.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.repository.dao.DatabaseRepository
import com.dortanex.mobile.apps.repository.database.entity.Answer
import com.dortanex.mobile.apps.repository.database.entity.AuthUser
import com.dortanex.mobile.apps.repository.database.entity.GuestRegistration
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.HotelAmenity
import com.dortanex.mobile.apps.repository.database.entity.HotelSite
import com.dortanex.mobile.apps.repository.database.entity.Message
import com.dortanex.mobile.apps.repository.database.entity.MessageData
import com.dortanex.mobile.apps.repository.database.entity.ReservationKey
import com.dortanex.mobile.apps.repository.database.entity.SiteAliceApiDetails
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset

/**
 * version has to equal the end version of the newest migration, 48 here; exportSchema = false
 * stops Room from writing the schema as JSON at build time.
 */
@Database(
    entities = [GuestRegistration::class, Answer::class, GuestReservation::class, MessageData::class, HotelAmenity::class,
        ReservationKey::class, HotelSite::class, Message::class, SiteAppAsset::class, SiteAliceApiDetails::class, AuthUser::class],
    version = 48,
    exportSchema = false
)
/**
 * Registering the converter on the database rather than on one entity makes it apply to every
 * entity and DAO in this database.
 */
@TypeConverters(GuestReservation.DateAdapter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun appDao(): DatabaseRepository

    companion object {
        @JvmField
        val migration36To37 = object : Migration(36, 37) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given,
                // so existing reservations get guestCount 0.
                database.execSQL("ALTER TABLE GuestReservation ADD COLUMN guestCount INTEGER DEFAULT 0 NOT NULL")
            }
        }

        @JvmField
        val migration37To38 = object : Migration(37, 38) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Plain CREATE TABLE without IF NOT EXISTS expects Message to be absent at version
                // 37, and the new table starts empty.
                database.execSQL(
                    "CREATE TABLE `Message` " +
                            "(`id` TEXT NOT NULL, " +
                            "`messageType` INTEGER NOT NULL, " +
                            "`text` TEXT NOT NULL, " +
                            "`dateCreated` TEXT NOT NULL, " +
                            "`isSent` INTEGER NOT NULL, " +
                            "PRIMARY KEY(id))"
                )
            }
        }

        @JvmField
        val migration38To39 = object : Migration(38, 39) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Messages stored before version 39 get an empty reservationZuid, which keeps the
                // NOT NULL column valid for them.
                database.execSQL("ALTER TABLE Message ADD COLUMN reservationZuid TEXT DEFAULT '' NOT NULL")
            }
        }

        @JvmField
        val migration39To40 = object : Migration(39, 40) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // DEFAULT NULL leaves roomImage nullable, so existing reservations read back with
                // no image.
                database.execSQL("ALTER TABLE GuestReservation ADD COLUMN roomImage TEXT DEFAULT NULL")
            }
        }

        @JvmField
        val migration40To41 = object : Migration(40, 41) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // GuestReservation is rebuilt in four steps (create the target layout, copy rows,
                // drop the old table, rename the new one), which removes guestCount and adds
                // numberOfAdults and numberOfChildren.
                database.execSQL(
                    "CREATE TABLE GuestReservationUpdated (" +
                            "reservationZuid TEXT NOT NULL, " +
                            "guestFullName TEXT NOT NULL, " +
                            "state INTEGER NOT NULL DEFAULT 0, " +
                            "siteName TEXT NOT NULL, " +
                            "siteZoneId TEXT NOT NULL, " +
                            "siteImage TEXT, " +
                            "assignedRoomId TEXT, " +
                            "checkInTime TEXT NOT NULL, " +
                            "checkOutTime TEXT NOT NULL, " +
                            "siteDescription TEXT, " +
                            "roomTypeTitle TEXT, " +
                            "roomTypeSubtitle TEXT, " +
                            "roomTypeDescription TEXT, " +
                            "updateTime TEXT NOT NULL, " +
                            "pmsReference TEXT NOT NULL, " +
                            "numberOfAdults INTEGER NOT NULL DEFAULT 0, " +
                            "numberOfChildren INTEGER NOT NULL DEFAULT 0, " +
                            "roomImage TEXT, " +
                            "PRIMARY KEY(reservationZuid))"
                )
                // Columns pair by position, so guestCount in the SELECT fills numberOfAdults: a
                // reservation with guestCount 3 becomes 3 adults, while numberOfChildren is not
                // listed and takes its default 0.
                database.execSQL(
                    "INSERT INTO GuestReservationUpdated (" +
                            "reservationZuid, guestFullName, state, siteName, siteZoneId, siteImage, " +
                            "assignedRoomId, checkInTime, checkOutTime, siteDescription, roomTypeTitle, roomTypeSubtitle, " +
                            "roomTypeDescription, updateTime, pmsReference, numberOfAdults, roomImage" +
                            ") SELECT " +
                            "reservationZuid, guestFullName, state, siteName, siteZoneId, siteImage, " +
                            "assignedRoomId, checkInTime, checkOutTime, siteDescription, roomTypeTitle, roomTypeSubtitle, " +
                            "roomTypeDescription, updateTime, pmsReference, guestCount, roomImage " +
                            "FROM GuestReservation"
                )
                // The drop comes after the copy and before the rename, because the name
                // GuestReservation stays taken until the old table is gone.
                database.execSQL("DROP TABLE GuestReservation")
                database.execSQL("ALTER TABLE GuestReservationUpdated RENAME TO GuestReservation")
            }
        }


        @JvmField
        val migration41To42 = object : Migration(41, 42) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS lets the step pass on a database that already has these indexes;
                // the names follow Room's index_<table>_<column> pattern.
                database.execSQL("CREATE INDEX IF NOT EXISTS index_HotelAmenity_reservationZuid ON HotelAmenity(reservationZuid)")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_ReservationKey_reservationZuid ON ReservationKey(reservationZuid)")
            }
        }

        @JvmField
        val migration42To43 = object : Migration(42, 43) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The query is used only for its column list: getColumnIndex returns -1 when
                // demoMode is absent, even if the table has no rows, and the cursor is closed
                // before any ALTER runs.
                val cursor = database.query("SELECT * FROM GuestReservation", emptyArray<Any>())
                val columnIndex = cursor.getColumnIndex("demoMode")
                cursor.close()

                // Only add the column if it doesn't exist
                if (columnIndex < 0) {
                    database.execSQL("ALTER TABLE GuestReservation ADD COLUMN demoMode INTEGER NOT NULL DEFAULT 0")
                }
            }
        }

        @JvmField
        val migration43To44 = object : Migration(43, 44) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SiteAppAsset is keyed by name alone, so two sites cannot both hold a row with
                // the same asset name.
                database.execSQL(
                    "CREATE TABLE `SiteAppAsset` " +
                            "(`name` TEXT NOT NULL, " +
                            "`url` TEXT, " +
                            "`siteZuid` TEXT NOT NULL, " +
                            "PRIMARY KEY(name))"
                )
            }
        }

        @JvmField
        val migration44To45 = object : Migration(44, 45) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val cursor = database.query("SELECT * FROM GuestReservation", emptyArray<Any>())
                // This is the same column probe as in migration42To43, so a database that already
                // has assignedBedId skips the ALTER instead of failing on a duplicate column.
                val columnIndex = cursor.getColumnIndex("assignedBedId")
                cursor.close()

                // Only add the column if it doesn't exist
                if (columnIndex < 0) {
                    database.execSQL("ALTER TABLE GuestReservation ADD COLUMN assignedBedId TEXT")
                }
            }
        }

        @JvmField
        val migration45To46 = object : Migration(45, 46) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val cursor = database.query("SELECT * FROM SiteAppAsset", emptyArray<Any>())
                val columnIndex = cursor.getColumnIndex("timeStamp")
                cursor.close()

                // Only add the column if it doesn't exist
                if (columnIndex < 0) {
                    // timeStamp is nullable with no default, so existing assets read back null.
                    database.execSQL("ALTER TABLE SiteAppAsset ADD COLUMN timeStamp INTEGER")
                }
            }
        }

        @JvmField
        val migration46To47 = object : Migration(46, 47) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // hotelId is the primary key, so the table holds at most one row per hotel;
                // username and password are its only nullable columns.
                database.execSQL(
                    "CREATE TABLE `SiteAliceApiDetails` " +
                            "(`hotelId` TEXT NOT NULL, " +
                            "`enabled` INTEGER NOT NULL, " +
                            "`chatServiceName` TEXT NOT NULL, " +
                            "`environment` TEXT NOT NULL, " +
                            "`privateKey` TEXT NOT NULL, " +
                            "`username` TEXT, " +
                            "`password` TEXT, " +
                            "PRIMARY KEY(hotelId))"
                )
            }
        }

        @JvmField
        val migration47To48 = object : Migration(47, 48) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // identifier is the only key, so the same id or email may appear on several rows
                // with different identifiers.
                database.execSQL(
                    "CREATE TABLE `AuthUser` " +
                            "(`identifier` TEXT NOT NULL, " +
                            "`id` TEXT NOT NULL, " +
                            "`email` TEXT NOT NULL, " +
                            "`firstSignedInUser` INTEGER NOT NULL, " +
                            "`signedIn` INTEGER NOT NULL, " +
                            "`siteZuid` TEXT NOT NULL, " +
                            "`reservationZuid` TEXT NOT NULL, " +
                            "`reservationShared` INTEGER NOT NULL, " +
                            "`authProvider` INTEGER NOT NULL, " +
                            "PRIMARY KEY(identifier))"
                )
            }
        }
    }
}
