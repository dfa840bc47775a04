/*
 * Tracks whether the app process is in the foreground or background and reports changes, along
 * with device idle and power-save broadcasts, to registered listeners. One static instance, set by
 * createInstance, backs all the static queries; the constructor hands registration with the
 * process lifecycle and a system broadcast receiver to MainThreadRunner. Lifecycle callbacks
 * funnel into changeAppState, which only on a real change updates the shared appState, sends a
 * local broadcast and notifies listeners. Idle-mode broadcasts re-read PowerManager and notify
 * listeners; power-save broadcasts are only logged.
 */
package com.brivono.fs.trframework;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

class TRAppLifecycleObserver implements LifecycleObserver {
    /**
     * Set by createInstance and read by every static method; each createInstance call replaces it
     * with a new observer that registers its own lifecycle callbacks and receiver.
     */
    private static TRAppLifecycleObserver instance = null;
    /**
     * Stays Unknown until the first ON_START, ON_RESUME, ON_STOP or ON_DESTROY event; ON_CREATE
     * only logs and leaves it unchanged.
     */
    private AppState appState = AppState.Unknown;
    private Context context;
    /**
     * Raw list of Listener objects, guarded by this object's monitor in addListener and in both
     * notify methods.
     */
    private final List listeners = new ArrayList();

    public TRAppLifecycleObserver(Context context) {
        this.context = context;
        // Setup is deferred through MainThreadRunner, so lifecycle events and broadcasts start
        // arriving only once that runnable has run, not when the constructor returns.
        MainThreadRunner.runOnMainThread(() -> {
            this.setupLifecycleObserver();
        });
    }

    public static void createInstance(Context context) {
        instance = new TRAppLifecycleObserver(context);
    }

   /**
    * Gives false rather than an error when there is no instance, no context, no keyguard service,
    * or the lookup throws.
    */
   public static boolean isDeviceLocked() {
      try {
         TRAppLifecycleObserver observer = instance;
         if (observer != null) {
            Context observerContext = observer.context;
            if (observerContext != null) {
               KeyguardManager keyguardManager = (KeyguardManager)observerContext.getSystemService("keyguard");
               if (keyguardManager != null) {
                  return keyguardManager.isKeyguardLocked();
               }
            }
         }
      } catch (Exception ex) {
         Logger2.logException(TRAppLifecycleObserver.class, "isDeviceLocked", ex);
      }

      return false;
   }

