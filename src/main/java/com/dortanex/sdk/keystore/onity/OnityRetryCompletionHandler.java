/*
 * Holds the same framework, three strings, retry count and callback as the connect handler, but
 * its completion sends them with the error to FrameworkWrapper.onRetryComplete.
 */
package com.dortanex.sdk.keystore.onity;

import com.brivono.fs.trframework.TRError;
import com.brivono.fs.trframework.TRFramework;

import kotlin.jvm.functions.Function1;

public final class OnityRetryCompletionHandler implements TRFramework.TRErrorDelegate {

    public final Function1 callback;
    public final TRFramework framework;
    public final String token;
    public final String serial;
    public final String secret;
    public final int retryCount;

    public OnityRetryCompletionHandler(TRFramework framework, String token, String serial, String secret, int retryCount, Function1 callback) {
        this.callback = callback;
        this.framework = framework;
        this.token = token;
        this.serial = serial;
        this.secret = secret;
        this.retryCount = retryCount;
    }

    @Override
    public final void onComplete(TRError trError) {
        // The wrapper takes framework, retryCount and callback before the three strings, not in
        // the constructor's order.
        OnityFramework.FrameworkWrapper.onRetryComplete(framework, retryCount, callback, token, serial, secret, trError);
    }
}
