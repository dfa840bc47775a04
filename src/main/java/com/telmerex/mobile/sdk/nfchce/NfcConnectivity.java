/*
 * Wraps Android NFC host card emulation. At construction it gets the adapter and CardEmulation,
 * checks whether HCE can be used, and listens for adapter on/off broadcasts. Callers add services
 * keyed by id and AidMode, then enable or disable them. That registers or unregisters each entry's
 * AID for the handler component in the "other" category. While a reader is connected or NFC is
 * off, the change is instead recorded as a pending state on the entry. bindHceService starts and
 * binds the exchange service, whose callbacks into this object drive the state machine in
 * updateHceState and forward data to the NfcConnectivityCallback. The service list is guarded by
 * lock; methods that also hold the object monitor take it before lock.
 */
package com.telmerex.mobile.sdk.nfchce;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.BaseBundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.telmerex.mobile.sdk.aid.AidMode;
import com.telmerex.mobile.sdk.dbformat.ApiGateway;
import com.telmerex.mobile.sdk.environment.HceEnvironment;
import com.telmerex.mobile.sdk.hcecore.AidException;
import com.telmerex.mobile.sdk.hcecore.HceServiceEntry;
import com.telmerex.mobile.sdk.hcecore.Logger2;
import com.telmerex.mobile.sdk.hcecore.NfcConnectivityCallback;
import com.telmerex.mobile.sdk.hcecore.NfcException;
import com.telmerex.mobile.sdk.hcecore.ServiceState;
import com.telmerex.mobile.sdk.services.nfc.hce.NfcHceExchange;
import com.telmerex.mobile.sdk.services.nfc.hce.NfcHceHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Implements HceLibInterface so that the bound exchange service can call back into this instance
 * once registerListener has been given it.
 */
