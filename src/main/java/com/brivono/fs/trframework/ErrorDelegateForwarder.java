/*
 * Forwards a completion error to TRFramework.forwardRemoteError, together with the captured
 * framework and the original delegate.
 */
package com.brivono.fs.trframework;

public final class ErrorDelegateForwarder implements TRFramework.TRErrorDelegate {
    public final TRFramework framework;
    public final TRFramework.TRErrorDelegate errorDelegate;

    public ErrorDelegateForwarder(TRFramework framework, TRFramework.TRErrorDelegate errorDelegate) {
        this.framework = framework;
        this.errorDelegate = errorDelegate;
    }

    @Override // com.brivono.fs.trframework.TRFramework.TRErrorDelegate
    public final void onComplete(TRError error) {
        TRFramework.forwardRemoteError(framework, error, errorDelegate);
    }
}
