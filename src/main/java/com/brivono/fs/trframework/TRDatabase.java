/*
 * Stores the framework's local state in an SQLCipher database: a key/value config table,
 * credential cookies with their metadata rows, owners and owner images, debug and beacon logs,
 * tracking records, device entities with their timed accesses, and firmware sets with their
 * images. The static init, destroy and sharedInstance methods pass this class to BaseDatabase,
 * which holds the shared instance. Schema creation and migration come in through handlePostCreate
 * and handleUpgrade, which collect SQL statements into a list and run them in one transaction
 * through execSqlLines. Most accessors build a WHERE clause and call BaseDatabase's query, count,
 * insert and delete helpers. The sync token, KPin token and phone key pair are stored
 * AES-encrypted with the installation key, each beside its own IV row, and two nullable fields
 * cache the debug-logging flag and key serial number used on every log call.
 */
package com.brivono.fs.trframework;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import net.sqlcipher.database.SQLiteDatabase;

@Keep
final class TRDatabase extends BaseDatabase {

    /**
     * Returned by getDatabaseName, so this string is the name BaseDatabase is given for the
     * database it opens.
     */
    private static final String DATABASE_NAME = "trframework_db";
    /**
     * The current schema version, read by getVersion, the no-argument getTableDefinitions and
     * handlePostCreate. A new version needs a case in getTableDefinitions, a matching DB_VERSION
     * constant, and both an upgrade check and a downgrade check in handleUpgrade, or a database at
     * the new version gets an empty or incomplete table list.
     */
    private static final int DATABASE_VERSION = 17;

    /**
     * Each constant's value equals the number in its name. They are only compared against
     * dbVersion, oldVersion and newVersion in the schema methods below.
     */
    private static final int DB_VERSION_ONE = 1;
    private static final int DB_VERSION_TWO = 2;
    private static final int DB_VERSION_THREE = 3;
    private static final int DB_VERSION_FOUR = 4;
    private static final int DB_VERSION_FIVE = 5;
    private static final int DB_VERSION_SIX = 6;
    private static final int DB_VERSION_SEVEN = 7;
    private static final int DB_VERSION_EIGHT = 8;
    private static final int DB_VERSION_NINE = 9;
    private static final int DB_VERSION_TEN = 10;
    private static final int DB_VERSION_11 = 11;
    private static final int DB_VERSION_12 = 12;
    private static final int DB_VERSION_13 = 13;
    private static final int DB_VERSION_14 = 14;
    private static final int DB_VERSION_15 = 15;
    private static final int DB_VERSION_16 = 16;
    private static final int DB_VERSION_17 = 17;

    /**
     * Each string is the id of one row in the config table, because getConfigByKey matches rows on
     * the id column. The string, not the Java name, is what persists. For example
     * TRUST_PHONE_TIME_KEY stores under "trust_key_time". Changing a string leaves previously
     * saved rows unread, and the matching getter falls back to its default.
     */
    private static final String SERIAL_NUMBER_KEY = "serial_number";
    private static final String ENCRYPTION_KEY_KEY = "encryption_key";
    private static final String AUTH_ID_KEY = "authorization_id";
    private static final String KPIN_TOKEN_KEY = "kpin_token";
    private static final String KPIN_TOKEN_IV_KEY = "kpin_token_iv";
    private static final String DNS_KEY = "dns";
    private static final String INVENTORY_DNS_KEY = "inventory_dns";
    private static final String SERVER_API_VERSION_KEY = "server_api_version";
    private static final String DEBUG_LOGGING_ENABLED = "debug_logging_enabled";
    private static final String CREDENTIAL_SYNC_FREQUENCY_KEY = "credential_sync_frequency";
    private static final String LAST_CREDENTIAL_SYNC_TIME_KEY = "last_credential_sync_time";
    private static final String AUTOSYNC_ENABLED_KEY = "auto_sync_enabled";
    private static final String LAST_AUTOSYNC_TIME_KEY = "last_auto_sync_time";
    private static final String NO_DEVICE_ON_SCAN_SYNC_DELAY_KEY = "no_device_on_scan_sync_delay";
    private static final String PENDING_USER_PIN_KEY = "pending_user_pin";
    private static final String INVALID_FRAME_ACK_LIMIT_KEY = "invalid_frame_ack_limit";
    private static final String BEACON_LOGGING_MODE_KEY = "beacon_logging_mode";
    private static final String NUM_BACK_READS_KEY = "num_back_reads";
    private static final String SYNC_TIMEOUT_KEY = "sync_timeout";
    private static final String BROKER_CONNECT_TIMEOUT_KEY = "broker_connect_timeout";
    private static final String BROKER_COMM_SETUP_TIMEOUT_KEY = "broker_comm_setup_timeout";
    private static final String BROKER_CONNECT_ATTEMPTS_KEY = "broker_connect_attempts";
    private static final String TRUST_PHONE_TIME_KEY = "trust_key_time";
    private static final String SYNC_TOKEN_KEY = "sync_token";
    private static final String SYNC_TOKEN_IV_KEY = "sync_token_iv";
    private static final String PHONE_PRIVATE_KEY = "phone_private_key";
    private static final String PHONE_PRIVATE_IV_KEY = "phone_private_iv_key";
    private static final String PHONE_PUBLIC_KEY = "phone_public_key";
    private static final String PHONE_PUBLIC_IV_KEY = "phone_public_iv_key";

    private static final String DEFAULT_OUT_OF_RANGE_TIMEOUT_KEY = "default_out_of_range_timeout";
    /**
     * The stored id for this key is the literal "default_update_frequencey". It has to stay
     * exactly as written for rows saved under it to be found again.
     */
    private static final String DEFAULT_UPDATE_FREQUENCY_KEY = "default_update_frequencey";
    private static final String DEFAULT_SCAN_RESTART_WATCHDOG_TIMEOUT_KEY = "default_scan_restart_watchdog";
    private static final String DEFAULT_FILTER_BY_PERMISSION_KEY = "default_filter_by_permission";
    private static final String DEFAULT_RSSI_FILTER_LEVEL_KEY = "default_rssi_filter_level";
    private static final String DEFAULT_RSSI_OUT_OF_RANGE_FILTER_LEVEL_KEY = "default_rssi_out_of_range_filter_level";
    private static final String DEFAULT_RSSI_AVG_PARAM_KEY = "default_rssi_avg_param";
    private static final String DEFAULT_INTENT_OPEN_TIME_KEY = "default_intent_to_open_time";
    private static final String DEFAULT_INTENT_TO_OPEN_RSSI_KEY = "default_intent_to_open_rssi";
    /**
     * The stored string ends in "_key" unlike its neighbours. As with every key here, only the
     * exact text matters to lookups.
     */
    private static final String SCAN_FOR_BROKER_UUID_KEY = "scan_for_broker_uuid_key";
    private static final String INCLUDE_OWNER_PERMISSIONS_KEY = "include_owner_permissions";
    private static final String BTLE_MESSAGE_TIMEOUT_KEY = "btle_message_timeout";
    private static final String BTLE_POST_CONNECT_SLEEP_TIMEOUT_KEY = "btle_post_connect_sleep";

    /**
     * Fallback values that getters return when no config row exists.
     * DEFAULT_CREDENTIAL_SYNC_FREQUENCY evaluates to 1440. The three package-visible defaults
     * below it can also be read by other classes in the package.
     */
    private static final boolean DEFAULT_AUTOSYNC_ENABLED = true;
    static final int DEFAULT_CREDENTIAL_SYNC_FREQUENCY = 24 * 60;
    static final int DEFAULT_NO_DEVICE_ON_SCAN_SYNC_DELAY = 10;
    static final String DEFAULT_INVENTORY_URL = "catalog.example";

    /**
     * Broker and Bluetooth message defaults used by the getters further down. The two broker
     * timeouts, 10000 and 60000, are longs because their getters and setters work in long
     * milliseconds. The others are ints and go through the int config overloads.
     */
    private static final long DEFAULT_BROKER_CONNECT_TIMEOUT = 10000L;
    private static final long DEFAULT_BROKER_COMM_SETUP_TIMEOUT = 60000L;
    private static final int DEFAULT_BROKER_CONNECT_ATTEMPTS = 5;
    private static final int DEFAULT_INVALID_FRAME_ACK_LIMIT = 2;
    private static final int RECEIVE_TIMEOUT_DEFAULT = 30000;
    private static final int DEFAULT_MESSAGE_TIMEOUT = 2000;
    private static final int DEFAULT_POST_CONNECT_SLEEP_TIME = 500;

    /**
     * Lazily loaded copy of the debug-logging flag, where null means the row has not been read
     * yet. isCachedDebugLoggingEnabled fills it on first use and saveDebugLoggingEnabled
     * overwrites it. Only that setter keeps it in step with the stored row.
     */
    private Boolean cachedDebugLoggingEnabled;
    /**
     * Lazily loaded key serial number stamped into every debug log record. saveKeySerialNumber
     * sets it back to null, so the next log call rereads the config row instead of using a stale
     * serial.
     */
    private Long cachedKeySerialNumber;

    /**
     * Does nothing itself. Setup happens through the static init, which passes this class and the
     * passphrase to BaseDatabase.
     */
    public TRDatabase()
    {
    }

    // --------------------------------------------------------------------------------------------
    // Database Implementation
    // --------------------------------------------------------------------------------------------

    public static TRError destroy(Context context)
    {
        // Returns whatever TRError BaseDatabase.destroy reports for this class.
        return BaseDatabase.destroy(context, TRDatabase.class);
    }

    public static TRError init(Context context, String sharedPassphrase)
    {
        // sharedInstance reads BaseDatabase.theSharedDatabase, so it returns a TRDatabase only
        // once that field holds one of these objects.
        return BaseDatabase.init(context, TRDatabase.class, sharedPassphrase);
    }

    public static TRDatabase sharedInstance()
    {
        // Returns null while the field is null. The cast throws ClassCastException if the field
        // holds a different BaseDatabase subclass.
        return (TRDatabase) BaseDatabase.theSharedDatabase;
    }

    @Override
    public String getDatabaseName()
    {
        return DATABASE_NAME;
    }

    @Override
    public @NonNull Vector<DbRecord> getTableDefinitions()
    {
        // Always describes the current schema, version 17, which yields the sixteen-entry block
        // plus AuditEncoder.
        return getTableDefinitions(DATABASE_VERSION);
    }

    @Override
    public int getVersion()
    {
        return DATABASE_VERSION;
    }

    /**
     * Returns one fresh record prototype per table that exists at the given version. The cases are
     * listed out of numeric order, but each version lands in exactly one block; for example 9
     * shares the eight-table block with 8, and 15 shares the sixteen-entry block with 14, 16 and
     * 17. Versions outside 1 to 17 fall to default and get an empty list, except that 18 and above
     * still receive AuditEncoder from the check after the switch.
     */
    private @NonNull Vector<DbRecord> getTableDefinitions(int dbVersion)
    {
        Vector<DbRecord> tables = new Vector<DbRecord>();
        switch (dbVersion)
        {
            case DB_VERSION_SEVEN:
            {
                tables.add(new CookieRecord());
                tables.add(new TRConfig());
                tables.add(new TrackingRecord());
                tables.add(new UploadAwareRecord());
                tables.add(new OwnerRecord());
                tables.add(new CookieMetaData());
                break;
            }

            // Version 8 adds ClientMetaData and OwnerImage, matching the tr_client_meta_data and
            // tr_owner_photo tables created in the V8 upgrade step. Version 9 only adds columns,
            // so its list is unchanged.
            case DB_VERSION_EIGHT:
            case DB_VERSION_NINE:
            {
                tables.add(new CookieRecord());
                tables.add(new TRConfig());
                tables.add(new TrackingRecord());
                tables.add(new UploadAwareRecord());
                tables.add(new OwnerRecord());
                tables.add(new CookieMetaData());
                tables.add(new ClientMetaData());
                tables.add(new OwnerImage());
                break;
            }

            // Version 10 adds the six tables the V10 upgrade step creates. Versions 11 to 13 add
            // only BeaconRecord for tr_beacon, and 14 adds EnvironmentKeyRow for
            // dk_environment_key.
            case DB_VERSION_TEN:
            {
                tables.add(new CookieRecord());
                tables.add(new TRConfig());
                tables.add(new TrackingRecord());
                tables.add(new UploadAwareRecord());
                tables.add(new OwnerRecord());
                tables.add(new CookieMetaData());
                tables.add(new ClientMetaData());
                tables.add(new OwnerImage());
                tables.add(new DeviceEntity());
                tables.add(new BeaconRecord2());
                tables.add(new FirmwareImageData());
                tables.add(new FirmwareSetData());
                tables.add(new RemoteProgrammingCookie());
                tables.add(new RemoteProgrammingCompletion());
                break;
            }

            case DB_VERSION_11:
            case DB_VERSION_12:
            case DB_VERSION_13:
            {
                tables.add(new CookieRecord());
                tables.add(new TRConfig());
                tables.add(new TrackingRecord());
                tables.add(new UploadAwareRecord());
                tables.add(new OwnerRecord());
                tables.add(new CookieMetaData());
                tables.add(new ClientMetaData());
                tables.add(new OwnerImage());
                tables.add(new DeviceEntity());
                tables.add(new BeaconRecord2());
                tables.add(new FirmwareImageData());
                tables.add(new FirmwareSetData());
                tables.add(new RemoteProgrammingCookie());
                tables.add(new RemoteProgrammingCompletion());
                tables.add(new BeaconRecord());
                break;
            }

            case DB_VERSION_14:
            case DB_VERSION_15:
            case DB_VERSION_16:
            case DB_VERSION_17:
            {
                tables.add(new CookieRecord());
                tables.add(new TRConfig());
                tables.add(new TrackingRecord());
                tables.add(new UploadAwareRecord());
                tables.add(new OwnerRecord());
                tables.add(new CookieMetaData());
                tables.add(new ClientMetaData());
                tables.add(new OwnerImage());
                tables.add(new DeviceEntity());
                tables.add(new BeaconRecord2());
                tables.add(new FirmwareImageData());
                tables.add(new FirmwareSetData());
                tables.add(new RemoteProgrammingCookie());
                tables.add(new RemoteProgrammingCompletion());
                tables.add(new BeaconRecord());
                tables.add(new EnvironmentKeyRow());
                break;
            }

            // Versions 5 and 6 produce identical lists because the V6 step only changes tracking
            // columns. Version 5 is the first with OwnerRecord, matching the tr_owner_data table
            // the V5 upgrade creates.
            case DB_VERSION_SIX:
            {
                tables.add(new CookieRecord());
                tables.add(new TRConfig());
                tables.add(new TrackingRecord());
                tables.add(new UploadAwareRecord());
                tables.add(new OwnerRecord());
                break;
            }

            case DB_VERSION_FIVE:
            {
                tables.add(new CookieRecord());
                tables.add(new TRConfig());
                tables.add(new TrackingRecord());
                tables.add(new UploadAwareRecord());
                tables.add(new OwnerRecord());
                break;
            }

            // From version 4 on, UploadAwareRecord replaces TRDebugLogV1 in the list. This matches
            // the V4 step that adds the upload_state column to tr_debug_log, which the pending-log
            // queries filter on.
            case DB_VERSION_FOUR:
            {
                tables.add(new CookieRecord());
                tables.add(new TRConfig());
                tables.add(new TrackingRecord());
                tables.add(new UploadAwareRecord());
                break;
            }

            // Version 2 introduces TRDebugLogV1 for tr_debug_log. Version 3 only adds an index, so
            // it shares the same list.
            case DB_VERSION_TWO:
            case DB_VERSION_THREE:
            {
                tables.add(new CookieRecord());
                tables.add(new TRConfig());
                tables.add(new TrackingRecord());
                tables.add(new TRDebugLogV1());
                break;
            }

            // Version 1 lists only cookies and config. Its log tables and the base tracking table
            // come from raw SQL in appendCreateNewDbLines instead.
            case DB_VERSION_ONE:
            {
                tables.add(new CookieRecord());
                tables.add(new TRConfig());
                break;
            }

            default:
                break;
        }

        // Timed access entries exist from version 15 on
        if (dbVersion >= DB_VERSION_15)
        {
            tables.add(new AuditEncoder());
        }

        return tables;
    }

