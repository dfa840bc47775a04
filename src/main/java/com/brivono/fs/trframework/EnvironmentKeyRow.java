/*
 * Maps one versioned binary blob between a JSON object, a JSON stream and the dk_environment_key
 * table. The table has two columns, environment_key_version and data. Each source fills the same
 * two fields, and toContentValues and readFrom carry them to and from the database.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import java.util.Locale;

import org.json.JSONObject;

final class EnvironmentKeyRow implements DbRecord, JsonParcelable {
	private Integer version;
	private byte[] data;

	public EnvironmentKeyRow() {}

	private void clear() {
		this.version = null;
		this.data = null;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	@Override
	public String[] getValueColumns() {
		// Column types line up by position with getColumnNames: an integer version, then the blob.
		return new String[]{"INTEGER(4)", "BLOB"};
	}

	@Override
	public String getTableName() {
		return "dk_environment_key";
	}

	@Override
	public String getWhereClause() {
		return "environment_key_version";
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		ContentValuesHelper.putInteger(values, "environment_key_version", getVersion());
		ContentValuesHelper.putBlob(values, "data", getData());
		return values;
	}

	@Override
	public String getOrderBy() {
		// Produces "environment_key_version = ?", and getKeyColumns supplies the value bound to
		// the ?.
		return String.format("%s = ?", "environment_key_version");
	}

	@Override
	public void fillFromJson(JSONObject jsonObject) {
		setData(JsonUtils.optBytes(jsonObject, "Data"));
		setVersion(JsonUtils.optInt(jsonObject, "Version"));
	}

	@Override
	public void fillFromJsonReader(android.util.JsonReader reader) {
		// Any parse error is logged and stops reading, so fields set before the error stay set.
		try {
			// Clearing first means a name missing from the stream ends up null, not left over from
			// before.
			clear();
			if (reader != null) {
				reader.beginObject();
				while (reader.hasNext()) {
					String jsonName = reader.nextName();
					switch (jsonName) {
						case "Version":
							setVersion(reader.nextInt());
							break;
						case "Data":
							String base64Data = reader.nextString();
							if (base64Data != null) {
								// Data arrives as Base64 without line breaks and is stored as
								// decoded bytes.
								setData(Base64.decode(base64Data, Base64.NO_WRAP));
							}
							break;
						default:
							// Unknown names are skipped so that extra fields do not break parsing.
							reader.skipValue();
							break;
					}
				}
				reader.endObject();
			}
		} catch (Exception exception) {
			Logger2.logException(EnvironmentKeyRow.class, "fillFromJsonReader", exception);
		}
	}

	@Override
	public String[] getColumnNames() {
		return new String[]{"environment_key_version", "data"};
	}

	public byte[] getData() {
		return data;
	}

	public Integer getVersion() {
		return version;
	}

	@Override
	public String toString() {
		try {
			return String.format(Locale.US, "version=%d, data=%s", version, ByteStringUtil.toHexString(data));
		} catch (Exception exception) {
			// If formatting or the hex conversion fails, this falls back to Object's default text.
			return super.toString();
		}
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	@Override
	public String[] getKeyColumns() {
		// Gives the version as a string, for example "3". A null version gives "null" through
		// String.valueOf(Object).
		return new String[]{String.valueOf(getVersion())};
	}

	@Override
	public void readFrom(Cursor cursor) {
		setVersion(cursor.getInt(cursor.getColumnIndex("environment_key_version")));
		setData(cursor.getBlob(cursor.getColumnIndex("data")));
	}
}
