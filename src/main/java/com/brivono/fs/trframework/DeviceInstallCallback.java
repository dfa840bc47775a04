/*
 * Carries an install request, delegate and framework, so the completion error of an install step
 * reaches TRFramework.forwardInstallBrokerError along with them.
 */
package com.brivono.fs.trframework;

public final class DeviceInstallCallback implements TRFramework.TRErrorDelegate {
   public final TRFramework framework;
   public final TRFramework.TRErrorDelegate delegate;
   public final TRDeviceInstallRequest request;

   public DeviceInstallCallback(TRDeviceInstallRequest request, TRFramework.TRErrorDelegate delegate, TRFramework framework) {
      this.framework = framework;
      this.delegate = delegate;
      this.request = request;
   }

   @Override
   public final void onComplete(TRError error) {
      TRFramework.forwardInstallBrokerError(this.request, error, this.delegate, this.framework);
   }
}
