/*
 * One object fills two callback roles. It casts its untyped target to whatever the invoked role
 * needs, so the target's runtime type must match the method actually called.
 */
package com.brivono.fs.trframework;

public final class ErrorCallbackAdapter implements TRBrokerSession.SessionAction, TRFramework.TRErrorDelegate {
        public final Object target;
        public ErrorCallbackAdapter(Object target) {
            this.target = target;
        }

        /**
         * The target must be a TRBrokerConfig array here, or the cast throws ClassCastException.
         */
        @Override
        public final void run(TRBrokerSession session, TRBrokerSession.BrokerSessionHandle callback) {
            TRBrokerSession.runConfigSession((TRBrokerConfig[]) target, session, callback);
        }

        /**
         * The target must be a TRErrorDelegate here, and the error is handed to
         * TRServer.failWithError.
         */
        @Override
        public final void onComplete(TRError error) {
            TRServer.failWithError((TRFramework.TRErrorDelegate) target, error);
        }
    }
