package com.dortanex.sdk.domain;

import com.dortanex.zdk.DortanexManager;

import kotlin.jvm.functions.Function1;

/**
 * Receives the phone verification outcome as a Boolean and forwards it, with the captured
 * phoneNumber and listener, to ZDKDortanexManager.onVerifyPhoneResult.
 */
public final class PhoneVerificationCallback implements Function1 {
    public final DortanexManager.OnPhoneVerificationListener listener;
    public final String phoneNumber;

    @Override
    public final Object invoke(Object obj) {
        return ZDKDortanexManager.onVerifyPhoneResult(this.listener, this.phoneNumber, (Boolean) obj);
    }


    public PhoneVerificationCallback(String phoneNumber, DortanexManager.OnPhoneVerificationListener onPhoneVerificationListener) {
        this.listener = onPhoneVerificationListener;
        this.phoneNumber = phoneNumber;
    }
}