public final class NfcConnectivity implements HceLibInterface {
   /**
    * Reply sent back through the service when incoming data targets an entry that is unknown or
    * not in the enabled state.
    */
   private static final byte[] errorStatus = new byte[]{111, 0};
   /**
    * Static and false at start; every debug log call shown, and the error log in forwardResponse,
    * runs only when it is true.
    */
   private static boolean debugEnabled = false;
   /**
    * Both fields are static, so all instances share one binding; they are written only by
    * serviceConnection, and forwardResponse checks the flag before it uses hceService.
    */
   private static boolean hceServiceBound = false;
   private static HceLibService hceService = null;
   /**
    * Guards the services list and the state of its entries; it is reentrant, so findService can
    * take it again while a caller already holds it.
    */
   private final Object lock;
   /**
    * Lets the anonymous ServiceConnection pass this outer instance to registerListener, since
    * `this` inside that class is the connection itself.
    */
   private final NfcConnectivity self = this;
   private Context context;
   private PackageManager packageManager;
   private NfcAdapter nfcAdapter;
   private CardEmulation cardEmulation;
   private ComponentName hceHandlerComponent;
   private ComponentName hceExchangeComponent;
   private boolean hceSupported;
   private HceState hceState;
   private NfcAdapterState nfcAdapterState;
   /**
    * Synchronized list of HceServiceEntry; addService reuses an existing entry, so each id and
    * mode pair appears at most once.
    */
   private List services;
   private boolean nfcEnabled;
   private boolean hceConnected;
   /**
    * Set by refreshNfcState and by onNfcStateChanged when NFC turns on; while false,
    * updateHceState leaves HceStateInit as it is.
    */
   private boolean stateCheckPending;
   private NfcConnectivityCallback callback;
   /**
    * UUID of the last accepted data exchange; forwardResponse and onResponseLengthChanged report
    * it to the callback.
    */
   private UUID transactionId;
   /**
    * Starts at 255 and is replaced by whatever length the exchange service reports through
    * onResponseLengthChanged.
    */
   private int maxResponseLength;
   private final BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context receiverContext, Intent intent) {
         if("android.nfc.action.ADAPTER_STATE_CHANGED".equals(intent.getAction())) {
            NfcAdapterState state;
            // The state is read from isEnabled rather than from the intent, so an adapter that is
            // still turning on reads as off here.
            if(nfcAdapter.isEnabled()) {
               state = NfcAdapterState.NfcAdapterStateOn;
            } else {
               state = NfcAdapterState.NfcAdapterStateOff;
            }

            // Repeated broadcasts that report the state already recorded are ignored; only a real
            // change reaches onNfcStateChanged.
            if(nfcAdapterState != state) {
               nfcAdapterState = state;
               onNfcStateChanged();
               return;
            }
         }

      }
   };
   private ServiceConnection serviceConnection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder binder) {
         if(debugEnabled) {
            logDebug("on Service Connected");
         }

         hceService = HceLibService.HceLibServiceStub.asInterface(binder);
         hceServiceBound = true;

         try {
            // If this registration fails, the service stays bound but never calls back, and
            // onReaderConnected, onDataReceived and the others never run.
            hceService.registerListener(self);
         } catch (RemoteException e) {
            if(debugEnabled) {
               logDebug("Remote Exception");
            }
         }

      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
         if(debugEnabled) {
            logDebug("on Service Disconnected");
         }

         // Once cleared, forwardResponse drops responses but still notifies the callback.
         hceService = null;
         hceServiceBound = false;
      }
   };

   /**
    * The context and callback must be non-null. Any NfcException thrown inside the try, like any
    * other exception, is caught and wrapped again in a new NfcException by the catch below.
    */
   public NfcConnectivity(Context context, NfcConnectivityCallback callback) throws NfcException {
      if(debugEnabled) {
         this.logDebug("Create NfcConnectivity");
      }

      if(context == null) {
         throw new NfcException("Context not valid");
      } else if(callback == null) {
         throw new NfcException("Callback Object is not valid");
      } else {
         this.context = context;
         this.callback = callback;

         try {
            this.packageManager = context.getPackageManager();
            this.nfcAdapter = NfcAdapter.getDefaultAdapter(this.context);
            if(this.nfcAdapter == null) {
               throw new NfcException("No NFC support found");
            } else {
               this.cardEmulation = CardEmulation.getInstance(this.nfcAdapter);
               if(this.cardEmulation == null) {
                  throw new NfcException("No Card emulation support found");
               } else {
                  this.hceHandlerComponent = new ComponentName(this.context, NfcHceHandler.class);
                  this.hceExchangeComponent = new ComponentName(this.context, NfcHceExchange.class);
               }
            }
         } catch (Exception e) {
            throw new NfcException(e);
         }

         // From here on, adapter changes reach adapterStateReceiver; releaseResources, called from
         // onHceStopped, undoes this.
         this.context.registerReceiver(this.adapterStateReceiver, new IntentFilter("android.nfc.action.ADAPTER_STATE_CHANGED"));
         this.hceState = HceState.HceStateInit;
         // checkHceSupport runs registerDefaultAid, which briefly adds a probe AID to the
         // handler's registered list and then restores that list.
         this.hceSupported = this.checkHceSupport();
         this.services = Collections.synchronizedList(new ArrayList());
         this.nfcEnabled = false;
         this.stateCheckPending = false;
         this.lock = new Object();
         this.maxResponseLength = 255;
      }
   }

   /**
    * startService comes before bindService, so the exchange service is both started and bound. The
    * refresh that follows sets stateCheckPending and runs the first state evaluation; until then,
    * or until an adapter change, the machine stays in HceStateInit.
    */
   public void bindHceService() {
      Intent intent = new Intent(this.context, NfcHceExchange.class);
      this.context.startService(intent);
      this.context.bindService(intent, this.serviceConnection, 1);
      this.refreshNfcState();
   }

   public synchronized boolean isHceSupported() {
      return this.hceSupported;
   }

   /**
    * Linear scan under lock that returns the first entry matching both id and mode, or null when
    * none does.
    */
   private HceServiceEntry findService(long id, AidMode mode) {
      if(debugEnabled) {
         this.logDebug("get Service");
      }

      synchronized(this.lock) {
         if(debugEnabled) {
            this.logDebug("get Service with lock");
         }

         Iterator iterator = this.services.iterator();

         while(true) {
            HceServiceEntry entry;
            do {
               if(!iterator.hasNext()) {
                  if(debugEnabled) {
                     this.logDebug("service no found with lock");
                  }

                  return null;
               }

               entry = (HceServiceEntry)iterator.next();
            } while(entry.getId() != id || entry.getMode() != mode);

            return entry;
         }
      }
   }

   /**
    * There are three outcomes. With no reader connected, NFC on and HCE supported, the AID is
    * registered now, the entry becomes Enabled and the method returns true. With NFC off or HCE
    * unsupported, the entry becomes Enabled_HCE_not_ready and the method returns false. With a
    * reader connected, it becomes Enabled_HCE_busy and returns false. The deferred cases are
    * picked up later by the pending passes in updateHceState.
    */
   public synchronized boolean enableService(long id, AidMode mode) throws NfcException {
      boolean enabled = false;
      synchronized(this.lock) {
         if(debugEnabled) {
            this.logDebug("enable AID called");
         }

         HceServiceEntry service = this.findService(id, mode);
         if(service == null) {
            throw new NfcException("Service not found");
         }

         if(!this.isHceConnected()) {
            if(this.isNfcEnabled() && this.isHceSupported()) {
               // A failed registration throws, and the entry keeps its previous state.
               if((enabled = this.registerAid(service))) {
                  service.setState(ServiceState.ServiceStateEnabled);
               } else {
                  throw new NfcException("Unable to enable service with identifier " + service.getId() + " and mode " + service.getMode());
               }
            } else {
               service.setState(ServiceState.ServiceStateEnabled_HCE_not_ready);
            }
         } else {
            service.setState(ServiceState.ServiceStateEnabled_HCE_busy);
         }

         // The enabled callback fires only for an immediate registration; deferred entries report
         // it later, from checkForPendingEnabledServices or
         // checkForPendingHceNotReadyEnabledServices.
         if(enabled && this.callback != null) {
            this.callback.onServiceEnabled(service.getId(), service.getMode());
         }
      }

      // Called after the lock block is left. The method already holds this object's monitor, taken
      // before lock as in updateHceState.
      this.updateHceState();
      return enabled;
   }

   /**
    * id and mode are used only for the callback, and the response goes to whichever exchange is
    * active in the bound service. The callback fires even when the service is not bound or the
    * send throws, and it carries the transactionId of the last accepted data.
    */
   public void forwardResponse(long id, AidMode mode, byte[] response) {
      try {
         if(hceServiceBound) {
            hceService.sendResponse(response);
         } else if(debugEnabled) {
            this.logDebug("Service not found...");
         }
      } catch (RemoteException e) {
         if(debugEnabled) {
            this.logError(e);
         }
      }

      if(this.callback != null) {
         this.callback.onResponseSent(id, mode, response, this.transactionId);
      }

   }

   /**
    * Holds only lock, not the object monitor. Adding an id and mode pair that already exists
    * resets that entry to Added in place, and no AID registration changes here. The added callback
    * fires in both cases.
    */
   public void addService(long id, AidMode mode) {
      synchronized(this.lock) {
         if(debugEnabled) {
            this.logDebug("add AID ");
         }

         HceServiceEntry service = this.findService(id, mode);
         if(service != null) {
            service.setState(ServiceState.ServiceStateAdded);
         } else {
            service = new HceServiceEntry(id, mode);
            service.setState(ServiceState.ServiceStateAdded);
            this.services.add(service);
         }

         if(this.callback != null) {
            this.callback.onServiceAdded(service.getId(), service.getMode());
         }
      }

   }

   /**
    * An unknown pair throws. A busy entry is left in the list with no exception and no callback.
    * An enabled entry is disabled first, and if unregistering fails, disableService throws and the
    * entry stays in the list. With silent set, the state is forced to Disabled and no removed
    * callback fires.
    */
   public synchronized void removeService(long id, AidMode mode, boolean silent) throws NfcException {
      synchronized(this.lock) {
         if(debugEnabled) {
            this.logDebug("Remove AID, silent:" + silent);
         }

         HceServiceEntry service = this.findService(id, mode);
         if(service == null) {
            throw new NfcException("Service not found");
         }

         if(service.isBusy()) {
            if(debugEnabled) {
               this.logDebug("service is in busy state..");
            }
         } else {
            if(service.isEnabled()) {
               this.disableService(service.getId(), service.getMode(), silent);
               if(silent) {
                  service.setState(ServiceState.ServiceStateDisabled);
               } else {
                  // disableService has already run the state machine once; this second run sees
                  // the entry gone only after the remove below, so it reflects the state just
                  // before removal.
                  this.updateHceState();
               }
            }

            this.services.remove(service);
            if(!silent && this.callback != null) {
               this.callback.onServiceRemoved(service.getId(), service.getMode());
            }
         }

      }
   }

   /**
    * Returns early without touching the list when card emulation or the handler component is
    * absent. Otherwise each entry goes through removeService, so busy entries remain afterwards.
    */
   public synchronized void removeAllServices(boolean silent) {
      synchronized(this.lock) {
         if(debugEnabled) {
            this.logDebug("Remove all AIDs -> silent:" + silent);
         }

         if(this.cardEmulation == null) {
            return;
         }

         if(this.hceHandlerComponent == null) {
            return;
         }

         // copy the keys first, removeService modifies the service list
         ArrayList serviceKeys = new ArrayList(this.services.size());

         HceServiceEntry entry;
         // The copy holds every entry, so each id and mode pair is kept.
         for(Iterator iterator = this.services.iterator(); iterator.hasNext(); serviceKeys.add(entry)) {
            entry = (HceServiceEntry)iterator.next();
         }

         // Iterates over the copy, so removeService can change services without breaking this
         // loop.
         Iterator keyIterator = serviceKeys.iterator();

         while(keyIterator.hasNext()) {
            HceServiceEntry key = (HceServiceEntry)keyIterator.next();

            try {
               this.removeService(key.getId(), key.getMode(), silent);
            } catch (NfcException e) {
               // ignored, continue with the remaining services
            }
         }

      }
   }

   /**
    * With no reader connected, the AID is unregistered now, even when NFC is off, and the entry
    * becomes Disabled; a failure throws. With a reader connected, the entry becomes
    * Disabled_HCE_busy for checkForPendingDisabledServices. The return value is true only for an
    * immediate unregistration.
    */
   public synchronized boolean disableService(long id, AidMode mode, boolean silent) throws NfcException {
      boolean disabled = false;
      synchronized(this.lock) {
         if(debugEnabled) {
            this.logDebug("disable AID called");
         }

         HceServiceEntry service = this.findService(id, mode);
         if(service == null) {
            throw new NfcException("Service not found");
         }

         if(debugEnabled) {
            this.logDebug("disable AID called after get service");
         }

         // Taken before the state changes. An entry that was enabled while busy, and so never
         // reported as enabled, then gets no disabled callback either.
         boolean pending = service.isPendingDisable() || service.isPendingEnable() || service.isPendingEnableHceNotReady();
         if(!this.isHceConnected()) {
            if((disabled = this.unregisterAid(service))) {
               service.setState(ServiceState.ServiceStateDisabled);
            } else {
               throw new NfcException("Unable to disable service with identifier " + service.getId() + " and mode " + service.getMode());
            }
         } else {
            service.setState(ServiceState.ServiceStateDisabled_HCE_busy);
         }

         if(debugEnabled) {
            this.logDebug("disable AID called with status " + disabled + " pending service: " + pending);
         }

         if(!pending && this.callback != null) {
            this.callback.onServiceDisabled(service.getId(), service.getMode());
         }
      }

      this.updateHceState();
      if(debugEnabled) {
         this.logDebug("return disable AID called with status " + disabled);
      }

      return disabled;
   }

   /**
    * Reads the AIDs now registered for the handler in the "other" category, appends this entry's
    * AID if it is absent, and registers the whole list again. For example, [A, B] plus C registers
    * [A, B, C], while [A, B] plus B registers [A, B] unchanged. It returns false when the entry
    * cannot produce its AID.
    */
   private boolean registerAid(HceServiceEntry service) {
      List aids = this.cardEmulation.getAidsForService(this.hceHandlerComponent, "other");
      if(aids == null) {
         aids = new ArrayList();
      }

      String aid;
      try {
         aid = service.getAid();
      } catch (AidException e) {
         return false;
      }

      if(!aids.contains(aid)) {
         aids.add(aid);
      }

      return this.cardEmulation.registerAidsForService(this.hceHandlerComponent, "other", aids);
   }

   /**
    * Works like registerAid in reverse. Removing B from [A, B] registers [A], and removing A from
    * [A] removes the handler's list entirely. An AID that is not present leaves the list as it
    * was, which is registered again and normally succeeds.
    */
   private boolean unregisterAid(HceServiceEntry service) {
      List aids = this.cardEmulation.getAidsForService(this.hceHandlerComponent, "other");
      if(aids == null) {
         aids = new ArrayList();
      }

      String aid;
      try {
         aid = service.getAid();
      } catch (AidException e) {
         return false;
      }

      if(aids.contains(aid)) {
         aids.remove(aid);
      }

      if(debugEnabled) {
         this.logDebug("disable AID on NFC");
      }

      boolean result;
      if(aids.isEmpty()) {
         result = this.cardEmulation.removeAidsForService(this.hceHandlerComponent, "other");
      } else {
         result = this.cardEmulation.registerAidsForService(this.hceHandlerComponent, "other", aids);
      }

      if(debugEnabled && !result) {
         this.logDebug("error during disable AID on NFC");
      }

      return result;
   }

   /**
    * Treated as the end of a transaction: the connection flag is cleared, and the state machine
    * moves from Connected through Disconnected back to Active. The end is then reported with the
    * last transactionId. The callback is not null-checked here; the constructor rejects a null
    * callback.
    */
   @Override
   public void onResponseLengthChanged(int length) {
      this.maxResponseLength = length;
      this.setHceConnected(false);
      this.updateHceState();
      this.callback.onTransactionEnded(this.transactionId);
   }

   @Override
   public void onReaderConnected(long id, byte modeFlag, byte[] data) {
      if(debugEnabled) {
         this.logDebug("--> Connected to reader");
      }

      this.setHceConnected(true);
      this.updateHceState();
   }

   @Override
   public void onDataReceived(long id, byte modeFlag, String transaction, byte[] data) {
      if(debugEnabled) {
         this.logDebug("--> Data in HCE Lib received:\n" + Logger2.toHex(data));
      }

      AidMode mode = AidMode.ProjectIdMode;
      if(modeFlag == 1) {
         mode = AidMode.MobileAppIdMode;
      }

      synchronized(this.lock) {
         HceServiceEntry service = this.findService(id, mode);
         if(service == null) {
            if(debugEnabled) {
               this.logDebug("Service not found");
            }

            this.forwardResponse(id, mode, errorStatus);
            return;
         }

         if(service.getState() != ServiceState.ServiceStateEnabled) {
            if(debugEnabled) {
               this.logDebug("Service has wrong state -> State:" + service.getState());
            }

            this.forwardResponse(id, mode, errorStatus);
            return;
         }
      }

      // Only accepted data updates the transaction id, so a rejected request is reported through
      // onResponseSent with the previous id. The string must be in UUID form, or UUID.fromString
      // throws IllegalArgumentException.
      this.transactionId = UUID.fromString(transaction);
      if(this.callback != null) {
         this.callback.onDataReceived(id, mode, data, this.transactionId);
         this.callback.onTransactionUpdated(id, mode, this.transactionId);
      }

   }

   @Override
   public void onHceStopped() {
      this.removeAllServices(true);
      this.releaseResources();
   }

   /**
    * Checks run in order: a forced flag from the environment, then the presence of an adapter,
    * then the system HCE feature, then a real probe registration. The first failing check, or any
    * exception, gives false.
    */
   private boolean checkHceSupport() {
      try {
         if(HceEnvironment.isHceSupportForced()) {
            return true;
         } else if(this.nfcAdapter == null) {
            return false;
         } else {
            boolean hasFeature = this.packageManager.hasSystemFeature("android.hardware.nfc.hce");
            if(debugEnabled) {
               this.logDebug("HCE Support: Package Manager reports " + hasFeature);
            }

            if(!hasFeature) {
               return false;
            }

            boolean configValid = this.registerDefaultAid();
            if(debugEnabled) {
               this.logDebug("HCE Support: Check config reports " + configValid);
            }

            if(!configValid) {
               return false;
            }

            if(debugEnabled) {
               this.logDebug("HCE Support: HCE supported ");
            }

            return true;
         }
      } catch (Exception e) {
         if(debugEnabled) {
            this.logDebug(e.getLocalizedMessage());
         }

         return false;
      }
   }

   // checks the service declarations and tries to register a probe AID, restoring the previous AID list afterwards
   private boolean registerDefaultAid() {
      if(this.packageManager == null) {
         return false;
      } else {
         boolean configFound = false;

         try {
            // GET_META_DATA is needed to read the meta-data keys below. If the service has no
            // meta-data, keySet throws and checkHceSupport reports false.
            ServiceInfo serviceInfo = this.packageManager.getServiceInfo(this.hceHandlerComponent, PackageManager.GET_META_DATA);
            BaseBundle metaData = serviceInfo.metaData;
            String permission = serviceInfo.permission;
            // Meta-data is examined only when the handler service declares the NFC bind
            // permission. The config counts as found only when the host_apdu_service key is
            // present and an xml resource named apduservice exists in this package.
            if(permission != null && permission.equals("android.permission.BIND_NFC_SERVICE")) {
               Iterator keys = metaData.keySet().iterator();

               while(keys.hasNext()) {
                  String key = (String)keys.next();
                  if(key.equals("android.nfc.cardemulation.host_apdu_service")) {
                     if(this.context.getResources().getIdentifier("apduservice", "xml", this.context.getPackageName()) != 0) {
                        configFound = true;
                     }
                  }
               }
            }

            // The result is discarded; the call only makes a missing exchange service end the
            // check through NameNotFoundException.
            this.packageManager.getServiceInfo(this.hceExchangeComponent, 0);
         } catch (PackageManager.NameNotFoundException e) {
            return false;
         }

         if(!configFound) {
            return false;
         } else {
            List aids = this.cardEmulation.getAidsForService(this.hceHandlerComponent, "other");
            if(aids == null) {
               aids = new ArrayList();
            }

            // The probe is an entry with id 0 in ProjectIdMode. Its AID is appended to the current
            // list, and whether that registration succeeds becomes the result.
            HceServiceEntry probe = new HceServiceEntry(0L, AidMode.ProjectIdMode);
            String probeAid = null;

            try {
               probeAid = probe.getAid();
            } catch (ApiGateway e) {
               if(debugEnabled) {
                  this.logDebug(e.getLocalizedMessage());
               }
            }

            aids.add(probeAid);
            boolean registered = this.cardEmulation.registerAidsForService(this.hceHandlerComponent, "other", aids);
            // After a successful probe the previous list is restored: for example, [A] plus the
            // probe goes back to [A], and an empty list is removed outright.
            if(registered) {
               aids.remove(probeAid);
               if(aids.size() == 0) {
                  this.cardEmulation.removeAidsForService(this.hceHandlerComponent, "other");
               } else {
                  this.cardEmulation.registerAidsForService(this.hceHandlerComponent, "other", aids);
               }
            }

            return registered;
         }
      }
   }

   /**
    * Each step catches its own exception, so a failed unbind does not stop the receiver from being
    * unregistered.
    */
   private void releaseResources() {
      if(this.context != null) {
         if(this.serviceConnection != null) {
            try {
               this.context.unbindService(this.serviceConnection);
            } catch (Exception e) {
               if(debugEnabled) {
                  this.logDebug("Error while unbind service :" + e);
               }
            }
         }

         if(this.adapterStateReceiver != null) {
            try {
               this.context.unregisterReceiver(this.adapterStateReceiver);
            } catch (Exception e) {
               if(debugEnabled) {
                  this.logDebug("Error while unregister receiver :" + e);
               }
            }
         }
      }

   }

   /**
    * Re-reads the adapter, arms stateCheckPending so that HceStateInit can advance, and runs the
    * state machine.
    */
   private synchronized void refreshNfcState() {
      this.nfcEnabled = this.updateNfcAdapterState();
      this.stateCheckPending = true;
      if(debugEnabled) {
         this.logDebug("checkNfcAdapterState/recheckStatesAndServices");
      }

      this.updateHceState();
   }

   /**
    * Resets the recorded state to Off first, so the result with no adapter, or with an adapter
    * that is disabled, is Off and false.
    */
   private synchronized boolean updateNfcAdapterState() {
      this.nfcAdapterState = NfcAdapterState.NfcAdapterStateOff;
      if(this.nfcAdapter == null) {
         if(debugEnabled) {
            this.logDebug("No NFC Adapter found");
         }

         return false;
      } else {
         boolean enabled = this.nfcAdapter.isEnabled();
         if(enabled) {
            this.nfcAdapterState = NfcAdapterState.NfcAdapterStateOn;
         }

         return enabled;
      }
   }

   /**
    * When NFC turns off, enabled entries are marked not ready and reported as disabled. When it
    * turns on, stateCheckPending is armed. In both cases the connection flag is cleared before the
    * state machine runs, and the adapter state is then reported to the callback.
    */
   private synchronized void onNfcStateChanged() {
      if(debugEnabled) {
         this.logDebug("Interface change detected..");
      }

      this.nfcEnabled = this.updateNfcAdapterState();
      if(!this.nfcEnabled) {
         this.markPendingServicesNotReady();
      } else {
         this.stateCheckPending = true;
      }

      if(this.nfcAdapterState != null) {
         // Both the Off and the On case fall through to the same clear of the connection flag.
         switch(this.nfcAdapterState){
            case NfcAdapterStateOff:
            case NfcAdapterStateOn:
               this.setHceConnected(false);
            default:
         }
      }

      this.updateHceState();
      if(this.callback != null) {
         this.callback.onNfcAdapterStateChanged(this.nfcAdapterState);
      }

   }

   /**
    * Runs as many passes as there are entries. Each pass finds the last entry, in list order, for
    * which isEnabled holds at that moment, sets it to Enabled_HCE_not_ready and reports it
    * disabled. So with n entries, up to n of them are handled.
    */
   private void markPendingServicesNotReady() {
      synchronized(this.lock) {
         AidMode mode = AidMode.MobileAppIdMode;
         long id = 0L;
         int index = 0;

         for(int count = this.services.size(); index < count; ++index) {
            boolean found = false;
            Iterator iterator = this.services.iterator();

            while(iterator.hasNext()) {
               HceServiceEntry entry = (HceServiceEntry)iterator.next();
               if(entry.isEnabled()) {
                  id = entry.getId();
                  mode = entry.getMode();
                  found = true;
               }
            }

            if(found) {
               HceServiceEntry service = this.findService(id, mode);
               if(service != null) {
                  service.setState(ServiceState.ServiceStateEnabled_HCE_not_ready);
                  if(this.callback != null) {
                     this.callback.onServiceDisabled(id, mode);
                  }
               }
            }
         }
      }

   }

   private synchronized boolean isNfcEnabled() {
      return this.nfcEnabled;
   }

   /**
    * True as soon as any entry reports isEnabled, and false for an empty list.
    */
   private synchronized boolean hasActiveServices() {
      synchronized (this.lock) {
         Iterator iterator = this.services.iterator();

         while (iterator.hasNext()) {
            if (((HceServiceEntry) iterator.next()).isEnabled()) {
               return true;
            }
         }
      }

      return false;
   }

   private synchronized void setHceConnected(boolean connected) {
      this.hceConnected = connected;
   }

   private synchronized boolean isHceConnected() {
      return this.hceConnected;
   }

   /**
    * Works in two phases. The first switch handles only HceStateInit, and only while
    * stateCheckPending is set. The second switch then acts on the resulting state, so one call can
    * go from Init to InitDone to Active. For example, with NFC on, HCE supported and one
    * Enabled_HCE_not_ready entry, Init becomes InitDone and is reported; the pending pass then
    * registers the AID, sets Active and reports it, and the later hasActiveServices check sees
    * Active already and sends no duplicate callback.
    */
   private synchronized void updateHceState() {
      // state machine handling
      switch (hceState) {
         case HceStateInit: {
            if (stateCheckPending) {
               if (!hceSupported) {
                  hceState = HceState.HceStateErrorNotSupported;
                  if (callback != null) {
                     callback.onHceStateChanged(hceState);
                  }
               } else if (!nfcEnabled) {
                  stateCheckPending = false;
                  hceState = HceState.HceStateInit;
                  if (callback != null) {
                     callback.onNfcAdapterStateChanged(nfcAdapterState);
                  }
               } else {
                  hceState = HceState.HceStateInitDone;
                  if (callback != null) {
                     callback.onHceStateChanged(hceState);
                  }
               }
            }
         }
         break;
      }

      if (debugEnabled) {
         logDebug("recheckStatesAndServices: state: " + hceState);
      }

      switch (hceState) {
         case HceStateInitDone: {
            if (debugEnabled) {
               logDebug("------------------------");
               logDebug("HCE Lib Init");
               logDebug(" -> HCE HW enabled:" + nfcEnabled);
               logDebug(" -> HCE supported:" + hceSupported);
               logDebug(" -> HCE connected:" + hceConnected);
               logDebug("------------------------");
            }

            // Same three-way split as in the Init phase; only when NFC is on do the pending passes
            // run and the machine move to Active.
            if (!hceSupported) {
               hceState = HceState.HceStateErrorNotSupported;
               if (callback != null) {
                  callback.onHceStateChanged(hceState);
               }
            } else if (!nfcEnabled) {
               stateCheckPending = false;
               hceState = HceState.HceStateInit;
               if (callback != null) {
                  callback.onNfcAdapterStateChanged(nfcAdapterState);
               }
            } else {
               checkForPendingHceNotReadyEnabledServices();
               checkForPendingEnabledServices();
               checkForPendingDisabledServices();
               if (hasActiveServices()) {
                  if (hceState != HceState.HceStateActive) {
                     hceState = HceState.HceStateActive;
                     if (callback != null) {
                        callback.onHceStateChanged(hceState);
                     }
                  }
               }
            }
         }
         break;
         // Moves to Idle, or to Init when NFC is off, without a callback.
         case HceStateNotActive: {
            hceState = HceState.HceStateIdle;
            if (!isNfcEnabled()) {
               hceState = HceState.HceStateInit;
            }
         }
         break;
         // Both checks can fire in one call, Connected and then NotActive, with both reported. The
         // final block below turns NotActive into Idle or Init.
         case HceStateActive: {
            if (hceConnected) {
               hceState = HceState.HceStateConnected;
               if (callback != null) {
                  callback.onHceStateChanged(hceState);
               }
            }

            if (!hasActiveServices()) {
               hceState = HceState.HceStateNotActive;
               if (callback != null) {
                  callback.onHceStateChanged(hceState);
               }
            }
         }
         break;
         case HceStateConnected: {
            if (debugEnabled) {
               logDebug("in state connected, connected:" + hceConnected);
            }

            // After a reader leaves, Disconnected is reported and the state is set back to Active
            // without a callback. If NFC is on, the changes deferred while busy are then applied.
            if (!hceConnected) {
               hceState = HceState.HceStateDisconnected;
               if (callback != null) {
                  if (debugEnabled) {
                     logDebug("in state connected, but no longer connected");
                  }

                  callback.onHceStateChanged(hceState);
               }

               hceState = HceState.HceStateActive;
               if (nfcEnabled) {
                  if (debugEnabled) {
                     logDebug("checkForPendingHceNotReadyEnabledServices");
                  }

                  checkForPendingHceNotReadyEnabledServices();
                  if (debugEnabled) {
                     logDebug("checkForPendingEnabledServices");
                  }

                  checkForPendingEnabledServices();
                  if (debugEnabled) {
                     logDebug("checkForPendingDisabledServices");
                  }

                  checkForPendingDisabledServices();
               }
            }

            if (debugEnabled) {
               logDebug("in state connected, has active services:" + hasActiveServices());
            }

            if (!hasActiveServices()) {
               hceState = HceState.HceStateNotActive;
               if (callback != null) {
                  callback.onHceStateChanged(hceState);
               }
            }

            if (debugEnabled) {
               logDebug("in state connected, done");
            }
         }
         break;
         // Reports Disconnected, then settles on Active, or on Idle with a callback when nothing
         // is enabled.
         case HceStateDisconnected: {
            hceState = HceState.HceStateDisconnected;
            if (callback != null) {
               callback.onHceStateChanged(hceState);
            }

            // immediately jump to a more appropriate state
            hceState = HceState.HceStateActive;

            if (!hasActiveServices()) {
               hceState = HceState.HceStateIdle;
               if (callback != null) {
                  callback.onHceStateChanged(hceState);
               }
            }
         }
         break;

         // From Idle, pending work is applied only while NFC is on, and the state becomes Active
         // once any entry is enabled.
         case HceStateIdle: {
            if (nfcEnabled) {
               checkForPendingHceNotReadyEnabledServices();
               checkForPendingEnabledServices();
               checkForPendingDisabledServices();
               if (hasActiveServices()) {
                  hceState = HceState.HceStateActive;
                  if (callback != null) {
                     callback.onHceStateChanged(hceState);
                  }
               }
            }
         }
         break;
         default:
      }

      // This block runs on every call, so NotActive never survives past this method: it ends as
      // Idle, or as Init when NFC is off.
      if (hceState == HceState.HceStateNotActive) {
         hceState = HceState.HceStateIdle;
         if (!isNfcEnabled()) {
            hceState = HceState.HceStateInit;
         }
      }

      if (debugEnabled) {
         logDebug("end of function");
      }
   }

   /**
    * Same pass pattern as markPendingServicesNotReady, using isPendingDisable. An entry whose
    * unregistration fails keeps its state and is picked again on the next pass. No callback fires
    * here.
    */
   private void checkForPendingDisabledServices() {
      synchronized(this.lock) {
         AidMode mode = AidMode.MobileAppIdMode;
         int index = 0;

         for(int count = this.services.size(); index < count; ++index) {
            boolean found = false;
            long id = 0L;
            Iterator iterator = this.services.iterator();

            while(iterator.hasNext()) {
               HceServiceEntry entry = (HceServiceEntry)iterator.next();
               if(entry.isPendingDisable()) {
                  id = entry.getId();
                  mode = entry.getMode();
                  found = true;
               }
            }

            if(found) {
               HceServiceEntry service = this.findService(id, mode);
               if(service != null && this.unregisterAid(service)) {
                  service.setState(ServiceState.ServiceStateDisabled);
               }
            }
         }
      }

   }

   /**
    * For each pending-enable entry whose AID registers, the machine is set to Active if it is not
    * already, the entry becomes Enabled and the enabled callback fires. An entry that fails keeps
    * its pending state for the next pass.
    */
   private void checkForPendingEnabledServices() {
      synchronized(this.lock) {
         AidMode mode = AidMode.MobileAppIdMode;
         int index = 0;

         for(int count = this.services.size(); index < count; ++index) {
            boolean found = false;
            long id = 0L;
            Iterator iterator = this.services.iterator();

            while(iterator.hasNext()) {
               HceServiceEntry entry = (HceServiceEntry)iterator.next();
               if(entry.isPendingEnable()) {
                  id = entry.getId();
                  mode = entry.getMode();
                  found = true;
               }
            }

            if(found) {
               HceServiceEntry service = this.findService(id, mode);
               if(service != null && this.registerAid(service)) {
                  if(this.hceState != HceState.HceStateActive) {
                     this.hceState = HceState.HceStateActive;
                     if(this.callback != null) {
                        this.callback.onHceStateChanged(this.hceState);
                     }
                  }

                  service.setState(ServiceState.ServiceStateEnabled);
                  if(this.callback != null) {
                     this.callback.onServiceEnabled(id, mode);
                  }
               }
            }
         }
      }

   }

   /**
    * Same as checkForPendingEnabledServices but keyed on isPendingEnableHceNotReady. It stops at
    * the first pass that finds no such entry, while the other two passes keep looping up to the
    * list size.
    */
   private void checkForPendingHceNotReadyEnabledServices() {
      synchronized(this.lock) {
         AidMode mode = AidMode.MobileAppIdMode;
         int index = 0;

         for(int count = this.services.size(); index < count; ++index) {
            boolean found = false;
            long id = 0L;
            Iterator iterator = this.services.iterator();

            while(iterator.hasNext()) {
               HceServiceEntry entry = (HceServiceEntry)iterator.next();
               if(entry.isPendingEnableHceNotReady()) {
                  id = entry.getId();
                  mode = entry.getMode();
                  found = true;
               }
            }

            if(!found) {
               return;
            }

            HceServiceEntry service = this.findService(id, mode);
            if(service != null && this.registerAid(service)) {
               if(this.hceState != HceState.HceStateActive) {
                  this.hceState = HceState.HceStateActive;
                  if(this.callback != null) {
                     this.callback.onHceStateChanged(this.hceState);
                  }
               }

               service.setState(ServiceState.ServiceStateEnabled);
               if(this.callback != null) {
                  this.callback.onServiceEnabled(id, mode);
               }
            }
         }
      }

   }

   private void logDebug(String message) {
      Logger2.debug("NfcConnectivity", message);
   }

   private void logError(Throwable error) {
      Logger2.error("NfcConnectivity", error);
   }

   /**
    * No Binder is supplied for this listener object; null is returned.
    */
   @Override
   public IBinder asBinder() {
      return null;
   }
}
