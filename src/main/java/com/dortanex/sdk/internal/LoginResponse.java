/*
 * A Gson model for the login reply. Only token has an accessor here, while the timestamp, nonce,
 * auth, account and coverage fields are filled by Gson but not read in this class.
 */
package com.dortanex.sdk.internal;

import com.google.gson.annotations.SerializedName;
import com.dortanex.sdk.domain.Device;

class LoginResponse {

    public String token() {
        return token;
    }

    @SerializedName("timestamp")
    private Long timestamp;
    @SerializedName("nonce")
    private String nonce;
    @SerializedName("auth")
    private String auth;
    @SerializedName("account")
    private Device.Data account;
    @SerializedName("coverage")
    private String coverage;


    @SerializedName("token")
    private String token;

    /**
     * A no-argument constructor Gson can use to create the object before it sets the fields.
     */
    public LoginResponse() {}

}
