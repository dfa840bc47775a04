package com.telmerex.mobile.sdk.dbdata;

/**
 * One field of a plugin database, keyed by text token (V2.3) or numeric code (V2.4).
 */
public class DbField {
    private final String token;
    private final int code;
    private final byte[] data;
    private final byte[] iv;

    public DbField(String token, byte[] data) {
        this.token = token;
        this.code = -1;
        this.data = data;
        this.iv = new byte[0];
    }

    public DbField(int code, byte[] data, byte[] iv) {
        this.token = null;
        this.code = code;
        this.data = data;
        this.iv = iv;
    }
}
