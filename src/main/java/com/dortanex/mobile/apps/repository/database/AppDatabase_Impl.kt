/*
 * Builds and checks the SQLite database behind AppDatabase through Room: it creates the open
 * helper, lists the eleven tables the invalidation tracker watches, and hands out one lazily
 * created ReservationDao. When the file is opened, the nested OpenHelperDelegate creates the
 * tables if needed, turns foreign keys on, and compares each live table with the expected columns,
 * foreign keys and indices, stopping at the first mismatch. The companion TABLES array is shared
 * by clearAllTables, which walks it backwards, and by dropAllTables, which walks it forwards. The
 * same identity hash is handed to RoomOpenHelper and written into room_master_table when the
 * tables are created, so the two strings must stay equal.
 */
package com.dortanex.mobile.apps.repository.database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.repository.dao.DatabaseRepository
import app.repository.dao.ReservationDao
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo

@Suppress(names =
    ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION"]
)
/**
 * Concrete AppDatabase. Room calls createOpenHelper and createInvalidationTracker while the
 * database is being built, and callers reach the data only through appDao.
 */
public class AppDatabase_Impl : AppDatabase() {
  @Volatile
  @JvmField
  public var _appDao: ReservationDao? = null

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The identity hash is passed twice, once as the current hash and once as the legacy hash. On
    // open, RoomOpenHelper compares it with the value stored in room_master_table and asks the
    // delegate to validate the schema when they differ.
    val _openHelperCallback: RoomOpenHelper = RoomOpenHelper(config, OpenHelperDelegate(this), "c06938b90f42ee3841a076c34cec277f", "c06938b90f42ee3841a076c34cec277f")
    val _context: Context = config.context
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(_context, config.name, _openHelperCallback)
    // The factory comes from the builder configuration and only creates the helper here. The
    // database file is opened later, on the first request for a readable or writable database.
    val _openHelper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _openHelper
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because no table has a shadow counterpart and no views are declared, so
    // each name below is tracked only as itself.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // These names must match the CREATE TABLE statements exactly. A table left off this list would
    // not notify observers when its rows change.
    return InvalidationTracker(
        this,
        _shadowTablesMap,
        _viewTables,
        "GuestRegistration",
        "Answer",
        "GuestReservation",
        "MessageData",
        "HotelAmenity",
        "ReservationKey",
        "HotelSite",
        "Message",
        "SiteAppAsset",
        "SiteAliceApiDetails",
        "AuthUser"
    )
  }

  /**
   * Maps DatabaseRepository to an empty list, which declares that no type converter instances have
   * to be supplied through the builder for it.
   */
  override fun getRequiredTypeConverters(): MutableMap<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(DatabaseRepository::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * Returns a new, empty set because no automatic migration needs a spec class.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so any move between schema versions relies only on migrations handed to
   * the builder.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  override fun clearAllTables() {
    // Deleting every row blocks, so this throws when it is called on the main thread, unless the
    // builder allowed queries there.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Foreign-key checks are postponed until commit, so a DELETE is not rejected midway while
      // rows in HotelAmenity or ReservationKey still point at GuestReservation.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      // Reverse order empties AuthUser first and GuestRegistration last. ReservationKey and
      // HotelAmenity are cleared before GuestReservation, the table they reference.
      for (table in TABLES.reversed()) {
        _db.execSQL("DELETE FROM `$table`")
      }
      // Marks success only after every DELETE has run. If any DELETE throws, endTransaction in the
      // finally block rolls all of them back, so no table is left half cleared.
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A full checkpoint moves the write-ahead log into the main file, so deleted rows are not
      // left behind in the log. The returned cursor is closed at once because its result is not
      // used.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction. When clearAllTables is called within an outer
      // transaction, the connection is still in a transaction here and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  // Creates the DAO once, guarded by double-checked locking.
  public override fun appDao(): DatabaseRepository {
    // Fast path with no lock: once the DAO exists, each later call returns it without
    // synchronizing.
    if (_appDao != null) {
      return _appDao!!
    }
    val dao: ReservationDao
    // Two threads can both see null above. The second check under the lock lets only the first of
    // them construct the ReservationDao, and the second thread reuses it.
    synchronized(this) {
      if (_appDao == null) {
        _appDao = ReservationDao(this)
      }
      // The instance is copied to a local variable while the lock is held, so the return below
      // does not read the volatile field again.
      dao = _appDao!!
    }
    return dao
  }

  /**
   * Schema version 48 is passed to RoomOpenHelper, which compares it with the version stored in
   * the database file to choose between creating the tables, migrating or simply opening.
   */
  protected class OpenHelperDelegate(private val database: AppDatabase_Impl) : RoomOpenHelper.Delegate(48) {
    public override fun createAllTables(db: SupportSQLiteDatabase) {
      // IF NOT EXISTS lets these statements run against a file where a table already exists. The
      // key column here is named resevationZuid, and onValidateSchema expects that exact name, so
      // the two places must change together.
      db.execSQL("CREATE TABLE IF NOT EXISTS `GuestRegistration` (`resevationZuid` TEXT NOT NULL, `progress` INTEGER NOT NULL, `siteName` TEXT NOT NULL, PRIMARY KEY(`resevationZuid`))")
      db.execSQL("CREATE TABLE IF NOT EXISTS `Answer` (`name` TEXT NOT NULL, `answerValue` TEXT, PRIMARY KEY(`name`))")
      db.execSQL("CREATE TABLE IF NOT EXISTS `GuestReservation` (`reservationZuid` TEXT NOT NULL, `guestFullName` TEXT NOT NULL, `state` INTEGER NOT NULL, `siteName` TEXT NOT NULL, `siteZoneId` TEXT NOT NULL, `siteImage` TEXT, `assignedRoomId` TEXT, `checkInTime` TEXT NOT NULL, `checkOutTime` TEXT NOT NULL, `siteDescription` TEXT, `roomTypeTitle` TEXT, `roomTypeSubtitle` TEXT, `roomTypeDescription` TEXT, `updateTime` TEXT NOT NULL, `pmsReference` TEXT NOT NULL, `numberOfAdults` INTEGER NOT NULL, `numberOfChildren` INTEGER NOT NULL, `roomImage` TEXT, `demoMode` INTEGER NOT NULL, `assignedBedId` TEXT, PRIMARY KEY(`reservationZuid`))")
      db.execSQL("CREATE TABLE IF NOT EXISTS `MessageData` (`reservationZuid` TEXT NOT NULL, `reservationUuid` TEXT NOT NULL, `ticketId` INTEGER, `facilityId` INTEGER, `hotelId` INTEGER NOT NULL, `serviceId` INTEGER, PRIMARY KEY(`reservationZuid`))")
      // Each HotelAmenity row references a GuestReservation. With foreign keys on, deleting a
      // reservation deletes its amenities through ON DELETE CASCADE, while changing a reservation
      // key does nothing to them (NO ACTION). AUTOINCREMENT stops ids of deleted rows from being
      // handed out again.
      db.execSQL("CREATE TABLE IF NOT EXISTS `HotelAmenity` (`name` TEXT NOT NULL, `icon` TEXT, `reservationZuid` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`reservationZuid`) REFERENCES `GuestReservation`(`reservationZuid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
      // The index on the child column lets the cascade and lookups by reservationZuid avoid a full
      // table scan.
      db.execSQL("CREATE INDEX IF NOT EXISTS `index_HotelAmenity_reservationZuid` ON `HotelAmenity` (`reservationZuid`)")
      // ReservationKey uses the same cascade rule and index pattern as HotelAmenity, so a
      // reservation's keys disappear with it.
      db.execSQL("CREATE TABLE IF NOT EXISTS `ReservationKey` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reservationZuid` TEXT NOT NULL, `keyState` INTEGER NOT NULL, FOREIGN KEY(`reservationZuid`) REFERENCES `GuestReservation`(`reservationZuid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
      db.execSQL("CREATE INDEX IF NOT EXISTS `index_ReservationKey_reservationZuid` ON `ReservationKey` (`reservationZuid`)")
      db.execSQL("CREATE TABLE IF NOT EXISTS `HotelSite` (`siteZuid` TEXT NOT NULL, `name` TEXT NOT NULL, `phone` TEXT, `geo` TEXT, `termsOfUseHotel` TEXT, `dataPolicy` TEXT, `bookingUrl` TEXT, `siteLocation` TEXT, PRIMARY KEY(`siteZuid`))")
      // Message stores a reservationZuid but declares no foreign key, so its rows survive when the
      // matching reservation is deleted.
      db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` TEXT NOT NULL, `reservationZuid` TEXT NOT NULL, `messageType` INTEGER NOT NULL, `text` TEXT NOT NULL, `dateCreated` TEXT NOT NULL, `isSent` INTEGER NOT NULL, PRIMARY KEY(`id`))")
      db.execSQL("CREATE TABLE IF NOT EXISTS `SiteAppAsset` (`name` TEXT NOT NULL, `url` TEXT, `siteZuid` TEXT NOT NULL, `timeStamp` INTEGER, PRIMARY KEY(`name`))")
      db.execSQL("CREATE TABLE IF NOT EXISTS `SiteAliceApiDetails` (`hotelId` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `chatServiceName` TEXT NOT NULL, `environment` TEXT NOT NULL, `privateKey` TEXT NOT NULL, `username` TEXT, `password` TEXT, PRIMARY KEY(`hotelId`))")
      db.execSQL("CREATE TABLE IF NOT EXISTS `AuthUser` (`identifier` TEXT NOT NULL, `id` TEXT NOT NULL, `email` TEXT NOT NULL, `firstSignedInUser` INTEGER NOT NULL, `signedIn` INTEGER NOT NULL, `siteZuid` TEXT NOT NULL, `reservationZuid` TEXT NOT NULL, `reservationShared` INTEGER NOT NULL, `authProvider` INTEGER NOT NULL, PRIMARY KEY(`identifier`))")
      // The bookkeeping table is created here with the other tables, but it is not in TABLES, so
      // clearAllTables and dropAllTables leave it alone.
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      // INSERT OR REPLACE keeps a single row at this fixed id that holds the identity hash. On
      // later opens RoomOpenHelper reads this row to detect a schema that changed without a
      // version change.
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c06938b90f42ee3841a076c34cec277f')")
    }

    /**
     * Drops each table in TABLES order. IF EXISTS means a table that is already missing raises no
     * error.
     */
    public override fun dropAllTables(db: SupportSQLiteDatabase) {
      for (table in TABLES) {
        db.execSQL("DROP TABLE IF EXISTS `$table`")
      }
    }

    /**
     * Forwards to the callbacks registered on the builder. The safe call skips this when there are
     * none.
     */
    public override fun onCreate(db: SupportSQLiteDatabase) {
      database.mCallbacks?.forEach { it.onCreate(db) }
    }

    // Foreign keys are enforced, so the cascades of HotelAmenity and ReservationKey apply.
    public override fun onOpen(db: SupportSQLiteDatabase) {
      // The connection is stored before anything else, so the database object already has a
      // working connection while the steps and callbacks below run.
      database.mDatabase = db
      db.execSQL("PRAGMA foreign_keys = ON")
      // The tracker is set up on this connection before the user callbacks run, so changes those
      // callbacks make can already be observed.
      database.internalInitInvalidationTracker(db)
      database.mCallbacks?.forEach { it.onOpen(db) }
    }

    // Compares each table's expected schema with the one found in the database.
    public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
      // Each block builds the expected table from columns, foreign keys and indices, then compares
      // it with TableInfo.read. In a Column, the arguments after the name and type are NOT NULL,
      // position in the primary key (0 when not part of it) and default value. For example,
      // resevationZuid is TEXT, NOT NULL, the first key column, with no default. The initial
      // capacity of each map equals that table's column count.
      val _columnsGuestRegistration: HashMap<String, TableInfo.Column> =
          HashMap<String, TableInfo.Column>(3)
      _columnsGuestRegistration.put("resevationZuid", TableInfo.Column(
          "resevationZuid", "TEXT", true, 1, null, 1))
      _columnsGuestRegistration.put("progress", TableInfo.Column("progress", "INTEGER",
          true, 0, null, 1))
      _columnsGuestRegistration.put("siteName", TableInfo.Column("siteName", "TEXT",
          true, 0, null, 1))
      val _foreignKeysGuestRegistration: HashSet<TableInfo.ForeignKey> =
          HashSet<TableInfo.ForeignKey>(0)
      val _indicesGuestRegistration: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
      val _infoGuestRegistration: TableInfo = TableInfo("GuestRegistration",
          _columnsGuestRegistration, _foreignKeysGuestRegistration, _indicesGuestRegistration)
      val _existingGuestRegistration: TableInfo = TableInfo.read(db, "GuestRegistration")
      // Returns at the first table that differs, so later tables are not checked. The message
      // places the expected and found descriptions one after the other, and RoomOpenHelper reports
      // the failure as an error when the database is opened.
      if (!_infoGuestRegistration.equals(_existingGuestRegistration)) {
        return RoomOpenHelper.ValidationResult(false, """
            |GuestRegistration(com.dortanex.mobile.apps.repository.database.entity.GuestRegistration).
            | Expected:
            |""".trimMargin() + _infoGuestRegistration + """
            |
            | Found:
            |""".trimMargin() + _existingGuestRegistration)
      }
      val _columnsAnswer: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
      _columnsAnswer.put("name", TableInfo.Column("name", "TEXT", true, 1, null,
          1))
      _columnsAnswer.put("answerValue", TableInfo.Column("answerValue", "TEXT", false, 0,
          null, 1))
      val _foreignKeysAnswer: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
      val _indicesAnswer: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
      val _infoAnswer: TableInfo = TableInfo("Answer", _columnsAnswer, _foreignKeysAnswer,
          _indicesAnswer)
      val _existingAnswer: TableInfo = TableInfo.read(db, "Answer")
      if (!_infoAnswer.equals(_existingAnswer)) {
        return RoomOpenHelper.ValidationResult(false, """
            |Answer(com.dortanex.mobile.apps.repository.database.entity.Answer).
            | Expected:
            |""".trimMargin() + _infoAnswer + """
            |
            | Found:
            |""".trimMargin() + _existingAnswer)
      }
      // GuestReservation has twenty columns. Those created without NOT NULL, such as siteImage,
      // assignedRoomId and roomImage, use false for the NOT NULL flag here.
      val _columnsGuestReservation: HashMap<String, TableInfo.Column> =
          HashMap<String, TableInfo.Column>(20)
      _columnsGuestReservation.put("reservationZuid", TableInfo.Column("reservationZuid",
          "TEXT", true, 1, null, 1))
      _columnsGuestReservation.put("guestFullName", TableInfo.Column("guestFullName", "TEXT",
          true, 0, null, 1))
      _columnsGuestReservation.put("state", TableInfo.Column("state", "INTEGER", true, 0,
          null, 1))
      _columnsGuestReservation.put("siteName", TableInfo.Column("siteName", "TEXT", true, 0,
          null, 1))
      _columnsGuestReservation.put("siteZoneId", TableInfo.Column("siteZoneId", "TEXT", true, 0,
          null, 1))
      _columnsGuestReservation.put("siteImage", TableInfo.Column("siteImage", "TEXT", false, 0,
          null, 1))
      _columnsGuestReservation.put("assignedRoomId", TableInfo.Column("assignedRoomId", "TEXT",
          false, 0, null, 1))
      _columnsGuestReservation.put("checkInTime", TableInfo.Column("checkInTime", "TEXT", true, 0,
          null, 1))
      _columnsGuestReservation.put("checkOutTime", TableInfo.Column("checkOutTime", "TEXT", true, 0,
          null, 1))
      _columnsGuestReservation.put("siteDescription", TableInfo.Column("siteDescription", "TEXT",
          false, 0, null, 1))
      _columnsGuestReservation.put("roomTypeTitle", TableInfo.Column("roomTypeTitle", "TEXT",
          false, 0, null, 1))
      _columnsGuestReservation.put("roomTypeSubtitle", TableInfo.Column("roomTypeSubtitle", "TEXT",
          false, 0, null, 1))
      _columnsGuestReservation.put("roomTypeDescription", TableInfo.Column("roomTypeDescription",
          "TEXT", false, 0, null, 1))
      _columnsGuestReservation.put("updateTime", TableInfo.Column("updateTime", "TEXT", true, 0,
          null, 1))
      _columnsGuestReservation.put("pmsReference", TableInfo.Column("pmsReference", "TEXT", true, 0,
          null, 1))
      _columnsGuestReservation.put("numberOfAdults", TableInfo.Column("numberOfAdults", "INTEGER",
          true, 0, null, 1))
      _columnsGuestReservation.put("numberOfChildren", TableInfo.Column("numberOfChildren",
          "INTEGER", true, 0, null, 1))
      _columnsGuestReservation.put("roomImage", TableInfo.Column("roomImage", "TEXT", false, 0,
          null, 1))
      _columnsGuestReservation.put("demoMode", TableInfo.Column("demoMode", "INTEGER", true, 0,
          null, 1))
      _columnsGuestReservation.put("assignedBedId", TableInfo.Column("assignedBedId", "TEXT", false,
          0, null, 1))
      val _foreignKeysGuestReservation: HashSet<TableInfo.ForeignKey> =
          HashSet<TableInfo.ForeignKey>(0)
      val _indicesGuestReservation: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
      val _infoGuestReservation: TableInfo = TableInfo("GuestReservation",
          _columnsGuestReservation, _foreignKeysGuestReservation, _indicesGuestReservation)
      val _existingGuestReservation: TableInfo = TableInfo.read(db, "GuestReservation")
      if (!_infoGuestReservation.equals(_existingGuestReservation)) {
        return RoomOpenHelper.ValidationResult(false, """
            |GuestReservation(com.dortanex.mobile.apps.repository.database.entity.GuestReservation).
            | Expected:
            |""".trimMargin() + _infoGuestReservation + """
            |
            | Found:
            |""".trimMargin() + _existingGuestReservation)
      }
      // MessageData marks ticketId, facilityId and serviceId as nullable INTEGER, and hotelId as
      // NOT NULL, matching its CREATE statement.
      val _columnsMessageData: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
      _columnsMessageData.put("reservationZuid", TableInfo.Column("reservationZuid", "TEXT",
          true, 1, null, 1))
      _columnsMessageData.put("reservationUuid", TableInfo.Column("reservationUuid", "TEXT",
          true, 0, null, 1))
      _columnsMessageData.put("ticketId", TableInfo.Column("ticketId", "INTEGER", false, 0,
          null, 1))
      _columnsMessageData.put("facilityId", TableInfo.Column("facilityId", "INTEGER", false, 0,
          null, 1))
      _columnsMessageData.put("hotelId", TableInfo.Column("hotelId", "INTEGER", true, 0, null,
          1))
      _columnsMessageData.put("serviceId", TableInfo.Column("serviceId", "INTEGER", false, 0,
          null, 1))
      val _foreignKeysMessageData: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
      val _indicesMessageData: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
      val _infoMessageData: TableInfo = TableInfo("MessageData", _columnsMessageData,
          _foreignKeysMessageData, _indicesMessageData)
      val _existingMessageData: TableInfo = TableInfo.read(db, "MessageData")
      if (!_infoMessageData.equals(_existingMessageData)) {
        return RoomOpenHelper.ValidationResult(false, """
            |MessageData(com.dortanex.mobile.apps.repository.database.entity.MessageData).
            | Expected:
            |""".trimMargin() + _infoMessageData + """
            |
            | Found:
            |""".trimMargin() + _existingMessageData)
      }
      // Map order does not matter because columns are matched by name. The id column is listed
      // last, as in the CREATE statement, and still carries key position 1.
      val _columnsHotelAmenity: HashMap<String, TableInfo.Column> =
          HashMap<String, TableInfo.Column>(4)
      _columnsHotelAmenity.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
          1))
      _columnsHotelAmenity.put("icon", TableInfo.Column("icon", "TEXT", false, 0, null,
          1))
      _columnsHotelAmenity.put("reservationZuid", TableInfo.Column("reservationZuid", "TEXT",
          true, 0, null, 1))
      _columnsHotelAmenity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
          1))
      val _foreignKeysHotelAmenity: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
      // The arguments are the referenced table, the delete action, the update action, the child
      // columns and the parent columns. They must match the FOREIGN KEY clause in createAllTables
      // exactly, or validation fails.
      _foreignKeysHotelAmenity.add(TableInfo.ForeignKey("GuestReservation", "CASCADE", "NO ACTION",
          listOf("reservationZuid"), listOf("reservationZuid")))
      val _indicesHotelAmenity: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
      // False means the index is not unique. Each indexed column is paired with its sort order, so
      // the single column here is ASC.
      _indicesHotelAmenity.add(TableInfo.Index("index_HotelAmenity_reservationZuid", false,
          listOf("reservationZuid"), listOf("ASC")))
      val _infoHotelAmenity: TableInfo = TableInfo("HotelAmenity", _columnsHotelAmenity,
          _foreignKeysHotelAmenity, _indicesHotelAmenity)
      val _existingHotelAmenity: TableInfo = TableInfo.read(db, "HotelAmenity")
      if (!_infoHotelAmenity.equals(_existingHotelAmenity)) {
        return RoomOpenHelper.ValidationResult(false, """
            |HotelAmenity(com.dortanex.mobile.apps.repository.database.entity.HotelAmenity).
            | Expected:
            |""".trimMargin() + _infoHotelAmenity + """
            |
            | Found:
            |""".trimMargin() + _existingHotelAmenity)
      }
      val _columnsReservationKey: HashMap<String, TableInfo.Column> =
          HashMap<String, TableInfo.Column>(3)
      _columnsReservationKey.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
          1))
      _columnsReservationKey.put("reservationZuid", TableInfo.Column("reservationZuid", "TEXT",
          true, 0, null, 1))
      _columnsReservationKey.put("keyState", TableInfo.Column("keyState", "INTEGER", true, 0, null,
          1))
      val _foreignKeysReservationKey: HashSet<TableInfo.ForeignKey> =
          HashSet<TableInfo.ForeignKey>(1)
      // Same foreign key as HotelAmenity. If the cascade rule changes in one table, the CREATE
      // statement and this entry must change together.
      _foreignKeysReservationKey.add(TableInfo.ForeignKey("GuestReservation", "CASCADE", "NO ACTION",
          listOf("reservationZuid"), listOf("reservationZuid")))
      val _indicesReservationKey: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
      _indicesReservationKey.add(TableInfo.Index("index_ReservationKey_reservationZuid", false,
          listOf("reservationZuid"), listOf("ASC")))
      val _infoReservationKey: TableInfo = TableInfo("ReservationKey", _columnsReservationKey,
          _foreignKeysReservationKey, _indicesReservationKey)
      val _existingReservationKey: TableInfo = TableInfo.read(db, "ReservationKey")
      if (!_infoReservationKey.equals(_existingReservationKey)) {
        return RoomOpenHelper.ValidationResult(false, """
            |ReservationKey(com.dortanex.mobile.apps.repository.database.entity.ReservationKey).
            | Expected:
            |""".trimMargin() + _infoReservationKey + """
            |
            | Found:
            |""".trimMargin() + _existingReservationKey)
      }
      // HotelSite has eight columns, and only siteZuid and name are NOT NULL.
      val _columnsHotelSite: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
      _columnsHotelSite.put("siteZuid", TableInfo.Column("siteZuid", "TEXT", true, 1, null,
          1))
      _columnsHotelSite.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
          1))
      _columnsHotelSite.put("phone", TableInfo.Column("phone", "TEXT", false, 0, null,
          1))
      _columnsHotelSite.put("geo", TableInfo.Column("geo", "TEXT", false, 0, null,
          1))
      _columnsHotelSite.put("termsOfUseHotel", TableInfo.Column("termsOfUseHotel", "TEXT", false, 0,
          null, 1))
      _columnsHotelSite.put("dataPolicy", TableInfo.Column("dataPolicy", "TEXT", false, 0, null,
          1))
      _columnsHotelSite.put("bookingUrl", TableInfo.Column("bookingUrl", "TEXT", false, 0, null,
          1))
      _columnsHotelSite.put("siteLocation", TableInfo.Column("siteLocation", "TEXT", false, 0, null,
          1))
      val _foreignKeysHotelSite: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
      val _indicesHotelSite: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
      val _infoHotelSite: TableInfo = TableInfo("HotelSite", _columnsHotelSite,
          _foreignKeysHotelSite, _indicesHotelSite)
      val _existingHotelSite: TableInfo = TableInfo.read(db, "HotelSite")
      if (!_infoHotelSite.equals(_existingHotelSite)) {
        return RoomOpenHelper.ValidationResult(false, """
            |HotelSite(com.dortanex.mobile.apps.repository.database.entity.HotelSite).
            | Expected:
            |""".trimMargin() + _infoHotelSite + """
            |
            | Found:
            |""".trimMargin() + _existingHotelSite)
      }
      val _columnsMessage: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
      _columnsMessage.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
          1))
      _columnsMessage.put("reservationZuid", TableInfo.Column("reservationZuid", "TEXT", true, 0,
          null, 1))
      _columnsMessage.put("messageType", TableInfo.Column("messageType", "INTEGER", true, 0, null,
          1))
      _columnsMessage.put("text", TableInfo.Column("text", "TEXT", true, 0, null,
          1))
      _columnsMessage.put("dateCreated", TableInfo.Column("dateCreated", "TEXT", true, 0, null,
          1))
      _columnsMessage.put("isSent", TableInfo.Column("isSent", "INTEGER", true, 0, null,
          1))
      val _foreignKeysMessage: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
      val _indicesMessage: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
      val _infoMessage: TableInfo = TableInfo("Message", _columnsMessage, _foreignKeysMessage,
          _indicesMessage)
      val _existingMessage: TableInfo = TableInfo.read(db, "Message")
      if (!_infoMessage.equals(_existingMessage)) {
        return RoomOpenHelper.ValidationResult(false, """
            |Message(com.dortanex.mobile.apps.repository.database.entity.Message).
            | Expected:
            |""".trimMargin() + _infoMessage + """
            |
            | Found:
            |""".trimMargin() + _existingMessage)
      }
      // In SiteAppAsset the key is name. timeStamp is a nullable INTEGER, so its NOT NULL flag is
      // false.
      val _columnsSiteAppAsset: HashMap<String, TableInfo.Column> =
          HashMap<String, TableInfo.Column>(4)
      _columnsSiteAppAsset.put("name", TableInfo.Column("name", "TEXT", true, 1, null,
          1))
      _columnsSiteAppAsset.put("url", TableInfo.Column("url", "TEXT", false, 0, null,
          1))
      _columnsSiteAppAsset.put("siteZuid", TableInfo.Column("siteZuid", "TEXT", true, 0, null,
          1))
      _columnsSiteAppAsset.put("timeStamp", TableInfo.Column("timeStamp", "INTEGER", false, 0, null,
          1))
      val _foreignKeysSiteAppAsset: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
      val _indicesSiteAppAsset: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
      val _infoSiteAppAsset: TableInfo = TableInfo("SiteAppAsset", _columnsSiteAppAsset,
          _foreignKeysSiteAppAsset, _indicesSiteAppAsset)
      val _existingSiteAppAsset: TableInfo = TableInfo.read(db, "SiteAppAsset")
      if (!_infoSiteAppAsset.equals(_existingSiteAppAsset)) {
        return RoomOpenHelper.ValidationResult(false, """
            |SiteAppAsset(com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset).
            | Expected:
            |""".trimMargin() + _infoSiteAppAsset + """
            |
            | Found:
            |""".trimMargin() + _existingSiteAppAsset)
      }
      // Seven columns. Only username and password may be null, which matches the CREATE statement.
      val _columnsSiteAliceApiDetails: HashMap<String, TableInfo.Column> =
          HashMap<String, TableInfo.Column>(7)
      _columnsSiteAliceApiDetails.put("hotelId", TableInfo.Column("hotelId", "TEXT", true, 1, null,
          1))
      _columnsSiteAliceApiDetails.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0,
          null, 1))
      _columnsSiteAliceApiDetails.put("chatServiceName", TableInfo.Column("chatServiceName", "TEXT",
          true, 0, null, 1))
      _columnsSiteAliceApiDetails.put("environment", TableInfo.Column("environment", "TEXT", true, 0,
          null, 1))
      _columnsSiteAliceApiDetails.put("privateKey", TableInfo.Column("privateKey", "TEXT", true, 0,
          null, 1))
      _columnsSiteAliceApiDetails.put("username", TableInfo.Column("username", "TEXT", false, 0,
          null, 1))
      _columnsSiteAliceApiDetails.put("password", TableInfo.Column("password", "TEXT", false, 0,
          null, 1))
      val _foreignKeysSiteAliceApiDetails: HashSet<TableInfo.ForeignKey> =
          HashSet<TableInfo.ForeignKey>(0)
      val _indicesSiteAliceApiDetails: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
      val _infoSiteAliceApiDetails: TableInfo = TableInfo("SiteAliceApiDetails",
          _columnsSiteAliceApiDetails, _foreignKeysSiteAliceApiDetails, _indicesSiteAliceApiDetails)
      val _existingSiteAliceApiDetails: TableInfo = TableInfo.read(db, "SiteAliceApiDetails")
      if (!_infoSiteAliceApiDetails.equals(_existingSiteAliceApiDetails)) {
        return RoomOpenHelper.ValidationResult(false, """
            |SiteAliceApiDetails(com.dortanex.mobile.apps.repository.database.entity.SiteAliceApiDetails).
            | Expected:
            |""".trimMargin() + _infoSiteAliceApiDetails + """
            |
            | Found:
            |""".trimMargin() + _existingSiteAliceApiDetails)
      }
      // AuthUser has nine columns, and all of them are NOT NULL. identifier is the only key
      // column.
      val _columnsAuthUser: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
      _columnsAuthUser.put("identifier", TableInfo.Column("identifier", "TEXT", true, 1, null,
          1))
      _columnsAuthUser.put("id", TableInfo.Column("id", "TEXT", true, 0, null,
          1))
      _columnsAuthUser.put("email", TableInfo.Column("email", "TEXT", true, 0, null,
          1))
      _columnsAuthUser.put("firstSignedInUser", TableInfo.Column("firstSignedInUser", "INTEGER",
          true, 0, null, 1))
      _columnsAuthUser.put("signedIn", TableInfo.Column("signedIn", "INTEGER", true, 0, null,
          1))
      _columnsAuthUser.put("siteZuid", TableInfo.Column("siteZuid", "TEXT", true, 0, null,
          1))
      _columnsAuthUser.put("reservationZuid", TableInfo.Column("reservationZuid", "TEXT", true, 0,
          null, 1))
      _columnsAuthUser.put("reservationShared", TableInfo.Column("reservationShared", "INTEGER",
          true, 0, null, 1))
      _columnsAuthUser.put("authProvider", TableInfo.Column("authProvider", "INTEGER", true, 0, null,
          1))
      val _foreignKeysAuthUser: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
      val _indicesAuthUser: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
      val _infoAuthUser: TableInfo = TableInfo("AuthUser", _columnsAuthUser, _foreignKeysAuthUser,
          _indicesAuthUser)
      val _existingAuthUser: TableInfo = TableInfo.read(db, "AuthUser")
      if (!_infoAuthUser.equals(_existingAuthUser)) {
        return RoomOpenHelper.ValidationResult(false, """
            |AuthUser(com.dortanex.mobile.apps.repository.database.entity.AuthUser).
            | Expected:
            |""".trimMargin() + _infoAuthUser + """
            |
            | Found:
            |""".trimMargin() + _existingAuthUser)
      }
      // Reached only when all eleven tables match. On success the message is null.
      return RoomOpenHelper.ValidationResult(true, null)
    }
  }

  /**
   * TABLES is read forwards by dropAllTables and backwards by clearAllTables. A new table has to
   * be added here, in the tracker list, in createAllTables and in onValidateSchema. Its position
   * here decides when it is emptied relative to the tables it references.
   */
  private companion object {
    val TABLES = arrayOf("GuestRegistration", "Answer", "GuestReservation", "MessageData", "HotelAmenity",
        "ReservationKey", "HotelSite", "Message", "SiteAppAsset", "SiteAliceApiDetails", "AuthUser")
  }
}
