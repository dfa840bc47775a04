/*
 * Binds a broker config, session and listener, so that a result code arriving on onResult is
 * passed to TRBrokerSession.handleBrokerConfigResult together with all three.
 */
package com.brivono.fs.trframework;

public final class BrokerSessionCallbackAdapter implements TRBrokerSession.BrokerSessionHandle {
   public final TRBrokerSession session;
   public final TRBrokerSession.BrokerSessionHandle listener;
   public final TRBrokerConfig config;

   public BrokerSessionCallbackAdapter(TRBrokerConfig config, TRBrokerSession session, TRBrokerSession.BrokerSessionHandle listener) {
      this.session = session;
      this.listener = listener;
      this.config = config;
   }

   @Override
   public final void onResult(int result) {
      TRBrokerSession.handleBrokerConfigResult(result, this.config, this.listener, this.session);
   }
}
