// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the SDK logger handed to the app.
package com.assaabloy.mobilekeys.api.filelogger;

public interface MobileKeysLogging {
}
