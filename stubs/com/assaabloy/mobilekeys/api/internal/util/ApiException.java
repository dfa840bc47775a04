// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): an SDK failure inside the key service.
package com.assaabloy.mobilekeys.api.internal.util;

public class ApiException extends RuntimeException {
    public ApiException(String message) {
        super(message);
    }
}
