/*
 * Adapts an untyped target to two roles: response parsing treats it as an Object array, and
 * session close treats it as a TRBrokerSession.
 */
package com.brivono.fs.trframework;

public final class ServerCallbackAdapter implements TRBrokerSession.SessionCloseCallback, TRServer.ResponseParser {
        public final Object target;
        public ServerCallbackAdapter(Object target) {
            this.target = target;
        }

        /**
         * The target must be an Object array to receive the captured response, or the cast throws.
         */
        @Override
    public final TRError parse(BrokerResponse response, Object finalCallback) {
            return TRServer.captureArrayResponse((Object[]) target, response, finalCallback);
        }

        @Override
    public final void onClose() {
            TRBrokerSession.onSessionClosed((TRBrokerSession) target);
        }
    }
