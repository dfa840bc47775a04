/*
 * Wraps one of three deferred calls in a Runnable so it can run later. kind selects the call, and
 * target and argument are cast to suit it.
 */
package com.brivono.fs.trframework;

import java.util.ArrayList;

public final class RunnableDispatcher implements Runnable {
   public final int kind;
   public final Object target;
   public final Object argument;

   public RunnableDispatcher(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      // Kind 0 delivers a nearby-device list, kind 1 an error, and any other value a primary open
      // response.
      switch (this.kind) {
         case 0:
            DiscoveryScanner.invokeNearbyDevicesChanged2((TRDiscoveryRequest.TRDiscoveryDelegate)this.target, (ArrayList)this.argument);
            break;
         case 1:
            DKErrorDelegate.safeNotifyOnMainThread((DKErrorDelegate)this.target, (TRError)this.argument);
            break;
         default:
            TRFramework.forwardPrimaryOpenResponse((TRFramework.DKPrimaryOpenDelegate)this.target, (DKPrimaryOpenResponse)this.argument);
      }
   }
}
