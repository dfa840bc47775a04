/*
 * Deprecated adapter that offers a DKModuleSession through a two-method start and end delegate, a
 * PIN-based start and raw host commands, each passed on to the module session's own calls.
 */
package com.brivono.fs.trframework;

@SuppressWarnings("unused")
@Deprecated
public final class TRHostSession extends DKModuleSession {
    @Deprecated
    public interface SessionDelegate {
        @Deprecated
        void onSessionStarted(TRHostSession session);

        @Deprecated
        void onSessionEnded(TRHostSession session, TRError error);
    }

    @Deprecated
    public TRHostSession(TRDevice device) {
        super(device);
    }

    /**
     * Both notify methods ignore a null delegate and report this host session, not the session
     * argument, to the delegate.
     */
    private void notifyStarted(SessionDelegate sessionDelegate, DKModuleSession session) {
        if (sessionDelegate != null) {
            sessionDelegate.onSessionStarted(this);
        }
    }

    private void notifyEnded(SessionDelegate sessionDelegate, DKModuleSession session, com.brivono.fs.trframework.TRError error) {
        if (sessionDelegate != null) {
            sessionDelegate.onSessionEnded(this, error);
        }
    }

    /**
     * Static entry to the private notifyEnded for code outside this class.
     */
    public static void forwardEnded(TRHostSession hostSession,
                                    SessionDelegate sessionDelegate,
                                    DKModuleSession session,
                                    TRError error)
    {
        hostSession.notifyEnded(sessionDelegate, session, error);
    }

    @Deprecated
    public void sendCommand(byte[] commandData, final DKErrorDataDelegate delegate) {
        sendHostCommand(commandData, delegate);
    }

    @Deprecated
    public void setSessionDelegate(final SessionDelegate sessionDelegate) {
        // Registers both callbacks at once; passing null installs callbacks that do nothing when
        // fired.
        setSessionStartedDelegate(session -> TRHostSession.this.notifyStarted(sessionDelegate, session));
        setSessionEndedDelegate(new CallbackBinding(this, sessionDelegate));
    }

    @Deprecated
    public void startSession(String authKey) {
        start(DKOperationAuthentication.userPin(authKey));
    }
}
