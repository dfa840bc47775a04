// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the check that a debug SDK does not run in a release app.
package com.assaabloy.mobilekeys.api.internal.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class BuildTypeChecker {
    /** This stand-in is a development build of the SDK, not the vendor's release build. */
    private static final boolean DEBUG_SDK = true;

    private BuildTypeChecker() {}

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Called for apps that are not debuggable: a debug SDK refuses to run in them. */
    public static void verifyReleaseSdk() {
        if (DEBUG_SDK) {
            throw new IllegalStateException("A debug build of the Mobile Keys SDK cannot run in a release app");
        }
    }
}
