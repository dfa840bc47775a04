/*
 * Defers one of two delegate notifications into a Runnable. It keeps a target, an argument, an
 * error and an integer kind, and run() casts the target and argument to the types that kind
 * selects before calling the static notifier.
 */
package com.brivono.fs.trframework;

public final class DelegateCallbackRunnable implements Runnable
{

    public final int kind;

    public final Object target;

    public final Object argument;

    public final TRError error;


    public DelegateCallbackRunnable(Object target, Object argument, TRError error, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.error = error;
    }

    @Override
    public final void run()
    {
        int kind = this.kind;
        TRError lError = (TRError) this.error;
        Object lArgument = this.argument;
        Object lTarget = this.target;
        // Kind 0 treats the values as a session-ended delegate and a module session; every other
        // kind treats them as a device-action delegate and a device, so a mismatched kind ends in
        // ClassCastException.
        switch (kind)
        {
            case 0:
                DKModuleSessionEndedDelegate lDelegate = (DKModuleSessionEndedDelegate) lTarget;
                DKModuleSessionEndedDelegate.notifyComplete(lDelegate, (DKModuleSession) lArgument, lError);

                break;
            default:
                TRFramework.TRDeviceActionDelegate lDeviceDelegate = (TRFramework.TRDeviceActionDelegate) lTarget;
                TRDevice lDevice = (TRDevice) lArgument;
                TRFramework.notifyDeviceAction(lDeviceDelegate, lDevice, lError);

                break;
        }
    }
}
