/*
 * Maps one debug log record onto a row of the tr_debug_log table and converts it to other forms.
 * readFrom and toContentValues use the same twelve column names listed by getColumnNames, and the
 * SQL type for each sits at the same position in getValueColumns. A record can also become a
 * TRLogEntry, a JSON object with a UTC-formatted EntryDate, or a one-line text form. toLogEntry
 * reuses toString for the entry's formatted line. Severity is stored as the Level's integer in the
 * database and the log entry, but as the enum itself in JSON.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

class TRDebugLogV1
    implements DbRecord, JsonParcelable
{
    /**
     * The severity column stores these integer values, not the ordinals, although they happen to
     * match the declaration order 0 to 4.
     */
    public enum Level
    {
        All(0),
        Error(1),
        Warning(2),
        Info(3),
        Debug(4);

        private int value;

        Level(int j)
        {
            value = j;
        }

        public static Level intToLevel(int i)
        {
            switch(i)
            {
            case 0:
                return All;

            case 1:
                return Error;

            case 2:
                return Warning;

            case 3:
                return Info;

            case 4:
                return Debug;

            // Any number outside 0 to 4, such as 7 or -1, is read as Debug rather than rejected.
            default:
                return Debug;
            }
        }

        public final int intVal()
        {
            return value;
        }
    }


    private String action;
    private Long actionDuration;
    private String app;
    private String category;
    private Long deviceSerialNumber;
    private Long id;
    private Long keySerialNumber;
    private String logMessage;
    private String machineName;
    private String otherContext;
    private Level severity;
    private Long timestamp;

    public TRDebugLogV1()
    {
    }

    public String getAction()
    {
        return action;
    }

    public Long getActionDuration()
    {
        return actionDuration;
    }

    public String getApp()
    {
        return app;
    }

    public String getCategory()
    {
        return category;
    }

    @Override
    public String[] getColumnNames()
    {
        return (new String[] {
            "id", "timestamp", "severity", "app", "category", "action", "log_message", "key_serial", "device_serial", "other_context", 
            "machine_name", "action_duration"
        });
    }

    public Long getDeviceSerialNumber()
    {
        return deviceSerialNumber;
    }

    public Long getId()
    {
        return id;
    }

    public Long getKeySerialNumber()
    {
        return keySerialNumber;
    }

    public String getLogMessage()
    {
        return logMessage;
    }

    public String getMachineName()
    {
        return machineName;
    }

    public String getOtherContext()
    {
        return otherContext;
    }

    @Override
    public final String getOrderBy()
    {
        return String.format("%s = ?", new Object[] {
            "id"
        });
    }

    public Level getSeverity()
    {
        return severity;
    }

    public Long getTimestamp()
    {
        return timestamp;
    }

    @Override
    public final String getTableName()
    {
        return "tr_debug_log";
    }

    @Override
    public String[] getValueColumns()
    {
        // Positions line up with getColumnNames, so id is the autoincrement primary key, and
        // timestamp, the two serials and the duration are 8-byte integers.
        return (new String[] {
            "INTEGER PRIMARY KEY AUTOINCREMENT", "INTEGER(8)", "INTEGER(4)", "TEXT", "TEXT", "TEXT", "TEXT", "INTEGER(8)", "INTEGER(8)", "TEXT", 
            "TEXT", "INTEGER(8)"
        });
    }

    @Override
    public final String getWhereClause()
    {
        return null;
    }

    @Override
    public void readFrom(Cursor cursor)
    {
        // Long columns go through CursorUtils.getLongColumn into the Long fields. Severity is read
        // with getInt and mapped through intToLevel.
        setId(CursorUtils.getLongColumn(cursor, "id"));
        setTimestamp(CursorUtils.getLongColumn(cursor, "timestamp"));
        setSeverity(Level.intToLevel(cursor.getInt(cursor.getColumnIndex("severity"))));
        setApp(cursor.getString(cursor.getColumnIndex("app")));
        setCategory(cursor.getString(cursor.getColumnIndex("category")));
        setAction(cursor.getString(cursor.getColumnIndex("action")));
        setLogMessage(cursor.getString(cursor.getColumnIndex("log_message")));
        setKeySerialNumber(CursorUtils.getLongColumn(cursor, "key_serial"));
        setDeviceSerialNumber(CursorUtils.getLongColumn(cursor, "device_serial"));
        setOtherContext(cursor.getString(cursor.getColumnIndex("other_context")));
        setMachineName(cursor.getString(cursor.getColumnIndex("machine_name")));
        setActionDuration(CursorUtils.getLongColumn(cursor, "action_duration"));
    }

    public void setAction(String s)
    {
        action = s;
    }

    public void setActionDuration(Long long1)
    {
        actionDuration = long1;
    }

    public void setApp(String s)
    {
        app = s;
    }

    public void setCategory(String s)
    {
        category = s;
    }

    public void setDeviceSerialNumber(Long long1)
    {
        deviceSerialNumber = long1;
    }

    public void setId(Long long1)
    {
        id = long1;
    }

    public void setKeySerialNumber(Long long1)
    {
        keySerialNumber = long1;
    }

    public void setLogMessage(String s)
    {
        logMessage = s;
    }

    public void setMachineName(String s)
    {
        machineName = s;
    }

    public void setOtherContext(String s)
    {
        otherContext = s;
    }

    public void setSeverity(Level level)
    {
        severity = level;
    }

    public void setTimestamp(Long long1)
    {
        timestamp = long1;
    }

    @Override
    public ContentValues toContentValues()
    {
        ContentValues contentvalues = new ContentValues();
        ContentValuesHelper.putLong(contentvalues, "id", getId());
        ContentValuesHelper.putLong(contentvalues, "timestamp", getTimestamp());
        // Severity must be set before this runs, because intVal is called on it directly; the same
        // holds for toLogEntry.
        ContentValuesHelper.putInteger(contentvalues, "severity", Integer.valueOf(getSeverity().intVal()));
        ContentValuesHelper.putString(contentvalues, "app", getApp());
        ContentValuesHelper.putString(contentvalues, "category", getCategory());
        ContentValuesHelper.putString(contentvalues, "action", getAction());
        ContentValuesHelper.putString(contentvalues, "log_message", getLogMessage());
        ContentValuesHelper.putLong(contentvalues, "key_serial", getKeySerialNumber());
        ContentValuesHelper.putLong(contentvalues, "device_serial", getDeviceSerialNumber());
        ContentValuesHelper.putString(contentvalues, "other_context", getOtherContext());
        ContentValuesHelper.putString(contentvalues, "machine_name", getMachineName());
        ContentValuesHelper.putLong(contentvalues, "action_duration", getActionDuration());
        return contentvalues;
    }

    public final TRLogEntry toLogEntry()
    {
        TRLogEntry trlogentry = new TRLogEntry();
        trlogentry.timestamp = timestamp;
        trlogentry.severity = (long) severity.intVal();
        trlogentry.app = app;
        trlogentry.category = category;
        trlogentry.action = action;
        trlogentry.logMessage = logMessage;
        trlogentry.keySerialNumber = keySerialNumber;
        trlogentry.deviceSerialNumber = deviceSerialNumber;
        trlogentry.otherContext = otherContext;
        trlogentry.machineName = machineName;
        trlogentry.actionDuration = actionDuration;
        // The formatted line comes from this record's toString, so it shares that method's
        // local-time layout and its fallback on failure.
        trlogentry.formattedLogLine = toString();
        return trlogentry;
    }

    @Override
    public final JSONObject toJsonObject()
    {
        JSONObject jsonobject = new JSONObject();
        // EntryDate is rendered with formatUtcMillis, whereas toString formats the same timestamp
        // in the device's default time zone.
        JsonUtils.put(jsonobject, "EntryDate", DateUtil.formatUtcMillis(getTimestamp()));
        JsonUtils.put(jsonobject, "Severity", getSeverity());
        JsonUtils.put(jsonobject, "App", getApp());
        JsonUtils.put(jsonobject, "Category", getCategory());
        JsonUtils.put(jsonobject, "Action", getAction());
        JsonUtils.put(jsonobject, "LogMessage", getLogMessage());
        JsonUtils.put(jsonobject, "KeySerialNumber", getKeySerialNumber());
        JsonUtils.put(jsonobject, "DeviceSerialNumber", getDeviceSerialNumber());
        JsonUtils.put(jsonobject, "OtherContext", getOtherContext());
        JsonUtils.put(jsonobject, "MachineName", getMachineName());
        JsonUtils.put(jsonobject, "ActionDuration", getActionDuration());
        return jsonobject;
    }

    @Override
    public final String[] getKeyColumns()
    {
        // String.valueOf on a null Long gives the text "null", so a record with no id yet yields
        // the key "null".
        return (new String[] {
            String.valueOf(getId())
        });
    }

    /**
     * Returns one-letter codes, for example "W" for Warning, but spells out "All".
     */
    public static final String levelToString(Level level)
    {
        switch(level)
        {
        case All:
            return "All";

        case Error:
            return "E";

        case Warning:
            return "W";

        case Info:
            return "I";

        case Debug:
            return "D";

        default:
            return String.valueOf(level.intVal());
        }
    }

    @Override
    public String toString()
    {
        Object aobj[];
        try
        {
            aobj = new Object[5];
            // A null timestamp makes longValue throw here, and the catch then returns Object's
            // default text instead of the formatted line.
            aobj[0] = DateUtil.formatDate(new Date(getTimestamp().longValue()), "yyyy-MM-dd HH:mm:ss.SSS", TimeZone.getDefault());
            aobj[1] = levelToString(getSeverity());
            aobj[2] = getCategory();
            aobj[3] = getAction();
            aobj[4] = getLogMessage();
            // Produces text shaped like "<time>, E/<category>:<action>, <message>", with the time
            // shown to the millisecond.
            return String.format(Locale.US, "%s, %s/%s:%s, %s", aobj);
        }
        catch(Exception exception)
        {
            return super.toString();
        }
    }

}
