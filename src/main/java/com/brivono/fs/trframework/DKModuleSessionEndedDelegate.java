package com.brivono.fs.trframework;

/**
 * Notifies when the session has finally ended.
 */
public interface DKModuleSessionEndedDelegate {
    private static void invokeOnComplete(DKModuleSessionEndedDelegate delegate,
                                         DKModuleSession session, TRError error) {
        delegate.onComplete(session, error);
    }

    /**
     * Calls the delegate synchronously on the caller's thread. The delegate must not be null.
     */
    static void notifyComplete(DKModuleSessionEndedDelegate delegate,
                               DKModuleSession session, TRError error) {
        invokeOnComplete(delegate, session, error);
    }

    /**
     * A null delegate is skipped. If posting fails the exception is swallowed, so the callback may
     * never arrive.
     */
    static void safeNotifyOnMainThread(DKModuleSessionEndedDelegate delegate,
                                       DKModuleSession session, TRError error) {
        if (delegate == null) return;
        try {
            MainThreadRunner.post(new DelegateCallbackRunnable(delegate, session, error, 0));
        } catch (Exception ignored) {
        }
    }

    /**
     * Called when the session has ended.
     *
     * @param session the session which has ended.
     * @param error   if applicable, a description of the error that occurred.
     */
    void onComplete(DKModuleSession session, TRError error);
}
