/*
 * Opens sealed storage and a per-install record key at construction, but makes no backend
 * connection until start builds the connector and sender that every requireStarted call needs.
 * Registration, synchronization and LC-message requests are posted with this manager as their
 * callback, and the callback methods turn backend results into SdkStatus events for the listener
 * lists. Locally it tracks which stored files are active, which one is the LC project default, and
 * which RF interfaces are on; presentedFile combines these to pick the file shown to an NFC
 * reader. In onDataReceived, the first command of a transaction is answered with that file's id,
 * and later commands exchange LC messages until onTransactionEnded resets the per-transaction
 * state. activeFiles, defaultFile, activeInterfaces, eventIdentifier and pendingLcMessage change
 * only under the instance lock.
 */
package com.telmerex.mobile.sdk.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.telmerex.mobile.sdk.aid.AidMode;
import com.telmerex.mobile.sdk.api.exception.SdkException;
import com.telmerex.mobile.sdk.api.listener.BackendEventListener;
import com.telmerex.mobile.sdk.api.listener.LcMessageEventListener;
import com.telmerex.mobile.sdk.api.listener.NeonFileEventListener;
import com.telmerex.mobile.sdk.api.listener.ReaderEventListener;
import com.telmerex.mobile.sdk.api.listener.SdkEventListener;
import com.telmerex.mobile.sdk.api.types.AddressingMode;
import com.telmerex.mobile.sdk.api.types.LcConfirmationMethod;
import com.telmerex.mobile.sdk.api.types.LcMessageMode;
import com.telmerex.mobile.sdk.api.types.NeonFile;
import com.telmerex.mobile.sdk.api.types.NeonFileDefaultMode;
import com.telmerex.mobile.sdk.api.types.NeonFileMetaValue;
import com.telmerex.mobile.sdk.api.types.NeonFileMetaValueType;
import com.telmerex.mobile.sdk.api.types.NeonFileState;
import com.telmerex.mobile.sdk.api.types.RfInterface;
import com.telmerex.mobile.sdk.api.types.RfInterfaceState;
import com.telmerex.mobile.sdk.api.types.SdkError;
import com.telmerex.mobile.sdk.api.types.SdkStatus;
import com.telmerex.mobile.sdk.backend.HttpConnector;
import com.telmerex.mobile.sdk.backend.RequestSender;
import com.telmerex.mobile.sdk.crypto.StorageCrypto;
import com.telmerex.mobile.sdk.data.MessageEntry;
import com.telmerex.mobile.sdk.database.Database;
import com.telmerex.mobile.sdk.hcecore.Logger2;
import com.telmerex.mobile.sdk.hcecore.NfcConnectivityCallback;
import com.telmerex.mobile.sdk.listener.LifecycleCallback;
import com.telmerex.mobile.sdk.listener.ResultCallback;
import com.telmerex.mobile.sdk.listener.SyncCallback;
import com.telmerex.mobile.sdk.model.ErrorResult;
import com.telmerex.mobile.sdk.model.RfInterfaceSet;
import com.telmerex.mobile.sdk.model.SecurityCategory;
import com.telmerex.mobile.sdk.nfchce.HceState;
import com.telmerex.mobile.sdk.nfchce.NfcAdapterState;
import com.telmerex.mobile.sdk.nfchce.NfcConnectivity;
import com.telmerex.mobile.sdk.shape.LifecycleService;
import com.telmerex.mobile.sdk.shape.MetadataStore;
import com.telmerex.mobile.sdk.shape.SeOperationStore;
import com.telmerex.mobile.sdk.storage.StorageBase;
import com.telmerex.mobile.sdk.storage.StorageException;
import com.telmerex.mobile.sdk.storage.StorageKey;
import com.telmerex.mobile.sdk.sync.DeviceRegistrationRequest;
import com.telmerex.mobile.sdk.sync.LifecycleMessagesRequest;
import com.telmerex.mobile.sdk.sync.RegistrationRequest;
import com.telmerex.mobile.sdk.sync.SynchronizeRequest;
import com.telmerex.mobile.sdk.types.ConfirmationMethod;
import com.telmerex.mobile.sdk.types.NeonFileInfo;
import com.telmerex.mobile.sdk.types.OsType;
import com.telmerex.mobile.sdk.types.PushType;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's entry point. It keeps the phone's neon files (synchronized from the backend and stored
 * sealed), registers the phone with the backend, and presents the active file to readers: over NFC
 * through the card-emulation service, whose commands it answers. Events go to the registered
 * listeners on the main thread.
 */
