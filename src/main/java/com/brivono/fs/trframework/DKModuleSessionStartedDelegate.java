/*
 * Delivers the session-started callback: safeNotifyOnMainThread hands a task to MainThreadRunner,
 * and that task later calls onComplete with the started session.
 */
package com.brivono.fs.trframework;

/**
 * Notifies when the session is active
 */
public interface DKModuleSessionStartedDelegate {
    private static void invokeOnComplete(DKModuleSessionStartedDelegate delegate,
                                         DKModuleSession session) {
        delegate.onComplete(session);
    }

    static void safeNotifyOnMainThread(DKModuleSessionStartedDelegate delegate,
                                       DKModuleSession session) {
        if (delegate == null) return;
        try {
            // Runs onComplete later through MainThreadRunner rather than on the caller's thread; a
            // null delegate is skipped above, and an exception from posting is swallowed, so the
            // caller never sees it.
            MainThreadRunner.post(() -> invokeOnComplete(delegate, session));
        } catch (Exception ignored) {
        }
    }

    /**
     * @param session the session which has started.
     */
    void onComplete(DKModuleSession session);
}