   private void setupLifecycleObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // The receiver is registered after the lifecycle observer, so if registration throws,
        // lifecycle tracking still works and only the idle and power-save broadcasts are lost.
        registerBroadcastReceiver();
    }

    private void broadcastAppState() {
        // Sent through LocalBroadcastManager, so only receivers inside this process see it; the
        // extra holds the enum name, for example "Foreground".
        Intent intent = new Intent("AppStateChanged");
        intent.putExtra("ExtraAppState", appState.name());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void registerBroadcastReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.os.action.DEVICE_IDLE_MODE_CHANGED");
            filter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
            // The anonymous receiver holds no logic of its own; it passes this observer, the
            // receiver's context and the intent to dispatchBroadcast.
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    dispatchBroadcast(TRAppLifecycleObserver.this, receiverContext, intent);
                }
            };
            context.registerReceiver(receiver, filter);
        } catch (Exception ex) {
            Logger2.logException(TRAppLifecycleObserver.class, "setupBroadcastReceiver", ex);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void created() {
        logLifecycleEvent("ON_CREATE");
    }

    public AppState getAppState() {
        return appState;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroyed() {
        logLifecycleEvent("ON_DESTROY");
        // ON_DESTROY also maps to Background, which changes nothing when ON_STOP has already set
        // it.
        changeAppState(AppState.Background);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resumed() {
        logLifecycleEvent("ON_RESUME");
        // ON_START and ON_RESUME both map to Foreground, and changeAppState ignores the second
        // one, so listeners hear one change per return to the foreground.
        changeAppState(AppState.Foreground);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void started() {
        logLifecycleEvent("ON_START");
        changeAppState(AppState.Foreground);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stopped() {
        logLifecycleEvent("ON_STOP");
        changeAppState(AppState.Background);
    }

 /**
  * Unknown, including the case with no instance, counts as not in the background.
  */
 public static boolean isInBackground() {
      return getCurrentAppState() == AppState.Background;
   }

    public static AppState getCurrentAppState() {
        AppState state;
        try {
            // Before createInstance has run, instance is null and the resulting
            // NullPointerException is caught here, so callers get Unknown and a logged exception.
            state = instance.getAppState();
        } catch (Exception ex) {
            Logger2.logException(TRAppLifecycleObserver.class, "getAppState", ex);
            state = AppState.Unknown;
        }

        return state;
    }

    public static String getAppStateName() {
        return getCurrentAppState().name();
    }

      /**
       * String form of isDeviceLocked, so every failure case there also yields "false".
       */
      public static String getDeviceLockedString() {
        boolean locked = isDeviceLocked();
        String result;
        if (locked) {
            result = "true";
        } else {
            result = "false";
        }

        return result;
    }


   /**
    * Returns null rather than false when no PowerManager is available, so callers can tell an
    * unknown mode apart from an inactive one.
    */
   private Boolean isDeviceIdleMode(Context context) {
      PowerManager powerManager = this.getPowerManager(context);
      Boolean result;
      if (powerManager != null) {
         result = powerManager.isDeviceIdleMode();
      } else {
         result = null;
      }

      return result;
   }

   private Boolean isPowerSaveMode(Context context) {
      PowerManager powerManager = this.getPowerManager(context);
      Boolean result;
      if (powerManager != null) {
         result = powerManager.isPowerSaveMode();
      } else {
         result = null;
      }

      return result;
   }

  /**
   * Drops the listener without notice when no instance exists yet, and listeners are not carried
   * over when createInstance replaces the instance.
   */
  public static void registerListener(Listener listener) {
      TRAppLifecycleObserver observer = instance;
      if (observer != null) {
         observer.addListener(listener);
      }
   }

    /**
     * A null context and a throwing lookup both give null, which the mode getters turn into a null
     * Boolean.
     */
    private PowerManager getPowerManager(Context context) {
        PowerManager powerManager;
        if (context == null) {
            powerManager = null;
        } else {
            try {
                powerManager = (PowerManager)context.getSystemService("power");
            } catch (Exception ex) {
                Logger2.logException(TRAppLifecycleObserver.class, "getPowerManager", ex);
                powerManager = null;
            }
        }

        return powerManager;
    }




    private void handleBroadcastEvent(Context context, Intent intent) {
        try {
            Logger2.logIntent(getClass(), "handleBroadcastEvent", "", intent);
            logEvent("handleBroadcastEvent", Logger2.describeIntent(intent));
            if (intent != null) {
                String action = intent.getAction();
                if ("android.os.action.DEVICE_IDLE_MODE_CHANGED".equalsIgnoreCase(action)) {
                    // The intent carries no new value, so the current mode is read back from
                    // PowerManager; if that is null, listeners are skipped but the log still
                    // prints "null".
                    Boolean idleMode = this.isDeviceIdleMode(context);
                    if (idleMode != null) {
                        this.notifyIdleModeChanged(idleMode.booleanValue());
                    }

                    logEvent("handleBroadcastEvent", "Idle Mode Changed to: " + this.getIdleModeString(context));
                } else if ("android.os.action.POWER_SAVE_MODE_CHANGED".equalsIgnoreCase(action)) {
                    // Power-save changes reach only the log; Listener has no callback for them.
                    logEvent("handleBroadcastEvent", "Power Save Mode Changed to: " + this.getPowerSaveModeString(context));
                }
            }
        } catch (Exception ex) {
            Logger2.logException(TRAppLifecycleObserver.class, "handleBroadcastEvent", ex);
        }

    }

    private String getPowerSaveModeString(Context context) {
        Boolean powerSaveMode = this.isPowerSaveMode(context);
        String result;
        if (powerSaveMode == null) {
            result = "null";
        } else if (powerSaveMode) {
            result = "true";
        } else {
            result = "false";
        }

        return result;
    }

    private synchronized void notifyAppStateChanged(AppState state) {
        try {
            // Iterates while holding this monitor; an exception from one listener ends the loop,
            // so the listeners after it miss that change.
            for (Listener listener : (List<Listener>) listeners) {
                listener.onAppStateChanged(state);
            }
        } catch (Exception ex) {
            Logger2.logException(this.getClass(), "notifyListenersAppStateChanged", ex);
        }
    }

    private String getIdleModeString(Context context) {
        Boolean idleMode = this.isDeviceIdleMode(context);
        String result;
        if (idleMode == null) {
            result = "null";
        } else if (idleMode) {
            result = "true";
        } else {
            result = "false";
        }

        return result;
    }

    private void changeAppState(AppState newState) {
        // Example: with appState Background, ON_START gives Foreground, which differs, so the
        // change is logged, stored, broadcast and notified; a following ON_RESUME finds Foreground
        // already set and does nothing.
        if (newState != appState) {
            AppState oldState = appState;
            StringBuilder message = new StringBuilder();
            message.append("Phone state changed from ");
            message.append(oldState);
            message.append(" to ");
            message.append(newState);
            logEvent("changeAppState", message.toString());
            // The new state is stored before the broadcast and callbacks, so any of them calling
            // getCurrentAppState already sees it.
            appState = newState;
            broadcastAppState();
            this.notifyAppStateChanged(newState);
        }
    }

    private void logLifecycleEvent(String event) {
        Logger2.logDebug(this.getClass(), "logLifecycleEvent", event);
    }

    public synchronized void addListener(Listener listener) {
        // There is no duplicate check, so adding the same listener twice makes it run twice per
        // event.
        listeners.add(listener);
    }

    private synchronized void notifyIdleModeChanged(boolean idleMode) {
        try {
            for (Listener listener : (List<Listener>) listeners) {
                listener.onIdleModeChanged(idleMode);
            }
        } catch (Exception ex) {
            Logger2.logException(this.getClass(), "notifyListenersIdleModeChanged", ex);
        }
    }

    private static void logEvent(String method, String message) {
        TRFramework.logDebugFormatted(TRAppLifecycleObserver.class, method, message);
    }

    public interface Listener {
        void onAppStateChanged(AppState appState);

        void onIdleModeChanged(boolean idleMode);
    }

    // Forwards a received system broadcast to the given observer
    public static void dispatchBroadcast(TRAppLifecycleObserver observer, Context context, Intent intent) {
        // A null observer would throw here; the receiver in registerBroadcastReceiver passes its
        // enclosing observer.
        observer.handleBroadcastEvent(context, intent);
    }
}
