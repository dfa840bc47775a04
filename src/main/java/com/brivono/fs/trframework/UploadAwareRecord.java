/*
 * Adds one upload_state column to the TRDebugLogV1 record. Each override first calls the parent
 * and then appends or handles the extra column last, so names, types, written values and read
 * values all cover it.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

class UploadAwareRecord extends TRDebugLogV1 {
    private Integer uploadState;

    public UploadAwareRecord() {
    }

    public void setUploadState(Integer state) {
        this.uploadState = state;
    }

    @Override
    public String[] getValueColumns() {
        List result = new ArrayList();
        for (String column : super.getValueColumns()) {
            result.add(column);
        }
        // Appended last, as "upload_state" is in getColumnNames, so the name and type arrays stay
        // the same length and index-aligned.
        result.add("INTEGER(4)");
        String[] arr = new String[result.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = (String) result.get(i);
        }
        return arr;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues result = super.toContentValues();
        ContentValuesHelper.putInteger(result, "upload_state", getUploadState());
        return result;
    }

    @Override
    public String[] getColumnNames() {
        List result = new ArrayList();
        for (String column : super.getColumnNames()) {
            result.add(column);
        }
        result.add("upload_state");
        String[] arr = new String[result.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = (String) result.get(i);
        }
        return arr;
    }

    public Integer getUploadState() {
        return this.uploadState;
    }

    public void resetUploadState() {
        // Zero is the value a reset stores.
        setUploadState(Integer.valueOf(0));
    }

    @Override
    public void readFrom(Cursor cr) {
        super.readFrom(cr);
        // Integer.valueOf on a primitive int never yields null, so after a read this field is
        // non-null. If the cursor lacks the column, getColumnIndex returns -1.
        setUploadState(Integer.valueOf(cr.getInt(cr.getColumnIndex("upload_state"))));
    }
}
