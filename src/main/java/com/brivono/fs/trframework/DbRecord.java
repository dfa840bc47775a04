package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Defines a data object that can be stored in the database.
 */
interface DbRecord {
	/**
	 * Gets the table name related to the object.
	 * @return Table name to be used for SQLite commands.
	 */
	String getTableName();
	
	/**
	 * Gets the column names related to the object.
	 * @return Array of column names to be used for DB commands.
	 */
	String[] getColumnNames();
	
	/**
	 * Gets the names of the identifying columns.
	 * @return Subset of column names that define the object's uniqueness.
	 */
	String[] getKeyColumns();
	
	/**
	 * Gets the names of column names associated with values in the database.
	 * @return Subset of column names that are treated as the actual data.
	 */
	String[] getValueColumns();
	
	/**
	 * Gets the SQLite command used to select the record.
	 * @return SQLite statement that selects the object.
	 */
	String getWhereClause();
	
	/**
	 * Gets the SQLite command used to sort the record.
	 * @return SQLite statement that sorts the object.
	 */
	String getOrderBy();
	
	/**
	 * Gets the content values to be stored into the database.
	 * @return The content values to be stored into the database.
	 */
	ContentValues toContentValues();
	
	/**
	 * Called once the data is read from the local database.
	 * @param cursor The cursor at the object's beginning record.
	 */
	void readFrom(Cursor cursor);
}
