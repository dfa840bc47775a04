// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the SDK logger.
package com.assaabloy.mobilekeys.api.internal.logging;

import android.content.Context;
import com.assaabloy.mobilekeys.api.filelogger.MobileKeysLogging;

public final class MobileKeysLoggingImpl implements MobileKeysLogging {
    private final String applicationId;

    public MobileKeysLoggingImpl(Context context, String applicationId) {
        this.applicationId = applicationId;
    }
}
