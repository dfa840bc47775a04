/*
 * Forwards a boolean completion straight to ResultUtils.onBoolResult and keeps no state.
 */
package com.brivono.fs.trframework;

public final class BoolCallbackAdapter implements DKBoolDelegate {
        @Override
        public final void onComplete(boolean success) {
            ResultUtils.onBoolResult(success);
        }
    }
