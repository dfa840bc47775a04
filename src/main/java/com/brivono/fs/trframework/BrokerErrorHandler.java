/*
 * Captures three values and forwards each callback to a static method, casting the values to the
 * types that method needs.
 */
package com.brivono.fs.trframework;

public final class BrokerErrorHandler implements TRBrokerSession.BrokerErrorCallback, TRFramework.TRErrorDelegate {
   public final Object session;
   public final Object device;
   public final Object error;

   public BrokerErrorHandler(Object session, Object device, Object error) {
      this.session = session;
      this.device = device;
      this.error = error;
   }

   /**
    * onError reads the fields as session state, device and original error, while onComplete reads
    * the same fields as server, delegate and sync request. Each instance must therefore be built
    * with the types of the one callback it will receive.
    */
   @Override
   public final void onError(TRError error, DeviceStatus status) {
      TRBrokerSession.handleBrokerError(
         (TRBrokerSession.BrokerSessionState)this.session, (TRDevice)this.device, (TRError)this.error, error, status
      );
   }

   @Override
   public final void onComplete(TRError error) {
      TRServer.continueWithRequest((TRServer)this.session, (TRFramework.TRErrorDelegate)this.device, (TRSyncRequest)this.error, error);
   }
}
