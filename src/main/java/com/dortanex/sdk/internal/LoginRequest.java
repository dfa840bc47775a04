package com.dortanex.sdk.internal;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /v3/login, sent when the token is refreshed.
 */
class LoginRequest {
    @SerializedName("identity")
    private final String identity;
    @SerializedName("password")
    private final String password;
    @SerializedName("device_reference")
    private final String device_reference;
    @SerializedName("push_reference")
    private final String push_reference;
    @SerializedName("zdk_version")
    private final String zdk_version;
    @SerializedName("app_version")
    private final String app_version;

    LoginRequest(String identity, String password, String deviceReference, String pushReference,
                 String zdkVersion, String appVersion) {
        this.identity = identity;
        this.password = password;
        this.device_reference = deviceReference;
        this.push_reference = pushReference;
        this.zdk_version = zdkVersion;
        this.app_version = appVersion;
    }
}