public class TelmerexMobileSdkManager implements ResultCallback, SyncCallback, LifecycleCallback,
        NfcConnectivityCallback {
    private static final String TAG = "TelmerexMobileSdk";
    /**
     * Sent to the backend in the registration parameters, given to HttpConnector, and returned by
     * getVersion.
     */
    private static final String VERSION = "2.4.0";
    /**
     * ISO 7816-4 status word 90 00 (success), appended after the data of every answer that carries
     * data.
     */
    private static final byte[] SW_OK = {(byte) 0x90, 0x00};
    /**
     * ISO 7816-4 status word 6A 82 (file not found). It is sent alone when no file can be
     * presented or the stored files can't be read.
     */
    private static final byte[] SW_FILE_NOT_FOUND = {0x6A, (byte) 0x82};

    private final Context context;
    /**
     * Main-looper handler, given to HttpConnector and used to post the unregistration event.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Sealed storage over the database. It holds the root certificates read in start and backs
     * both the metadata store and the lifecycle service.
     */
    private final StorageBase layout;
    /**
     * Holds the registration values and the stored file records; it is package-private rather than
     * private.
     */
    final MetadataStore metadataStore;
    private final LifecycleService lifecycleService;
    /**
     * Handed only to SynchronizeRequest.
     */
    private final SeOperationStore seOperationStore = new SeOperationStore();

    /**
     * Copy-on-write lists let a listener register or unregister while another thread walks the
     * list to deliver an event, without a ConcurrentModificationException.
     */
    private final List<SdkEventListener> sdkListeners = new CopyOnWriteArrayList<>();
    private final List<BackendEventListener> backendListeners = new CopyOnWriteArrayList<>();
    private final List<NeonFileEventListener> neonFileListeners = new CopyOnWriteArrayList<>();
    private final List<ReaderEventListener> readerListeners = new CopyOnWriteArrayList<>();
    private final List<LcMessageEventListener> lcMessageListeners = new CopyOnWriteArrayList<>();

    /**
     * Stays null until start reaches it. isStarted tests this field, so requireStarted blocks
     * backend calls until then.
     */
    private HttpConnector connector;
    private RequestSender sender;
    /**
     * Set in start. It is sent in the registration request and used as the service id when NFC is
     * activated.
     */
    private long walletId;
    /**
     * Decides which rule presentedFile uses and which AddressingMode the RF interface events
     * report.
     */
    private boolean lcProjectAddressingModeActive;
    /**
     * Interfaces marked active. sendLcMessageToReader refuses any interface that is not in this
     * set.
     */
    private final Set<RfInterface> activeInterfaces = new LinkedHashSet<>();
    /**
     * Hex ids in insertion order; re-adding an id keeps its first position. Example: activating A,
     * then B, then A again leaves A first, so presentedFile picks A when no default applies.
     */
    private final Set<String> activeFiles = new LinkedHashSet<>();
    private String defaultFile;
    /**
     * Created on the first NFC activation and kept after deactivation. onDataReceived sends every
     * answer through it.
     */
    private NfcConnectivity nfcConnectivity;
    /**
     * One counter shared by interface events and reader-connect events. It is incremented under
     * the lock, so each event gets a distinct id, starting at 1.
     */
    private long eventIdentifier;
    // reader transaction: whether the presented file was read, and the LC message for the next answer
    private boolean fileRead;
    /**
     * Cleared when it is sent and at the end of a transaction, so a queued message reaches at most
     * one answer.
     */
    private byte[] pendingLcMessage;

    /**
     * Only storage is set up here; backend access waits for start.
     */
    TelmerexMobileSdkManager(Context context) throws SdkException {
        this.context = context;
        // BKS trust stores need Bouncy Castle where the platform does not bring it
        if (Security.getProvider("BC") == null) {
            // Added at the lowest priority, after the platform's own providers.
            Security.addProvider(new BouncyCastleProvider());
        }
        // A single database file is shared by the storage layout, the metadata store and the
        // lifecycle service.
        Database database = new Database(context, "telmerex_sdk.db");
        // storageKey returns the same bytes on every launch of this install, so records written on
        // earlier launches still verify.
        this.layout = StorageBase.create(new StorageCrypto(storageKey(context)), database);
        this.metadataStore = new MetadataStore(layout, database);
        this.lifecycleService = new LifecycleService(layout, database);
    }

    /**
     * The MAC key of the stored records, made once per install.
     */
    private static byte[] storageKey(Context context) {
        // The key is kept Base64-encoded without line breaks, so the decode below returns exactly
        // the generated bytes.
        SharedPreferences preferences = context.getSharedPreferences("telmerex_sdk", Context.MODE_PRIVATE);
        String key = preferences.getString("storageKey", null);
        // On the first run, 32 random bytes are generated and saved with apply(), which writes
        // asynchronously. The decode below uses the local string, so this first call still gets
        // the new key.
        if (key == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            preferences.edit().putString("storageKey", key).apply();
        }
        return Base64.decode(key, Base64.NO_WRAP);
    }

    /**
     * The reason carries the error's own numeric value plus the description. The cause is attached
     * only when one is given.
     */
    private static SdkException error(SdkError error, String description, Throwable cause) {
        SdkStatus status = new SdkStatus(error, new SdkStatus.Reason(error.getValue(), description));
        return cause != null ? new SdkException(status, cause) : new SdkException(status);
    }

    /**
     * A success becomes a status with both parts null. Any failure is reported as GENERAL_ERROR,
     * with its reason taken from the detail when present. Otherwise the reason holds
     * GENERAL_ERROR's value and the result code as text: code 500 with no detail gives the
     * description "500".
     */
    private static SdkStatus status(ErrorResult result) {
        if (result.isSuccess()) {
            return new SdkStatus(null, null);
        }
        int code = result.getDetail() != null ? result.getDetail().getCode() : SdkError.GENERAL_ERROR.getValue();
        String description = result.getDetail() != null ? result.getDetail().getDescription() : String.valueOf(result.getCode());
        return new SdkStatus(SdkError.GENERAL_ERROR, new SdkStatus.Reason(code, description));
    }

    /**
     * Used by initiateRegistrationWithBackend, registerWithBackendRegistrationCode,
     * synchronizeWithBackend, sendLcMessageToBackendProject and setRfInterfaceActive.
     * unregisterWithBackend and the file methods don't call it.
     */
    private void requireStarted() throws SdkException {
        if (!isStarted()) {
            throw error(SdkError.NOT_STARTED, "SDK not started", null);
        }
    }

    // ---------- lifecycle ----------

    public synchronized boolean isStarted() {
        return connector != null;
    }

    public String getVersion() {
        return VERSION;
    }

    /**
     * Connects the SDK to the backend at baseUrl, trusting only the SDK's built-in root
     * certificates.
     */
    public synchronized void start(long walletId, String user, String password, String baseUrl) throws SdkException {
        // Every exception below, from decoding, parsing, building the connector or storing the
        // wallet id, is rethrown as GENERAL_ERROR with the cause attached.
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            List<Certificate> trusted = new ArrayList<>();
            // All six slots are read. If any slot fails to decode or parse, the exception ends
            // start before a connector is built.
            for (StorageKey slot : new StorageKey[]{StorageKey.kCertSlot1, StorageKey.kCertSlot2, StorageKey.kCertSlot3,
                    StorageKey.kCertSlot4, StorageKey.kCertSlot5, StorageKey.kCertSlot6}) {
                byte[] der = Base64.decode(layout.getCertificate(slot), Base64.DEFAULT);
                trusted.add(factory.generateCertificate(new ByteArrayInputStream(der)));
            }
            // Replaces any earlier connector, so calling start again rebinds the SDK to the new
            // URL and credentials.
            this.connector = new HttpConnector(handler, baseUrl, user, password, true,
                    trusted.toArray(new Certificate[0]), VERSION);
            this.sender = new RequestSender(connector);
            this.walletId = walletId;
            // The wallet id is stored as decimal text: 42 is stored as "42".
            metadataStore.putValue(StorageKey.kMobileAppId, String.valueOf(walletId));
        } catch (Exception e) {
            throw error(SdkError.GENERAL_ERROR, "Unable to start: " + e.getMessage(), e);
        }
    }

    // ---------- event registration ----------

    public void registerForSdkEvents(SdkEventListener listener) {
        // Adding the same listener twice makes it receive each event twice. Each unregister call
        // removes one occurrence.
        sdkListeners.add(listener);
    }

    public void unregisterForSdkEvents(SdkEventListener listener) {
        sdkListeners.remove(listener);
    }

    public void registerForBackendEvents(BackendEventListener listener) {
        backendListeners.add(listener);
    }

    public void unregisterForBackendEvents(BackendEventListener listener) {
        backendListeners.remove(listener);
    }

    public void registerForNeonFileEvents(NeonFileEventListener listener) {
        neonFileListeners.add(listener);
    }

    public void unregisterForNeonFileEvents(NeonFileEventListener listener) {
        neonFileListeners.remove(listener);
    }

    public void registerForReaderEvents(ReaderEventListener listener) {
        readerListeners.add(listener);
    }

    public void unregisterForReaderEvents(ReaderEventListener listener) {
        readerListeners.remove(listener);
    }

    public void registerForLcMessageEvents(LcMessageEventListener listener) {
        lcMessageListeners.add(listener);
    }

    public void unregisterForLcMessageEvents(LcMessageEventListener listener) {
        lcMessageListeners.remove(listener);
    }

    // ---------- backend ----------

    public boolean isRegisteredToBackend() throws SdkException {
        try {
            // Only the exact value "1", which onDeviceRegistered writes, means registered. Any
            // other value, or null, means not registered.
            return "1".equals(metadataStore.getValue(StorageKey.kIsRegistered));
        } catch (StorageException e) {
            throw error(SdkError.GENERAL_ERROR, e.getMessage(), e);
        }
    }

    /**
     * First registration step: the phone announces itself; backendRegistrationInitializedEvent
     * follows.
     */
    public void initiateRegistrationWithBackend(String registrationId, LcConfirmationMethod method) throws SdkException {
        // This manager is passed to the request as its callback, so the outcome arrives
        // asynchronously after postJson returns.
        requireStarted();
        try {
            RegistrationRequest request = new RegistrationRequest(sender, this);
            // Only interfaces the hardware supports are advertised. The confirmation method is
            // mapped to the internal enum by constant name, so an unmatched name makes valueOf
            // throw IllegalArgumentException, which is reported as GENERAL_ERROR.
            JSONObject params = request.buildRegistrationParams(walletId, null, PushType.NONE, registrationId,
                    new RfInterfaceSet(supportedInterfaces()), ConfirmationMethod.valueOf(method.name()), VERSION,
                    OsType.ANDROID, Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL, SecurityCategory.SOFTWARE);
            connector.postJson("registerMobileAppInstance", params, request);
        } catch (Exception e) {
            throw error(SdkError.GENERAL_ERROR, e.getMessage(), e);
        }
    }

    /**
     * Second registration step; backendRegistrationFinishedEvent follows.
     */
    public void registerWithBackendRegistrationCode(String registrationCode) throws SdkException {
        requireStarted();
        try {
            DeviceRegistrationRequest request = new DeviceRegistrationRequest(sender, this);
            // Reads the instance id that onRegistered stored, so the first registration step must
            // have completed before this one.
            JSONObject params = request.buildTokenParams(metadataStore.getValue(StorageKey.kMobileInstanceId), registrationCode);
            connector.postJson("registerDevice", params, request);
        } catch (Exception e) {
            throw error(SdkError.GENERAL_ERROR, e.getMessage(), e);
        }
    }

    /**
     * Fetches the phone's files; backendSynchronizeStartEvent, then backendNeonFileChangedEvent per
     * file received and backendSynchronizeDoneEvent follow.
     */
    public void synchronizeWithBackend() throws SdkException {
        requireStarted();
        try {
            SynchronizeRequest request = new SynchronizeRequest(sender, this, metadataStore, seOperationStore, connector);
            JSONObject params = request.buildSyncParams(metadataStore.getValue(StorageKey.kMobileInstanceId), true, null);
            // The start event reaches listeners on the calling thread, after the parameters are
            // built and before the request is posted.
            for (BackendEventListener listener : backendListeners) {
                listener.backendSynchronizeStartEvent();
            }
            connector.postJson("synchronizeNeonFiles", params, request);
        } catch (Exception e) {
            throw error(SdkError.GENERAL_ERROR, e.getMessage(), e);
        }
    }

    /**
     * Forgets the registration and the files; backendUnregisteredEvent follows.
     */
    public void unregisterWithBackend() throws SdkException {
        // Needs no start and sends nothing to the backend: it only deletes local data and clears
        // the in-memory selection.
        try {
            // File records are removed first, then the four registration values. A storage failure
            // ends the call at that point and is thrown as GENERAL_ERROR.
            for (NeonFileInfo file : metadataStore.getFiles()) {
                metadataStore.removeFile(file.getIdentifier());
            }
            metadataStore.removeValue(StorageKey.kIsRegistered);
            metadataStore.removeValue(StorageKey.kDeviceId);
            metadataStore.removeValue(StorageKey.kMobileInstanceId);
            metadataStore.removeValue(StorageKey.kMetadataVersion);
        } catch (StorageException e) {
            throw error(SdkError.GENERAL_ERROR, e.getMessage(), e);
        }
        // With activeFiles empty, presentedFile finds no id, so readers get 6A 82 until files are
        // activated again.
        synchronized (this) {
            activeFiles.clear();
            defaultFile = null;
        }
        // The event is delivered on the main thread and always carries a success status.
        handler.post(() -> {
            for (BackendEventListener listener : backendListeners) {
                listener.backendUnregisteredEvent(new SdkStatus(null, null));
            }
        });
    }

    /**
     * Queues the message for the backend project and sends the queued messages.
     */
    public void sendLcMessageToBackendProject(byte[] message, NeonFile neonFile) throws SdkException {
        requireStarted();
        try {
            // A null neonFile queues the message without a file id; otherwise the file id is
            // stored as hex text. The request then sends everything lifecycleService holds.
            lifecycleService.add(new MessageEntry(message, neonFile != null ? Logger2.toHex(neonFile.getFileId()) : null));
            LifecycleMessagesRequest request = new LifecycleMessagesRequest(sender, this, lifecycleService);
            JSONObject params = request.buildLifecycleParams(metadataStore.getValue(StorageKey.kMobileInstanceId));
            connector.postJson("sendLcMessages", params, request);
        } catch (Exception e) {
            throw error(SdkError.GENERAL_ERROR, e.getMessage(), e);
        }
    }

    @Override
    public void onRegistered(ErrorResult error, String appInstanceId) {
        // If storing the instance id fails, the storage error replaces the backend's result, so
        // listeners see a failure even when the backend succeeded.
        ErrorResult result = error;
        try {
            metadataStore.putValue(StorageKey.kMobileInstanceId, appInstanceId);
        } catch (StorageException e) {
            result = e.getError();
        }
        SdkStatus status = status(result);
        for (BackendEventListener listener : backendListeners) {
            listener.backendRegistrationInitializedEvent(status);
        }
    }

    @Override
    public void onRegistrationError(ErrorResult error, boolean retry) {
        // Failures are reported through the same initialized event as success; only the status
        // tells them apart.
        SdkStatus status = status(error);
        for (BackendEventListener listener : backendListeners) {
            listener.backendRegistrationInitializedEvent(status);
        }
    }

    /**
     * A StorageException from either write propagates to the caller, so in that case no finished
     * event is sent.
     */
    @Override
    public void onDeviceRegistered(ErrorResult error, String deviceId) throws StorageException {
        metadataStore.putValue(StorageKey.kDeviceId, deviceId);
        metadataStore.putValue(StorageKey.kIsRegistered, "1");
        SdkStatus status = status(error);
        for (BackendEventListener listener : backendListeners) {
            listener.backendRegistrationFinishedEvent(status);
        }
    }

    /**
     * Reported as a registration-finished event, the event listeners wait for after the second
     * registration step.
     */
    @Override
    public void onError(ErrorResult error) {
        SdkStatus status = status(error);
        for (BackendEventListener listener : backendListeners) {
            listener.backendRegistrationFinishedEvent(status);
        }
    }

    /**
     * On success every stored file, not only the ones changed by this sync, is announced to file
     * listeners before the done event. If the stored files can't be read, the done event carries
     * GENERAL_ERROR instead.
     */
    @Override
    public void onSyncResult(ErrorResult error) {
        SdkStatus status = status(error);
        if (error.isSuccess()) {
            try {
                for (NeonFile file : getAllNeonFiles()) {
                    for (NeonFileEventListener listener : neonFileListeners) {
                        listener.backendNeonFileChangedEvent(file);
                    }
                }
            } catch (SdkException e) {
                Log.e(TAG, "Stored files unreadable", e);
                status = new SdkStatus(SdkError.GENERAL_ERROR,
                        new SdkStatus.Reason(SdkError.GENERAL_ERROR.getValue(), e.getMessage()));
            }
        }
        for (BackendEventListener listener : backendListeners) {
            listener.backendSynchronizeDoneEvent(status);
        }
    }

    @Override
    public void onLifecycleMessages(ErrorResult error) {
        // Only logged; no listener is told the outcome.
        Log.d(TAG, "LC messages to backend: " + status(error));
    }

    // ---------- files ----------

    public List<NeonFile> getAllNeonFiles() throws SdkException {
        // Each record goes through toNeonFile, so one malformed record makes the whole call fail
        // with GENERAL_ERROR.
        try {
            List<NeonFile> files = new ArrayList<>();
            for (NeonFileInfo info : metadataStore.getFiles()) {
                files.add(toNeonFile(info));
            }
            return files;
        } catch (Exception e) {
            throw error(SdkError.GENERAL_ERROR, e.getMessage(), e);
        }
    }

    /**
     * Filters the full list, so it fails whenever getAllNeonFiles fails.
     */
    public List<NeonFile> getAllNeonFilesWithState(NeonFileState state) throws SdkException {
        List<NeonFile> files = new ArrayList<>();
        for (NeonFile file : getAllNeonFiles()) {
            if (file.getFileState() == state) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * {"fileId": hex, "state": name, "metaData": {name: {type: value}}} as a NeonFile.
     */
    static NeonFile toNeonFile(NeonFileInfo info) throws Exception {
        // LinkedHashMap keeps the entries in the order keys() yields them.
        Map<String, NeonFileMetaValue> metaData = new LinkedHashMap<>();
        JSONObject json = info.getMetaData();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject value = json.getJSONObject(key);
            // Only the first key of each entry is read, and it must name a NeonFileMetaValueType
            // constant or valueOf throws. Example: {"door": {"X": 5}} yields type X with value 5.
            String type = value.keys().next();
            metaData.put(key, new NeonFileMetaValue(NeonFileMetaValueType.valueOf(type), value.get(type)));
        }
        String id = info.getIdentifier();
        // Converts hex to bytes, two characters per byte: "0a1B" gives {0x0A, 0x1B}. With an odd
        // length, integer division drops the last character, and a non-hex pair throws
        // NumberFormatException.
        byte[] fileId = new byte[id.length() / 2];
        for (int i = 0; i < fileId.length; i++) {
            fileId[i] = (byte) Integer.parseInt(id.substring(2 * i, 2 * i + 2), 16);
        }
        // Only the exact text DEPLOYED counts as deployed; any other value, or null, gives
        // NOT_DEPLOYED.
        NeonFileState state = "DEPLOYED".equals(info.getState()) ? NeonFileState.DEPLOYED : NeonFileState.NOT_DEPLOYED;
        return new NeonFile(fileId, state, metaData);
    }

    /**
     * Returns the hex id only if some stored file's id has the same hex form. Otherwise it throws
     * SET_NEON_FILE_ACTIVE_FAILED, and this applies to the default-file setter as well.
     */
    private String storedId(NeonFile file) throws SdkException {
        String id = Logger2.toHex(file.getFileId());
        for (NeonFile stored : getAllNeonFiles()) {
            if (Logger2.toHex(stored.getFileId()).equals(id)) {
                return id;
            }
        }
        throw error(SdkError.SET_NEON_FILE_ACTIVE_FAILED, "Unknown file " + id, null);
    }

    /**
     * The id is checked against storage outside the lock; only the set change is synchronized.
     * Activating an active file, or deactivating an inactive one, changes nothing.
     */
    public void setNeonFileActive(NeonFile file, boolean active) throws SdkException {
        String id = storedId(file);
        synchronized (this) {
            if (active) {
                activeFiles.add(id);
            } else {
                activeFiles.remove(id);
            }
        }
    }

    /**
     * Only one default is kept: activating a file replaces any earlier default, and deactivating
     * clears the default only if it is this file. Setting a default does not mark the file active,
     * and presentedFile requires both.
     */
    public void setNeonFileDefaultActive(NeonFile file, NeonFileDefaultMode mode, boolean active) throws SdkException {
        String id = storedId(file);
        synchronized (this) {
            if (active) {
                defaultFile = id;
            } else if (id.equals(defaultFile)) {
                defaultFile = null;
            }
        }
    }

    public synchronized boolean isLcProjectAddressingModeActive() {
        return lcProjectAddressingModeActive;
    }

    public synchronized void setLcProjectAddressingModeActive(boolean active) {
        lcProjectAddressingModeActive = active;
    }

    /**
     * The file a reader gets: the active LC project default when that addressing is on, else the
     * first active file.
     */
    private synchronized NeonFile presentedFile() throws SdkException {
        // Example: active files [A, B] with default B. With LC project addressing on, B is
        // presented; with it off, A is. If the default isn't active, the first active file is
        // used. With no active file, id is null and nothing matches.
        String id = lcProjectAddressingModeActive && defaultFile != null && activeFiles.contains(defaultFile)
                ? defaultFile : (activeFiles.isEmpty() ? null : activeFiles.iterator().next());
        // Matches the id against freshly read storage, so a file no longer stored is not presented
        // even if it is still marked active.
        for (NeonFile file : getAllNeonFiles()) {
            if (Logger2.toHex(file.getFileId()).equals(id)) {
                return file;
            }
        }
        return null;
    }

    // ---------- RF interfaces ----------

    private BluetoothAdapter bluetoothAdapter() {
        // Null when the Bluetooth system service or its adapter is missing.
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    /**
     * Names of the hardware-supported interfaces, as sent in the registration request.
     */
    private String[] supportedInterfaces() {
        List<String> names = new ArrayList<>();
        for (RfInterface rfInterface : RfInterface.values()) {
            if (isRfInterfaceHardwareSupported(rfInterface)) {
                names.add(rfInterface.name());
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * NFC_HCE needs the host-card-emulation feature. Every other interface is checked as BLE: it
     * needs an adapter, the BLE feature and multiple-advertisement support.
     */
    public boolean isRfInterfaceHardwareSupported(RfInterface rfInterface) {
        PackageManager packageManager = context.getPackageManager();
        if (rfInterface == RfInterface.NFC_HCE) {
            return packageManager.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
        }
        BluetoothAdapter adapter = bluetoothAdapter();
        return adapter != null && packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && adapter.isMultipleAdvertisementSupported();
    }

    /**
     * Reports whether the radio is switched on, regardless of whether the SDK marked the interface
     * active.
     */
    public boolean isRfInterfaceHardwareEnabled(RfInterface rfInterface) {
        if (rfInterface == RfInterface.NFC_HCE) {
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
            return adapter != null && adapter.isEnabled();
        }
        BluetoothAdapter adapter = bluetoothAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public synchronized boolean isRfInterfaceActive(RfInterface rfInterface) {
        return activeInterfaces.contains(rfInterface);
    }

    /**
     * Over NFC the phone's card-emulation service is registered for the wallet's AID. The BLE
     * peripheral radio is not driven here: the interface is only marked active.
     */
    public void setRfInterfaceActive(RfInterface rfInterface, boolean active) throws SdkException {
        requireStarted();
        if (rfInterface == RfInterface.NFC_HCE) {
            try {
                if (active) {
                    // The connectivity object and its service binding are created once. Later
                    // activations reuse them and only add and enable the wallet's service again.
                    if (nfcConnectivity == null) {
                        nfcConnectivity = new NfcConnectivity(context, this);
                        nfcConnectivity.bindHceService();
                    }
                    // The wallet id is always registered in project-id AID mode, whatever the LC
                    // project addressing flag says.
                    nfcConnectivity.addService(walletId, AidMode.ProjectIdMode);
                    nfcConnectivity.enableService(walletId, AidMode.ProjectIdMode);
                } else if (nfcConnectivity != null) {
                    // Deactivation removes all registered services. Before any activation there is
                    // no connectivity object, so only the interface set changes.
                    nfcConnectivity.removeAllServices(false);
                }
            } catch (Exception e) {
                // An NFC failure throws before the interface set changes, so no event is sent.
                throw error(SdkError.RF_INTERFACE_ERROR, e.getMessage(), e);
            }
        }
        long event;
        synchronized (this) {
            if (active) {
                activeInterfaces.add(rfInterface);
            } else {
                activeInterfaces.remove(rfInterface);
            }
            // The event id is taken under the same lock as the set change.
            event = ++eventIdentifier;
        }
        // The addressing mode follows the LC project flag, read again after the lock is released.
        AddressingMode mode = isLcProjectAddressingModeActive() ? AddressingMode.LC_PROJECT : AddressingMode.MOBILE_APP;
        for (SdkEventListener listener : sdkListeners) {
            if (active) {
                listener.rfInterfaceActivatedEvent(event, mode, rfInterface);
            } else {
                listener.rfInterfaceDeactivatedEvent(event, mode, rfInterface);
            }
            // Runs on the calling thread, one listener at a time. Each listener gets the activated
            // or deactivated event, then the change event.
            listener.rfInterfaceChangeEvent(rfInterface, active ? RfInterfaceState.ACTIVE : RfInterfaceState.INACTIVE);
        }
    }

    // ---------- reader exchange ----------

    /**
     * The message is sent with the answer to the reader's next command.
     */
    public synchronized void sendLcMessageToReader(byte[] message, LcMessageMode mode, RfInterface rfInterface) throws SdkException {
        // Only one message waits at a time: a second call before the reader's next command
        // replaces the first. The clone keeps later changes to the caller's array out of the
        // answer.
        if (!activeInterfaces.contains(rfInterface)) {
            throw error(SdkError.RF_INTERFACE_ERROR, rfInterface + " is not active", null);
        }
        pendingLcMessage = message.clone();
    }

    /**
     * Example: data {0x01, 0x02} with SW_OK gives {0x01, 0x02, 0x90, 0x00}.
     */
    private static byte[] concat(byte[] data, byte[] statusWord) {
        byte[] answer = new byte[data.length + statusWord.length];
        System.arraycopy(data, 0, answer, 0, data.length);
        System.arraycopy(statusWord, 0, answer, data.length, statusWord.length);
        return answer;
    }

    /**
     * A reader's command over NFC. The first one of a transaction reads the presented file and is
     * answered with its id; later ones carry the reader's LC message (or poll, when empty) and are
     * answered with the LC message queued for the reader.
     */
    @Override
    public void onDataReceived(long id, AidMode mode, byte[] data, UUID transactionId) {
        RfInterface rfInterface = RfInterface.NFC_HCE;
        byte[] answer;
        try {
            // When no file can be presented, whether nothing is active or the default isn't
            // stored, every command is answered with 6A 82 alone.
            NeonFile file = presentedFile();
            if (file == null) {
                answer = SW_FILE_NOT_FOUND;
            } else if (!fileRead) {
                fileRead = true;
                long event;
                synchronized (this) {
                    event = ++eventIdentifier;
                }
                // The addressing reported here comes from the AID mode the reader selected, not
                // from the LC project flag.
                AddressingMode addressing = mode == AidMode.ProjectIdMode ? AddressingMode.LC_PROJECT : AddressingMode.MOBILE_APP;
                for (ReaderEventListener listener : readerListeners) {
                    listener.readerConnectEvent(event, addressing, 0, transactionId, rfInterface);
                }
                for (NeonFileEventListener listener : neonFileListeners) {
                    listener.readerReadNeonFileEvent(file, rfInterface);
                }
                // Example: file id {0xAB, 0xCD} is answered as AB CD 90 00.
                answer = concat(file.getFileId(), SW_OK);
            } else {
                // Each LC listener gets the reader's data as a message, or a polling event when
                // the command has no data; the reported mode is always ENCRYPTED_MACED_FILE_KEYS.
                for (LcMessageEventListener listener : lcMessageListeners) {
                    if (data.length > 0) {
                        listener.readerLcMessageEvent(data, LcMessageMode.ENCRYPTED_MACED_FILE_KEYS, rfInterface);
                    } else {
                        listener.readerLcMessagePollingEvent(LcMessageMode.ENCRYPTED_MACED_FILE_KEYS, rfInterface);
                    }
                }
                // A queued message is sent once and then cleared. With nothing queued, the answer
                // is 90 00 alone.
                synchronized (this) {
                    answer = concat(pendingLcMessage != null ? pendingLcMessage : new byte[0], SW_OK);
                    pendingLcMessage = null;
                }
            }
        } catch (SdkException e) {
            // Unreadable storage is answered as file not found rather than ending the exchange.
            answer = SW_FILE_NOT_FOUND;
        }
        // The answer returns to the reader through the connectivity object that
        // setRfInterfaceActive created.
        nfcConnectivity.forwardResponse(id, mode, answer);
    }

    /**
     * Resets the per-transaction state, so the next transaction starts by reading the file again,
     * and drops any LC message that was never delivered.
     */
    @Override
    public void onTransactionEnded(UUID transactionId) {
        synchronized (this) {
            fileRead = false;
            pendingLcMessage = null;
        }
        for (ReaderEventListener listener : readerListeners) {
            listener.readerDisconnectEvent(transactionId, RfInterface.NFC_HCE);
        }
    }

    /**
     * These connectivity notifications need no action here.
     */
    @Override
    public void onServiceAdded(long id, AidMode mode) {
    }

    @Override
    public void onServiceRemoved(long id, AidMode mode) {
    }

    @Override
    public void onServiceEnabled(long id, AidMode mode) {
    }

    @Override
    public void onServiceDisabled(long id, AidMode mode) {
    }

    @Override
    public void onResponseSent(long id, AidMode mode, byte[] response, UUID transactionId) {
    }

    @Override
    public void onTransactionUpdated(long id, AidMode mode, UUID transactionId) {
    }

    /**
     * HCE and NFC adapter state changes are only logged; no listener is told.
     */
    @Override
    public void onHceStateChanged(HceState state) {
        Log.d(TAG, "HCE state " + state);
    }

    @Override
    public void onNfcAdapterStateChanged(NfcAdapterState state) {
        Log.d(TAG, "NFC adapter " + state);
    }
}
