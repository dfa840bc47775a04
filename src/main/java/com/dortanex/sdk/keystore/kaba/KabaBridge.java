/*
 * Passes all four arguments unchanged to one library helper and returns its result.
 */
package com.dortanex.sdk.keystore.kaba;

public final class KabaBridge {


    public static String decodeString(Object[] o, int i, String str, String str2) {
        return com.amplifyframework.auth.cognito.a_2.a(o, i, str, str2);
    }

}
