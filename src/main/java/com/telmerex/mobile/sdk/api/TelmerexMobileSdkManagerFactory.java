/*
 * Lazily creates one SDK manager for the whole process and returns that same instance on every
 * later call. Synchronization stops two first calls from building two managers.
 */
package com.telmerex.mobile.sdk.api;

import android.content.Context;

import com.telmerex.mobile.sdk.api.exception.SdkException;

/**
 * Gives the one SDK manager of the process.
 */
public final class TelmerexMobileSdkManagerFactory {
    private static TelmerexMobileSdkManager instance;

    private TelmerexMobileSdkManagerFactory() {
    }

    public static synchronized TelmerexMobileSdkManager getInstance(Context context) throws SdkException {
        if (instance == null) {
            // The application context is kept, not the caller's, so the manager does not hold an
            // activity. Contexts passed on later calls are ignored.
            instance = new TelmerexMobileSdkManager(context.getApplicationContext());
        }
        return instance;
    }
}
