/*
 * Writes framework messages to the Android log, tagged by the calling class and prefixed with a
 * method name. Most methods are aliases that feed a few core calls: the debug-level ones go to
 * debug, and the error-level ones go to the error overloads. The Intent variants turn the intent
 * into text first, then log it at debug level.
 */
package com.brivono.fs.trframework;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/** The framework's log: one tag per class, to android.util.Log. */
final class Logger2 {
    private Logger2() {
    }

    /**
     * A null class falls back to one fixed tag. Otherwise the simple name is used, so same-named
     * classes in different packages share a tag.
     */
    private static String tag(Class<?> type) {
        return type == null ? "TRFramework" : type.getSimpleName();
    }

    static void debug(Class<?> type, String method, String message) {
        Log.d(tag(type), method + ": " + message);
    }

    static void logDebug(Class<?> type, String method, String message) {
        debug(type, method, message);
    }

    static void log(Class<?> type, String method, String message) {
        debug(type, method, message);
    }

    static void info(Class<?> type, String method, String message) {
        Log.i(tag(type), method + ": " + message);
    }

    static void error(Class<?> type, String method, String message) {
        Log.e(tag(type), method + ": " + message);
    }

    static void logError(Class<?> type, String method, String message) {
        error(type, method, message);
    }

    /**
     * The method name alone becomes the message, and the throwable's stack trace is logged after
     * it.
     */
    static void error(Class<?> type, String method, Throwable error) {
        Log.e(tag(type), method, error);
    }

    static void error(Class<?> type, String method, String message, Throwable error) {
        Log.e(tag(type), method + ": " + message, error);
    }

    static void logError(Class<?> type, String method, Throwable error) {
        error(type, method, error);
    }

    static void logException(Class<?> type, String method, Throwable error) {
        error(type, method, error);
    }

    static void logException(Class<?> type, String method, String message, Throwable error) {
        error(type, method, message, error);
    }

    /**
     * The message fills the method slot, so a start of 1000 and a current time of 1250 with
     * message "load" log "load: 250 ms".
     */
    static void logElapsed(Class<?> type, long startMillis, String message) {
        debug(type, message, (System.currentTimeMillis() - startMillis) + " ms");
    }

    /**
     * Builds the action followed by ", key=value" for each extra, for example "ACTION, id=7". A
     * null action prints as "null", and extras appear in the bundle's key-set order.
     */
    static String describeIntent(Intent intent) {
        if (intent == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(String.valueOf(intent.getAction()));
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                sb.append(", ").append(key).append('=').append(extras.get(key));
            }
        }
        return sb.toString();
    }

    static void logDebug(Class<?> type, String method, String message, Intent intent) {
        debug(type, method, message + " " + describeIntent(intent));
    }

    static void logIntent(Class<?> type, String method, String message, Intent intent) {
        logDebug(type, method, message, intent);
    }
}
