/*
 * Runs the SQL that MigrationBuilder produces on an in-memory SQLite database that is created
 * before and closed after each test. One test rebuilds a table with fewer columns through rename,
 * create, copy and drop. Another runs the statements that drop a column from the table
 * TRDebugLogV1 describes. The last stores a BeaconRecord2 through ContentValues and reads it back
 * from a cursor.
 */
package com.brivono.fs.trframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The schema migrations of the credential database run on SQLite and keep the rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MigrationBuilderTest {
    private SQLiteDatabase db;

    @Before
    public void open() {
        // A null path gives an in-memory database, so each test starts from an empty schema.
        db = SQLiteDatabase.create(null);
    }

    @After
    public void close() {
        db.close();
    }

    private long count(String table) {
        // Reads the single COUNT(*) row; try-with-resources closes the cursor even if an assertion
        // fails.
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void renameCreateCopyDropKeepsTheRowsOfTheCopiedColumns() {
        Map<String, String> v1 = new LinkedHashMap<>();
        v1.put("id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        v1.put("mac", "TEXT");
        // v2 copies v1 in the same column order and adds rssi, so the table starts with three
        // columns and is rebuilt with v1's two.
        Map<String, String> v2 = new LinkedHashMap<>(v1);
        v2.put("rssi", "INTEGER(4)");
        db.execSQL(MigrationBuilder.createTable("tr_beacon", v2, null));
        db.execSQL("INSERT INTO tr_beacon (mac, rssi) VALUES ('AA:BB', -60)");

        // The table is renamed first so the new table can take its name. The rows are then copied
        // from the renamed table by v1's columns only, and the renamed table is dropped last.
        for (String sql : new String[]{
                MigrationBuilder.renameTable("tr_beacon", "tr_beacon_old_v2"),
                MigrationBuilder.createTable("tr_beacon", v1, null),
                MigrationBuilder.copyColumns("tr_beacon_old_v2", "tr_beacon", MigrationBuilder.columnTypesOf(v1)),
                MigrationBuilder.dropTable("tr_beacon_old_v2")}) {
            db.execSQL(sql);
        }

        try (Cursor c = db.rawQuery("SELECT * FROM tr_beacon", null)) {
            // id and mac remain; rssi was not part of the copy, so its value -60 is gone.
            assertEquals(2, c.getColumnCount());
            c.moveToFirst();
            assertEquals("AA:BB", CursorFieldReader.getString(c, "mac"));
            // Per this assertion, reading a column the cursor does not have gives null rather than
            // an error.
            assertEquals(null, CursorFieldReader.getIntegerOrNull(c, "rssi"));
        }
    }

    @Test
    public void droppingAColumnRebuildsTheRecordsTable() {
        TRDebugLogV1 record = new TRDebugLogV1();
        db.execSQL(MigrationBuilder.createTable(record));
        // Adds a column beyond what the record creates; the drop statements built from the record
        // below must remove it and keep the row.
        db.execSQL(MigrationBuilder.addColumn("tr_debug_log", "upload_state", "INTEGER(4)"));
        db.execSQL("INSERT INTO tr_debug_log (timestamp, log_message, upload_state) VALUES (5, 'm', 1)");

        ArrayList<String> sqlLines = new ArrayList<>();
        MigrationBuilder.addDropColumnStatements(sqlLines, record);
        for (String sql : sqlLines) {
            db.execSQL(sql);
        }

        assertEquals(1, count("tr_debug_log"));
        try (Cursor c = db.rawQuery("SELECT * FROM tr_debug_log", null)) {
            assertEquals(-1, c.getColumnIndex("upload_state"));
            c.moveToFirst();
            // The row inserted with timestamp 5 survives the rebuild with its value.
            assertEquals(5L, CursorFieldReader.getLong(c, "timestamp"));
        }
        // The rebuild's temporary table must not be left behind in sqlite_master.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE name = 'tr_debug_log_old'", null)) {
            assertFalse(c.moveToFirst());
        }
    }

    @Test
    public void aDeviceNameWithoutItsIBeaconFlagIsStoredAsNotEnabled() {
        BeaconRecord2 record = new BeaconRecord2();
        // Only the id is set, so the iBeacon flag is never given a value before insert.
        record.setId(7L);
        db.execSQL(MigrationBuilder.createTable(record));
        db.insert(record.getTableName(), null, record.toContentValues());

        try (Cursor c = db.rawQuery("SELECT * FROM " + record.getTableName(), null)) {
            c.moveToFirst();
            BeaconRecord2 stored = new BeaconRecord2();
            stored.readFrom(c);
            assertEquals(Long.valueOf(7L), stored.getId());
            // Read back as FALSE, not null, though it was never set.
            assertEquals(Boolean.FALSE, stored.getIbeaconEnabled());
        }
    }
}
