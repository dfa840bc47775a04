/*
 * Wraps an install request, a framework and a caller's error delegate so that an install
 * completion reports through TRFramework.forwardInstallReport with the captured values.
 */
package com.brivono.fs.trframework;

public final class InstallErrorCallback implements TRFramework.TRErrorDelegate
{

    public final TRFramework framework;

    public final TRFramework.TRErrorDelegate delegate;

    public final TRDeviceInstallRequest request;


    public InstallErrorCallback(TRDeviceInstallRequest request, TRFramework.TRErrorDelegate callback, TRFramework framework)
    {
        this.framework = framework;
        this.delegate = callback;
        this.request = request;
    }


    @Override
    public final void onComplete(TRError error)
    {
        TRFramework.TRErrorDelegate delegate = (TRFramework.TRErrorDelegate) this.delegate;
        TRDeviceInstallRequest installRequest = (TRDeviceInstallRequest) this.request;
        TRFramework.TRErrorDelegate delegate1 = delegate;
        TRFramework framework = (TRFramework) this.framework;
        // The incoming error is placed between the request and the delegate to match
        // forwardInstallReport's parameter order; a null error is passed on unchanged.
        TRFramework.forwardInstallReport(installRequest, error, delegate1, framework);
    }
}
