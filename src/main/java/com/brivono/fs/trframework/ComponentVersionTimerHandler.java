/*
 * Holds two values and serves two unrelated callbacks. onComponentVersion treats them as a version
 * array and session handle, while onTimer treats them as a framework and error delegate, so each
 * instance is built for one of the two.
 */
package com.brivono.fs.trframework;

public final class ComponentVersionTimerHandler implements TRBrokerSession.ComponentVersionCallback, UUTimer.TimerDelegate {
   public final Object versions;
   public final Object callback;

   public ComponentVersionTimerHandler(Object versions, Object callback) {
      this.versions = versions;
      this.callback = callback;
   }

   @Override
   public final void onComponentVersion(TRComponentVersion version, int state) {
      TRBrokerSession.collectComponentVersion((TRComponentVersion[])this.versions, (TRBrokerSession.BrokerSessionHandle)this.callback, version, state);
   }

   @Override
   public final void onTimer(UUTimer timer, Object arg) {
      TRFramework.forwardErrorTimer((TRFramework)this.versions, (TRFramework.TRErrorDelegate)this.callback, timer, arg);
   }
}
