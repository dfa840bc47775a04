package com.dortanex.mobile.apps.repository.database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.repository.dao.DatabaseRepository
import app.repository.dao.ReservationDao
import q4.b_2
import q4.k_2
import q4.z_2
import s4.c_2

@Suppress(names =
    ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION"]
)
/**
 * Room-style database whose eleven tables are created in OpenHelperDelegate.a and checked in
 * OpenHelperDelegate.b. Any column, key or index change has to be made in both places, or the
 * check fails on open.
 */
public class AppDatabase_Impl : AppDatabase() {
  @Volatile
  @JvmField
  public var _appDao: ReservationDao? = null

  /**
   * The delegate becomes the callback of the open helper, so its create and validate steps run
   * against whatever database config.b and config.c produce for config.a.
   */
  override fun e(config: b_2): SupportSQLiteOpenHelper {
    val _openHelperCallback: z_2 = z_2(config, OpenHelperDelegate())
    val _context: Context = config.a
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(_context, config.b, _openHelperCallback)
    val _openHelper: SupportSQLiteOpenHelper = config.c.create(_sqliteConfig)
    return _openHelper
  }

  override fun d(): k_2 {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // The table names here should list the same eleven tables that a() creates. The two empty maps
    // mean no shadow tables and no views are declared.
    return k_2(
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
   * DatabaseRepository is the only registered key, with an empty list, so no type converter
   * classes are tied to it.
   */
  override fun i(): MutableMap<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(DatabaseRepository::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * An empty set means no auto-migration specs are supplied.
   */
  public override fun h(): Set<Class<Any>> {
    val _autoMigrationSpecsSet: HashSet<Class<Any>> = HashSet<Class<Any>>()
    return _autoMigrationSpecsSet
  }

  /**
   * The argument is not read. The result is always a new empty list.
   */
  public override fun f(autoMigrations: LinkedHashMap<*, *>): List<*> {
    val _autoMigrations: MutableList<Any?> = mutableListOf()
    return _autoMigrations
  }

  // Creates the DAO once, guarded by double-checked locking.
  public override fun appDao(): DatabaseRepository {
    // This fast path reads without the lock. It relies on _appDao being @Volatile, so another
    // thread never sees a reference to a half-built DAO.
    if (_appDao != null) {
      return _appDao!!
    }
    val dao: ReservationDao
    synchronized(this) {
      // Re-checked under the lock because two threads can both pass the unlocked check. Only the
      // first one to enter creates the instance.
      if (_appDao == null) {
        _appDao = ReservationDao(this)
      }
      // Read inside the lock so the value returned is the one stored by whichever thread created
      // it.
      dao = _appDao!!
    }
    return dao
  }

  /**
   * Holds the schema twice: as SQL in a() and as expected descriptions in b(). The two must
   * describe identical tables.
   */
  protected class OpenHelperDelegate : z_2.a_2() {
    public override fun a(db: SupportSQLiteDatabase) {
      // IF NOT EXISTS lets this run on a file that already has some of the tables without failing.
      // The column name `resevationZuid` is spelled this way here and in b(), and renaming it in
      // only one place breaks the check.
      db.execSQL("CREATE TABLE IF NOT EXISTS `GuestRegistration` (`resevationZuid` TEXT NOT NULL, `progress` INTEGER NOT NULL, `siteName` TEXT NOT NULL, PRIMARY KEY(`resevationZuid`))")
      db.execSQL("CREATE TABLE IF NOT EXISTS `Answer` (`name` TEXT NOT NULL, `answerValue` TEXT, PRIMARY KEY(`name`))")
      // GuestReservation is created before HotelAmenity and ReservationKey, which both reference
      // its reservationZuid.
      db.execSQL("CREATE TABLE IF NOT EXISTS `GuestReservation` (`reservationZuid` TEXT NOT NULL, `guestFullName` TEXT NOT NULL, `state` INTEGER NOT NULL, `siteName` TEXT NOT NULL, `siteZoneId` TEXT NOT NULL, `siteImage` TEXT, `assignedRoomId` TEXT, `checkInTime` TEXT NOT NULL, `checkOutTime` TEXT NOT NULL, `siteDescription` TEXT, `roomTypeTitle` TEXT, `roomTypeSubtitle` TEXT, `roomTypeDescription` TEXT, `updateTime` TEXT NOT NULL, `pmsReference` TEXT NOT NULL, `numberOfAdults` INTEGER NOT NULL, `numberOfChildren` INTEGER NOT NULL, `roomImage` TEXT, `demoMode` INTEGER NOT NULL, `assignedBedId` TEXT, PRIMARY KEY(`reservationZuid`))")
      db.execSQL("CREATE TABLE IF NOT EXISTS `MessageData` (`reservationZuid` TEXT NOT NULL, `reservationUuid` TEXT NOT NULL, `ticketId` INTEGER, `facilityId` INTEGER, `hotelId` INTEGER NOT NULL, `serviceId` INTEGER, PRIMARY KEY(`reservationZuid`))")
      // ON DELETE CASCADE removes a reservation's amenity rows when the GuestReservation row is
      // deleted, provided SQLite foreign-key enforcement is on. ON UPDATE NO ACTION leaves a
      // change of the parent key to SQLite's normal constraint check.
      db.execSQL("CREATE TABLE IF NOT EXISTS `HotelAmenity` (`name` TEXT NOT NULL, `icon` TEXT, `reservationZuid` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`reservationZuid`) REFERENCES `GuestReservation`(`reservationZuid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
      // Indexes the foreign-key column so cascades and per-reservation lookups do not scan the
      // whole table. The name must match the one expected in b().
      db.execSQL("CREATE INDEX IF NOT EXISTS `index_HotelAmenity_reservationZuid` ON `HotelAmenity` (`reservationZuid`)")
      // Same cascade rule as HotelAmenity. Key rows do not outlive their reservation when foreign
      // keys are enforced.
      db.execSQL("CREATE TABLE IF NOT EXISTS `ReservationKey` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reservationZuid` TEXT NOT NULL, `keyState` INTEGER NOT NULL, FOREIGN KEY(`reservationZuid`) REFERENCES `GuestReservation`(`reservationZuid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
      db.execSQL("CREATE INDEX IF NOT EXISTS `index_ReservationKey_reservationZuid` ON `ReservationKey` (`reservationZuid`)")
      db.execSQL("CREATE TABLE IF NOT EXISTS `HotelSite` (`siteZuid` TEXT NOT NULL, `name` TEXT NOT NULL, `phone` TEXT, `geo` TEXT, `termsOfUseHotel` TEXT, `dataPolicy` TEXT, `bookingUrl` TEXT, `siteLocation` TEXT, PRIMARY KEY(`siteZuid`))")
      db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` TEXT NOT NULL, `reservationZuid` TEXT NOT NULL, `messageType` INTEGER NOT NULL, `text` TEXT NOT NULL, `dateCreated` TEXT NOT NULL, `isSent` INTEGER NOT NULL, PRIMARY KEY(`id`))")
      db.execSQL("CREATE TABLE IF NOT EXISTS `SiteAppAsset` (`name` TEXT NOT NULL, `url` TEXT, `siteZuid` TEXT NOT NULL, `timeStamp` INTEGER, PRIMARY KEY(`name`))")
      db.execSQL("CREATE TABLE IF NOT EXISTS `SiteAliceApiDetails` (`hotelId` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `chatServiceName` TEXT NOT NULL, `environment` TEXT NOT NULL, `privateKey` TEXT NOT NULL, `username` TEXT, `password` TEXT, PRIMARY KEY(`hotelId`))")
      db.execSQL("CREATE TABLE IF NOT EXISTS `AuthUser` (`identifier` TEXT NOT NULL, `id` TEXT NOT NULL, `email` TEXT NOT NULL, `firstSignedInUser` INTEGER NOT NULL, `signedIn` INTEGER NOT NULL, `siteZuid` TEXT NOT NULL, `reservationZuid` TEXT NOT NULL, `reservationShared` INTEGER NOT NULL, `authProvider` INTEGER NOT NULL, PRIMARY KEY(`identifier`))")
      // Uses plain SQL without backticks because only this table is outside the eleven tracked by
      // the checks in b().
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      // The fixed id makes INSERT OR REPLACE overwrite the single row instead of adding one on
      // each run.
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c06938b90f42ee3841a076c34cec277f')")
    }

    // Compares each table's expected schema with the one found in the database.
    public override fun b(db: SupportSQLiteDatabase): z_2.b_2 {
      // Each map's initial capacity equals the table's column count, e.g. 3 for GuestRegistration.
      val _columnsGuestRegistration: HashMap<String, c_2.a_2> =
          HashMap<String, c_2.a_2>(3)
      // In each column entry, true/false mirrors NOT NULL in the CREATE statement, and 1 marks the
      // primary-key column while 0 marks the others.
      _columnsGuestRegistration.put("resevationZuid", c_2.a_2(
          "resevationZuid", "TEXT", true, 1, null, 1))
      _columnsGuestRegistration.put("progress", c_2.a_2("progress", "INTEGER",
          true, 0, null, 1))
      _columnsGuestRegistration.put("siteName", c_2.a_2("siteName", "TEXT",
          true, 0, null, 1))
      val _foreignKeysGuestRegistration: HashSet<c_2.b_2> =
          HashSet<c_2.b_2>(0)
      val _indicesGuestRegistration: HashSet<c_2.d_2> = HashSet<c_2.d_2>(0)
      val _infoGuestRegistration: c_2 = c_2("GuestRegistration",
          _columnsGuestRegistration, _foreignKeysGuestRegistration, _indicesGuestRegistration)
      val _existingGuestRegistration: c_2 = c_2.a(db, "GuestRegistration")
      // The method returns at the first mismatching table, so tables after it are not checked in
      // that call.
      if (!_infoGuestRegistration.equals(_existingGuestRegistration)) {
        // trimMargin strips everything up to each leading '|', so the message reads as
        // "Table(entity class). Expected: ... Found: ..." without the source indentation.
        return z_2.b_2(false, """
            |GuestRegistration(com.dortanex.mobile.apps.repository.database.entity.GuestRegistration).
            | Expected:
            |""".trimMargin() + _infoGuestRegistration + """
            |
            | Found:
            |""".trimMargin() + _existingGuestRegistration)
      }
      val _columnsAnswer: HashMap<String, c_2.a_2> = HashMap<String, c_2.a_2>(2)
      _columnsAnswer.put("name", c_2.a_2("name", "TEXT", true, 1, null,
          1))
      _columnsAnswer.put("answerValue", c_2.a_2("answerValue", "TEXT", false, 0,
          null, 1))
      val _foreignKeysAnswer: HashSet<c_2.b_2> = HashSet<c_2.b_2>(0)
      val _indicesAnswer: HashSet<c_2.d_2> = HashSet<c_2.d_2>(0)
      val _infoAnswer: c_2 = c_2("Answer", _columnsAnswer, _foreignKeysAnswer,
          _indicesAnswer)
      val _existingAnswer: c_2 = c_2.a(db, "Answer")
      if (!_infoAnswer.equals(_existingAnswer)) {
        return z_2.b_2(false, """
            |Answer(com.dortanex.mobile.apps.repository.database.entity.Answer).
            | Expected:
            |""".trimMargin() + _infoAnswer + """
            |
            | Found:
            |""".trimMargin() + _existingAnswer)
      }
      val _columnsGuestReservation: HashMap<String, c_2.a_2> =
          HashMap<String, c_2.a_2>(20)
      _columnsGuestReservation.put("reservationZuid", c_2.a_2("reservationZuid",
          "TEXT", true, 1, null, 1))
      _columnsGuestReservation.put("guestFullName", c_2.a_2("guestFullName", "TEXT",
          true, 0, null, 1))
      _columnsGuestReservation.put("state", c_2.a_2("state", "INTEGER", true, 0,
          null, 1))
      _columnsGuestReservation.put("siteName", c_2.a_2("siteName", "TEXT", true, 0,
          null, 1))
      _columnsGuestReservation.put("siteZoneId", c_2.a_2("siteZoneId", "TEXT", true, 0,
          null, 1))
      _columnsGuestReservation.put("siteImage", c_2.a_2("siteImage", "TEXT", false, 0,
          null, 1))
      _columnsGuestReservation.put("assignedRoomId", c_2.a_2("assignedRoomId", "TEXT",
          false, 0, null, 1))
      _columnsGuestReservation.put("checkInTime", c_2.a_2("checkInTime", "TEXT", true, 0,
          null, 1))
      _columnsGuestReservation.put("checkOutTime", c_2.a_2("checkOutTime", "TEXT", true, 0,
          null, 1))
      _columnsGuestReservation.put("siteDescription", c_2.a_2("siteDescription", "TEXT",
          false, 0, null, 1))
      _columnsGuestReservation.put("roomTypeTitle", c_2.a_2("roomTypeTitle", "TEXT",
          false, 0, null, 1))
      _columnsGuestReservation.put("roomTypeSubtitle", c_2.a_2("roomTypeSubtitle", "TEXT",
          false, 0, null, 1))
      _columnsGuestReservation.put("roomTypeDescription", c_2.a_2("roomTypeDescription",
          "TEXT", false, 0, null, 1))
      _columnsGuestReservation.put("updateTime", c_2.a_2("updateTime", "TEXT", true, 0,
          null, 1))
      _columnsGuestReservation.put("pmsReference", c_2.a_2("pmsReference", "TEXT", true, 0,
          null, 1))
      _columnsGuestReservation.put("numberOfAdults", c_2.a_2("numberOfAdults", "INTEGER",
          true, 0, null, 1))
      _columnsGuestReservation.put("numberOfChildren", c_2.a_2("numberOfChildren",
          "INTEGER", true, 0, null, 1))
      _columnsGuestReservation.put("roomImage", c_2.a_2("roomImage", "TEXT", false, 0,
          null, 1))
      _columnsGuestReservation.put("demoMode", c_2.a_2("demoMode", "INTEGER", true, 0,
          null, 1))
      _columnsGuestReservation.put("assignedBedId", c_2.a_2("assignedBedId", "TEXT", false,
          0, null, 1))
      val _foreignKeysGuestReservation: HashSet<c_2.b_2> =
          HashSet<c_2.b_2>(0)
      val _indicesGuestReservation: HashSet<c_2.d_2> = HashSet<c_2.d_2>(0)
      val _infoGuestReservation: c_2 = c_2("GuestReservation",
          _columnsGuestReservation, _foreignKeysGuestReservation, _indicesGuestReservation)
      val _existingGuestReservation: c_2 = c_2.a(db, "GuestReservation")
      if (!_infoGuestReservation.equals(_existingGuestReservation)) {
        return z_2.b_2(false, """
            |GuestReservation(com.dortanex.mobile.apps.repository.database.entity.GuestReservation).
            | Expected:
            |""".trimMargin() + _infoGuestReservation + """
            |
            | Found:
            |""".trimMargin() + _existingGuestReservation)
      }
      val _columnsMessageData: HashMap<String, c_2.a_2> = HashMap<String, c_2.a_2>(6)
      _columnsMessageData.put("reservationZuid", c_2.a_2("reservationZuid", "TEXT",
          true, 1, null, 1))
      _columnsMessageData.put("reservationUuid", c_2.a_2("reservationUuid", "TEXT",
          true, 0, null, 1))
      _columnsMessageData.put("ticketId", c_2.a_2("ticketId", "INTEGER", false, 0,
          null, 1))
      _columnsMessageData.put("facilityId", c_2.a_2("facilityId", "INTEGER", false, 0,
          null, 1))
      _columnsMessageData.put("hotelId", c_2.a_2("hotelId", "INTEGER", true, 0, null,
          1))
      _columnsMessageData.put("serviceId", c_2.a_2("serviceId", "INTEGER", false, 0,
          null, 1))
      val _foreignKeysMessageData: HashSet<c_2.b_2> = HashSet<c_2.b_2>(0)
      val _indicesMessageData: HashSet<c_2.d_2> = HashSet<c_2.d_2>(0)
      val _infoMessageData: c_2 = c_2("MessageData", _columnsMessageData,
          _foreignKeysMessageData, _indicesMessageData)
      val _existingMessageData: c_2 = c_2.a(db, "MessageData")
      if (!_infoMessageData.equals(_existingMessageData)) {
        return z_2.b_2(false, """
            |MessageData(com.dortanex.mobile.apps.repository.database.entity.MessageData).
            | Expected:
            |""".trimMargin() + _infoMessageData + """
            |
            | Found:
            |""".trimMargin() + _existingMessageData)
      }
      val _columnsHotelAmenity: HashMap<String, c_2.a_2> =
          HashMap<String, c_2.a_2>(4)
      _columnsHotelAmenity.put("name", c_2.a_2("name", "TEXT", true, 0, null,
          1))
      _columnsHotelAmenity.put("icon", c_2.a_2("icon", "TEXT", false, 0, null,
          1))
      _columnsHotelAmenity.put("reservationZuid", c_2.a_2("reservationZuid", "TEXT",
          true, 0, null, 1))
      // id is listed last to match its position in the CREATE statement, and it is the primary key
      // even though it is declared after the other columns.
      _columnsHotelAmenity.put("id", c_2.a_2("id", "INTEGER", true, 1, null,
          1))
      val _foreignKeysHotelAmenity: HashSet<c_2.b_2> = HashSet<c_2.b_2>(1)
      // The arguments are the referenced table, then the ON DELETE action, then the ON UPDATE
      // action, then the local and referenced columns. They must stay in step with the FOREIGN KEY
      // clause in a().
      _foreignKeysHotelAmenity.add(c_2.b_2("GuestReservation", "CASCADE", "NO ACTION",
          listOf("reservationZuid"), listOf("reservationZuid")))
      val _indicesHotelAmenity: HashSet<c_2.d_2> = HashSet<c_2.d_2>(1)
      // false marks the index as not UNIQUE, matching the plain CREATE INDEX in a(). "ASC" is the
      // order for its one column.
      _indicesHotelAmenity.add(c_2.d_2("index_HotelAmenity_reservationZuid", false,
          listOf("reservationZuid"), listOf("ASC")))
      val _infoHotelAmenity: c_2 = c_2("HotelAmenity", _columnsHotelAmenity,
          _foreignKeysHotelAmenity, _indicesHotelAmenity)
      val _existingHotelAmenity: c_2 = c_2.a(db, "HotelAmenity")
      if (!_infoHotelAmenity.equals(_existingHotelAmenity)) {
        return z_2.b_2(false, """
            |HotelAmenity(com.dortanex.mobile.apps.repository.database.entity.HotelAmenity).
            | Expected:
            |""".trimMargin() + _infoHotelAmenity + """
            |
            | Found:
            |""".trimMargin() + _existingHotelAmenity)
      }
      val _columnsReservationKey: HashMap<String, c_2.a_2> =
          HashMap<String, c_2.a_2>(3)
      _columnsReservationKey.put("id", c_2.a_2("id", "INTEGER", true, 1, null,
          1))
      _columnsReservationKey.put("reservationZuid", c_2.a_2("reservationZuid", "TEXT",
          true, 0, null, 1))
      _columnsReservationKey.put("keyState", c_2.a_2("keyState", "INTEGER", true, 0, null,
          1))
      val _foreignKeysReservationKey: HashSet<c_2.b_2> =
          HashSet<c_2.b_2>(1)
      // Mirrors the ReservationKey FOREIGN KEY clause in a(). Changing the cascade there without
      // changing it here fails validation.
      _foreignKeysReservationKey.add(c_2.b_2("GuestReservation", "CASCADE", "NO ACTION",
          listOf("reservationZuid"), listOf("reservationZuid")))
      val _indicesReservationKey: HashSet<c_2.d_2> = HashSet<c_2.d_2>(1)
      // Must carry the same name as the index created for ReservationKey in a().
      _indicesReservationKey.add(c_2.d_2("index_ReservationKey_reservationZuid", false,
          listOf("reservationZuid"), listOf("ASC")))
      val _infoReservationKey: c_2 = c_2("ReservationKey", _columnsReservationKey,
          _foreignKeysReservationKey, _indicesReservationKey)
      val _existingReservationKey: c_2 = c_2.a(db, "ReservationKey")
      if (!_infoReservationKey.equals(_existingReservationKey)) {
        return z_2.b_2(false, """
            |ReservationKey(com.dortanex.mobile.apps.repository.database.entity.ReservationKey).
            | Expected:
            |""".trimMargin() + _infoReservationKey + """
            |
            | Found:
            |""".trimMargin() + _existingReservationKey)
      }
      val _columnsHotelSite: HashMap<String, c_2.a_2> = HashMap<String, c_2.a_2>(8)
      _columnsHotelSite.put("siteZuid", c_2.a_2("siteZuid", "TEXT", true, 1, null,
          1))
      _columnsHotelSite.put("name", c_2.a_2("name", "TEXT", true, 0, null,
          1))
      _columnsHotelSite.put("phone", c_2.a_2("phone", "TEXT", false, 0, null,
          1))
      _columnsHotelSite.put("geo", c_2.a_2("geo", "TEXT", false, 0, null,
          1))
      _columnsHotelSite.put("termsOfUseHotel", c_2.a_2("termsOfUseHotel", "TEXT", false, 0,
          null, 1))
      _columnsHotelSite.put("dataPolicy", c_2.a_2("dataPolicy", "TEXT", false, 0, null,
          1))
      _columnsHotelSite.put("bookingUrl", c_2.a_2("bookingUrl", "TEXT", false, 0, null,
          1))
      _columnsHotelSite.put("siteLocation", c_2.a_2("siteLocation", "TEXT", false, 0, null,
          1))
      val _foreignKeysHotelSite: HashSet<c_2.b_2> = HashSet<c_2.b_2>(0)
      val _indicesHotelSite: HashSet<c_2.d_2> = HashSet<c_2.d_2>(0)
      val _infoHotelSite: c_2 = c_2("HotelSite", _columnsHotelSite,
          _foreignKeysHotelSite, _indicesHotelSite)
      val _existingHotelSite: c_2 = c_2.a(db, "HotelSite")
      if (!_infoHotelSite.equals(_existingHotelSite)) {
        return z_2.b_2(false, """
            |HotelSite(com.dortanex.mobile.apps.repository.database.entity.HotelSite).
            | Expected:
            |""".trimMargin() + _infoHotelSite + """
            |
            | Found:
            |""".trimMargin() + _existingHotelSite)
      }
      val _columnsMessage: HashMap<String, c_2.a_2> = HashMap<String, c_2.a_2>(6)
      _columnsMessage.put("id", c_2.a_2("id", "TEXT", true, 1, null,
          1))
      _columnsMessage.put("reservationZuid", c_2.a_2("reservationZuid", "TEXT", true, 0,
          null, 1))
      _columnsMessage.put("messageType", c_2.a_2("messageType", "INTEGER", true, 0, null,
          1))
      _columnsMessage.put("text", c_2.a_2("text", "TEXT", true, 0, null,
          1))
      _columnsMessage.put("dateCreated", c_2.a_2("dateCreated", "TEXT", true, 0, null,
          1))
      _columnsMessage.put("isSent", c_2.a_2("isSent", "INTEGER", true, 0, null,
          1))
      val _foreignKeysMessage: HashSet<c_2.b_2> = HashSet<c_2.b_2>(0)
      val _indicesMessage: HashSet<c_2.d_2> = HashSet<c_2.d_2>(0)
      val _infoMessage: c_2 = c_2("Message", _columnsMessage, _foreignKeysMessage,
          _indicesMessage)
      val _existingMessage: c_2 = c_2.a(db, "Message")
      if (!_infoMessage.equals(_existingMessage)) {
        return z_2.b_2(false, """
            |Message(com.dortanex.mobile.apps.repository.database.entity.Message).
            | Expected:
            |""".trimMargin() + _infoMessage + """
            |
            | Found:
            |""".trimMargin() + _existingMessage)
      }
      val _columnsSiteAppAsset: HashMap<String, c_2.a_2> =
          HashMap<String, c_2.a_2>(4)
      _columnsSiteAppAsset.put("name", c_2.a_2("name", "TEXT", true, 1, null,
          1))
      _columnsSiteAppAsset.put("url", c_2.a_2("url", "TEXT", false, 0, null,
          1))
      _columnsSiteAppAsset.put("siteZuid", c_2.a_2("siteZuid", "TEXT", true, 0, null,
          1))
      // timeStamp is the only nullable INTEGER column in this table, matching `timeStamp` INTEGER
      // without NOT NULL in a().
      _columnsSiteAppAsset.put("timeStamp", c_2.a_2("timeStamp", "INTEGER", false, 0, null,
          1))
      val _foreignKeysSiteAppAsset: HashSet<c_2.b_2> = HashSet<c_2.b_2>(0)
      val _indicesSiteAppAsset: HashSet<c_2.d_2> = HashSet<c_2.d_2>(0)
      val _infoSiteAppAsset: c_2 = c_2("SiteAppAsset", _columnsSiteAppAsset,
          _foreignKeysSiteAppAsset, _indicesSiteAppAsset)
      val _existingSiteAppAsset: c_2 = c_2.a(db, "SiteAppAsset")
      if (!_infoSiteAppAsset.equals(_existingSiteAppAsset)) {
        return z_2.b_2(false, """
            |SiteAppAsset(com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset).
            | Expected:
            |""".trimMargin() + _infoSiteAppAsset + """
            |
            | Found:
            |""".trimMargin() + _existingSiteAppAsset)
      }
      val _columnsSiteAliceApiDetails: HashMap<String, c_2.a_2> =
          HashMap<String, c_2.a_2>(7)
      _columnsSiteAliceApiDetails.put("hotelId", c_2.a_2("hotelId", "TEXT", true, 1, null,
          1))
      _columnsSiteAliceApiDetails.put("enabled", c_2.a_2("enabled", "INTEGER", true, 0,
          null, 1))
      _columnsSiteAliceApiDetails.put("chatServiceName", c_2.a_2("chatServiceName", "TEXT",
          true, 0, null, 1))
      _columnsSiteAliceApiDetails.put("environment", c_2.a_2("environment", "TEXT", true, 0,
          null, 1))
      // privateKey is required here, while username and password may be null, matching the
      // SiteAliceApiDetails CREATE statement.
      _columnsSiteAliceApiDetails.put("privateKey", c_2.a_2("privateKey", "TEXT", true, 0,
          null, 1))
      _columnsSiteAliceApiDetails.put("username", c_2.a_2("username", "TEXT", false, 0,
          null, 1))
      _columnsSiteAliceApiDetails.put("password", c_2.a_2("password", "TEXT", false, 0,
          null, 1))
      val _foreignKeysSiteAliceApiDetails: HashSet<c_2.b_2> =
          HashSet<c_2.b_2>(0)
      val _indicesSiteAliceApiDetails: HashSet<c_2.d_2> = HashSet<c_2.d_2>(0)
      val _infoSiteAliceApiDetails: c_2 = c_2("SiteAliceApiDetails",
          _columnsSiteAliceApiDetails, _foreignKeysSiteAliceApiDetails, _indicesSiteAliceApiDetails)
      val _existingSiteAliceApiDetails: c_2 = c_2.a(db, "SiteAliceApiDetails")
      if (!_infoSiteAliceApiDetails.equals(_existingSiteAliceApiDetails)) {
        return z_2.b_2(false, """
            |SiteAliceApiDetails(com.dortanex.mobile.apps.repository.database.entity.SiteAliceApiDetails).
            | Expected:
            |""".trimMargin() + _infoSiteAliceApiDetails + """
            |
            | Found:
            |""".trimMargin() + _existingSiteAliceApiDetails)
      }
      val _columnsAuthUser: HashMap<String, c_2.a_2> = HashMap<String, c_2.a_2>(9)
      _columnsAuthUser.put("identifier", c_2.a_2("identifier", "TEXT", true, 1, null,
          1))
      _columnsAuthUser.put("id", c_2.a_2("id", "TEXT", true, 0, null,
          1))
      _columnsAuthUser.put("email", c_2.a_2("email", "TEXT", true, 0, null,
          1))
      _columnsAuthUser.put("firstSignedInUser", c_2.a_2("firstSignedInUser", "INTEGER",
          true, 0, null, 1))
      _columnsAuthUser.put("signedIn", c_2.a_2("signedIn", "INTEGER", true, 0, null,
          1))
      _columnsAuthUser.put("siteZuid", c_2.a_2("siteZuid", "TEXT", true, 0, null,
          1))
      _columnsAuthUser.put("reservationZuid", c_2.a_2("reservationZuid", "TEXT", true, 0,
          null, 1))
      _columnsAuthUser.put("reservationShared", c_2.a_2("reservationShared", "INTEGER",
          true, 0, null, 1))
      _columnsAuthUser.put("authProvider", c_2.a_2("authProvider", "INTEGER", true, 0, null,
          1))
      val _foreignKeysAuthUser: HashSet<c_2.b_2> = HashSet<c_2.b_2>(0)
      val _indicesAuthUser: HashSet<c_2.d_2> = HashSet<c_2.d_2>(0)
      val _infoAuthUser: c_2 = c_2("AuthUser", _columnsAuthUser, _foreignKeysAuthUser,
          _indicesAuthUser)
      val _existingAuthUser: c_2 = c_2.a(db, "AuthUser")
      if (!_infoAuthUser.equals(_existingAuthUser)) {
        return z_2.b_2(false, """
            |AuthUser(com.dortanex.mobile.apps.repository.database.entity.AuthUser).
            | Expected:
            |""".trimMargin() + _infoAuthUser + """
            |
            | Found:
            |""".trimMargin() + _existingAuthUser)
      }
      // Reached only when all eleven tables match. The null message goes with the success flag.
      return z_2.b_2(true, null)
    }
  }
}
