/*
 * Reads content behind an Android Uri through the context's ContentResolver: all of its bytes, its
 * display name, or a SHA-256 hex digest built from those bytes. Failures never throw. Bytes and
 * hash come back null, and the name comes back as ValueDefaults.stringOrEmpty(null). Each method
 * closes what it opened.
 */
package com.brivono.fs.trframework;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

abstract class UriUtils {
    public static byte[] readUriBytes(Context context, Uri uri) {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            try {
                outputStream = new ByteArrayOutputStream();
                ContentResolver resolver = context.getContentResolver();
                // Without a resolver there is nothing to read; the finally block still runs.
                if (resolver == null) {
                    return null;
                }
                inputStream = resolver.openInputStream(uri);
                if (inputStream != null) {
                    // Reads in 10240-byte chunks until read reports end of stream, so all the
                    // content ends up in memory.
                    byte[] buffer = new byte[10240];
                    while (true) {
                        int read = inputStream.read(buffer, 0, buffer.length);
                        if (read <= 0) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    return outputStream.toByteArray();
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        } finally {
            // Runs on every return path, including the early null returns; closeQuietly is also
            // handed a null inputStream when opening never happened.
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(outputStream);
        }
    }

    public static String readDisplayName(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                return ValueDefaults.stringOrEmpty(null);
            }
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null) {
                // "_display_name" is the standard openable-column name for a file's display name;
                // getColumnIndex returns -1 when it is absent.
                int displayNameColumn = cursor.getColumnIndex("_display_name");
                // moveToFirst is false for an empty result, which gives the default, not an
                // exception.
                if (displayNameColumn >= 0 && displayNameColumn < cursor.getColumnCount() && cursor.moveToFirst()) {
                    return ValueDefaults.stringOrEmpty(cursor.getString(displayNameColumn));
                }
                return ValueDefaults.stringOrEmpty(null);
            }
            return ValueDefaults.stringOrEmpty(null);
        } catch (Exception e) {
            return ValueDefaults.stringOrEmpty(null);
        } finally {
            StreamUtils.closeQuietly(cursor);
        }
    }

    /** The SHA-256 of the content, as hex; null when it cannot be read. */
    public static String computeHash(Context context, Uri uri) {
        // Reads the whole content into memory before hashing, so a null from reading also gives a
        // null hash.
        byte[] bytes = readUriBytes(context, uri);
        byte[] hash = bytes == null ? null : CryptoUtils.sha256(bytes);
        return hash == null ? null : ByteStringUtil.toHexString(hash);
    }
}
