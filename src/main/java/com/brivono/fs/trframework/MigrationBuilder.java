package com.brivono.fs.trframework;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Builds the SQL statements of the schema migrations. A column map is ordered name to SQL type
 * (LinkedHashMap); its names and types come out in that order.
 */
final class MigrationBuilder {
    private MigrationBuilder() {
    }

    static String createTable(String table, Map<String, String> columns, String[] uniqueColumns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        String[] names = columnNames(columns);
        String[] types = columnTypes(columns);
        for (int i = 0; i < names.length; i++) {
            sql.append(i == 0 ? "" : ", ").append(names[i]).append(' ').append(types[i]);
        }
        if (uniqueColumns != null && uniqueColumns.length > 0) {
            sql.append(", UNIQUE(").append(TextUtils.join(", ", uniqueColumns)).append(')');
        }
        return sql.append(')').toString();
    }

    /** The record's column names with the SQL types of its value columns, in the same order. */
    static String createTable(DbRecord record) {
        Map<String, String> columns = new java.util.LinkedHashMap<>();
        String[] names = record.getColumnNames();
        String[] types = record.getValueColumns();
        for (int i = 0; i < names.length; i++) {
            columns.put(names[i], types[i]);
        }
        return createTable(record.getTableName(), columns, null);
    }

    static String buildCreateTableSql(DbRecord record) {
        return createTable(record);
    }

    static String dropTable(String table) {
        return "DROP TABLE IF EXISTS " + table;
    }

    static String renameTable(String from, String to) {
        return "ALTER TABLE " + from + " RENAME TO " + to;
    }

    static String addColumn(String table, String column, String type) {
        return "ALTER TABLE " + table + " ADD COLUMN " + column + " " + type;
    }

    static String createIndex(String table, String index, String column) {
        return "CREATE INDEX IF NOT EXISTS " + index + " ON " + table + " (" + column + ")";
    }

    static String dropIndex(String index) {
        return "DROP INDEX IF EXISTS " + index;
    }

    /** Copies the named columns of every row of one table into another. */
    static String copyTable(String from, String to, String[] columns) {
        String list = TextUtils.join(", ", columns);
        return "INSERT INTO " + to + " (" + list + ") SELECT " + list + " FROM " + from;
    }

    static String copyTableData(String from, String to, String[] columns) {
        return copyTable(from, to, columns);
    }

    static String copyColumns(String from, String to, String[] columns) {
        return copyTable(from, to, columns);
    }

    /** SQLite cannot drop a column: the table is rebuilt with the record's columns only. */
    static void addDropColumnStatements(ArrayList<String> sqlLines, DbRecord record) {
        String table = record.getTableName();
        String old = table + "_old";
        sqlLines.add(renameTable(table, old));
        sqlLines.add(createTable(record));
        sqlLines.add(copyTable(old, table, record.getColumnNames()));
        sqlLines.add(dropTable(old));
    }

    private static String[] keys(Map<String, String> columns) {
        return columns.keySet().toArray(new String[0]);
    }

    private static String[] columnTypes(Map<String, String> columns) {
        return columns.values().toArray(new String[0]);
    }

    static String[] columnNames(Map<String, String> columns) { return keys(columns); }
    static String[] keysOf(Map<String, String> columns) { return keys(columns); }
    // BeaconRecord reads its column names through columnTypesOf and its SQL types through columnNamesOf.
    static String[] columnTypesOf(Map<String, String> columns) { return keys(columns); }
    static String[] columnNamesOf(Map<String, String> columns) { return columnTypes(columns); }
    static String[] valuesOf(Map<String, String> columns) { return columnTypes(columns); }
    static String[] valueColumns(Map<String, String> columns) { return columnTypes(columns); }
    static String[] columnSpecs(Map<String, String> columns) { return columnTypes(columns); }
}