    @Override
    public void handlePostCreate(SQLiteDatabase db)
    {
        // For the current version, appendCreateNewDbLines adds only the V3 timestamp index
        // statement. The V1 table SQL is written only when dbVersion is exactly 1. The statements
        // then run in a single transaction through execSqlLines.
        ArrayList<String> sqlLines = new ArrayList<String>();
        appendCreateNewDbLines(sqlLines, DATABASE_VERSION);
        execSqlLines(db, sqlLines);
    }

    /**
     * Builds creation SQL for a database created fresh at dbVersion. Version 1 gets tr_keybox_log,
     * tr_server_log and the base tr_tracking table. Version 2 gets nothing here, and any version
     * of 3 or more gets the index on tr_debug_log.timestamp. CREATE INDEX fails if tr_debug_log
     * does not exist when the statement runs, which would stop the rest of that transaction's
     * list.
     */
    private void appendCreateNewDbLines(@NonNull ArrayList<String> sqlLines, int dbVersion)
    {
        if (dbVersion == DB_VERSION_ONE)
        {
            sqlLines.add("CREATE TABLE tr_keybox_log (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "start_time INTEGER(8), " +
                    "end_time INTEGER(8), " +
                    "keybox_serial_number INTEGER(8), " +
                    "keybox_system_code INTEGER(8), " +
                    "keybox_timestamp INTEGER(8), " +
                    "action INTEGER(4), " +
                    "exit_code INTEGER(4), " +
                    "exit_state INTEGER(4), " +
                    "last_command_id INTEGER(4), " +
                    "battery_status TEXT);");

            sqlLines.add("CREATE TABLE tr_server_log (id INTEGER PRIMARY KEY, " +
                    "start_time INTEGER(8), " +
                    "end_time INTEGER(8), " +
                    "end_network_time INTEGER(8), " +
                    "endpoint TEXT, " +
                    "http_status_code INTEGER(4), " +
                    "http_method TEXT," +
                    "app_error_code INTEGER(4), " +
                    "app_error_message TEXT, " +
                    "server_error_code TEXT, " +
                    "server_error_message TEXT);");

            // The null third argument to createTable is passed as is. This base schema map is the
            // starting shape that the later TrackingRecord migration lists extend or revert.
            sqlLines.add(MigrationBuilder.createTable("tr_tracking", TrackingRecord.getBaseSchemaMap(), null));
        }

        if (dbVersion >= DB_VERSION_THREE)
        {
            appendUpgradeToV3SqlLines(sqlLines);
        }
    }

    @Override
    public void handlePostOpen(SQLiteDatabase db)
    {
        querySqlCipherVersion(db);
    }

    @Override
    public void handleUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Walks every schema step between the two versions, appends each step's statements to one
        // list, and runs the list once. Upgrades are appended in ascending order and downgrades in
        // descending order. For example, 12 to 17 appends the V13, V14, V15, V16 and V17 upgrade
        // steps, while 17 to 14 appends the V17, V16 and V15 downgrade steps. Only one direction
        // can match for a given call, and equal versions produce an empty list.
        Logger2.debug(TRDatabase.class, "handleUpgrade", "Upgrading database from version " + oldVersion + " to " + newVersion);

        ArrayList<String> sqlLines = new ArrayList<String>();

        // Each upgrade check fires exactly when the step's version lies in the range from
        // oldVersion exclusive to newVersion inclusive. The order of these blocks is the order the
        // statements execute, so a step may rely on the schema left by the steps above it.
        if (oldVersion < DB_VERSION_TWO && newVersion >= DB_VERSION_TWO)
        {
            appendUpgradeToV2SqlLines(sqlLines);
        }

        if (oldVersion < DB_VERSION_THREE && newVersion >= DB_VERSION_THREE)
        {
            appendUpgradeToV3SqlLines(sqlLines);
        }

        if (oldVersion < DB_VERSION_FOUR && newVersion >= DB_VERSION_FOUR)
        {
            appendUpgradeToV4SqlLines(sqlLines);
        }

        if (oldVersion < DB_VERSION_FIVE && newVersion >= DB_VERSION_FIVE)
        {
            appendUpgradeToV5SqlLines(sqlLines);
        }

        if (oldVersion < DB_VERSION_SIX && newVersion >= DB_VERSION_SIX)
        {
            appendUpgradeToV6SqlLines(sqlLines);
        }

        if (oldVersion < DB_VERSION_SEVEN && newVersion >= DB_VERSION_SEVEN)
        {
            appendUpgradeToV7SqlLines(sqlLines);
        }

        if (oldVersion < DB_VERSION_EIGHT && newVersion >= DB_VERSION_EIGHT)
        {
            appendUpgradeToV8SqlLines(sqlLines);
        }

        if (oldVersion < DB_VERSION_NINE && newVersion >= DB_VERSION_NINE)
        {
            appendUpgradeToV9SqlLines(sqlLines);
        }

        if (oldVersion < DB_VERSION_TEN && newVersion >= DB_VERSION_TEN)
        {
            appendUpgradeToV10SqlLines(sqlLines);
        }

        if (oldVersion < DB_VERSION_11 && newVersion >= DB_VERSION_11)
        {
            appendUpgradeToV11SqlLines(sqlLines);
        }

        if (oldVersion < DB_VERSION_12 && newVersion >= DB_VERSION_12)
        {
            appendUpgradeToV12SqlLines(sqlLines);
        }

        if (oldVersion < DB_VERSION_13 && newVersion >= DB_VERSION_13)
        {
            appendUpgradeToV13SqlLines(sqlLines);
        }

        if (oldVersion < DB_VERSION_14 && newVersion >= DB_VERSION_14)
        {
            appendUpgradeToV14SqlLines(sqlLines);
        }

        if (oldVersion < DB_VERSION_15 && newVersion >= DB_VERSION_15)
        {
            appendUpgradeToV15SqlLines(sqlLines);
        }

        if (oldVersion < DB_VERSION_16 && newVersion >= DB_VERSION_16)
        {
            appendUpgradeToV16SqlLines(sqlLines);
        }

        if (oldVersion < DB_VERSION_17 && newVersion >= DB_VERSION_17)
        {
            appendUpgradeToV17SqlLines(sqlLines);
        }

        // Each downgrade check fires when the step's version lies in the range from newVersion
        // exclusive to oldVersion inclusive. The steps go from newest to oldest, so each reverse
        // step sees the schema its own upgrade step produced.
        if (newVersion < DB_VERSION_17 && oldVersion >= DB_VERSION_17)
        {
            appendDowngradeFromV17SqlLines(sqlLines);
        }

        if (newVersion < DB_VERSION_16 && oldVersion >= DB_VERSION_16)
        {
            appendDowngradeFromV16SqlLines(sqlLines);
        }

        if (newVersion < DB_VERSION_15 && oldVersion >= DB_VERSION_15)
        {
            appendDowngradeFromV15SqlLines(sqlLines);
        }

        if (newVersion < DB_VERSION_14 && oldVersion >= DB_VERSION_14)
        {
            appendDowngradeFromV14SqlLines(sqlLines);
        }

        if (newVersion < DB_VERSION_13 && oldVersion >= DB_VERSION_13)
        {
            appendDowngradeFromV13SqlLines(sqlLines);
        }

        if (newVersion < DB_VERSION_12 && oldVersion >= DB_VERSION_12)
        {
            appendDowngradeFromV12SqlLines(sqlLines);
        }

        if (newVersion < DB_VERSION_11 && oldVersion >= DB_VERSION_11)
        {
            appendDowngradeFromV11SqlLines(sqlLines);
        }

        if (newVersion < DB_VERSION_TEN && oldVersion >= DB_VERSION_TEN)
        {
            appendDowngradeFromV10SqlLines(sqlLines);
        }

        if (newVersion < DB_VERSION_NINE && oldVersion >= DB_VERSION_NINE)
        {
            appendDowngradeFromV9SqlLines(sqlLines);
        }

        if (newVersion < DB_VERSION_EIGHT && oldVersion >= DB_VERSION_EIGHT)
        {
            appendDowngradeFromV8SqlLines(sqlLines);
        }

        if (newVersion < DB_VERSION_SEVEN && oldVersion >= DB_VERSION_SEVEN)
        {
            appendDowngradeFromV7SqlLines(sqlLines);
        }

        if (newVersion < DB_VERSION_SIX && oldVersion >= DB_VERSION_SIX)
        {
            appendDowngradeFromV6SqlLines(sqlLines);
        }

        if (newVersion < DB_VERSION_FIVE && oldVersion >= DB_VERSION_FIVE)
        {
            appendDowngradeFromV5SqlLines(sqlLines);
        }

        if (newVersion < DB_VERSION_FOUR && oldVersion >= DB_VERSION_FOUR)
        {
            appendDowngradeFromV4SqlLines(sqlLines);
        }

        if (newVersion < DB_VERSION_THREE && oldVersion >= DB_VERSION_THREE)
        {
            appendDowngradeFromV3SqlLines(sqlLines);
        }

        if (newVersion < DB_VERSION_TWO && oldVersion >= DB_VERSION_TWO)
        {
            appendDowngradeFromV2SqlLines(sqlLines);
        }

