/*
 * Error callback for a TRFramework call: it captures the framework, three strings, a retry count
 * and a result callback at construction, and on completion passes all of them plus the error to
 * FrameworkWrapper.onConnectComplete.
 */
package com.dortanex.sdk.keystore.onity;

import com.brivono.fs.trframework.TRError;
import com.brivono.fs.trframework.TRFramework;

import kotlin.jvm.functions.Function1;

public final class OnityCompletionHandler implements TRFramework.TRErrorDelegate {

    public final TRFramework framework;
    public final int retryCount;
    public final Function1 callback;
    public final String token;
    public final String serial;
    public final String secret;

    public OnityCompletionHandler(TRFramework framework, String token, String serial, String secret, int retryCount, Function1 callback) {
        this.framework = framework;
        this.retryCount = retryCount;
        this.callback = callback;
        this.token = token;
        this.serial = serial;
        this.secret = secret;
    }

    @Override
    public final void onComplete(TRError trError) {
        // retryCount is handed over unchanged; any counting is left to the wrapper.
        OnityFramework.FrameworkWrapper.onConnectComplete(framework, this.retryCount, callback, this.token, this.serial, this.secret, trError);
    }
}
