/*
 * Wraps a NeonFileInfo that is about to be stored, together with the row id it is stored under.
 * The id is 0 until setId is called.
 */
package com.telmerex.mobile.sdk.data;

import com.telmerex.mobile.sdk.types.NeonFileInfo;

import org.json.JSONObject;

/**
 * A neon file about to be stored, with the row id it gets.
 */
public class FileEntry {
    private final NeonFileInfo file;
    private long id;

    public FileEntry(NeonFileInfo file) {
        this.file = file;
    }

    public void validate() {
        // The id must be uppercase hex in whole byte pairs: "0AFF" passes, but "0aff", "ABC" and
        // the empty string fail.
        if (!file.getIdentifier().matches("([0-9A-F]{2})+")) {
            throw new IllegalArgumentException("Invalid file identifier");
        }
    }

    public static JSONObject serialize(FileEntry entry) {
        return entry.file.toJson();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isFile() {
        return true;
    }

    public NeonFileInfo getFile() {
        return file;
    }

    public NeonFileInfo getDefinition() {
        return file;
    }
}