        // If any statement throws, execSqlLines logs the exception and skips
        // setTransactionSuccessful. handleUpgrade itself neither returns nor throws anything to
        // report it.
        execSqlLines(db, sqlLines);
    }

    // #region Upgrade to V2

    private void appendUpgradeToV2SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        // The version 2 step reshapes tr_tracking, creates tr_debug_log and drops both V1 log
        // tables. Its downgrade reverts tr_tracking and drops tr_debug_log, but does not recreate
        // tr_keybox_log or tr_server_log.
        sqlLines.addAll(TrackingRecord.getV2Schema());
        sqlLines.add(MigrationBuilder.createTable(new TRDebugLogV1()));
        sqlLines.add(MigrationBuilder.dropTable("tr_keybox_log"));
        sqlLines.add(MigrationBuilder.dropTable("tr_server_log"));
    }

    private void appendDowngradeFromV2SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        sqlLines.addAll(TrackingRecord.getMigrationV1());
        sqlLines.add(MigrationBuilder.dropTable("tr_debug_log"));
    }

    // #endregion

    // #region Upgrade to V3

    private void appendUpgradeToV3SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        // This index backs the queries that order or aggregate tr_debug_log by timestamp:
        // listOldestPendingDebugLog, listDebugLog and getMostRecentDebugLogTimestamp.
        sqlLines.add(MigrationBuilder.createIndex("tr_debug_log", "idx_tr_debug_log_timestamp", "timestamp"));
    }

    private void appendDowngradeFromV3SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        sqlLines.add(MigrationBuilder.dropIndex("idx_tr_debug_log_timestamp"));
    }

    // #endregion

    // #region Upgrade to V4

    private void appendUpgradeToV4SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        // upload_state is the column that listOldestPendingDebugLog, countPendingDebugLogs and
        // markAllDebugLogsPending read and write, with 1 as the pending value.
        sqlLines.add(MigrationBuilder.addColumn("tr_debug_log", "upload_state", "INTEGER(4)"));
    }

    private void appendDowngradeFromV4SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        // addDropColumnStatements appends its statements straight into the list, based on the
        // TRDebugLogV1 shape, instead of returning a statement.
        MigrationBuilder.addDropColumnStatements(sqlLines, new TRDebugLogV1());
    }

    // #endregion

    // #region Upgrade to V5

    private void appendUpgradeToV5SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        // The version 5 step applies the cookie card-category migration and creates tr_owner_data.
        // Its downgrade applies CookieRecord.baseMigrations and drops that same table.
        sqlLines.addAll(CookieRecord.cardCategoryMigrations());
        sqlLines.add(MigrationBuilder.createTable(new OwnerRecord()));
    }

    private void appendDowngradeFromV5SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        sqlLines.addAll(CookieRecord.baseMigrations());
        sqlLines.add(MigrationBuilder.dropTable("tr_owner_data"));
    }

    // #endregion

    // #region Upgrade to V6

    private void appendUpgradeToV6SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        // The version 6 step touches only tr_tracking, and its downgrade reverts it through
        // TrackingRecord.getMigrationV2.
        sqlLines.addAll(TrackingRecord.getHostSessionSchema());
    }

    private void appendDowngradeFromV6SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        sqlLines.addAll(TrackingRecord.getMigrationV2());
    }

    // #endregion

    // #region Upgrade to V7

    private void appendUpgradeToV7SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        // The version 7 step creates tr_cookie_meta_data, the table that insertCookieFromReader
        // writes and fillCookieMetaData reads by cookie_number.
        sqlLines.add(MigrationBuilder.createTable(new CookieMetaData()));
    }

    private void appendDowngradeFromV7SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        sqlLines.add(MigrationBuilder.dropTable("tr_cookie_meta_data"));
    }

    // #endregion

    // #region Upgrade to V8

    private void appendUpgradeToV8SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        // The version 8 step changes three existing tables (tracking, cookie, owner) and creates
        // two new ones. The downgrade undoes the same five changes in the same order.
        sqlLines.addAll(TrackingRecord.getDurationSchema());
        sqlLines.addAll(CookieRecord.setIdMigrations());
        sqlLines.addAll(OwnerRecord.webUrlMigrations());
        sqlLines.add(MigrationBuilder.createTable(new ClientMetaData()));
        sqlLines.add(MigrationBuilder.createTable(new OwnerImage()));
    }

    private void appendDowngradeFromV8SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        sqlLines.addAll(TrackingRecord.getMigrationV3());
        sqlLines.addAll(CookieRecord.v3Migrations());
        sqlLines.addAll(OwnerRecord.tableRebuildV2());
        sqlLines.add(MigrationBuilder.dropTable("tr_client_meta_data"));
        // The dropped names have to match the tables that ClientMetaData and OwnerImage create,
        // since other methods query them under these names.
        sqlLines.add(MigrationBuilder.dropTable("tr_owner_photo"));
    }

    // #endregion

    // #region Upgrade to V9

    private void appendUpgradeToV9SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        // The version 9 step adds cookie location and tracking notes columns. Its downgrade
        // reverts both through the CookieRecord.v4Migrations and TrackingRecord.getMigrationV4
        // lists.
        sqlLines.addAll(CookieRecord.locationMigrations());
        sqlLines.addAll(TrackingRecord.getAdditionalNotesSchema());
    }

    private void appendDowngradeFromV9SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        sqlLines.addAll(CookieRecord.v4Migrations());
        sqlLines.addAll(TrackingRecord.getMigrationV4());
    }

    // #endregion

    // #region Upgrade to V10

    private void appendUpgradeToV10SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        // The version 10 step creates six tables and adds the tracking install-event columns. Its
        // downgrade drops six tables by name and reverts tracking through getMigrationV5.
        sqlLines.add(MigrationBuilder.createTable(new DeviceEntity()));
        sqlLines.add(MigrationBuilder.createTable(new BeaconRecord2()));
        sqlLines.add(MigrationBuilder.createTable(new FirmwareImageData()));
        sqlLines.add(MigrationBuilder.createTable(new FirmwareSetData()));
        sqlLines.add(MigrationBuilder.createTable(new RemoteProgrammingCookie()));
        sqlLines.add(MigrationBuilder.createTable(new RemoteProgrammingCompletion()));
        sqlLines.addAll(TrackingRecord.getInstallEventSchema());
    }

    private void appendDowngradeFromV10SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        sqlLines.add(MigrationBuilder.dropTable("tr_device_entity"));
        sqlLines.add(MigrationBuilder.dropTable("tr_device_name"));
        sqlLines.add(MigrationBuilder.dropTable("tr_firmware_image"));
        sqlLines.add(MigrationBuilder.dropTable("tr_firmware_set"));
        sqlLines.add(MigrationBuilder.dropTable("tr_remote_programming_cookie"));
        sqlLines.add(MigrationBuilder.dropTable("tr_remote_programming_completion"));
        sqlLines.addAll(TrackingRecord.getMigrationV5());
    }

    // #endregion

    private void appendUpgradeToV11SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        // The version 11 step creates tr_beacon, which logBeacon, countBeacons, the beacon listing
        // methods and the batched beacon deletes use.
        sqlLines.add(MigrationBuilder.createTable(new BeaconRecord()));
    }

    private void appendDowngradeFromV11SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        sqlLines.add(MigrationBuilder.dropTable("tr_beacon"));
    }

    // #region Upgrade to V12

    private void appendUpgradeToV12SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        // The version 12 step applies OwnerRecord's metering migration, and its downgrade rebuilds
        // the owner table through tableRebuildV3.
        sqlLines.addAll(OwnerRecord.meteringMigrations());
    }

    private void appendDowngradeFromV12SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        sqlLines.addAll(OwnerRecord.tableRebuildV3());
    }

    // #endregion

    // #region Upgrade to V13

    private void appendUpgradeToV13SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        // The version 13 step adds owner-related cookie columns, and its downgrade reverts them
        // through CookieRecord.v5Migrations.
        sqlLines.addAll(CookieRecord.ownerMigrations());
    }

    private void appendDowngradeFromV13SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        sqlLines.addAll(CookieRecord.v5Migrations());
    }

    // #endregion

    // #region Upgrade to V14

    private void appendUpgradeToV14SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        // The version 14 step creates dk_environment_key, which bulkInsertCookiesFromJsonReader
        // empties and refills and fetchEnvironmentKey reads. It also adds the tracking checksum
        // columns and the cookie protobuf migration.
        sqlLines.add(MigrationBuilder.createTable(new EnvironmentKeyRow()));
        sqlLines.addAll(TrackingRecord.getChecksumSchema());
        sqlLines.addAll(CookieRecord.v4ProtobufMigrations());
    }

    private void appendDowngradeFromV14SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        sqlLines.add(MigrationBuilder.dropTable("dk_environment_key"));
        sqlLines.addAll(TrackingRecord.getMigrationV6());
        sqlLines.addAll(CookieRecord.v6Migrations());
    }

    // #endregion

    // #region Upgrade to V15

    private void appendUpgradeToV15SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        // The version 15 step changes five record types in one step. Its downgrade reverts all
        // five in the same order.
        sqlLines.addAll(TrackingRecord.getAuthColumnsSchema());
        sqlLines.addAll(FirmwareImageData.getMigrationsV1());
        sqlLines.addAll(FirmwareSetData.getMigrationsV1());
        sqlLines.addAll(BeaconRecord.getVersion2Columns());
        sqlLines.addAll(DeviceEntity.getAccessMigrationSql());
    }

    private void appendDowngradeFromV15SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        sqlLines.addAll(TrackingRecord.getMigrationV7());
        sqlLines.addAll(FirmwareImageData.getMigrationsV2());
        sqlLines.addAll(FirmwareSetData.getMigrationsV2());
        sqlLines.addAll(BeaconRecord.getMigrationSteps());
        sqlLines.addAll(DeviceEntity.getMigrationSql());
    }

    // #endregion

    // #region Upgrade to V16

    private void appendUpgradeToV16SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        // The version 16 step applies the cookie tethering migration, and its downgrade reverts it
        // with CookieRecord.v7Migrations.
        sqlLines.addAll(CookieRecord.tetheringMigrations());
    }

    private void appendDowngradeFromV16SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        sqlLines.addAll(CookieRecord.v7Migrations());
    }

    // #endregion

    // #region Upgrade to V17

    private void appendUpgradeToV17SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        // The version 17 step adds the tracking intent-type columns, and its downgrade reverts
        // them through getMigrationV8.
        sqlLines.addAll(TrackingRecord.getIntentTypeSchema());
    }

    private void appendDowngradeFromV17SqlLines(@NonNull ArrayList<String> sqlLines)
    {
        sqlLines.addAll(TrackingRecord.getMigrationV8());
    }

    // #endregion

    // --------------------------------------------------------------------------------------------
    // Convenience database accessors
    // --------------------------------------------------------------------------------------------
    private void execSqlLines(@NonNull SQLiteDatabase db, @NonNull ArrayList<String> sqlLines)
    {
        try
        {
            // All statements share one transaction, so a statement that throws also keeps the
            // earlier statements in the list from being marked successful.
            db.beginTransaction();
            for (String sql : sqlLines)
            {
                // Each statement is logged before it executes, so the last logged statement shows
                // where a failure happened.
                logSql(sql);
                db.execSQL(sql);
            }
            // Reached only when every statement ran. An exception skips this call, is logged in
            // the catch block, and is not rethrown to the caller.
            db.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            Logger2.error(TRDatabase.class, "execSqlLines", ex);
        }
        finally
        {
            // Runs in finally, so the transaction is ended on the success path and the failure
            // path alike.
            safeEndTransaction(db);
        }
    }

    private void querySqlCipherVersion(@NonNull SQLiteDatabase db)
    {
        String sql = "PRAGMA cipher_version;";
        querySingleStringCell(db, sql, null, null);
    }

    // --------------------------------------------------------------------------------------------
    // Configs
    // --------------------------------------------------------------------------------------------

    private TRConfig getConfigByKey(String key)
    {
        // Config rows are keyed by the id column, and the key is bound as a parameter rather than
        // formatted into the SQL.
        String where = String.format(Locale.US, "%s = ?", "id");
        String[] whereArgs = { key };
        return querySingleObject(TRConfig.class, where, whereArgs, null);
    }

    // Getters
    private boolean getBooleanConfig(String key) { return getBooleanConfig(key, false); }
    /**
     * Every typed getter follows this pattern: one query per call, no caching, and the supplied
     * default when no row exists. The one-argument overloads default to false, 0, 0L, 0.0f, 0.0 or
     * null. When a row does exist, TRConfig's typed accessor converts it no matter which setter
     * overload wrote it.
     */
    private boolean getBooleanConfig(String key, boolean defaultValue)
    {
        TRConfig cfg = getConfigByKey(key);
        return cfg != null ? cfg.getBooleanValue() : defaultValue;
    }
    private Boolean getBooleanOptConfig(String key) { return getBooleanOptConfig(key, null); }
    /**
     * Unlike getBooleanConfig, this returns a Boolean default that may be null.
     * getDefaultIncludeOwnerPermissions relies on this to tell an unset value apart from an
     * explicit false.
     */
    private Boolean getBooleanOptConfig(String key, Boolean defaultValue)
    {
        TRConfig cfg = getConfigByKey(key);
        return cfg != null ? cfg.getBooleanValue() : defaultValue;
    }
    private int getIntConfig(String key) { return getIntConfig(key, 0); }
    private int getIntConfig(String key, int defaultValue)
    {
        TRConfig cfg = getConfigByKey(key);
        return cfg != null ? cfg.getIntValue() : defaultValue;
    }
    private long getLongConfig(String key) { return getLongConfig(key, 0L); }
    private long getLongConfig(String key, long defaultValue)
    {
        TRConfig cfg = getConfigByKey(key);
        return cfg != null ? cfg.getLongValue() : defaultValue;
    }
    private float getFloatConfig(String key) { return getFloatConfig(key, 0.0f); }
    private float getFloatConfig(String key, float defaultValue)
    {
        TRConfig cfg = getConfigByKey(key);
        return cfg != null ? cfg.getFloatValue() : defaultValue;
    }
    private double getDoubleConfig(String key) { return getDoubleConfig(key, 0.0); }
    private double getDoubleConfig(String key, double defaultValue)
    {
        TRConfig cfg = getConfigByKey(key);
        return cfg != null ? cfg.getDoubleValue() : defaultValue;
    }
    private String getStringConfig(String key) { return getStringConfig(key, null); }
    private String getStringConfig(String key, String defaultValue)
    {
        TRConfig cfg = getConfigByKey(key);
        return cfg != null ? cfg.getStringValue() : defaultValue;
    }
    private byte[] getBlobConfig(String key) { return getBlobConfig(key, null); }
    private byte[] getBlobConfig(String key, byte[] defaultValue)
    {
        TRConfig cfg = getConfigByKey(key);
        return cfg != null ? cfg.getBlobValue() : defaultValue;
    }

    // Setters
    private void updateConfig(String key, boolean value)
    {
        // Each setter builds a TRConfig keyed by the string and passes it to updateObject. There
        // is no float overload, so float values widen to the double setter and are read back
        // through getFloatValue.
        updateObject(TRConfig.class, new TRConfig(key, value));
    }
    private void updateConfig(String key, int value)
    {
        updateObject(TRConfig.class, new TRConfig(key, value));
    }
    private void updateConfig(String key, long value)
    {
        updateObject(TRConfig.class, new TRConfig(key, value));
    }
    private void updateConfig(String key, double value)
    {
        updateObject(TRConfig.class, new TRConfig(key, value));
    }
    private void updateConfig(String key, String value)
    {
        updateObject(TRConfig.class, new TRConfig(key, value));
    }
    private void updateConfig(String key, byte[] value)
    {
        updateObject(TRConfig.class, new TRConfig(key, value));
    }

    public final void setBrokerCommSetupTimeout(long milliseconds)
    {
        // The broker timeouts and connect attempts are read on every call, so a new value applies
        // the next time a getter runs. Unset values fall back to 60000, 10000 and 5.
        updateConfig(BROKER_COMM_SETUP_TIMEOUT_KEY, milliseconds);
    }
    public final long getBrokerCommSetupTimeout()
    {
        return getLongConfig(BROKER_COMM_SETUP_TIMEOUT_KEY, DEFAULT_BROKER_COMM_SETUP_TIMEOUT);
    }
    public final void setBrokerConnectTimeout(long timeoutMillis)
    {
        updateConfig(BROKER_CONNECT_TIMEOUT_KEY, timeoutMillis);
    }
    public final long getBrokerConnectTimeout()
    {
        return getLongConfig(BROKER_CONNECT_TIMEOUT_KEY, DEFAULT_BROKER_CONNECT_TIMEOUT);
    }
    public final void setBrokerConnectAttempts(int connectAttempts)
    {
        updateConfig(BROKER_CONNECT_ATTEMPTS_KEY, connectAttempts);
    }
    public final int getBrokerConnectAttempts()
    {
        return getIntConfig(BROKER_CONNECT_ATTEMPTS_KEY, DEFAULT_BROKER_CONNECT_ATTEMPTS);
    }
    public final int getInvalidFrameAckLimit()
    {
        // Falls back to 2 when unset. setInvalidFrameAckLimit, further down, writes this same key.
        return getIntConfig(INVALID_FRAME_ACK_LIMIT_KEY, DEFAULT_INVALID_FRAME_ACK_LIMIT);
    }

    public final void setBtleMessageTimeout(int timeout)
    {
        // The message timeout defaults to 2000 and the post-connect sleep to 500, both stored as
        // int configs.
        updateConfig(BTLE_MESSAGE_TIMEOUT_KEY, timeout);
    }
    public final int getBtleMessageTimeout()
    {
        return getIntConfig(BTLE_MESSAGE_TIMEOUT_KEY, DEFAULT_MESSAGE_TIMEOUT);
    }
    public final void setBtlePostConnectSleep(int sleepTime)
    {
        updateConfig(BTLE_POST_CONNECT_SLEEP_TIMEOUT_KEY, sleepTime);
    }
    public final int getBtlePostConnectSleep()
    {
        return getIntConfig(BTLE_POST_CONNECT_SLEEP_TIMEOUT_KEY, DEFAULT_POST_CONNECT_SLEEP_TIME);
    }

    public final void setSyncTimeout(long milliseconds)
    {
        updateConfig(SYNC_TIMEOUT_KEY, milliseconds);
    }
    public final long getSyncTimeout()
    {
        // Falls back to 60000 milliseconds, a literal used here instead of a named default.
        return getLongConfig(SYNC_TIMEOUT_KEY, 60000L);
    }

    // User settings
    public final void setAutosyncEnabled(boolean isEnabled) { updateConfig(AUTOSYNC_ENABLED_KEY, isEnabled); }
    /**
     * Autosync defaults to true when unset, and the credential sync frequency defaults to 1440
     * through DEFAULT_CREDENTIAL_SYNC_FREQUENCY.
     */
    public final boolean getAutosyncEnabled() { return getBooleanConfig(AUTOSYNC_ENABLED_KEY, DEFAULT_AUTOSYNC_ENABLED); }
    public final void setCredentialSyncFrequency(int frequency) { updateConfig(CREDENTIAL_SYNC_FREQUENCY_KEY, frequency); }
    public final int getCredentialSyncFrequency() { return getIntConfig(CREDENTIAL_SYNC_FREQUENCY_KEY, DEFAULT_CREDENTIAL_SYNC_FREQUENCY); }

    public final void setNoDeviceOnScanSyncDelay(int delayMinutes)
    {
        updateConfig(NO_DEVICE_ON_SCAN_SYNC_DELAY_KEY, delayMinutes);
    }
    public final int getNoDeviceOnScanSyncDelay()
    {
        // Falls back to 10 through DEFAULT_NO_DEVICE_ON_SCAN_SYNC_DELAY. The setter's parameter is
        // named in minutes.
        return getIntConfig(NO_DEVICE_ON_SCAN_SYNC_DELAY_KEY, DEFAULT_NO_DEVICE_ON_SCAN_SYNC_DELAY);
    }
    public final void setPendingUserPin(String pin)
    {
        updateConfig(PENDING_USER_PIN_KEY, pin);
    }
    public final String getPendingUserPin()
    {
        // Returns null when no pending PIN row has been saved.
        return getStringConfig(PENDING_USER_PIN_KEY);
    }

    public final void setBeaconLoggingMode(TRBeaconLoggingMode loggingMode)
    {
        // Stores the enum constant's name, so renaming a TRBeaconLoggingMode constant leaves
        // earlier rows unreadable. Passing null throws NullPointerException at name().
        updateConfig(BEACON_LOGGING_MODE_KEY, loggingMode.name());
    }
    public final TRBeaconLoggingMode getBeaconLoggingMode()
    {
        // Returns Off when the row is absent. Enum.valueOf throws IllegalArgumentException if the
        // stored string is not the name of an existing constant.
        return TRBeaconLoggingMode.valueOf(getStringConfig(BEACON_LOGGING_MODE_KEY, TRBeaconLoggingMode.Off.name()));
    }

    public final void setLastAutoSyncTime(long syncTime)
    {
        updateConfig(LAST_AUTOSYNC_TIME_KEY, syncTime);
    }
    public final long getLastAutoSyncTime()
    {
        // Both last-sync getters fall back to 0 when no time has been saved yet.
        return getLongConfig(LAST_AUTOSYNC_TIME_KEY);
    }

    public final void setLastCredentialSyncTime(long syncTime)
    {
        updateConfig(LAST_CREDENTIAL_SYNC_TIME_KEY, syncTime);
    }
    public final long getLastCredentialSyncTime()
    {
        return getLongConfig(LAST_CREDENTIAL_SYNC_TIME_KEY);
    }

    public final boolean isKeyUpdated()
    {
        // True only when at least one config cookie exists and the current time falls inside the
        // first config cookie's access window. It runs two separate queries and reads the cookie
        // once more inside isConfigCookieUpdatedForToday.
        return hasConfigCookie() && isConfigCookieUpdatedForToday();
    }

    //Default User Settings
    public final float getDefaultOutOfRangeTimeout(){return getFloatConfig(DEFAULT_OUT_OF_RANGE_TIMEOUT_KEY,10.0f); }
    /**
     * When unset, these defaults return 10.0, 1.0, 6.0, true, -120, -130, 0.75, 1.0 and -60.0 in
     * the order listed. Two setters are spelled differently from their getters
     * (setDefaultUpdateFreqency and setDefaultIntentOpenTime) while writing the same keys.
     */
    public final void setDefaultOutOfRangeTimeout(float timeout){updateConfig(DEFAULT_OUT_OF_RANGE_TIMEOUT_KEY, timeout); }

    public final float getDefaultUpdateFrequency(){return getFloatConfig(DEFAULT_UPDATE_FREQUENCY_KEY, 1.0f); }
    public final void setDefaultUpdateFreqency(float freq){updateConfig(DEFAULT_UPDATE_FREQUENCY_KEY, freq); }

    public final float getDefaultScanRestartWatchdogTimeout() {return getFloatConfig(DEFAULT_SCAN_RESTART_WATCHDOG_TIMEOUT_KEY, 6.0f); }
    public final void setDefaultScanRestartWatchdogTimeout(float timeout){updateConfig(DEFAULT_SCAN_RESTART_WATCHDOG_TIMEOUT_KEY, timeout); }

    public final boolean getDefaultFilterByPermission() {return getBooleanConfig(DEFAULT_FILTER_BY_PERMISSION_KEY, true); }
    public final void setDefaultFilterByPermission(boolean filter){updateConfig(DEFAULT_FILTER_BY_PERMISSION_KEY, filter); }

    public final int getDefaultRssiFilterLevel() {return getIntConfig(DEFAULT_RSSI_FILTER_LEVEL_KEY, -120); }
    public final void setDefaultRssiFilterLevel(int level){updateConfig(DEFAULT_RSSI_FILTER_LEVEL_KEY, level); }

    public final int getDefaultRssiOutOfRangeFilterLevel() {return getIntConfig(DEFAULT_RSSI_OUT_OF_RANGE_FILTER_LEVEL_KEY, -130); }
    public final void setDefaultRssiOutOfRangeFilterLevel(int level){updateConfig(DEFAULT_RSSI_OUT_OF_RANGE_FILTER_LEVEL_KEY, level); }

    public final float getDefaultRssiAverageParam() {return getFloatConfig(DEFAULT_RSSI_AVG_PARAM_KEY, 0.75f); }
    public final void setDefaultRssiAverageParam(float param){updateConfig(DEFAULT_RSSI_AVG_PARAM_KEY, param); }

    public final float getDefaultIntentToOpenTime() {return getFloatConfig(DEFAULT_INTENT_OPEN_TIME_KEY, 1.0f); }
    public final void setDefaultIntentOpenTime(float openTime){updateConfig(DEFAULT_INTENT_OPEN_TIME_KEY, openTime); }

    public final float getDefaultIntentToOpenRssi() {return getFloatConfig(DEFAULT_INTENT_TO_OPEN_RSSI_KEY, -60.0f); }
    public final void setDefaultIntentToOpenRssi(float rssi){updateConfig(DEFAULT_INTENT_TO_OPEN_RSSI_KEY, rssi); }

    public final void setClientMetaDataValue(String key, String value)
    {
        // Writes nothing unless TextUtils2.isNotEmpty accepts the key. The key is lower-cased, and
        // getClientMetaDataValue and clearClientMetaDataValue lower-case theirs too, so "Region"
        // and "region" address the same row.
        if (TextUtils2.isNotEmpty(key))
        {
            ClientMetaData data = new ClientMetaData();
            data.setKey(key.toLowerCase());
            data.setValue(value);
            updateObject(ClientMetaData.class, data);
        }
    }

    public final boolean getScanForBrokerUuid()
    {
        return getBooleanConfig(SCAN_FOR_BROKER_UUID_KEY, false);
    }

    public final void setScanForBrokerUuid(boolean isEnabled)
    {
        updateConfig(SCAN_FOR_BROKER_UUID_KEY, isEnabled);
    }

    /**
     * When no row exists, the getter falls back to
     * TRDiscoveryRequest.DEFAULT_INCLUDE_OWNER_PERMISSIONS. Passing null to the setter deletes the
     * row so that default applies again.
     */
    public final Boolean getDefaultIncludeOwnerPermissions() {return getBooleanOptConfig(INCLUDE_OWNER_PERMISSIONS_KEY, TRDiscoveryRequest.DEFAULT_INCLUDE_OWNER_PERMISSIONS); }
    public final void setDefaultIncludeOwnerPermissions(Boolean value)
    {
        if (value == null)
            deleteConfig(INCLUDE_OWNER_PERMISSIONS_KEY);
        else
            updateConfig(INCLUDE_OWNER_PERMISSIONS_KEY, value.booleanValue());
    }

    public final void deleteConfig(String key)
    {
        // deleteObject receives a TRConfig that carries only the key, with an empty string as its
        // value.
        deleteObject(TRConfig.class, new TRConfig(key, ""));
    }

    /**
     * Falls back to 0 when saveServerApiVersion has never run.
     */
    public final int getServerApiVersion() { return getIntConfig(SERVER_API_VERSION_KEY); }

    public void setInvalidFrameAckLimit(int invalidFrameAckLimit)
    {
        updateConfig(INVALID_FRAME_ACK_LIMIT_KEY, invalidFrameAckLimit);
    }

    /**
     * @return The keyholder's time zone offset from the first config cookie, or 0.
     */
    public final int getKeyholderTimeZoneOffset()
    {
        // Reads from getFirstConfigCookie and returns 0 when there is no cookie, when a protobuf
        // cookie parses to some other message class, or when legacy data is null. Legacy cookies
        // are read with ByteUtils.readByte at byte offset 25 of the raw data.
        int timeZoneOffset = 0;
        CookieRecord cookie = getFirstConfigCookie();
        if (cookie != null)
        {
            if (cookie.hasProtobufType())
            {
                Object msg = ProtocolMessages.parseBrokerMessage(cookie);
                if (msg instanceof NextGenCredential.KeyConfigurationCredential)
                {
                    NextGenCredential.KeyConfigurationCredential config = (NextGenCredential.KeyConfigurationCredential) msg;
                    timeZoneOffset = config.getTimezoneOffsetInMinutesFromGMT();
                }
            }
            else
            {
                byte[] data = cookie.getData();
                if (data != null)
                {
                    timeZoneOffset = ByteUtils.readByte(data, 25);
                }
            }
        }
        return timeZoneOffset;
    }

    public final boolean isPinCodeReleaseShackleEnabled()
    {
        // Uses the same cookie source and fallbacks as getKeyholderTimeZoneOffset. The protobuf
        // path also guards against null options. The legacy path reads the byte at offset 24 and
        // tests it against 8 with ByteUtils.hasFlag, returning false whenever nothing is found.
        boolean pinReleaseShackleEnabled = false;
        CookieRecord cookie = getFirstConfigCookie();
        if (cookie != null)
        {
            if (cookie.hasProtobufType())
            {
                Object msg = ProtocolMessages.parseBrokerMessage(cookie);
                if (msg instanceof NextGenCredential.KeyConfigurationCredential)
                {
                    NextGenCredential.KeyConfigurationCredential config = (NextGenCredential.KeyConfigurationCredential) msg;
                    if (config.getOptions() != null)
                    {
                        pinReleaseShackleEnabled = config.getOptions().getAllowPINReleaseShackle();
                    }
                }
            }
            else
            {
                byte[] data = cookie.getData();
                if (data != null)
                {
                    int options = (int) ByteUtils.readByte(data, 24);
                    pinReleaseShackleEnabled = ByteUtils.hasFlag(options, 8);
                }
            }
        }
        return pinReleaseShackleEnabled;
    }

    public final void saveServerApiVersion(int apiVersion)
    {
        updateConfig(SERVER_API_VERSION_KEY, apiVersion);
    }

    public final String getSyncToken()
    {
        // Returns null when the installation key, the IV row or the ciphertext row is missing, or
        // when decryptAes returns null. Otherwise the plaintext is decoded as UTF-8.
        byte[] key = CryptoUtils.getInstallationKey(getContext());
        byte[] iv = getBlobConfig(SYNC_TOKEN_IV_KEY);
        byte[] auth = getBlobConfig(SYNC_TOKEN_KEY);

        String syncToken = null;
        if (key != null && iv != null && auth != null)
        {
            byte[] bytes = CryptoUtils.decryptAes(key, iv, auth, true);
            if (bytes != null)
            {
                syncToken = ByteStringUtil.toUtf8String(bytes);
            }
        }

        return syncToken;
    }

    public final void saveSyncToken(String value)
    {
        // Each save draws a new random IV sized to the installation key. The ciphertext row is
        // written first and the IV row second, and getSyncToken needs both. Nothing is written
        // when the key, the IV or the UTF-8 bytes come back null.
        byte[] key = CryptoUtils.getInstallationKey(getContext());
        if (key != null)
        {
            byte[] iv = CryptoUtils.randomBytes(key.length);
            byte[] plain = ByteStringUtil.toUtf8Bytes(value);
            if (iv != null && plain != null)
            {
                byte[] dbImage = CryptoUtils.encryptWithIv(key, iv, plain);
                updateConfig(SYNC_TOKEN_KEY, dbImage);
                updateConfig(SYNC_TOKEN_IV_KEY, iv);
            }
        }
    }

    public final boolean isPhoneTimeTrusted()
    {
        // Falls back to false when savePhoneTimeTrusted has never run, because this uses the
        // one-argument boolean getter.
        return getBooleanConfig(TRUST_PHONE_TIME_KEY);
    }

    public final void savePhoneTimeTrusted(boolean isTrusted)
    {
        updateConfig(TRUST_PHONE_TIME_KEY, isTrusted);
    }

    /**
     * @return The phone's private key, decrypted with the installation key.
     */
    public final byte[] getPhonePrivateKey()
    {
        // Follows the same decrypt pattern as getSyncToken but returns the raw bytes. The result
        // is null when any of the three inputs is missing or decryption fails.
        byte[] unencrypted = null;

        byte[] key = CryptoUtils.getInstallationKey(getContext());
        byte[] iv = getBlobConfig(PHONE_PRIVATE_IV_KEY);
        byte[] auth = getBlobConfig(PHONE_PRIVATE_KEY);
        if (key != null && iv != null && auth != null)
        {
            unencrypted = CryptoUtils.decryptAes(key, iv, auth, true);
        }

        return unencrypted;
    }

    public final boolean hasPhonePrivateKey()
    {
        // Decrypts the whole private key just to check that it exists and is non-empty, so each
        // call costs a config read and an AES decrypt.
        byte[] key = getPhonePrivateKey();
        return key != null && key.length > 0;
    }

    /**
     * @param value The phone's private key; stored encrypted with the installation key.
     */
    public final void savePhonePrivateKey(byte[] value)
    {
        // A null value or a null key writes nothing, so any previously stored private key and its
        // IV stay as they were.
        byte[] key = CryptoUtils.getInstallationKey(getContext());
        if (key != null)
        {
            byte[] iv = CryptoUtils.randomBytes(key.length);
            if (iv != null && value != null)
            {
                byte[] dbImage = CryptoUtils.encryptWithIv(key, iv, value);
                updateConfig(PHONE_PRIVATE_KEY, dbImage);
                updateConfig(PHONE_PRIVATE_IV_KEY, iv);
            }
        }
    }

    /**
     * @return The phone's public key, decrypted with the installation key.
     */
    public final byte[] getPhonePublicKey()
    {
        // Mirrors getPhonePrivateKey, using the public-key ciphertext and IV rows.
        byte[] unencrypted = null;
        byte[] iv;
        byte[] auth;

        byte[] key = CryptoUtils.getInstallationKey(getContext());
        iv = getBlobConfig(PHONE_PUBLIC_IV_KEY);
        auth = getBlobConfig(PHONE_PUBLIC_KEY);
        if (key != null && iv != null && auth != null)
        {
            unencrypted = CryptoUtils.decryptAes(key, iv, auth, true);
        }

        return unencrypted;
    }

    public final boolean hasPhonePublicKey()
    {
        // Decrypts the stored public key, treating a null or empty result as absent.
        byte[] key = getPhonePublicKey();
        return key != null && key.length > 0;
    }

    /**
     * @param value The phone's public key; stored encrypted with the installation key.
     */
    public final void savePhonePublicKey(byte[] value)
    {
        // Same write order as the private key: ciphertext first, then the fresh IV. A null value
        // leaves the stored pair as it was.
        byte[] key = CryptoUtils.getInstallationKey(getContext());
        if (key != null)
        {
            byte[] iv = CryptoUtils.randomBytes(key.length);
            if (iv != null && value != null)
            {
                byte[] dbImage = CryptoUtils.encryptWithIv(key, iv, value);
                updateConfig(PHONE_PUBLIC_KEY, dbImage);
                updateConfig(PHONE_PUBLIC_IV_KEY, iv);
            }
        }
    }

    private boolean isDebugLoggingEnabled() {
        // Reads the row directly and bypasses the cache. Only isCachedDebugLoggingEnabled calls
        // it, to fill the cache on first use.
        return getBooleanConfig(DEBUG_LOGGING_ENABLED);
    }

    public final void saveDebugLoggingEnabled(boolean enableLogging)
    {
        // Writes the row and then refreshes the cache, so log() sees the new setting on its next
        // call without another query.
        updateConfig(DEBUG_LOGGING_ENABLED, enableLogging);
        cachedDebugLoggingEnabled = enableLogging;
    }

    public final long getKeyholderSystemCode()
    {
        long systemCode = 0;
        // Reads from getFirstIdCookie, which prefers protobuf. The protobuf path passes the
        // identity's system code through ByteUtils.toUnsignedLong. The legacy path calls
        // ByteUtils.readUnsignedInt with 1, the data and offset 8. The result is 0 when no cookie,
        // message or data is found.
        CookieRecord cookie = getFirstIdCookie();
        if (cookie != null)
        {
            if (cookie.hasProtobufType())
            {
                Object msg = ProtocolMessages.parseBrokerMessage(cookie);
                if (msg instanceof NextGenCredential.KeyIdentityCredential)
                {
                    NextGenCredential.KeyIdentityCredential identity = (NextGenCredential.KeyIdentityCredential) msg;
                    systemCode = ByteUtils.toUnsignedLong(identity.getSystemCode());
                }
            }
            else
            {
                byte[] data = cookie.getData();
                if (data != null)
                {
                    systemCode = ByteUtils.readUnsignedInt(1, data, 8);
                }
            }
        }
        return systemCode;
    }

    public final String getKeyholderSystemCodeAsHexString()
    {
        String systemCode = null;
        long val = getKeyholderSystemCode();
        if (val != 0)
        {
            // %08X pads to eight upper-case hex digits, so 0x1A2B becomes "00001A2B". A system
            // code of 0 counts as absent and yields null. getLocalDeviceOwner matches this text
            // against tr_owner_data.system_code.
            systemCode = String.format(Locale.US, "%08X", val);
        }
        return systemCode;
    }

    public final long getKeySerialNumber()
    {
        // Reads the row directly every time. log() uses getCachedKeySerialNumber instead to avoid
        // a query per log line.
        return getLongConfig(SERIAL_NUMBER_KEY);
    }

    public final void saveKeySerialNumber(long serialNumber)
    {
        // Clears the cache before writing, so the next log call rereads the new serial instead of
        // keeping the old one.
        cachedKeySerialNumber = null;
        updateConfig(SERIAL_NUMBER_KEY, serialNumber);
    }

    public final byte[] getEncryptionKey()
    {
        return getBlobConfig(ENCRYPTION_KEY_KEY);
    }

    public final void saveEncryptionKey(byte[] encryptionKey)
    {
        updateConfig(ENCRYPTION_KEY_KEY, encryptionKey);
    }

    public final byte[] getAuthorizationId()
    {
        return getBlobConfig(AUTH_ID_KEY);
    }

    public final void saveAuthorizationId(byte[] authId)
    {
        updateConfig(AUTH_ID_KEY, authId);
    }

    public final String getDns()
    {
        return getStringConfig(DNS_KEY);
    }

    public final void saveDns(String serviceUrl)
    {
        updateConfig(DNS_KEY, serviceUrl);
    }

    public final @NonNull String getInventoryDns()
    {
        if (isPinCodeReleaseShackleEnabled()) {
            return getStringConfig(INVENTORY_DNS_KEY, DEFAULT_INVENTORY_URL);
        } else {
            return "";
        }
    }

    public final void saveInventoryDns(String inventoryDns)
    {
        if (isPinCodeReleaseShackleEnabled()) {
            updateConfig(INVENTORY_DNS_KEY, inventoryDns);
        }
    }


    public final boolean hasAnyAuthorizationCookies()
    {
        // Counts rows with legacy type 52, or protobuf type 5 with any protobuf_auth_type.
        // countDeviceAuthorizationCookies additionally requires auth type 53 on the protobuf side.
        String where = String.format(Locale.US, "%s = %d OR %s = %d", "type", 52, "protobuf_type", 5);
        int count = countRecordsInTable("tr_cookie", where, null);
        return count > 0;
    }

    public final boolean hasClientBeenAuthorized()
    {
        // All three values must be present and non-empty. The checks stop at the first failure, so
        // later values are not read.
        String dns = getDns();
        if (dns == null || dns.length() <= 0)
        {
            return false;
        }

        byte[] authId = getAuthorizationId();
        if (authId == null || authId.length <= 0)
        {
            return false;
        }

        byte[] encryptionKey = getEncryptionKey();
        if (encryptionKey == null || encryptionKey.length <= 0)
        {
            return false;
        }

        return true;
    }

    public final boolean hasAuthorizedWithServer()
    {
        // Requires everything hasClientBeenAuthorized does, plus a KPin token that getKPinToken
        // can decrypt to a non-empty array.
        if (!hasClientBeenAuthorized())
        {
            return false;
        }

        byte[] kpinToken = getKPinToken();
        if (kpinToken == null || kpinToken.length <= 0)
        {
            return false;
        }

        return true;
    }

    public final boolean isCachedDebugLoggingEnabled()
    {
        // The first call reads the config row and later calls return the stored Boolean. Only
        // saveDebugLoggingEnabled changes it afterwards.
        if (cachedDebugLoggingEnabled == null)
        {
            cachedDebugLoggingEnabled = isDebugLoggingEnabled();
        }
        return cachedDebugLoggingEnabled;
    }

    private boolean hasConfigCookie()
    {
        // Count legacy and protobuf config cookies
        String sql = String.format(Locale.US, "SELECT COUNT(*) FROM %s WHERE %s = %d OR %s = %d;",
                "tr_cookie",
                "type", 1,
                "protobuf_type", 2);
        // If the query yields nothing, the -1 fallback fails the > 0 test and reads as no cookie.
        // Legacy type 1 and protobuf type 2 are the same pair getFirstConfigCookie searches.
        return querySingleIntCell(sql, -1) > 0;
    }

    private boolean isConfigCookieUpdatedForToday()
    {
        boolean isCookieUpdatedForToday = false;

        // Get First Config cookie
        CookieRecord cookie = getFirstConfigCookie();
        if (cookie != null)
        {
            // Both bounds are inclusive epoch-millisecond comparisons against
            // System.currentTimeMillis. With start 1000 and end 2000, a current time of 2000 gives
            // true and 2001 gives false. With no cookie the result stays false.
            long cookieStart = cookie.getAccessStart();
            long cookieEnd = cookie.getAccessEnd();
            final long utcMillis = System.currentTimeMillis();

            Logger2.debug(TRDatabase.class, "isConfigCookieUpdatedForToday", "CookieStart: " + DateUtil.formatUtcIso(cookieStart) +
                    ", CookieEnd: " + DateUtil.formatUtcIso(cookieEnd) +
                    ", UTCNow: " + DateUtil.formatUtcIso(utcMillis));

            if (utcMillis >= cookieStart && utcMillis <= cookieEnd)
            {
                isCookieUpdatedForToday = true;
            }
        }

        return isCookieUpdatedForToday;
    }

    private static boolean isUpdatedFor(int config, int ticks, long time)
    {
        final int MILLISECONDS_PER_SECOND = 1000;
        final int SECONDS_PER_MINUTE = 60;
        final int MINUTES_PER_TICK = 15;
        final long MILLISECONDS_PER_HOUR = 3600000L;

        long dtEpoch = DateUtil.toLocalMillis(2000, 1, 1, 0, 0, 0);
        int configTicks = (int) ((time - dtEpoch + MILLISECONDS_PER_HOUR) / MILLISECONDS_PER_SECOND / SECONDS_PER_MINUTE / MINUTES_PER_TICK);
        return (configTicks >= config && configTicks <= ticks);
    }

    public final byte[] fetchEnvironmentKey(int version)
    {
        // The version is formatted into the SQL with %d. querySingleBlobCell returns the data blob
        // of the matching row, or null when there is none.
        String sql = String.format(Locale.US, "SELECT %s FROM %s WHERE %s = %d;",
                "data",
                "dk_environment_key",
                "environment_key_version", version);
        return querySingleBlobCell(sql, null);
    }

    public final ArrayList<EnvironmentKeyRow> fetchAllEnvironmentKeys()
    {
        // Passes no filter, order or limit, so every stored environment key row is loaded.
        return queryMultipleObjects(EnvironmentKeyRow.class, null,null, null, null);
    }

    public final void invalidateOwnerLogo(final long ownerId)
    {
        // Zeroes last_logo_update on the owner's tr_owner_data row, with the owner id bound as a
        // string parameter.
        String sql = String.format(Locale.US, "UPDATE %s SET %s = 0 WHERE %s = ?", "tr_owner_data", "last_logo_update", "id");
        String[] args = { String.valueOf(ownerId) };
        execSql(sql, args);
    }

    public final void invalidateOwnerImage(final long ownerId, final String name)
    {
        // Same approach for one named image. Both the owner id and the image name must match for
        // the row's last_update to be zeroed.
        String sql = String.format(Locale.US, "UPDATE %s SET %s = 0 WHERE %s = ? AND %s = ?", "tr_owner_photo", "last_update", "owner_id", "name");
        String[] args = { String.valueOf(ownerId), name };
        execSql(sql, args);
    }

    // --------------------------------------------------------------------------------------------
    // Cookies
    // --------------------------------------------------------------------------------------------

    public final void bulkInsertCookiesFromJsonReader(JsonReader reader)
    {
        // Replaces every stored credential with the contents of one JSON object read from the
        // reader. A null reader is ignored. The object's names map either to a single entry object
        // or to an array of entries. Entries under EnvironmentPublicKeys go to dk_environment_key
        // and all others go to tr_cookie plus their metadata rows.
        if (reader != null)
        {
            SQLiteDatabase db = null;
            try
            {
                db = getReadWriteDatabase();
                db.beginTransaction();
                // The three tables are emptied inside the same transaction as the inserts. That
                // transaction is marked successful only after the whole JSON object has been
                // consumed.
                db.delete("tr_cookie", null, null);
                db.delete("tr_cookie_meta_data", null, null);
                db.delete("dk_environment_key", null, null);

                // One CookieRecord, one EnvironmentKeyRow and one CookieMetaData are reused for
                // every entry. Each insert copies their current state through toContentValues, so
                // the fill methods must set every field that matters, or values from the previous
                // entry carry over.
                CookieRecord cookie = new CookieRecord();
                EnvironmentKeyRow environmentKey = new EnvironmentKeyRow();
                reader.beginObject();
                CookieMetaData metaData = new CookieMetaData();
                int legacyCount = 0;
                int protobufCount = 0;
                while (reader.hasNext())
                {
                    String name = reader.nextName();
                    // Three names count as protobuf, and EnvironmentPublicKeys counts as protobuf
                    // even though it goes to a different table. For
                    // {"ProtoCredentials":[a,b],"Other":{c}}, protobufCount ends at 2 and
                    // legacyCount at 1. The counts feed only the debug log line.
                    boolean isProtobuf = name.equals("ProtoCredentials") || name.equals("EnvironmentPublicKeys")
                            || name.equals("KeyDevicePermissionCredentials");
                    boolean isEnvironmentKey = name.equals("EnvironmentPublicKeys");
                    JsonToken token = reader.peek();
                    // A single object is one entry. An array is walked until hasNext is false,
                    // with each element handled like a single object.
                    if (token == JsonToken.BEGIN_OBJECT)
                    {
                        if (isEnvironmentKey)
                        {
                            insertEnvironmentKeyFromReader(db, environmentKey, reader);
                        }
                        else
                        {
                            insertCookieFromReader(db, cookie, metaData, reader);
                        }

                        if (isProtobuf)
                        {
                            protobufCount++;
                        }
                        else
                        {
                            legacyCount++;
                        }
                    }
                    else if (token == JsonToken.BEGIN_ARRAY)
                    {
                        reader.beginArray();
                        while (reader.hasNext())
                        {
                            if (isEnvironmentKey)
                            {
                                insertEnvironmentKeyFromReader(db, environmentKey, reader);
                            }
                            else
                            {
                                insertCookieFromReader(db, cookie, metaData, reader);
                            }

                            if (isProtobuf)
                            {
                                protobufCount++;
                            }
                            else
                            {
                                legacyCount++;
                            }
                        }
                        reader.endArray();
                    }
                }
                reader.endObject();

                Logger2.debug(TRDatabase.class, "bulkInsertCookiesFromJsonReader",
                        "Processed " + (legacyCount + protobufCount) + " cookies from json (" + legacyCount + " legacy cookies, "
                        + protobufCount + " protobuf cookies)");
                // Reached only after endObject, so a failure in any entry leaves the transaction
                // unmarked.
                db.setTransactionSuccessful();
            }
            catch (Exception ex)
            {
                // The exception is logged through logException and not rethrown, so callers get no
                // signal that the import failed.
                logException("bulkInsertCookiesFromJsonReader", ex);
            }
            finally
            {
                safeEndTransaction(db);
                // The credential cache is cleared on both paths, after the transaction has ended.
                CredentialCache.getInstance().clear();
            }
        }
    }

    private void insertCookieFromReader(SQLiteDatabase db, CookieRecord cookie, CookieMetaData metaData, JsonReader reader)
    {
        // The cookie is inserted before its metadata so that db.insert's returned row id can
        // become the cookie_number of each metadata row. fillCookieMetaData later matches
        // cookie_number against getRowId. The long id is cast to int, and SQLiteDatabase.insert
        // returns -1 when the insert fails.
        cookie.fillFromJsonReader(reader);
        cookie.setProtobufData(cookie.getData());
        metaData.setCookieNumber(Integer.valueOf((int) db.insert(cookie.getTableName(), null, cookie.toContentValues())));
        // getMetaData returns a raw map, hence the unchecked casts. One metadata row is inserted
        // per key, with key and value copied onto the reused CookieMetaData.
        for (String key : (Set<String>) cookie.getMetaData().keySet())
        {
            String value = (String) cookie.getMetaData().get(key);
            metaData.setKey(key);
            metaData.setValue(value);
            db.insert(metaData.getTableName(), null, metaData.toContentValues());
        }
    }

    private void insertEnvironmentKeyFromReader(SQLiteDatabase db, EnvironmentKeyRow environmentKey, JsonReader reader)
    {
        environmentKey.fillFromJsonReader(reader);
        // Inserts one row per environment key entry. No metadata rows are written for these.
        db.insert(environmentKey.getTableName(), null, environmentKey.toContentValues());
    }

    public int countBeacons()
    {
        return countRecordsInTable("tr_beacon", null, null);
    }

    public final int countDeviceAuthorizationCookies()
    {
        // Matches legacy type 52, or protobuf type 5 with protobuf_auth_type 53. These are the
        // same codes listDeviceAuthorizationCookies uses, and the two must stay in step.
        String where = String.format(Locale.US, "%s = ? OR (%s = ? AND %s = ?)",
                "type",
                "protobuf_type",
                "protobuf_auth_type");
        String[] whereParams = new String[] { String.valueOf(52), String.valueOf(5), String.valueOf(53) };
        return countRecordsInTable("tr_cookie", where, whereParams);
    }

    public final void deleteAuthorizationCookies()
    {
        // Deletes legacy rows (protobuf_type null) whose type is neither 0 nor 1, and protobuf
        // rows (type null) whose protobuf_type is neither 1 nor 2. These kept codes are the ones
        // getFirstIdCookie and getFirstConfigCookie look up. A row with both columns set or both
        // null matches neither branch and is kept.
        String where = String.format(Locale.US, "(%s NOT IN (?, ?) AND %s IS NULL) OR (%s NOT IN (?, ?) AND %s IS NULL)",
                "type", "protobuf_type", "protobuf_type", "type");
        String[] whereParams = new String[] { String.valueOf(0), String.valueOf(1), String.valueOf(1), String.valueOf(2) };
        delete("tr_cookie", where, whereParams);
    }

    public final ArrayList<CookieRecord> listDeviceAuthorizationCookies(long offset, long limit)
    {
        // Sorted by number and paged with formatLimitClause. fillCookieMetaData then runs one
        // further query per returned cookie.
        String where = String.format(Locale.US, "%s = ? OR (%s = ? AND %s = ?)",
                "type",
                "protobuf_type",
                "protobuf_auth_type");
        String[] whereParams = new String[]
        {
            String.valueOf(52),
            String.valueOf(5),
            String.valueOf(53),
        };
        String sortOrder = "number";
        String limitClause = formatLimitClause(offset, limit);
        ArrayList<CookieRecord> cookies = queryMultipleObjects(CookieRecord.class, where, whereParams, sortOrder, limitClause);
        fillCookieMetaData(cookies);
        return cookies;
    }

    public final ArrayList<CookieRecord> listOwnerAuthorizationCookies(long offset, long limit)
    {
        // The owner variant differs only in its codes: legacy type 51, or protobuf type 5 with
        // auth type 54.
        String where = String.format(Locale.US, "%s = ? OR (%s = ? AND %s = ?)",
                "type",
                "protobuf_type",
                "protobuf_auth_type");
        String[] whereParams = new String[]
        {
            String.valueOf(51),
            String.valueOf(5),
            String.valueOf(54),
        };
        String sortOrder = "number";
        String limitClause = formatLimitClause(offset, limit);
        ArrayList<CookieRecord> cookies = queryMultipleObjects(CookieRecord.class, where, whereParams, sortOrder, limitClause);
        fillCookieMetaData(cookies);
        return cookies;
    }

    public final CookieRecord getFirstConfigCookie()
    {
        // Get First Config cookie (prefer protobuf)
        String where = String.format(Locale.US, "%s = ?", "protobuf_type");
        // Takes the protobuf config cookie with the lowest row_id when one exists. Only when none
        // does is the legacy type 1 cookie used.
        String[] whereArgs = { String.valueOf(2) };
        String sortOrder = "row_id";
        CookieRecord cookie = querySingleObject(CookieRecord.class, where, whereArgs, sortOrder);
        if (cookie == null)
        {
            where = String.format(Locale.US, "%s = ?", "type");
            whereArgs = new String[]{ String.valueOf(1) };
            cookie = querySingleObject(CookieRecord.class, where, whereArgs, sortOrder);
        }
        return cookie;
    }

    public final CookieRecord getFirstIdCookie()
    {
        String where = String.format(Locale.US, "%s = ?", "protobuf_type");
        // Same preference order for the id cookie: protobuf_type 1 first, then legacy type 0, both
        // ordered by row_id.
        String[] whereArgs = { String.valueOf(1) };
        String sortOrder = "row_id";
        CookieRecord cookie = querySingleObject(CookieRecord.class, where, whereArgs, sortOrder);
        if (cookie == null)
        {
            where = String.format(Locale.US, "%s = ?", "type");
            whereArgs = new String[]{ String.valueOf(0) };
            cookie = querySingleObject(CookieRecord.class, where, whereArgs, sortOrder);
        }
        return cookie;
    }

    public final ArrayList<CookieRecord> listAllCookiesWithDeviceNames()
    {
        // Returns cookies whose device_name is set, ordered by number. Metadata is not filled.
        String where = String.format(Locale.US, "%s IS NOT NULL", "device_name");
        String sortOrder = "number";
        return queryMultipleObjects(CookieRecord.class, where, null, sortOrder, null);
    }

    public final ArrayList<CookieRecord> listAllCookies()
    {
        // Returns every cookie ordered by number, without metadata.
        return queryMultipleObjects(CookieRecord.class, null, null, "number", null);
    }

    public final ArrayList<CookieRecord> listAllLegacyCookies()
    {
        // A cookie counts as legacy exactly when protobuf_type is NULL, the same split
        // deleteAuthorizationCookies uses.
        String where = String.format(Locale.US, "%s IS NULL", "protobuf_type");
        String sortOrder = "row_id";
        return queryMultipleObjects(CookieRecord.class, where, null, sortOrder, null);
    }

    public final ArrayList<CookieRecord> listAllCookiesOfProtobufType(NextGenCredential.CredentialType credentialType)
    {
        String where = String.format(Locale.US, "%s = ?", "protobuf_type");
        // Matches on credentialType.getNumber(), ordered by row_id.
        String[] whereArgs = { String.valueOf(credentialType.getNumber()) };
        String sortOrder = "row_id";
        return queryMultipleObjects(CookieRecord.class, where, whereArgs, sortOrder, null);
    }

    public synchronized ArrayList<CookieRecord> getAuthenticationCookies(long ownerSystemCode, long keyboxSerialNumber)
    {
        Logger2.debug(TRDatabase.class, "getAuthenticationCookies", "SystemCode: " + Long.toHexString(ownerSystemCode) + ", Serial: " + keyboxSerialNumber);

        // Builds an OR of two optional halves. With system code 0x12 and serial 0, the clause is
        // "system_code = ? AND type IN (?,?)" with arguments 18, 49 and 51. Values are bound as
        // decimal strings. When both inputs are 0, the WHERE string is empty and the argument
        // array has length 0.
        ArrayList<String> whereParams = new ArrayList<String>();
        StringBuilder where = new StringBuilder();

        if (ownerSystemCode != 0)
        {
            where.append(String.format(Locale.US, "%s = ? AND %s IN (?,?)", "system_code", "type"));
            whereParams.add(String.valueOf(ownerSystemCode));
            whereParams.add(String.valueOf(49));
            whereParams.add(String.valueOf(51));
        }

        if (keyboxSerialNumber != 0)
        {
            // SQL AND binds tighter than OR, so "A AND B OR C AND D" keeps each half grouped
            // without parentheses. The second half uses types 48 and 52 against serial_number.
            if (where.length() > 0) {
                where.append(" OR ");
            }

            where.append(String.format(Locale.US, "%s = ? AND %s IN (?,?)", "serial_number", "type"));
            whereParams.add(String.valueOf(keyboxSerialNumber));
            whereParams.add(String.valueOf(48));
            whereParams.add(String.valueOf(52));
        }

        // Copies the list into the String[] the query helper takes. An empty list gives a
        // zero-length array.
        String[] whereArray = new String[whereParams.size()];
        for (int i = 0; i < whereParams.size(); i++) {
            whereArray[i] = whereParams.get(i);
        }
        String sortBy = "number";
        Logger2.debug(TRDatabase.class, "getAuthenticationCookies", "WHERE: " + where.toString() + ", Args: " + ByteStringUtil.join(whereArray, ", "));

        ArrayList<CookieRecord> cookies = queryMultipleObjects(CookieRecord.class, where.toString(), whereArray, sortBy, null);

        if (cookies != null)
        {
            int cookieCount = cookies.size();
            Logger2.debug(TRDatabase.class, "getAuthenticationCookies", "There are " + cookieCount + " authentication cookies.");
            for (CookieRecord cookie : cookies)
            {
                Logger2.debug(TRDatabase.class, "getAuthenticationCookies", cookie.toString());
            }
        }
        else
        {
            Logger2.debug(TRDatabase.class, "getAuthenticationCookies", "No authentication cookies!");
        }

        return cookies;
    }

    /**
     * Uses only the system-code half of getAuthenticationCookies and counts matching rows instead
     * of loading them. A code of 0 leaves the WHERE string empty.
     */
    public synchronized boolean hasSystemAuthCookie(long ownerSystemCode)
    {
        Logger2.debug(TRDatabase.class, "hasSystemAuthCookie", "SystemCode: " + Long.toHexString(ownerSystemCode));

        ArrayList<String> whereParams = new ArrayList<String>();
        StringBuilder where = new StringBuilder();

        if (ownerSystemCode != 0)
        {
            where.append(String.format(Locale.US, "%s = ? AND %s IN (?,?)", "system_code", "type"));
            whereParams.add(String.valueOf(ownerSystemCode));
            whereParams.add(String.valueOf(49));
            whereParams.add(String.valueOf(51));
        }

        String[] whereArray = new String[whereParams.size()];
        for (int i = 0; i < whereParams.size(); i++) {
            whereArray[i] = whereParams.get(i);
        }
        Logger2.debug(TRDatabase.class, "hasSystemAuthCookie", "WHERE: " + where.toString() + ", Args: " + ByteStringUtil.join(whereArray, ", "));

        int count = countRecordsInTable("tr_cookie", where.toString(), whereArray);
        return count > 0;
    }

    public final CookieRecord getCookieByTypeAndKeyboxSerialNumber(int cookieType, long serialNumber)
    {
        // cookieType is formatted into the SQL and the serial is bound as a parameter. The row
        // returned is the one picked with "number" as sort order.
        String where = String.format(Locale.US, "%s = %d AND %s = ?", "type", cookieType, "serial_number");
        String[] whereArgs = new String[] { String.valueOf(serialNumber) };
        CookieRecord cookie = querySingleObject(CookieRecord.class, where, whereArgs, "number");
        return cookie;
    }

    public final boolean hasAuthCookieBySystemCode(long ownerSystemCode)
    {
        // Matches protobuf type 5 with any auth type, or legacy type 51, and requires system_code
        // to equal the bound decimal string.
        String sql = String.format(Locale.US, "(%s = %d OR %s = %d) AND %s = ?",
                "protobuf_type", 5,
                "type", 51,
                "system_code");
        String systemCode = String.valueOf(ownerSystemCode);
        int count = countRecordsInTable("tr_cookie", sql, new String[] { systemCode });
        return count > 0;
    }

    public final boolean hasAuthCookieBySerial(long keyboxSerialNumber)
    {
        // Same shape as hasAuthCookieBySystemCode, but with legacy type 52 and matching on
        // serial_number.
        String sql = String.format(Locale.US, "(%s = %d OR %s = %d) AND %s = ?",
                "protobuf_type", 5,
                "type", 52,
                "serial_number");
        String serialNumber = String.valueOf(keyboxSerialNumber);
        int count = countRecordsInTable("tr_cookie", sql, new String[] { serialNumber });
        return count > 0;
    }

    /** Gets all legacy key device permission cookies for the given serial number. */
    public final ArrayList<CookieRecord> listLegacyKeyDevicePermissionCookiesForKeyboxSerialNumber(long keyboxSerialNumber)
    {
        // Returns every legacy type 52 row for the serial, ordered by number and with metadata
        // filled by one query per cookie.
        String where = String.format(Locale.US, "%s = %d AND %s = ?", "type", 52, "serial_number");
        String[] whereArgs = new String[] { String.valueOf(keyboxSerialNumber) };
        String sortBy = "number";
        ArrayList<CookieRecord> cookies = queryMultipleObjects(CookieRecord.class, where, whereArgs, sortBy, null);
        fillCookieMetaData(cookies);
        return cookies;
    }

    /** Gets all protobuf key device permission credentials for the given serial number. */
    public final ArrayList<CookieRecord> listProtobufKeyDevicePermissionCookiesForKeyboxSerialNumber(long keyboxSerialNumber)
    {
        // Protobuf counterpart of the device permission list: type 5, auth type 53, matched on
        // serial_number.
        String where = String.format(Locale.US, "%s = %d AND %s = %d AND %s = ?",
                "protobuf_type", 5,
                "protobuf_auth_type", 53,
                "serial_number");
        String[] whereArgs = { String.valueOf(keyboxSerialNumber) };
        String sortBy = "number";
        ArrayList<CookieRecord> cookies = queryMultipleObjects(CookieRecord.class, where, whereArgs, sortBy, null);
        fillCookieMetaData(cookies);
        return cookies;
    }

    /** Gets all legacy owner permission cookies for the given system code. */
    public final ArrayList<CookieRecord> listLegacyKeyOwnerPermissionCookies(long systemCode)
    {
        // Legacy owner permission rows are type 51, matched on system_code.
        String where = String.format(Locale.US, "%s = %d AND %s = ?", "type", 51, "system_code");
        String[] whereArgs = new String[] { String.valueOf(systemCode) };
        String sortBy = "number";
        ArrayList<CookieRecord> cookies = queryMultipleObjects(CookieRecord.class, where, whereArgs, sortBy, null);
        fillCookieMetaData(cookies);
        return cookies;
    }

    /** Gets all protobuf owner permission credentials for the given system code. */
    public final ArrayList<CookieRecord> listProtobufKeyOwnerPermissionCookies(long systemCode)
    {
        // Protobuf owner permission rows are type 5 with auth type 54, matched on system_code,
        // with metadata filled per cookie.
        String where = String.format(Locale.US, "%s = %d AND %s = %d AND %s = ?",
                "protobuf_type", 5,
                "protobuf_auth_type", 54,
                "system_code");
        String[] whereArgs = new String[] { String.valueOf(systemCode)};
        String sortBy = "number";
        ArrayList<CookieRecord> cookies = queryMultipleObjects(CookieRecord.class, where, whereArgs, sortBy, null);
        fillCookieMetaData(cookies);
        return cookies;
    }

    public final CookieRecord fetchKeyOwnerLegacyCookie(long systemCode)
    {
        // Returns the legacy type 51 row for the system code, with "number" as sort order.
        String where = String.format(Locale.US, "%s = %d AND %s = ?",
                "type", 51,
                "system_code");
        String[] whereArgs = new String[] { String.valueOf(systemCode) };
        CookieRecord cookie = querySingleObject(CookieRecord.class, where, whereArgs, "number");
        return cookie;
    }

    public final CookieRecord fetchKeyOwnerProtobufCookie(long systemCode)
    {
        String where = String.format(Locale.US, "%s = %d AND %s = %d AND %s = ?",
                "protobuf_type", 5,
                "protobuf_auth_type", 54,
                "serial_number");
        String[] whereArgs = new String[] { String.valueOf(systemCode) };
        CookieRecord cookie = querySingleObject(CookieRecord.class, where, whereArgs, "number");
        return cookie;
    }

    public final CookieRecord fetchKeyDeviceCookie(long keyboxSerialNumber)
    {
        // Prefer protobuf credential
        CookieRecord cookie = fetchKeyDeviceProtobufCookie(keyboxSerialNumber);
        if (cookie != null)
        {
            return cookie;
        }

        // Fall back to legacy cookie type
        return fetchKeyDeviceLegacyCookie(keyboxSerialNumber);
    }

    public final CookieRecord fetchKeyDeviceLegacyCookie(long keyboxSerialNumber)
    {
        // Legacy type 52 matched on serial_number.
        String where = String.format(Locale.US, "%s = %d AND %s = ?",
                "type", 52,
                "serial_number");
        String[] whereArgs = new String[] { String.valueOf(keyboxSerialNumber) };
        CookieRecord cookie = querySingleObject(CookieRecord.class, where, whereArgs, "number");
        return cookie;
    }

    public final CookieRecord fetchKeyDeviceProtobufCookie(long keyboxSerialNumber)
    {
        // Protobuf type 5 with auth type 53, matched on serial_number.
        String where = String.format(Locale.US, "%s = %d AND %s = %d AND %s = ?",
                "protobuf_type", 5,
                "protobuf_auth_type", 53,
                "serial_number");
        String[] whereArgs = new String[] { String.valueOf(keyboxSerialNumber) };
        CookieRecord cookie = querySingleObject(CookieRecord.class, where, whereArgs, "number");
        return cookie;
    }

    public final Long lookupOwnerSystemCodeByModuleSerial(Long deviceSerial)
    {
        // Follows a chain: device cookie, then the owner name on that cookie, then that owner's
        // system code in tr_owner_data. It returns null as soon as any link is missing, including
        // a null serial.
        if (deviceSerial == null)
        {
            return null;
        }

        // Get the owner from the authorization cookie on the device
        CookieRecord cookie = fetchKeyDeviceCookie(deviceSerial);
        if (cookie == null)
        {
            return null;
        }

        // This should be the owner's name
        final String ownerName = cookie.getOwnerName();
        if (ownerName == null)
        {
            return null;
        }

        // This should return the owner's system code
        return lookupOwnerSystemCode(ownerName);
    }

    /** Gets the owner's system code by owner name, or null if none is found. */
    public final Long lookupOwnerSystemCode(String ownerName)
    {
        final String sql = String.format(Locale.US, "SELECT %s FROM %s WHERE %s = ?", "system_code", "tr_owner_data", "name");
        final String[] whereArgs = { ownerName };
        // system_code is stored as hex text in tr_owner_data and parsed back with a null fallback.
        // For example, "00001A2B" becomes 6699.
        final String systemCode = querySingleStringCell(sql, whereArgs, null);
        if (systemCode == null)
            return null;

        return ParseUtils.parseHexLong(systemCode, (Long)null);
    }

    public final Long lookupOwnerId(Long systemCode)
    {
        if (systemCode == null)
        {
            return null;
        }

        final String sql = String.format(Locale.US, "SELECT %s FROM %s WHERE %s = ?", "id", "tr_owner_data", "system_code");
        // The Long is formatted with %08X to match the hex text stored in tr_owner_data, so 6699
        // is looked up as "00001A2B". The result is the owner's id, or null when there is no
        // matching row.
        final String[] whereArgs = { String.format(Locale.US, "%08X", systemCode) };
        return querySingleLongOptCell(sql, whereArgs, null);
    }

    public final void updateProtobufOwnerIds()
    {
        // Selects protobuf owner permission cookies (type 5, auth type 54) and fills a missing
        // owner id, null or 0, from lookupOwnerId. Every selected cookie is written back, even
        // those that already had an id, and a lookup that finds nothing stores null.
        String where = String.format(Locale.US, "%s = %d AND %s = %d",
                "protobuf_type", 5,
                "protobuf_auth_type", 54);
        ArrayList<CookieRecord> cookies = queryMultipleObjects(CookieRecord.class, where, null, "number", null);
        for (CookieRecord cookie : cookies)
        {
            if (cookie.getOwnerId() == null || cookie.getOwnerId() == 0)
            {
                Long id = lookupOwnerId(cookie.getSystemCode());
                cookie.setOwnerId(id);
            }

            updateObject(CookieRecord.class, cookie);
        }
    }

    public final byte[] makeKPin(long serialNumber)
    {
        // Builds a 16-byte KPin from the decrypted token. With a 12-byte token, bytes 0 to 3 hold
        // the serial written by ByteUtils.writeUnsignedInt and bytes 4 to 15 hold the token. With
        // a token of any other length, copying starts at offset 0 with no serial. The result is
        // null when getKPinToken returns null.
        byte[] template = getKPinToken();
        if (template == null)
        {
            return null;
        }

        byte[] kpin = new byte[16];
        int offset = 0;

        if (template.length == 12)
        {
            //Set the Serial
            ByteUtils.writeUnsignedInt(1, kpin, offset, serialNumber);
            offset += 4;
        }

        ByteUtils.copyBytes(template, 0, kpin, offset, template.length);

        return kpin;
    }

    public final byte[] getKPinToken()
    {
        // Returns null if the installation key or either config row is missing. Otherwise it
        // returns whatever decryptAes produces.
        byte[] key = CryptoUtils.getInstallationKey(getContext());
        byte[] iv = getBlobConfig(KPIN_TOKEN_IV_KEY);
        byte[] auth = getBlobConfig(KPIN_TOKEN_KEY);
        if (key == null || iv == null || auth == null)
        {
            return null;
        }
        return CryptoUtils.decryptAes(key, iv, auth, true);
    }

    public final void saveKPinToken(byte[] kpinToken)
    {
        // Same pattern as the other encrypted saves: a fresh IV sized to the installation key,
        // ciphertext written before the IV. A null token or key writes nothing.
        byte[] key = CryptoUtils.getInstallationKey(getContext());
        if (key == null)
        {
            return;
        }
        byte[] iv = CryptoUtils.randomBytes(key.length);
        if (iv == null || kpinToken == null)
        {
            return;
        }
        byte[] data = CryptoUtils.encryptWithIv(key, iv, kpinToken);
        updateConfig(KPIN_TOKEN_KEY, data);
        updateConfig(KPIN_TOKEN_IV_KEY, iv);
    }

    public final byte[] getPDAEncryptionKey(ArrayList<CookieRecord> ownerCredentials)
    {
        // Returns the first cookie in list order whose type is 48, 49 or 51, and copies 18 bytes
        // from offset 15 of its data, covering bytes 15 to 32. A null list or no matching type
        // gives null.
        if (ownerCredentials != null)
        {
            for(CookieRecord cookie : ownerCredentials)
            {
                int cookieType = cookie.getType();
                if(cookieType == 48 ||
                        cookieType == 49 ||
                        cookieType == 51)
                {
                    byte[] buffer = new byte[18];
                    ByteUtils.copyBytes(cookie.getData(), 15, buffer, 0, 18);
                    return buffer;
                }
            }
        }

        return null;
    }

    public final byte[] getKPinEncrypted()
    {
        byte[] kpinEncrypted;
        // Uses the legacy type 1 cookie. Data must be at least 25 bytes, and bytes 8 to 23 are
        // copied into the 16-byte result. Shorter or missing data gives null.
        byte[] data = getFirstRawCookieOfLegacyType(1);
        if(data != null && data.length > 24){
            kpinEncrypted = new byte[16];
            ByteUtils.copyBytes(data, 8, kpinEncrypted, 0, kpinEncrypted.length);
        }else{
            kpinEncrypted = null;
        }

        return kpinEncrypted;
    }

    public final byte[] getFirstRawCookieOfProtobufType(NextGenCredential.CredentialType credentialType)
    {
        // Returns the data blob of a row with that protobuf type, or null. The query has no ORDER
        // BY.
        String sql = String.format(Locale.US, "SELECT %s FROM %s WHERE %s = %d;", "data", "tr_cookie", "protobuf_type", credentialType.getNumber());
        byte[] data = querySingleBlobCell(sql, null);
        return data;
    }

    public final byte[] getFirstRawCookieOfLegacyType(int cookieType)
    {
        // Legacy counterpart of getFirstRawCookieOfProtobufType, matching the type column.
        String sql = String.format(Locale.US, "SELECT %s FROM %s WHERE %s = %d;", "data", "tr_cookie", "type", cookieType);
        byte[] data = querySingleBlobCell(sql, null);
        return data;
    }

    public final byte[] fetchLegacyPdaEncryptionKey(long ownerSystemCode)
    {
        // The system code is formatted into the SQL with %d. The data must be longer than 33 bytes
        // before ByteArrays.copyRange is called with 15 and 18; shorter or missing data gives
        // null.
        String sql = String.format(Locale.US, "SELECT %s FROM %s WHERE %s = %d AND %s = %d;", "data", "tr_cookie",
                "type", 51,
                "system_code", ownerSystemCode);
        byte[] data = querySingleBlobCell(sql, null);
        if(data != null && data.length > 33){
            return ByteArrays.copyRange(data, 15, 18);
        }

        return null;
    }

    private void fillCookieMetaData(ArrayList<CookieRecord> cookies)
    {
        // Issues one metadata query per cookie, so N cookies cost N queries. The lookup key is the
        // cookie's row id, which insertCookieFromReader stored as cookie_number.
        String metaWhere = String.format(Locale.US, "%s = ?", "cookie_number");
        String[] whereParams;
        for (CookieRecord cookie : cookies)
        {
            whereParams = new String[]{ String.valueOf(cookie.getRowId()) };
            ArrayList<CookieMetaData> metaDataList = queryMultipleObjects(CookieMetaData.class, metaWhere, whereParams, null, null);
            cookie.setMetaDataList(metaDataList);
        }
    }

    // --------------------------------------------------------------------------------------------
    // Owners
    // --------------------------------------------------------------------------------------------
    public final ArrayList<OwnerRecord> listAllOwnerData()
    {
        // Owners come back sorted by id, each with its images loaded through queryImages, at one
        // extra query per owner.
        ArrayList<OwnerRecord> records = queryMultipleObjects(OwnerRecord.class, null, null, "id", null);
        for (OwnerRecord ownerRecord : records) {
            queryImages(ownerRecord);
        }
        return records;
    }

    private void queryImages(OwnerRecord ownerRecord) {
        // Replaces ownerRecord.images with the tr_owner_photo rows whose owner_id matches this
        // owner.
        String where = String.format(Locale.US, "%s = ?", "owner_id");
        String[] args = { String.valueOf(ownerRecord.getOwnerId()) };
        String order = "owner_id";
        ownerRecord.images = queryMultipleObjects(OwnerImage.class, where, args, order, null);
    }

    public ArrayList<Long> listOwnerIds()
    {
        // Returns every owner id, with no order given.
        String sql = String.format(Locale.US, "SELECT %s FROM %s", "id", "tr_owner_data");
        return listSingleLongColumn(sql, null);
    }

    public final TROwner findOwnerByName(String name)
    {
        String where = String.format(Locale.US, "%s = ?", "name");
        String[] whereArgs = new String[] { name };

        // Returns null when no owner has that name. Otherwise it loads the images before wrapping
        // the record in a TROwner.
        OwnerRecord ownerRecord = querySingleObject(OwnerRecord.class, where, whereArgs, null);
        if (ownerRecord == null)
        {
            return null;
        }

        queryImages(ownerRecord);
        return new TROwner(ownerRecord);
    }

    public final TROwner getLocalDeviceOwner()
    {
        // Uses the keyholder's hex system code from the first id cookie. It returns null when that
        // code is 0 or no owner row matches. Unlike findOwnerByName, images are not loaded here.
        String systemCode = getKeyholderSystemCodeAsHexString();
        if (systemCode == null)
        {
            return null;
        }

        String[] whereArgs = { systemCode };
        OwnerRecord ownerRecord = querySingleObject(OwnerRecord.class, "system_code = ?", whereArgs, null);
        return ownerRecord != null ? new TROwner(ownerRecord) : null;
    }

    // --------------------------------------------------------------------------------------------
    // Client Meta Data
    // --------------------------------------------------------------------------------------------
    public final void clearClientMetaData()
    {
        truncateTable("tr_client_meta_data");
    }

    public final HashMap<String, String> getAllClientMetaData()
    {
        HashMap<String, String> clientMetaData = new HashMap<String, String>();
        // Keys come back as stored, which is lower-case when written through
        // setClientMetaDataValue. If two rows shared a key, the later one read would overwrite the
        // earlier one in the map.
        ArrayList<ClientMetaData> records = queryMultipleObjects(ClientMetaData.class, null, null, null, null);
        for (ClientMetaData record : records)
        {
            clientMetaData.put(record.getKey(), record.getValue());
        }
        return clientMetaData;
    }

    public final String getClientMetaDataValue(String key)
    {
        String sql = String.format(Locale.US, "SELECT %s FROM %s WHERE %s = ?", "val", "tr_client_meta_data", "key");
        // The value column is named "val". The key must be non-null, because toLowerCase is called
        // on it before the query.
        String value = querySingleStringCell(sql, new String[] { key.toLowerCase() }, null);
        return value;
    }

    public final void clearClientMetaDataValue(String key)
    {
        String sql = String.format(Locale.US, "DELETE FROM %s WHERE %s = ?", "tr_client_meta_data", "key");
        // Same lower-casing as the setter, so a key of any case removes the stored row. A null key
        // throws NullPointerException.
        String[] args = { key.toLowerCase() };
        execSql(sql, args);
    }

    // --------------------------------------------------------------------------------------------
    // Debug Logging
    // --------------------------------------------------------------------------------------------
    public final long getMostRecentDebugLogTimestamp()
    {
        String sql = String.format(Locale.US, "SELECT MAX(%s) FROM %s;", "timestamp", "tr_debug_log");
        // MAX over an empty table yields NULL, and the 0L passed to querySingleLongCell is the
        // fallback returned in that case.
        long ticks = querySingleLongCell(sql, 0L);
        return ticks;
    }

    /**
     * @return Up to {@code count} of the oldest pending debug logs
     */
    public final ArrayList<UploadAwareRecord> listOldestPendingDebugLog(int count)
    {
        // Returns rows whose upload_state is 1, the value markAllDebugLogsPending writes, oldest
        // first, with count used as the LIMIT.
        String where = "upload_state = ?";
        String[] whereArgs = new String[] { String.valueOf(1) };
        String sortBy = String.format(Locale.US, "%s ASC", "timestamp");
        String limit = String.valueOf(count);
        return queryMultipleObjects(UploadAwareRecord.class, where, whereArgs, sortBy, limit);
    }

    /**
     * @return The list of the newest debug logs
     */
    public final ArrayList<UploadAwareRecord> listDebugLog(long pageSize, long pageIndex)
    {
        String sortBy = String.format(Locale.US, "%s DESC", "timestamp");
        // Orders by timestamp descending, newest first, and passes pageSize and pageIndex to
        // formatLimitClause in that order.
        String limit = formatLimitClause(pageSize, pageIndex);
        return queryMultipleObjects(UploadAwareRecord.class, null, null, sortBy, limit);
    }


    /**
     * @return The number of pending debug logs
     */
    public final int countPendingDebugLogs()
    {
        String where = "upload_state = ?";
        String[] whereArgs = new String[] { String.valueOf(1) };
        // Counts with the same upload_state 1 filter as listOldestPendingDebugLog.
        return countRecordsInTable("tr_debug_log", where, whereArgs);
    }

    /**
     * @return Up to {@code count} of the oldest beacon logs older than {@code ticks}
     */
    public final ArrayList<BeaconRecord> listOldestBeacondLogs(int count, long ticks)
    {
        String where = "timestamp < ?";
        // Returns beacons strictly older than ticks, oldest first, up to count rows.
        String[] whereArgs = new String[] { String.valueOf(ticks) };
        String sortBy = String.format(Locale.US, "%s ASC", "timestamp");
        String limit = String.valueOf(count);
        return queryMultipleObjects(BeaconRecord.class, where, whereArgs, sortBy, limit);
    }

    /**
     * @return The list of the newest beacon logs
     */
    public final ArrayList<BeaconRecord> listBeacons(long pageSize, long pageIndex)
    {
        String sortBy = String.format(Locale.US, "%s DESC", "timestamp");
        // Returns the newest beacons first, paged the same way as listDebugLog.
        String limit = formatLimitClause(pageSize, pageIndex);
        return queryMultipleObjects(BeaconRecord.class, null, null, sortBy, limit);
    }

    public void clearBeaconLog()
    {
        truncateTable("tr_beacon");
    }

    public final void deleteBeaconLogList(ArrayList<BeaconRecord> uploads)
    {
        // Remove 100 at a time
        while(uploads.size() > 0)
        {
            // Drains the caller's list in batches of up to 100, removing each item from the front,
            // so the list is empty afterwards. For example, 250 records become deletes of 100, 100
            // and 50. Each batch is a separate delete call.
            ArrayList<BeaconRecord> batch = new ArrayList<BeaconRecord>();
            for(int i = 0; i < 100 && uploads.size() > 0; i++)
            {
                batch.add(uploads.remove(0));
            }

            // Delete them
            if(batch.size() > 0) {
                doDeleteBeaconLogList(batch);
            }
        }
    }

    private void doDeleteBeaconLogList(ArrayList<BeaconRecord> batch)
    {
        // Builds one placeholder per record: a batch of 3 gives "id IN (?,?,?)". The values come
        // from getRowId, which throws NullPointerException on toString if any record has no row
        // id.
        StringBuilder where = new StringBuilder();
        where.append("id");
        where.append(" IN (");
        String[] whereParams = new String[batch.size()];
        for(int i = 0; i < whereParams.length; i++)
        {
            where.append("?");
            whereParams[i] = batch.get(i).getRowId().toString();

            if(i < whereParams.length - 1) {
                where.append(",");
            }
        }
        where.append(")");

        delete("tr_beacon", where.toString(), whereParams);
    }

    public final void deleteDebugLogList(ArrayList<UploadAwareRecord> uploads)
    {
        // Remove 100 at a time
        while(uploads.size() > 0)
        {
            // Same 100-per-batch draining as deleteBeaconLogList, applied to debug log records.
            ArrayList<UploadAwareRecord> batch = new ArrayList<UploadAwareRecord>();
            for(int i = 0; i < 100 && uploads.size() > 0; i++)
            {
                batch.add(uploads.remove(0));
            }

            // Delete them
            if(batch.size() > 0) {
                doDeleteDebugLogList(batch);
            }
        }
    }

    private void doDeleteDebugLogList(ArrayList<UploadAwareRecord> batch)
    {
        StringBuilder where = new StringBuilder();
        where.append("id");
        where.append(" IN (");
        String[] whereParams = new String[batch.size()];
        for(int i = 0; i < whereParams.length; i++)
        {
            where.append("?");
            // Debug log records are matched on getId rather than getRowId, deleting from
            // tr_debug_log.
            whereParams[i] = batch.get(i).getId().toString();

            if(i < whereParams.length - 1) {
                where.append(",");
            }
        }
        where.append(")");

        delete("tr_debug_log", where.toString(), whereParams);
    }

    public final void markAllDebugLogsPending()
    {
        // Sets every debug log row to upload_state 1, whatever its current state, so all of them
        // count as pending again.
        String sql = String.format(Locale.US, "UPDATE %s SET %s = %d;", "tr_debug_log", "upload_state", 1);
        execSql(sql);
    }

    // --------------------------------------------------------------------------------------------
    // General Debug Logging
    // --------------------------------------------------------------------------------------------

    public void log(String category, String action, TRDebugLogV1.Level severity, long actionDuration, long keySerial, String logMessage, String otherContext)
    {
        // Writes a record only while the cached debug flag is true. When it is false, the call
        // does nothing and runs no query.
        if (isCachedDebugLoggingEnabled())
        {
            UploadAwareRecord r = new UploadAwareRecord();
            r.setTimestamp(System.currentTimeMillis());
            r.setSeverity(severity);
            r.setApp("TRFramework_Android");
            r.setCategory(category);
            r.setAction(action);
            // The message is prefixed with the app-state line, for example "AppState: X,
            // PhoneLocked: Y, Battery: Z, " followed by logMessage.
            r.setLogMessage(getAppStateLogLine() + logMessage);
            r.setOtherContext(otherContext);
            r.setMachineName(DeviceInfo.getAndroidId(getContext()));
            r.setActionDuration(actionDuration);
            // The record's key serial comes from the cached config value. The keySerial parameter
            // is stored as the device serial number instead.
            r.setKeySerialNumber(getCachedKeySerialNumber());
            r.setDeviceSerialNumber(keySerial);
            r.resetUploadState();

            addObject(UploadAwareRecord.class, r);
        }
    }

    /**
     * Reads the serial from config on first use, or after saveKeySerialNumber has cleared the
     * cache, and reuses it on later calls.
     */
    private long getCachedKeySerialNumber()
    {
        if (cachedKeySerialNumber == null)
        {
            cachedKeySerialNumber = getKeySerialNumber();
        }
        return cachedKeySerialNumber;
    }

    private String getAppStateLogLine()
    {
        String format = "AppState: %s, PhoneLocked: %s, Battery: %s, ";
        // Formatted with Locale.US. Each call reads the lifecycle observer's app state and lock
        // string and the current battery status.
        String line = String.format(Locale.US, format,
                TRAppLifecycleObserver.getAppStateName(),
                TRAppLifecycleObserver.getDeviceLockedString(),
                DeviceInfo.getBatteryStatus(getContext()));
        return line;
    }

    /**
     * Logs the message.
     * @param category Broad category
     * @param action Action within category
     * @param actionDuration The time it took for the action.
     * @param keySerial Serial number of the keybox if a keybox action was performed.
     * @param logMessage A short message
     * @param otherContext Additional context.
     */
    public void logDebug(String category, String action, long actionDuration, long keySerial, String logMessage, String otherContext)
    {
        // The four level wrappers differ only in the TRDebugLogV1.Level they pass to log(). All of
        // them are subject to the same debug-logging gate.
        log(category, action, TRDebugLogV1.Level.Debug, actionDuration, keySerial, logMessage, otherContext);
    }

    /**
     * Logs the message.
     * @param category Broad category
     * @param action Action within category
     * @param actionDuration The time it took for the action.
     * @param keySerial Serial number of the keybox if a keybox action was performed.
     * @param logMessage A short message
     * @param otherContext Additional context.
     */
    public void logInfo(String category, String action, long actionDuration, long keySerial, String logMessage, String otherContext)
    {
        log(category, action, TRDebugLogV1.Level.Info, actionDuration, keySerial, logMessage, otherContext);
    }

    /**
     * Logs the message.
     * @param category Broad category
     * @param action Action within category
     * @param actionDuration The time it took for the action.
     * @param keySerial Serial number of the keybox if a keybox action was performed.
     * @param logMessage A short message
     * @param otherContext Additional context.
     */
    public void logWarn(String category, String action, long actionDuration, long keySerial, String logMessage, String otherContext)
    {
        log(category, action, TRDebugLogV1.Level.Warning, actionDuration, keySerial, logMessage, otherContext);
    }

    /**
     * Logs the message.
     * @param category Broad category
     * @param action Action within category
     * @param actionDuration The time it took for the action.
     * @param keySerial Serial number of the keybox if a keybox action was performed.
     * @param logMessage A short message
     * @param otherContext Additional context.
     */
    public void logError(String category, String action, long actionDuration, long keySerial, String logMessage, String otherContext)
    {
        log(category, action, TRDebugLogV1.Level.Error, actionDuration, keySerial, logMessage, otherContext);
    }

    // --------------------------------------------------------------------------------------------
    // Tracking
    // --------------------------------------------------------------------------------------------

    public void addDeviceEntity(DeviceEntity entity)
    {
        // The parent row is inserted first so its new id can be copied into each child's
        // deviceRowId before the children are bulk-inserted. Reversing that order would store
        // children without their parent link.
        DeviceEntity newEntity = addObject(DeviceEntity.class, entity);
        //assign new entity id to children
        for (AuditEncoder timedAccess : entity.timedAccesses)
        {
            timedAccess.deviceRowId = newEntity.getId();
        }

        bulkInsert(AuditEncoder.class, entity.timedAccesses);

        logTable("tr_device_entity", "addDeviceEntity");
        logTable("dk_timed_access", "addDeviceEntity");
    }

    public void deleteDeviceEntity(DeviceEntity entity)
    {
        // Deletes the parent row and then every dk_timed_access row whose device_row_id equals the
        // entity's id. Both steps key on the same getId value.
        deleteObject(DeviceEntity.class, entity);
        String where = String.format(Locale.US, "%s = ?", "device_row_id");
        String[] whereArgs = new String[] { String.valueOf(entity.getId()) };
        delete("dk_timed_access", where, whereArgs);

        logTable("tr_device_entity", "deleteDeviceEntity");
        logTable("dk_timed_access", "deleteDeviceEntity");
    }

    public ArrayList<DeviceEntity> listAllDeviceEntities()
    {
        // Issues one extra query per entity. Each entity's timedAccesses list is cleared and
        // refilled in time_slot order, so stale in-memory children are replaced.
        ArrayList<DeviceEntity> entities = queryMultipleObjects(DeviceEntity.class, null, null, null, null);
        for (DeviceEntity entity : entities)
        {
            String where = String.format(Locale.US, "%s = ?", "device_row_id");
            String[] whereArgs = new String[] { String.valueOf(entity.getId()) };
            String sortBy = "time_slot ASC";
            ArrayList<AuditEncoder> timedAccesses = queryMultipleObjects(AuditEncoder.class, where, whereArgs, sortBy, null);

            entity.timedAccesses.clear();
            entity.timedAccesses.addAll(timedAccesses);
        }
        return entities;
    }

    public void addInstallCompleteTracking(DeviceStatus context, long startMillis)
    {
        // Stores a tracking row with operation code 1, the key serial from config, startMillis as
        // the activity timestamp and the install-event flag set. It then logs the action name as
        // the action, the JSON as the message and the log tag as the context.
        TrackingRecord rec = new TrackingRecord();
        rec.populateFromContext(context);
        rec.setOperationCode(1);
        final long keySerial = getKeySerialNumber();
        rec.setKeySerial(keySerial);
        rec.setActivityTimestamp(startMillis);
        rec.setInstallEvent(true);

        addObject(TrackingRecord.class, rec);

        String logMessage = rec.getKbActionName();
        String otherContext = rec.buildJson(false).toString();
        String tag = rec.getLogTag();
        logDebug("TRTracking", logMessage, 0L, context.serialNumber, otherContext, tag);
    }

    public void addFlashCompleteTracking(DeviceStatus context) {
        // Same as the install tracking but with operation code 3. No activity timestamp or install
        // flag is set here.
        TrackingRecord rec = new TrackingRecord();
        rec.populateFromContext(context);
        rec.setOperationCode(3);
        final long keySerial = getKeySerialNumber();
        rec.setKeySerial(keySerial);

        addObject(TrackingRecord.class, rec);

        String logMessage = rec.getKbActionName();
        String otherContext = rec.buildJson(false).toString();
        String tag = rec.getLogTag();
        logDebug("TRTracking", logMessage, 0L, context.serialNumber, otherContext, tag);
    }

    public void addRemoteProgrammingCompletion(DeviceStatus context, long keyboxProgrammingCookieNumber)
    {
        // Records the device serial, the current time, the passed cookie number as programmed
        // owner id, and the context's system code.
        RemoteProgrammingCompletion completion = new RemoteProgrammingCompletion();
        completion.setDeviceSerialNumber(context.serialNumber);
        completion.setProgrammedDate(System.currentTimeMillis());
        completion.setProgrammedOwnerId(keyboxProgrammingCookieNumber);
        completion.setProgrammedSystemCode(context.systemCode);
        addObject(RemoteProgrammingCompletion.class, completion);
    }

    public TrackingRecord addTrackingFromBrokerAction(DeviceStatus context)
    {
        // A category code of -1 means no tracking row is stored and nothing is logged. The method
        // returns null in that case and the stored record otherwise.
        int categoryCode = TrackingRecord.getCategoryCode(context);
        if (categoryCode != -1)
        {
            TrackingRecord track = new TrackingRecord();
            track.populateFromContext(context);
            track.setOperationCode(categoryCode);
            final long keySerial = getKeySerialNumber();
            track.setKeySerial(keySerial);

            addObject(TrackingRecord.class, track);

            String logMessage = track.getKbActionName();
            String otherContext = track.buildJson(false).toString();
            String tag = track.getLogTag();
            logDebug("TRTracking", logMessage, 0L, context.serialNumber, otherContext, tag);

            return track;
        }
        return null;
    }

    public void addTrackingFromRemoteProgram(DeviceStatus context, long keyboxProgrammingCookieNumber)
    {
        // Stores a tracking row with operation code 13, also flagged as an install event, and logs
        // it the same way as the other tracking writers.
        TrackingRecord rec = new TrackingRecord();
        rec.populateFromContext(context);
        rec.setOperationCode(13);
        final long keySerial = getKeySerialNumber();
        rec.setKeySerial(keySerial);
        rec.setActivityTimestamp(keyboxProgrammingCookieNumber);
        rec.setInstallEvent(true);

        addObject(TrackingRecord.class, rec);

        String logMessage = rec.getKbActionName();
        String otherContext = rec.buildJson(false).toString();
        String tag = rec.getLogTag();
        logDebug("TRTracking", logMessage, 0L, context.serialNumber, otherContext, tag);
    }

    /**
     * Deletes a list of trackings
     */
    public final void deleteTrackingList(ArrayList<TrackingRecord> uploads)
    {
        // Remove 100 at a time
        while(uploads.size() > 0)
        {
            // Same 100-per-batch draining as the other list deletes. The caller's list is empty on
            // return.
            ArrayList<TrackingRecord> batch = new ArrayList<TrackingRecord>();
            for(int i = 0; i < 100 && uploads.size() > 0; i++)
            {
                batch.add(uploads.remove(0));
            }

            // Delete them
            if(batch.size() > 0) {
                doDeleteTrackingList(batch);
            }
        }
    }

    public final void deleteRemoteProgrammingCompletionList(ArrayList<RemoteProgrammingCompletion> uploads)
    {
        // Remove 100 at a time
        while(uploads.size() > 0)
        {
            // Batched the same way, deleting from tr_remote_programming_completion.
            ArrayList<RemoteProgrammingCompletion> batch = new ArrayList<RemoteProgrammingCompletion>();
            for(int i = 0; i < 100 && uploads.size() > 0; i++)
            {
                batch.add(uploads.remove(0));
            }

            // Delete them
            if(batch.size() > 0) {
                doDeleteRemoteProgrammingCompletionList(batch);
            }
        }
    }

    private void doDeleteTrackingList(ArrayList<TrackingRecord> batch)
    {
        StringBuilder where = new StringBuilder();
        where.append("id");
        where.append(" IN (");
        String[] whereParams = new String[batch.size()];
        for(int i = 0; i < whereParams.length; i++)
        {
            where.append("?");
            // Tracking rows are matched on getRecordId. A record with a null id throws at
            // toString.
            whereParams[i] = batch.get(i).getRecordId().toString();

            if(i < whereParams.length - 1) {
                where.append(",");
            }
        }
        where.append(")");

        delete("tr_tracking", where.toString(), whereParams);
    }

    private void doDeleteRemoteProgrammingCompletionList(ArrayList<RemoteProgrammingCompletion> batch)
    {
        StringBuilder where = new StringBuilder();
        where.append("id");
        where.append(" IN (");
        String[] whereParams = new String[batch.size()];
        for(int i = 0; i < whereParams.length; i++)
        {
            where.append("?");
            // Completion rows are also matched on getRecordId.
            whereParams[i] = batch.get(i).getRecordId().toString();

            if(i < whereParams.length - 1) {
                where.append(",");
            }
        }
        where.append(")");

        delete("tr_remote_programming_completion", where.toString(), whereParams);
    }

    /**
     * @return Up to {@code count} of the oldest trackings
     */
    public final ArrayList<TrackingRecord> listOldestTrackings(int count)
    {
        // Returns the oldest rows by key_timestamp, with count used directly as the LIMIT string.
        String sortBy = String.format(Locale.US, "%s ASC", "key_timestamp");
        String limit = String.valueOf(count);
        return queryMultipleObjects(TrackingRecord.class, null, null, sortBy, limit);
    }

    /**
     * @return The list of records
     */
    public final ArrayList<TrackingRecord> listAllTrackings()
    {
        // Returns every tracking row with no order given.
        return queryMultipleObjects(TrackingRecord.class, null, null, null, null);
    }

    public final void saveNumBackReads(int numReads)
    {
        updateConfig(NUM_BACK_READS_KEY, numReads);
    }

    public final int getNumBackReads()
    {
        // Falls back to 0 when saveNumBackReads has never run.
        return getIntConfig(NUM_BACK_READS_KEY);
    }

    // #region Object logging

    /** Logs each record matching the query. */
    private synchronized <T extends DbRecord> void logObjects(Class<T> type, String whereClause, String[] whereArgs, String sortOrder, String limit)
    {
        // Loads every matching row into memory, then writes each row's toString to the debug log.
        // The method is synchronized on this instance.
        ArrayList<T> objects = queryMultipleObjects(type, whereClause, whereArgs, sortOrder, limit);
        if (objects != null)
        {
            for (DbRecord obj : objects)
            {
                Logger2.debug(TRDatabase.class, "logObjects", obj.toString());
            }
        }
    }

    public void logAllCookies()
    {
        logObjects(CookieRecord.class, null, null, null, null);
    }

    public void logAllConfigs()
    {
        logObjects(TRConfig.class, null, null, null, null);
    }

    public void logAllTracking()
    {
        logObjects(TrackingRecord.class, null, null, null, null);
    }

    public void logAllClientMetaData()
    {
        logObjects(ClientMetaData.class, null, null, null, null);
    }
    // #endregion

    public void logBeacon(BeaconRecord beaconLog)
    {
        // Inserts the record as given, without checking the beacon logging mode setting.
        addObject(BeaconRecord.class, beaconLog);
    }

    // #region DKT Tables

    public void clearDktTables()
    {
        // Delete the Firmware images
        truncateTable("tr_firmware_image");

        // Delete the Firmware Sets
        truncateTable("tr_firmware_set");

        // Delete the Device Name table
        truncateTable("tr_device_name");

        // Delete the Device Entity table
        truncateTable("tr_device_entity");

        // Remote programming Cookies
        truncateTable("tr_remote_programming_cookie");

        // Remote programming completion
        truncateTable("tr_remote_programming_completion");
    }

    // #endregion

    // #region Firmware Sets

    public void addFirmwareSet(FirmwareSetData firmwareSet)
    {
        // Inserts the set first and then its images. The images are inserted with whatever link
        // fields they already carry, since this method does not set them.
        addObject(FirmwareSetData.class, firmwareSet);
        bulkInsert(FirmwareImageData.class, firmwareSet.getImages());
    }

    public boolean doesFirmwareSetExist(String desc)
    {
        // Counts tr_firmware_set rows whose desc equals the argument.
        String sqlWhere = String.format(Locale.US, "%s = ?", "desc");
        final String[] whereArgs = { desc };
        return countRecordsInTable("tr_firmware_set", sqlWhere, whereArgs) > 0;
    }

    public ArrayList<TRFirmwareSet> listFirmwareSets(String product)
    {
        String where = null;
        String[] args = null;
        // A non-empty product filters on the product column with an underscore prefix added, so
        // "X100" is matched as "_X100". Null or empty means no filter.
        if (product != null && product.length() > 0)
        {
            where = String.format(Locale.US, "%s = ?", "product");
            args = new String[] { "_" + product };
        }
        ArrayList<FirmwareSetData> firmwareSets = queryMultipleObjects(FirmwareSetData.class, where, args, null, null);
        ArrayList<TRFirmwareSet> translated = new ArrayList<TRFirmwareSet>();
        for (FirmwareSetData fs : firmwareSets)
        {
            where = String.format(Locale.US, "%s = ?", "firmware_set_id");
            args = new String[] { String.valueOf(fs.getFirmwareSetId()) };

            // Images are looked up by firmware_set_guid when the set has a non-empty guid, and by
            // firmware_set_id otherwise. This costs one extra query per set.
            if (fs.getGuid() != null && fs.getGuid().length() > 0)
            {
                where = String.format(Locale.US, "%s = ?", "firmware_set_guid");
                args = new String[] { String.valueOf(fs.getGuid()) };
            }

            fs.setImages(queryMultipleObjects(FirmwareImageData.class, where, args, null, null));
            translated.add(new TRFirmwareSet(fs));
        }

        return translated;
    }

    public void removeFirmwareSet(final TRFirmwareSet firmwareSet)
    {
        // Removes the set and its images by guid, in two separate deletes.
        delete("tr_firmware_set", String.format(Locale.US, "%s = ?", "guid"), new String[] { firmwareSet.guid });
        delete("tr_firmware_image", String.format(Locale.US, "%s = ?", "firmware_set_guid"), new String[] { firmwareSet.guid });
    }

    public void removeFirmwareSets(long ownerId)
    {
        // Removes every set and image belonging to the owner. replaceFirmwareSets calls this
        // before inserting.
        delete("tr_firmware_set", String.format(Locale.US, "%s = ?", "owner_id"), new String[] { String.valueOf(ownerId) });
        delete("tr_firmware_image", String.format(Locale.US, "%s = ?", "owner_id"), new String[] { String.valueOf(ownerId) });
    }

    public void replaceFirmwareSets(ArrayList<FirmwareSetData> firmwareSets, long ownerId)
    {
        // Delete all previous firmware sets
        removeFirmwareSets(ownerId);

        // Map all of the owner ids from the firmware sets to the new owner ID
        ArrayList<FirmwareImageData> firmwareImages = new ArrayList<FirmwareImageData>();
        for(FirmwareSetData firmwareSet: firmwareSets)
        {
            firmwareSet.setOwnerId(ownerId);

            // getImages returns a raw type, hence the unchecked cast.
            for(FirmwareImageData firmwareImage : (ArrayList<FirmwareImageData>) firmwareSet.getImages()) {
                firmwareImage.setOwnerId(ownerId);
            }
        }

        // Bulk insert the firmware sets into the db
        bulkInsert(FirmwareSetData.class, firmwareSets);

        // Collect the images of all firmware sets
        for(FirmwareSetData firmwareSet : firmwareSets)
        {
            firmwareImages.addAll(firmwareSet.getImages());
        }

        // Bulk insert the firmware images into the db
        bulkInsert(FirmwareImageData.class, firmwareImages);
    }

    public ArrayList<byte[]> loadFirmwareLines(TRFirmwareImage image)
    {
        ArrayList<byte[]> lines = new ArrayList<byte[]>();
        // Returns an empty list when the image has no id or no stored row matches. Otherwise it
        // returns the stored image blocks.
        if (image.firmwareImageId != null)
        {
            String sqlWhere = String.format(Locale.US, "%s = ?", "firmware_image_id");
            final String[] whereArgs = { String.valueOf(image.firmwareImageId) };
            FirmwareImageData fi = querySingleObject(FirmwareImageData.class, sqlWhere, whereArgs, null);
            if (fi != null)
            {
                lines.addAll(fi.getImageBlocks());
            }
        }
        return lines;
    }

    // #endregion

    // #region Device Names

    public ArrayList<TRDeviceName> listDeviceNames(TROwner owner)
    {
        // Returns one TRDeviceName per BaseRecord2 row whose owner_id matches the owner, each
        // wrapped together with that owner.
        String where = String.format(Locale.US, "%s = ?", "owner_id");
        String[] args = { String.valueOf(owner.getId()) };
        ArrayList<BeaconRecord2> records = queryMultipleObjects(BeaconRecord2.class, where, args, null, null);
        ArrayList<TRDeviceName> deviceNames = new ArrayList<TRDeviceName>();
        for (BeaconRecord2 r : records) {
            deviceNames.add(new TRDeviceName(r, owner));
        }
        return deviceNames;
    }

    public void deleteDeviceNamesForOwner(long ownerId)
    {
        final String where = String.format(Locale.US, "%s = ?", "owner_id");
        final String[] args = { String.valueOf(ownerId) };
        // Deletes every tr_device_name row for the owner id.
        delete("tr_device_name", where, args);
    }

    // #endregion

    // #region Remote Programming Cookies

    public RemoteProgrammingCookie fetchRemoteProgrammingCookie(long deviceSerialNumber)
    {
        final String where = String.format(Locale.US, "%s = ?", "device_serial_number");
        final String[] args = { String.valueOf(deviceSerialNumber) };
        // Returns the row for the device serial picked with "number" as sort order, or null when
        // none exists.
        return querySingleObject(RemoteProgrammingCookie.class, where, args, "number");
    }

    // #endregion

}
