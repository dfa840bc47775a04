/*
 * Serves as the single process-wide SDK object. initialize stores the application context and the
 * configurations, builds the device, network and reflective helpers, and sets the initialized
 * flag; the guarded accessors then lazily create the reader connection controller, the logger and
 * the MobileKeys object. getMobileKeys and createMobileKeys pass through a chain of reflective
 * stages. Each stage keeps a table in a static field together with a stamp, reuses or rebuilds
 * that table, compares the table's first two int entries, and hands it to a cached static method.
 * Reflective members are cached in the shared ClassLookup.methodCache under int keys, and static
 * step counters are advanced modulo 128 throughout. initialize must succeed before any guarded
 * accessor is called, and once it has succeeded a further call is rejected with
 * IllegalStateException.
 */
package com.assaabloy.mobilekeys.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;
import com.assaabloy.mobilekeys.api.analytics.AnalyticsConfiguration;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.filelogger.MobileKeysLogging;
import com.assaabloy.mobilekeys.api.internal.ClassLookup;
import com.assaabloy.mobilekeys.api.internal.MobileKeysFactory;
import com.assaabloy.mobilekeys.api.internal.ReaderConnectionControllerImpl;
import com.assaabloy.mobilekeys.api.internal.a.NetworkMonitor;
import com.assaabloy.mobilekeys.api.internal.b.AsyncTaskRunner;
import com.assaabloy.mobilekeys.api.internal.b.AuditListCodec;
import com.assaabloy.mobilekeys.api.internal.c.DeviceContext;
import com.assaabloy.mobilekeys.api.internal.concurrent.UiThreadExecutor;
import com.assaabloy.mobilekeys.api.internal.device.DeviceEligibilityChecker;
import com.assaabloy.mobilekeys.api.internal.device.DeviceHelper;
import com.assaabloy.mobilekeys.api.internal.device.ReflectionCache;
import com.assaabloy.mobilekeys.api.internal.e.ConnectionFactory;
import com.assaabloy.mobilekeys.api.internal.g.NetworkConnector;
import com.assaabloy.mobilekeys.api.internal.j.ConnectionMode;
import com.assaabloy.mobilekeys.api.internal.j.EventContext;
import com.assaabloy.mobilekeys.api.internal.j.TsmCommandQueue;
import com.assaabloy.mobilekeys.api.internal.j.ViewModelKey;
import com.assaabloy.mobilekeys.api.internal.l.c.SecureSession;
import com.assaabloy.mobilekeys.api.internal.logging.MobileKeysLoggingImpl;
import com.assaabloy.mobilekeys.api.internal.m.CommandDispatcher;
import com.assaabloy.mobilekeys.api.internal.m.MigrationFacade;
import com.assaabloy.mobilekeys.api.internal.migration.MigrateTaskFactory;
import com.assaabloy.mobilekeys.api.internal.network.ApiGateway;
import com.assaabloy.mobilekeys.api.internal.o.CheckInViewModel;
import com.assaabloy.mobilekeys.api.internal.o.e.MigrateTaskSource;
import com.assaabloy.mobilekeys.api.internal.statistics.BaseStatisticsCollector;
import com.assaabloy.mobilekeys.api.internal.statistics.CoreStatisticsCollector;
import com.assaabloy.mobilekeys.api.internal.statistics.DeviceStatisticsCollector;
import com.assaabloy.mobilekeys.api.internal.statistics.EventManager;
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector;
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsEventManager;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.api.internal.util.BuildTypeChecker;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementListener;
import com.assaabloy.mobilekeys.common.support.registry.Registrant;
import com.cipher.state.CipherState;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * {@code MobileKeysApi} is the singleton entry point of the SDK.
 */
public final class MobileKeysApi implements MobileKeysFactory {
    private static byte[] encodedBytesPrimary = null;
    private static int encodedKeyPrimary;
    private static byte[] encodedBytesSecondary;
    private static int encodedKeySecondary;
    private static byte[] encodedBytesTertiary;
    private static final int encodedKeyTertiary = 0;
    /**
     * The three key parts used by the char-keyed decryptString. initCipherConstants sets all of
     * them, and that method XORs each one with the same 64-bit mask before folding it into every
     * output character, so the values only make sense together with that mask.
     */
    private static long cipherKeyLong;
    private static char cipherKeyChar;
    private static int callCounter;
    private static int decodeState;
    private static int decodeSeed;
    /**
     * Step counters used by the private assertion helpers, by the static initializer and by
     * checkEligibility. Each update adds a constant to the other counter and reduces the sum with
     * % 128. branchSeed starts at 1 and only non-negative constants are added, so both counters
     * stay in 0..127.
     */
    private static int branchState;
    private static int branchSeed;
    private static char keyE;
    private static char keyD;
    private static char keyB;
    private static char keyC;

    /**
     * Configuration given to initialize. The factories below read applicationId, environment,
     * nfcParameters, networkParameters and analyticsConfiguration from it. The methods that read
     * it call assertInitialized first, so it is never read while it is still null.
     */
    private ApiConfiguration apiConfiguration;
    /**
     * Application context derived from the context passed to initialize. It is handed to logging,
     * statistics, the TSM queue, the secure element connection and the reader controller. Keeping
     * only this context means the singleton does not keep a caller's Activity alive.
     */
    private Context context;
    /**
     * Helper created reflectively at the start of initialize. logger() calls verifyState on it and
     * createMobileKeys calls prepare on it. It is also passed to SecureSession and to the
     * statistics event manager, so all of them share one helper.
     */
    private ReflectionCache dGHelper;
    /**
     * Built from the context exactly as given to initialize. It fills the DeviceContext slot of
     * the MobileKeys constructor, is passed to the migration factory and the command dispatcher,
     * and supplies the device details sent with the secure element data event.
     */
    private DeviceHelper deviceHelper;
    /**
     * Becomes true only as the very last step of a successful initialize. isInitialized reads it
     * under the instance lock.
     */
    private boolean initialized;
    /**
     * Created inside createMobileKeys. getMobileKeys calls createTask().execute() on it
     * immediately after createMobileKeys returns, so that ordering is what makes it non-null when
     * it is used.
     */
    private MigrateTaskFactory migrateTaskFactory;
    /**
     * The cached MobileKeys object. It is null until getMobileKeys builds it for the first time;
     * later calls return the stored object instead of building a new one.
     */
    private MobileKeys mobileKeys;
    /**
     * Logger created on the first call to logger() and returned on every later call.
     */
    private MobileKeysLogging mobileKeysLoggingImpl;
    /**
     * ApiGateway built in initialize from the caller's context. It fills the NetworkMonitor slot
     * of the MobileKeys constructor and is passed to the statistics event manager.
     */
    private ApiGateway networkStateChecker;
    /**
     * Created on the first call to getReaderConnectionController, which runs under the instance
     * lock; later calls reuse it.
     */
    private ReaderConnectionController readerConnectionController;
    /**
     * Scan settings given to initialize. They are passed unchanged to
     * ReaderConnectionControllerImpl when the controller is first created.
     */
    private ScanConfiguration scanConfiguration;
    /**
     * The one UI-thread executor of this instance. createAsyncTaskRunner wraps it, and it is also
     * passed directly to the MobileKeys constructor, so both send their UI work through the same
     * executor.
     */
    private final Executor uiThreadExecutor = new UiThreadExecutor();
    private static byte[] nameTable = null;
    /**
     * createMobileKeys applies bit masks to this value (& 1 and & 0xb). The results become the
     * arguments of decodeStringA, so these bits decide which field and method names are decoded
     * for each stage.
     */
    private static int nameMask;
    /**
     * createMobileKeys reads the entries at indexes 22, 24, 37 and 85 of this table as
     * decodeStringB arguments, together with masks of identifierMask. Changing the table moves
     * every name built from those entries.
     */
    private static byte[] identifierTable;
    private static int identifierMask;
    private static long cipherSeed;
    /**
     * flowIndex and flowCounter are advanced alternately inside createMobileKeys, each one from
     * the other plus a constant, modulo 128. The parity of one of these sums picks the first
     * branch of that method.
     */
    private static int flowIndex;
    private static char firstKeyChar;
    private static char secondKeyChar;
    private static char thirdKeyChar;
    private static char fourthKeyChar;

    /**
     * Step counters of the char-keyed decryptString. They are advanced when the method part and
     * the class part are converted and on every pass of the loop, and each stays in 0..127.
     */
    private static int counterA = 0;

    private static int counterB = 0;
    /**
     * Table that decodeStringA reads its deltas from. getMobileKeys also uses its length to build
     * decodeStringA arguments. It is installed by initCipherBytes from the static initializer.
     */
    private static byte[] cipherBytes = null;
    private static int dataIndexG = 0;
    private static byte[] dataBlockG = null;
    private static int dataIndexD = 0;
    /**
     * Table that decodeStringB reads its deltas from. getMobileKeys also reads its bytes at fixed
     * indexes (22, 24, 37, 85 and 97) to build decodeStringB arguments. It is installed by
     * initDataBlockD.
     */
    private static byte[] dataBlockD = null;
    private static int dataIndexE = 0;
    /**
     * Step counters used by getInstance, defaultEligibility and getMobileKeys. getMobileKeys tests
     * the parity of their sums to choose between branches, for example which table entry it passes
     * on.
     */
    private static int cursor = 0;
    private static int nextIndex = 0;
    private static char altKeyChar;
    private static char extraKeyChar;
    private static char spareKeyChar;

    /**
     * Table that decodeBytes adds its deltas from. When it is null, decodeBytes shifts its start
     * position and its first value instead of reading from it.
     */
    private static byte[] stringTable;
    private static int cipherOffset;
    /**
     * Step counters used only by the block-wise decryptString(String, int, Object[]). They are
     * advanced once per call and once per round, each modulo 128.
     */
    private static int decodeCounter;
    private static int decodeParity;
    /**
     * Step counters advanced by createAsyncTaskRunner, createEventManager,
     * createReaderConnectionController, createSecureElement, createSeosTsmCommunicationQueue and
     * getAnalyticsConfiguration, each as a sum modulo 128.
     */
    private static int invocationCount;
    private static int invocationState;
    /**
     * Inputs to the rounds of the block-wise decryptString. Each salt is XORed with a fixed 64-bit
     * mask, cut to char and added to the left-shifted half. Each key is passed as the fourth
     * argument of the reflective round function.
     */
    private static char secondRoundSalt;
    private static char secondRoundKey;
    private static char firstRoundSalt;
    private static char firstRoundKey;
    /**
     * Flags value used in getMobileKeys. Its masks (& 1, & 0xa, & 0xb, & 0x1d) give the
     * decodeStringA arguments for the names of the stored tables and their stamps, so a single bit
     * change there redirects whole stages.
     */
    private static int dataIndexB;
    private static char charKeyE;
    private static char charKeyD;
    private static char charKeyB;
    private static char charKeyC;
    private static long seed;
    private static int flowResult;
    private static int flowCounter;
    private static char firstCipherChar;
    private static char secondCipherChar;
    private static char thirdCipherChar;
    private static char fourthCipherChar;

    /**
     * Holder class for the lazy loading of the instance of {@code MobileKeysApi}.
     */
    public static final class SingletonHolder {
        /**
         * Suppresses lint's StaticFieldLeak check for this static reference. The instance stores a
         * Context, but initialize assigns it the application context rather than the context that
         * was passed in.
         */
        @SuppressLint("StaticFieldLeak")
        static final MobileKeysApi instance = new MobileKeysApi();
    }

    /**
     * Private, so the only way to get an instance is getInstance through SingletonHolder. Every
     * instance field stays null or false until initialize assigns it.
     */
    private MobileKeysApi() {}

    /**
     * Initializes the SDK with the provided configuration.
     *
     * @param context           the context; its application context is kept
     * @param apiConfiguration  the {@link ApiConfiguration}
     * @param scanConfiguration the {@link ScanConfiguration}
     */
    public final void initialize(Context context, ApiConfiguration apiConfiguration,
                                 ScanConfiguration scanConfiguration) {
        // Every throwable, checked or not, reaches the outer catch and leaves through
        // rethrowUnchecked unchanged. That is why initialize declares no checked exceptions even
        // though reflection can raise them.
        try {
            Throwable e;
            // Both reflective steps break out of this labeled block when they fail, storing the
            // throwable in e. A successful pass returns from inside the block, so the code after
            // it runs only on the failure path.
            setup: {
                Map cache;
                ReflectionCache helper;
                try {
                    // The helper is created through a cached reflective constructor.
                    cache = ClassLookup.methodCache;
                    // Keys in ClassLookup.methodCache are shared across callers, so each lookup needs
                    // its own key; the constructor is resolved once and reused on later calls.
                    Object cachedConstructor = cache.get(-1706575879);
                    // On a cache miss the class is resolved and its declared no-argument
                    // constructor is stored. getDeclaredConstructor(null) passes a null
                    // parameter-type array, which reflection treats as an empty one.
                    if (cachedConstructor == null) {
                        // The three resolveClass arguments are computed from platform calls. Each
                        // signum-style conditional evaluates to -1, 0 or 1 according to the sign
                        // of the reading it tests.
                        char c = (char) View.resolveSize(0, 0);
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        cachedConstructor = ((Class) ClassLookup.resolveClass(c,
                                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 88,
                                48 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)))
                                .getDeclaredConstructor(null);
                        cache.put(-1706575879, cachedConstructor);
                    }
                    // Passing null to newInstance calls the no-argument constructor. Any failure,
                    // such as an InvocationTargetException wrapping an exception thrown by the
                    // constructor, goes to the catch below and is stored in e.
                    helper = (ReflectionCache) ((Constructor) cachedConstructor).newInstance(null);
                } catch (Throwable caught) {
                    e = caught;
                    break setup;
                }
                dGHelper = helper;
                // Calls BuildTypeChecker.verifyReleaseSdk only when BuildTypeChecker.isDebuggable
                // reports false for this context. It runs before the already-initialized check.
                assertNotDebugSdkOnReleaseBuild(context);
                // Throws IllegalStateException once a previous initialize has set the flag. None
                // of the field assignments below run on such a repeated call.
                assertNotInitialized();
                // Receives the context exactly as passed in. The context is narrowed to the
                // application context only on the following lines, for the field.
                deviceHelper = new DeviceHelper(context);
                // Only the application context is kept in the field, so the long-lived singleton
                // does not hold an Activity; DeviceHelper and ApiGateway receive the context as passed.
                this.context = context.getApplicationContext();

                this.scanConfiguration = scanConfiguration;
                this.apiConfiguration = apiConfiguration;

                // Like DeviceHelper, this gateway receives the caller's context as given, not the
                // stored application context.
                networkStateChecker = new ApiGateway(context);
                try {
                    // A new registrant instance is passed to a static method resolved by name.
                    Object cachedConstructor = cache.get(-1776493151);
                    if (cachedConstructor == null) {
                        char c = (char) (1202 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        cachedConstructor = ((Class) ClassLookup.resolveClass(c,
                                293 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                KeyEvent.keyCodeFromString("") + 47)).getDeclaredConstructor(null);
                        cache.put(-1776493151, cachedConstructor);
                    }
                    // The argument array holds one Registrant created with the cached no-argument
                    // constructor. It is passed to a static method named d that takes a
                    // Registrant; the null target in invoke works because that method is static.
                    Object[] args = {((Constructor) cachedConstructor).newInstance(null)};
                    // The method lookup is cached under a key of its own, separate from the key of
                    // the constructor it is combined with.
                    Object cachedMethod = cache.get(134968614);
                    if (cachedMethod == null) {
                        cachedMethod = ((Class) ClassLookup.resolveClass((char) (ViewConfiguration.getKeyRepeatTimeout()
                                >> 16), View.MeasureSpec.makeMeasureSpec(0, 0) + 755,
                                43 - (android.os.Process.myPid() >> 22)))
                                .getMethod("d", Registrant.class);
                        cache.put(134968614, cachedMethod);
                    }
                    ((Method) cachedMethod).invoke(null, args);
                } catch (Throwable caught) {
                    // A failed constructor or method call stops initialize before the flag is set.
                    // Control then goes to the cause-unwrapping code after the block.
                    e = caught;
                    break setup;
                }
                // Set only after every step above has succeeded. A throw anywhere earlier leaves
                // the flag false, so the guarded accessors keep rejecting calls and initialize can
                // be called again.
                initialized = true;
                // Advances the shared flowCounter/flowResult pair. The sum is reduced modulo 128.
                int step = flowCounter + 111;
                flowResult = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                return;
            }
            // Reflective failures are reported by their underlying cause when there is one.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable undeclared) {
            // rethrowUnchecked never returns. Putting throw in front of the call lets the compiler
            // treat this path as ending here.
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Checks if the API is currently initialized.
     *
     * @return true if {@link #initialize(Context, ApiConfiguration, ScanConfiguration)} have been called before, false otherwise
     */
    public final synchronized boolean isInitialized() {
        // Synchronized on the instance, the same lock taken by getReaderConnectionController,
        // getAnalyticsConfiguration and getMobileKeys. assertInitialized and assertNotInitialized
        // also take this lock because they call this method.
        int counter = flowCounter;
        int step = counter + 9;
        flowResult = step % 128;
        if (step % 2 == 0) {
            // Returns the flag that initialize sets last. It stays false until one call of
            // initialize has finished every step.
            boolean result = initialized;
            counter += 17;
            flowResult = counter % 128;
            int parity = counter % 2;
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Gets the {@link ReaderConnectionController} for this instance of the Mobile Key API.
     *
     * @return The {@link ReaderConnectionController} for this instance of the Mobile Key API
     */
    public final synchronized ReaderConnectionController getReaderConnectionController() {
        int step = flowCounter + 125;
        flowResult = step % 128;
        if (step % 2 != 0) {
            assertInitialized();
            ReaderConnectionController current = this.readerConnectionController;
            try {
                int quotient = 49 / 0;
            } catch (Throwable e) {
                throw e;
            }
            if (current == null) {
                readerConnectionController = createReaderConnectionController();
            }
        } else {
            // Throws IllegalStateException before initialize has completed. Because of that, the
            // lazy creation below always finds the configurations and the context set.
            assertInitialized();
            // The controller is created only while the instance lock is held. Later calls return
            // the same controller object.
            if (readerConnectionController == null) {
                readerConnectionController = createReaderConnectionController();
            }
        }
        // The stored field is returned, not a local copy, so the result is the controller kept for
        // every later call.
        ReaderConnectionController result = readerConnectionController;
        int nextStep = flowCounter + 69;
        flowResult = nextStep % 128;
        if (nextStep % 2 == 0) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the {@link MobileKeysLogging} implementation for the application.
     *
     * @return Logger
     */
    public final MobileKeysLogging logger() {
        int step = flowCounter + 51;
        flowResult = step % 128;
        if (step % 2 != 0) {
            // verifyState is called on the reflective helper before the initialization check is
            // made.
            dGHelper.verifyState();
            assertInitialized();
            throw null;
        }
        dGHelper.verifyState();
        assertInitialized();
        // Created on the first call from the stored application context and the application id in
        // the configuration, then kept in the field and reused by later calls.
        if (mobileKeysLoggingImpl == null) {
            mobileKeysLoggingImpl = new MobileKeysLoggingImpl(this.context, apiConfiguration.applicationId());
            int createdStep = flowCounter + 109;
            flowResult = createdStep % 128;
            int createdParity = createdStep % 2;
        }
        // Returns the cached logger. Configuration changes made after the first call do not reach
        // it, because it is never rebuilt.
        MobileKeysLogging result = mobileKeysLoggingImpl;
        int nextStep = flowCounter + 103;
        flowResult = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /** Throws the given throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs once when the class is loaded, before any decode helper can be called. It installs
        // the tables read by decodeStringA (cipherBytes) and decodeStringB (dataBlockD), and the
        // key parts that decryptString XORs into its output.
        encodedKeyPrimary = 0;
        encodedBytesSecondary = null;
        encodedKeySecondary = 0;
        encodedBytesTertiary = null;
        // initDataBlockD also sets dataIndexE. getMobileKeys masks that value with 0x74 to get a
        // decodeStringB length.
        initDataBlockD();
        decodeState = 0;
        decodeSeed = 1;
        initDataBlockG();
        initCipherBytes();
        branchState = 0;
        branchSeed = 1;
        // Sets the three key parts that the char-keyed decryptString XORs into every character it
        // produces.
        initCipherConstants();
        keyE = '\ubd04';
        keyD = '\ua66d';
        keyB = '\ufc24';
        keyC = '\ub61a';
        int next = branchSeed + 5;
        branchState = next % 128;
        int parity = next % 2;
    }

    /**
     * Guard used by the accessors and factories below. It calls the synchronized isInitialized, so
     * it takes the instance lock, and throws IllegalStateException with a fixed message when
     * initialize has not completed.
     */
    private void assertInitialized() {
        int next = branchSeed + 37;
        branchState = next % 128;
        if (next % 2 != 0) {
            isInitialized();
            throw null;
        }
        if (!isInitialized()) {
            throw new IllegalStateException("Mobile Keys SDK not initialized");
        }
        int after = branchSeed + 119;
        branchState = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
    }

    /**
     * Lets debuggable apps through without further checks. For an app that is not debuggable it
     * calls BuildTypeChecker.verifyReleaseSdk, so that call governs whether initialize goes on.
     */
    private void assertNotDebugSdkOnReleaseBuild(Context context) {
        int next = branchSeed + 91;
        branchState = next % 128;
        int parity = next % 2;
        if (!BuildTypeChecker.isDebuggable(context)) {
            int inner = branchState + 79;
            branchSeed = inner % 128;
            if (inner % 2 == 0) {
                BuildTypeChecker.verifyReleaseSdk();
                int unused = 84 / 0;
            } else {
                BuildTypeChecker.verifyReleaseSdk();
            }
        }
    }

    /**
     * Rejects a repeated initialize by throwing IllegalStateException once the flag is true. The
     * flag only becomes true at the end of a successful initialize, so a call after a failed
     * attempt passes this check.
     */
    private void assertNotInitialized() {
        int next = branchSeed + 17;
        branchState = next % 128;
        int parity = next % 2;
        if (isInitialized()) {
            throw new IllegalStateException("Mobile Keys SDK already initialized");
        }
        int after = branchSeed + 79;
        branchState = after % 128;
        if (after % 2 != 0) {
            int unused = 2 / 0;
        }
    }

    /**
     * Called from the static initializer. The char-keyed decryptString XORs each of these values
     * with the same 64-bit mask, so the values and that mask have to change together.
     */
    public static void initCipherConstants() {
        cipherKeyLong = 1080560914056155102L;
        callCounter = 545066974;
        cipherKeyChar = '\uc435';
    }

    /**
     * Static, so it needs neither initialize nor the instance. It passes the context to
     * DeviceEligibilityChecker.checkEligibility and returns its result, letting
     * DeviceEligibilityException or UnsupportedOperationException reach the caller.
     */
    public static DeviceEligibility checkEligibility(Context context) throws DeviceEligibilityException,
            UnsupportedOperationException {
        int next = branchSeed + 99;
        branchState = next % 128;
        int parity = next % 2;
        // The checker's result is returned unchanged. The counter updates around this call do not
        // affect it.
        DeviceEligibility eligibility = DeviceEligibilityChecker.checkEligibility(context);
        int after = branchState + 103;
        branchSeed = after % 128;
        int afterParity = after % 2;
        return eligibility;
    }

    // Runs the cached integrity checks, then builds the MobileKeys instance through reflection.
    private MobileKeys createMobileKeys() {
        // Everything below runs inside one try, and its catch passes any throwable to
        // rethrowUnchecked. Checked reflective exceptions therefore leave this method undeclared.
        try {
            // Four names are decrypted first. The first pair is a class and a static no-argument
            // method returning a Long; it is called the reading method below, and its value is
            // what every stage stores and compares as its stamp. The second pair is a class and a
            // static method that takes one Object and returns an Integer; it is called the seed
            // method, and it is called with this object whenever a stage rebuilds its table.
            char clockClassKey = (char) ExpandableListView.getPackedPositionType(0L);
            int trimmedLength = TextUtils.getTrimmedLength("");
            Object[] clockClassOut;
            Object[] clockClassResult = clockClassOut = new Object[1];
            // The key and the offset come from platform calls. The decrypted text is returned
            // through the one-element array clockClassOut.
            decryptString(clockClassKey, "", "\0\0\0\0",
                    "",
                    trimmedLength, clockClassOut);
            String clockClassName = (String) clockClassResult[0];
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            // The signum of the CPU time, -1, 0 or 1, is added to the base value to form the key
            // character.
            char clockMethodKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 28028);
            int clockMethodOffset = Color.red(0) + 383464962;
            Object[] clockMethodOut;
            Object[] clockMethodResult = clockMethodOut = new Object[1];
            decryptString(clockMethodKey, "", "\0\0\0\0",
                    "", clockMethodOffset,
                    clockMethodOut);
            String clockMethodName = (String) clockMethodResult[0];
            char hashClassKey = (char) (10709 - Color.blue(0));
            int hashClassOffset = ViewConfiguration.getScrollBarSize() >> 8;
            Object[] hashClassOut;
            Object[] hashClassResult = hashClassOut = new Object[1];
            decryptString(hashClassKey, "", "\0\0\0\0",
                    "",
                    hashClassOffset, hashClassOut);
            String hashClassName = (String) hashClassResult[0];
            char hashMethodKey = (char) (58305 - ExpandableListView.getPackedPositionType(0L));
            long uptimeMillis = SystemClock.uptimeMillis();
            int hashMethodOffset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1;
            Object[] hashMethodOut;
            Object[] hashMethodResult = hashMethodOut = new Object[1];
            decryptString(hashMethodKey, "", "\0\0\0\0",
                    "",
                    hashMethodOffset, hashMethodOut);
            String hashMethodName = (String) hashMethodResult[0];
            // The parity of this step sum chooses between the two lookups of the stored state that
            // follow.
            int flowStep = flowCounter + 123;
            flowIndex = flowStep % 128;
            int flowParity = flowStep % 2;
            Throwable failure;
            // Any reflective failure in the stages below breaks out of failed and stores the
            // throwable. The code after this block unwraps the throwable's cause and rethrows it.
            failed: {
                byte[] nameBytes;
                Object state;
                // The state stage either reuses the value stored in a static field while its stamp
                // is recent enough, or rebuilds it from the seed method. Both paths end with state
                // set and continue at the consistency check after this block.
                stateLoaded: {
                    stateFromHash: {
                        stateCached: {
                            lookupFailed: {
                                Exception lookupError;
                                try {
                                    // On the even-parity branch the holder class is resolved, the
                                    // stamp field is read with getLong, and the stamp is compared
                                    // with the reading method.
                                    if (flowParity == 0) {
                                        char holderKey = (char) (KeyEvent.normalizeMetaState(0) + 47457);
                                        int holderIndex = View.MeasureSpec.getSize(0) + 1149;
                                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                        Class holderClass = (Class) ClassLookup.resolveClass(holderKey, holderIndex,
                                                19 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
                                        nameBytes = nameTable;
                                        // The length of nameTable, cut to byte, is the first
                                        // decodeStringA argument, and that length minus 4 fills
                                        // the other two. The decoded text names the static long
                                        // field that holds the stamp.
                                        byte nameLength = (byte) nameBytes.length;
                                        byte nameOffset = (byte) (nameLength - 4);
                                        Object[] nameOut = new Object[1];
                                        decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                                        long timestamp = holderClass.getField((String) nameOut[0]).getLong(null);
                                        // Reuse rule: a stamp of -1 always forces a rebuild. Any
                                        // other stamp is kept while stamp + 2011 is at least the
                                        // current reading. Example: stamp 10000 with reading 11500
                                        // gives 12011 ≥ 11500, so the stored state is reused; with
                                        // reading 12500 it is rebuilt.
                                        if (timestamp != -1L && timestamp + 2011L >= ((Long) Class.forName(clockClassName)
                                                .getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                            break stateCached;
                                        }
                                        break stateFromHash;
                                    }
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    Class holderClass = (Class) ClassLookup.resolveClass((char) (47458
                                            - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                                            View.MeasureSpec.makeMeasureSpec(0, 0) + 1149,
                                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 19);
                                    byte nameLength = (byte) nameTable.length;
                                    byte nameOffset = (byte) (nameLength - 4);
                                    Object[] nameOut = new Object[1];
                                    decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                                    holderClass.getField((String) nameOut[0]).getLong(null);
                                } catch (Exception caught) {
                                    // If resolving the holder class, reading the field or calling
                                    // the reading method fails here, control ends in the plain
                                    // RuntimeException after this block, and the original
                                    // exception is not attached.
                                    lookupError = caught;
                                    break lookupFailed;
                                }
                                try {
                                    try {
                                        throw null;
                                    } catch (Exception caught) {
                                        lookupError = caught;
                                    }
                                } catch (Throwable rethrown) {
                                    throw rethrown;
                                }
                            }
                            throw new RuntimeException();
                        }
                        // Reuse path. The stored state object is read from its static field and
                        // passed, with the constants 1908031668 and 0, to the cached
                        // three-argument static method; whatever that method returns becomes
                        // state.
                        int counterStep = flowIndex + 55;
                        flowCounter = counterStep % 128;
                        int counterParity = counterStep % 2;
                        Class holderClass = (Class) ClassLookup.resolveClass((char) ((android.os.Process.myTid()
                                >> 22) + 47457), View.MeasureSpec.getMode(0) + 1149, Color.red(0) + 19);
                        // nameMask & 0xb, and that value minus 3, select the name of the field
                        // that stores the state. The rebuild path writes its result through the
                        // same two expressions, so the read and the write address one field.
                        byte nameLength = (byte) (nameMask & 0xb);
                        byte nameOffset = (byte) (nameLength - 3);
                        Object[] nameOut = new Object[1];
                        decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                        Object cachedState = holderClass.getField((String) nameOut[0]).get(null);
                        try {
                            Object[] args = new Object[3];
                            args[2] = 0;
                            args[1] = 1908031668;
                            args[0] = cachedState;
                            // Cache key 1569373001 is used again later in this method and in
                            // getMobileKeys, always for a static method taking one object and two
                            // ints. All of those places therefore share one resolved Method.
                            Map cache = ClassLookup.methodCache;
                            Object method = cache.get(1569373001);
                            if (method == null) {
                                // TextUtils.lastIndexOf on an empty string returns -1, so the
                                // second argument here is 2252. That matches the other lookup
                                // under this key further down, where AudioTrack.getMinVolume() is
                                // 0.0 and the signum term is 0.
                                Class targetClass = (Class) ClassLookup.resolveClass((char) Color.argb(0, 0,
                                        0, 0), 2251 - TextUtils.lastIndexOf("", '0'),
                                        (KeyEvent.getMaxKeyCode() >> 16) + 18);
                                Class[] paramTypes = new Class[3];
                                char paramKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
                                int paramIndex = 2232 - TextUtils.lastIndexOf("", '0');
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                paramTypes[0] = (Class) ClassLookup.resolveClass(paramKey, paramIndex,
                                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 20);
                                paramTypes[2] = paramTypes[1] = int.class;
                                method = targetClass.getMethod("", paramTypes);
                                cache.put(1569373001, method);
                            }
                            // invoke is called with a null target, which works only because the
                            // resolved method is static. Its exceptions arrive wrapped and are
                            // stored as failure.
                            state = ((Method) method).invoke(null, args);
                            break stateLoaded;
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break failed;
                        }
                    }
                    // Rebuild path. The seed method is called with this object, and its int result
                    // is passed with the stage constant 1908031668 to the two-int static method
                    // cached under key -1932385003.
                    int intValue = ((Integer) Class.forName(hashClassName).getMethod(hashMethodName, Object.class)
                            .invoke(null, this)).intValue();
                    try {
                        Object[] args = new Object[2];
                        args[1] = 1908031668;
                        args[0] = intValue;
                        Map cache = ClassLookup.methodCache;
                        Object method = cache.get(-1932385003);
                        if (method == null) {
                            char holderKey = (char) (47456 - ImageFormat.getBitsPerPixel(0));
                            int holderIndex = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1149;
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class holderClass = (Class) ClassLookup.resolveClass(holderKey, holderIndex,
                                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 18);
                            // nameMask & 1 is 0 or 1, so the decodeStringA count (that value minus
                            // 1) is -1 or 0. A count of 0 yields a one-character method name; a
                            // count of -1 yields a four-character one.
                            byte nameLength = (byte) (nameMask & 1);
                            byte nameOffset = (byte) (nameLength - 1);
                            Object[] nameOut = new Object[1];
                            decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                            String methodName = (String) nameOut[0];
                            Class[] paramTypes = new Class[2];
                            paramTypes[1] = paramTypes[0] = int.class;
                            method = holderClass.getMethod(methodName, paramTypes);
                            cache.put(-1932385003, method);
                        }
                        state = ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    // The rebuilt state is stored in the same static field that the reuse path
                    // reads, so a call made within the margin can use it without rebuilding.
                    char holderKey = (char) (View.resolveSizeAndState(0, 0, 0) + 47457);
                    int holderIndex = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1149;
                    float length = PointF.length(0.0F, 0.0F);
                    Class holderClass = (Class) ClassLookup.resolveClass(holderKey, holderIndex,
                            (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 19);
                    byte nameLength = (byte) (nameMask & 0xb);
                    byte nameOffset = (byte) (nameLength - 3);
                    Object[] nameOut = new Object[1];
                    decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                    holderClass.getField((String) nameOut[0]).set(null, state);
                    // If the reading method fails here, a plain RuntimeException is thrown and the
                    // cause is dropped.
                    long longValue;
                    try {
                        longValue = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                                .invoke(null)).longValue();
                    } catch (Exception clockError) {
                        throw new RuntimeException();
                    }
                    // The reading is boxed to Long because Field.set takes an Object. When setting
                    // a long field, reflection unboxes the value, so the stamp field then holds
                    // the reading taken at this rebuild.
                    Long timestamp = longValue;
                    float pointLength = PointF.length(0.0F, 0.0F);
                    float minVolume = AudioTrack.getMinVolume();
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class stampClass = (Class) ClassLookup.resolveClass((char) ((pointLength > 0.0F ? 1
                            : pointLength == 0.0F ? 0 : -1) + 47457),
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1149,
                            20 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
                    // nameBytes was assigned when the stamp was read on the even-parity branch,
                    // and that is the only route into this rebuild path. The stamp name decoded
                    // here therefore matches the one that was read.
                    byte stampLength = (byte) nameBytes.length;
                    byte stampOffset = (byte) (stampLength - 4);
                    Object[] stampNameOut = new Object[1];
                    decodeStringA(stampLength, stampOffset, (byte) stampOffset, stampNameOut);
                    stampClass.getField((String) stampNameOut[0]).set(null, timestamp);
                }
                // Consistency check on state. The first two no-argument methods must return equal
                // ints. If they differ, control leaves this block and reaches the throw null after
                // it, which raises NullPointerException.
                stateMismatch: {
                    Map cache;
                    try {
                        cache = ClassLookup.methodCache;
                        Object firstMethod = cache.get(-1409419520);
                        if (firstMethod == null) {
                            firstMethod = ((Class) ClassLookup.resolveClass((char) (ViewConfiguration.getDoubleTapTimeout()
                                    >> 16), Color.argb(0, 0, 0, 0) + 2233, KeyEvent.normalizeMetaState(0) + 19))
                                    .getMethod("", null);
                            cache.put(-1409419520, firstMethod);
                        }
                        // Keys -1409419520, -1409418559 and -1409417598 each hold a separate
                        // no-argument method, and every one of them is invoked on state rather
                        // than statically.
                        int intValue = (Integer) ((Method) firstMethod).invoke(state, null);
                        Object secondMethod = cache.get(-1409418559);
                        if (secondMethod == null) {
                            char targetKey = (char) KeyEvent.getDeadChar(0, 0);
                            int targetIndex = ExpandableListView.getPackedPositionGroup(0L) + 2233;
                            float maxVolume = AudioTrack.getMaxVolume();
                            secondMethod = ((Class) ClassLookup.resolveClass(targetKey, targetIndex,
                                    (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 18)).getMethod("", null);
                            cache.put(-1409418559, secondMethod);
                        }
                        if (((Integer) ((Method) secondMethod).invoke(state, null)).intValue() != intValue) {
                            break stateMismatch;
                        }
                        Object thirdMethod = cache.get(-1409417598);
                        if (thirdMethod == null) {
                            thirdMethod = ((Class) ClassLookup.resolveClass((char) View.MeasureSpec.getMode(0),
                                    View.combineMeasuredStates(0, 0) + 2233, View.resolveSize(0, 0) + 19))
                                    .getMethod("", null);
                            cache.put(-1409417598, thirdMethod);
                        }
                        // The third value is passed back, with state and 0, to the static method
                        // cached under key 1569373001, the same Method used on the reuse path.
                        int thirdValue = (Integer) ((Method) thirdMethod).invoke(state, null);
                        Object[] args = new Object[3];
                        args[2] = 0;
                        args[1] = thirdValue;
                        args[0] = state;
                        Object fourthMethod = cache.get(1569373001);
                        if (fourthMethod == null) {
                            char targetKey = (char) KeyEvent.normalizeMetaState(0);
                            float minVolume = AudioTrack.getMinVolume();
                            Class targetClass = (Class) ClassLookup.resolveClass(targetKey,
                                    2252 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    (android.os.Process.myPid() >> 22) + 18);
                            Class[] paramTypes = new Class[3];
                            paramTypes[0] = (Class) ClassLookup.resolveClass((char) TextUtils.getOffsetBefore("",
                                    0), AndroidCharacter.getMirror('0') + 2185,
                                    19 - (ViewConfiguration.getLongPressTimeout() >> 16));
                            paramTypes[2] = paramTypes[1] = int.class;
                            fourthMethod = targetClass.getMethod("", paramTypes);
                            cache.put(1569373001, fourthMethod);
                        }
                        ((Method) fourthMethod).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    // Records stage. It follows the same reuse-or-rebuild pattern with a margin of
                    // 1903. The stamp field name comes from mask & 0xb and the stored records from
                    // mask & 1; the rebuild path writes both fields through the same expressions.
                    int mask;
                    Object[] records;
                    recordsLoaded: {
                        recordsFromHash: {
                            try {
                                char holderKey = (char) (58634 - (android.os.Process.myPid() >> 22));
                                float complexToFloat = TypedValue.complexToFloat(0);
                                Class holderClass = (Class) ClassLookup.resolveClass(holderKey,
                                        1131 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                        TextUtils.lastIndexOf("", '0', 0) + 19);
                                mask = nameMask;
                                byte nameLength = (byte) (mask & 0xb);
                                byte nameOffset = (byte) (nameLength - 3);
                                Object[] nameOut = new Object[1];
                                decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                                long timestamp = holderClass.getField((String) nameOut[0]).getLong(null);
                                // -1 forces a rebuild, and so does a stamp older than the reading
                                // by more than 1903. Example: stamp 5000 with reading 6903 tests
                                // 6903 < 6903, which is false, so the records are reused; reading
                                // 6904 rebuilds them.
                                if (timestamp == -1L) {
                                    break recordsFromHash;
                                }
                                if (timestamp + 1903L < ((Long) Class.forName(clockClassName)
                                        .getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                    break recordsFromHash;
                                }
                            } catch (Exception clockError) {
                                throw new RuntimeException();
                            }
                            int counterStep = flowCounter + 111;
                            flowIndex = counterStep % 128;
                            int counterParity = counterStep % 2;
                            Class holderClass = (Class) ClassLookup.resolveClass((char) (KeyEvent.keyCodeFromString("")
                                    + 58634), View.MeasureSpec.makeMeasureSpec(0, 0) + 1131,
                                    18 - TextUtils.getOffsetAfter("", 0));
                            byte nameLength = (byte) (mask & 1);
                            byte nameOffset = (byte) (nameLength - 1);
                            Object[] nameOut = new Object[1];
                            decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                            // The stored records are read from the field named by mask & 1, the
                            // same field the rebuild path writes.
                            Object cachedRecords = holderClass.getField((String) nameOut[0]).get(null);
                            try {
                                Object[] args = new Object[3];
                                args[2] = 0;
                                args[1] = 889890544;
                                args[0] = cachedRecords;
                                Object method = cache.get(-1197915386);
                                if (method == null) {
                                    char targetKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                                    int targetIndex = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2214;
                                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    Class targetClass = (Class) ClassLookup.resolveClass(targetKey, targetIndex,
                                            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 18);
                                    Class[] paramTypes = new Class[3];
                                    paramTypes[0] = Object[].class;
                                    paramTypes[2] = paramTypes[1] = int.class;
                                    method = targetClass.getMethod("", paramTypes);
                                    cache.put(-1197915386, method);
                                }
                                // On the reuse path the constant 889890544 goes in the second
                                // position. The rebuild below passes the same constant last, to a
                                // method that takes three ints.
                                records = (Object[]) ((Method) method).invoke(null, args);
                                break recordsLoaded;
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break failed;
                            }
                        }
                        // Rebuild of the records: the seed method's int, 0 and the stage constant
                        // are passed to the static method cached under key -621813044, which
                        // returns the new records array.
                        int intValue = ((Integer) Class.forName(hashClassName).getMethod(hashMethodName, Object.class)
                                .invoke(null, this)).intValue();
                        try {
                            Object[] args = new Object[3];
                            args[2] = 889890544;
                            args[1] = 0;
                            args[0] = intValue;
                            Object method = cache.get(-621813044);
                            if (method == null) {
                                Class holderClass = (Class) ClassLookup.resolveClass((char) (58633
                                        - ExpandableListView.getPackedPositionChild(0L)),
                                        KeyEvent.normalizeMetaState(0) + 1131,
                                        18 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                byte nameLength = (byte) (mask & 1);
                                byte nameOffset = (byte) (nameLength - 1);
                                Object[] nameOut = new Object[1];
                                decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                                String methodName = (String) nameOut[0];
                                Class[] paramTypes = new Class[3];
                                Class<Integer> intType = int.class;
                                paramTypes[0] = intType;
                                paramTypes[1] = intType;
                                paramTypes[2] = intType;
                                method = holderClass.getMethod(methodName, paramTypes);
                                cache.put(-621813044, method);
                            }
                            records = (Object[]) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break failed;
                        }
                        Class holderClass = (Class) ClassLookup.resolveClass((char) (58633
                                - (byte) KeyEvent.getModifierMetaStateMask()), 1131 - View.resolveSize(0, 0),
                                AndroidCharacter.getMirror('0') - 30);
                        byte nameLength = (byte) (mask & 1);
                        byte nameOffset = (byte) (nameLength - 1);
                        Object[] nameOut = new Object[1];
                        decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                        // Stores the rebuilt records first and then the current reading as their
                        // stamp. Both are static, so the next call of this method reuses them
                        // within the margin.
                        holderClass.getField((String) nameOut[0]).set(null, records);
                        long longValue;
                        try {
                            longValue = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                                    .invoke(null)).longValue();
                        } catch (Exception clockError) {
                            throw new RuntimeException();
                        }
                        Long timestamp = longValue;
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        Class stampClass = (Class) ClassLookup.resolveClass((char) (58634
                                - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)),
                                KeyEvent.normalizeMetaState(0) + 1131,
                                18 - ExpandableListView.getPackedPositionGroup(0L));
                        byte stampLength = (byte) (mask & 0xb);
                        byte stampOffset = (byte) (stampLength - 3);
                        Object[] stampNameOut = new Object[1];
                        decodeStringA(stampLength, stampOffset, (byte) stampOffset, stampNameOut);
                        stampClass.getField((String) stampNameOut[0]).set(null, timestamp);
                    }
                    // The records are an Object[] whose slots 0 and 1 hold int arrays. The first
                    // entries of those two arrays must be equal before the records are passed on.
                    int expected = ((int[]) records[1])[0];
                    int actual = ((int[]) records[0])[0];
                    if (actual == expected) {
                        // On a match, the parity of the step counter picks what is passed back
                        // with the records: the first entry of slot 75 with flag 1, or the first
                        // entry of slot 9 with flag 0.
                        int counterStep = flowIndex + 5;
                        flowCounter = counterStep % 128;
                        if (counterStep % 2 == 0) {
                            int recordHandle = ((int[]) records[75])[0];
                            try {
                                Object[] args = new Object[3];
                                args[2] = 1;
                                args[1] = recordHandle;
                                args[0] = records;
                                Object method = cache.get(-1197915386);
                                if (method == null) {
                                    Class targetClass = (Class) ClassLookup.resolveClass((char) (android.os.Process.getThreadPriority(0)
                                            + 20 >> 6), 2213 - ImageFormat.getBitsPerPixel(0),
                                            KeyEvent.getDeadChar(0, 0) + 19);
                                    Class[] paramTypes = new Class[3];
                                    paramTypes[0] = Object[].class;
                                    paramTypes[2] = paramTypes[1] = int.class;
                                    method = targetClass.getMethod("", paramTypes);
                                    cache.put(-1197915386, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break failed;
                            }
                        } else {
                            int recordHandle = ((int[]) records[9])[0];
                            try {
                                Object[] args = new Object[3];
                                args[2] = 0;
                                args[1] = recordHandle;
                                args[0] = records;
                                Object method = cache.get(-1197915386);
                                if (method == null) {
                                    Class targetClass = (Class) ClassLookup.resolveClass((char) TextUtils.indexOf("",
                                            "", 0, 0), TextUtils.getCapsMode("", 0, 0) + 2214,
                                            Color.rgb(0, 0, 0) + 16777235);
                                    Class[] paramTypes = new Class[3];
                                    paramTypes[0] = Object[].class;
                                    paramTypes[2] = paramTypes[1] = int.class;
                                    method = targetClass.getMethod("", paramTypes);
                                    cache.put(-1197915386, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break failed;
                            }
                        }
                    } else {
                        ArrayList list = new ArrayList<>();
                        list.add((String) records[2]);
                        list.add((String) records[3]);
                        list.add((String) records[4]);
                        list.add((String) records[5]);
                        list.add((String) records[6]);
                        list.add((String) records[7]);
                        list.add((String) records[8]);
                        Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                        int recordHandle = ((int[]) records[9])[0];
                        try {
                            Object[] args = new Object[3];
                            args[2] = 0;
                            args[1] = recordHandle;
                            args[0] = records;
                            Object method = cache.get(-1197915386);
                            if (method == null) {
                                char targetKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
                                int targetIndex = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2214;
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                Class targetClass = (Class) ClassLookup.resolveClass(targetKey, targetIndex,
                                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 19);
                                Class[] paramTypes = new Class[3];
                                paramTypes[0] = Object[].class;
                                paramTypes[2] = paramTypes[1] = int.class;
                                method = targetClass.getMethod("", paramTypes);
                                cache.put(-1197915386, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break failed;
                        }
                    }
                    // Details stage, with a margin of 2005. On a rebuild its input is a Context
                    // obtained by calling a decrypted static no-argument method of a decrypted
                    // class, narrowed to its application context when it is not null.
                    Object[] details;
                    detailsLoaded: {
                        detailsFromContext: {
                            try {
                                Class holderClass = (Class) ClassLookup.resolveClass((char) (ViewConfiguration.getTouchSlop()
                                        >> 8), 1112 - TextUtils.getCapsMode("", 0, 0),
                                        TextUtils.getCapsMode("", 0, 0) + 19);
                                byte nameLength = (byte) (mask & 1);
                                byte nameOffset = (byte) (nameLength - 1);
                                Object[] nameOut = new Object[1];
                                decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                                long timestamp = holderClass.getField((String) nameOut[0]).getLong(null);
                                // -1 forces a rebuild. Example: stamp 20000 with reading 22006
                                // tests 22005 < 22006, which is true, so the details are rebuilt;
                                // at reading 22005 the test is false and they are reused.
                                if (timestamp == -1L) {
                                    break detailsFromContext;
                                }
                                if (timestamp + 2005L < ((Long) Class.forName(clockClassName)
                                        .getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                    break detailsFromContext;
                                }
                            } catch (Exception clockError) {
                                throw new RuntimeException();
                            }
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class holderClass = (Class) ClassLookup.resolveClass((char) (1
                                    - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                                    1112 - TextUtils.getOffsetAfter("", 0), Gravity.getAbsoluteGravity(0, 0) + 19);
                            byte nameLength = (byte) nameBytes.length;
                            byte nameOffset = (byte) (nameLength - 4);
                            Object[] nameOut = new Object[1];
                            decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                            // The stored details are read from the field named through nameBytes,
                            // the same name used when the rebuilt details are stored.
                            Object cachedDetails = holderClass.getField((String) nameOut[0]).get(null);
                            try {
                                Object[] args = new Object[3];
                                args[2] = 0;
                                args[1] = 516995126;
                                args[0] = cachedDetails;
                                Object method = cache.get(234768654);
                                if (method == null) {
                                    long cpuTime = android.os.Process.getElapsedCpuTime();
                                    char targetKey = (char) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) - 1);
                                    int targetIndex = TextUtils.getCapsMode("", 0, 0) + 2270;
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    Class targetClass = (Class) ClassLookup.resolveClass(targetKey, targetIndex,
                                            20 - (currentThreadTimeMillis < -1L ? -1
                                            : currentThreadTimeMillis == -1L ? 0 : 1));
                                    Class[] paramTypes = new Class[3];
                                    paramTypes[0] = Object[].class;
                                    paramTypes[2] = paramTypes[1] = int.class;
                                    method = targetClass.getMethod("", paramTypes);
                                    cache.put(234768654, method);
                                }
                                details = (Object[]) ((Method) method).invoke(null, args);
                                break detailsLoaded;
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break failed;
                            }
                        }
                        // Two more names are decrypted here: the class that owns the Context
                        // getter and the getter itself. Both are decrypted again on every rebuild.
                        char contextClassKey = (char) (View.MeasureSpec.getMode(0) + 36549);
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        int contextClassOffset = 1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                        Object[] contextClassOut = new Object[1];
                        decryptString(contextClassKey, "", "\0\0\0\0",
                                "",
                                contextClassOffset, contextClassOut);
                        Class<?> contextOwner = Class.forName((String) contextClassOut[0]);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        char contextMethodKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 60549);
                        int contextMethodOffset = ViewConfiguration.getKeyRepeatDelay() >> 16;
                        Object[] contextMethodOut = new Object[1];
                        decryptString(contextMethodKey, "", "\0\0\0\0",
                                "",
                                contextMethodOffset, contextMethodOut);
                        Context context = (Context) contextOwner.getMethod((String) contextMethodOut[0]).invoke(null, null);
                        // A null Context is passed on as it is. In that case the details and their
                        // stamp are not written below, so the next call rebuilds again.
                        if (context != null) {
                            context = context.getApplicationContext();
                        }
                        int intValue = ((Integer) Class.forName(hashClassName).getMethod(hashMethodName, Object.class)
                                .invoke(null, this)).intValue();
                        try {
                            Object[] args = new Object[3];
                            args[2] = 516995126;
                            args[1] = intValue;
                            args[0] = context;
                            Object method = cache.get(-327623243);
                            if (method == null) {
                                Class holderClass = (Class) ClassLookup.resolveClass((char) (ExpandableListView.getPackedPositionChild(0L)
                                        + 1203), 292 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                        47 - (android.os.Process.myTid() >> 22));
                                // Entries 37 and 24 of identifierTable give the length and the
                                // offset of the decoded method name. The length is entry 37 minus
                                // 1, and the second argument ORs that length with 0x62.
                                byte[] identifiers = identifierTable;
                                byte idLength = (byte) (identifiers[37] - 1);
                                byte idOffset = (byte) identifiers[24];
                                Object[] idOut = new Object[1];
                                decodeStringB(idLength, (short) (idLength | 0x62), idOffset, idOut);
                                String methodName = (String) idOut[0];
                                Class[] paramTypes = new Class[3];
                                paramTypes[0] = Context.class;
                                paramTypes[2] = paramTypes[1] = int.class;
                                method = holderClass.getMethod(methodName, paramTypes);
                                cache.put(-327623243, method);
                            }
                            details = (Object[]) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break failed;
                        }
                        // The stored details and their stamp are written only when a Context was
                        // found, which ties their reuse to a successful getter call.
                        if (context != null) {
                            int counterStep = flowIndex + 63;
                            flowCounter = counterStep % 128;
                            Long timestamp;
                            Class stampClass;
                            Object stampName;
                            stampReady: {
                                clockFailed: {
                                    Exception clockError;
                                    if (counterStep % 2 == 0) {
                                        char holderKey = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
                                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                        Class holderClass = (Class) ClassLookup.resolveClass(holderKey,
                                                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)
                                                + 1111, (ViewConfiguration.getEdgeSlop() >> 16) + 19);
                                        byte nameLength = (byte) nameBytes.length;
                                        byte nameOffset = (byte) (nameLength - 4);
                                        Object[] nameOut = new Object[1];
                                        decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                                        // Stores the details in the field named through nameBytes,
                                        // then the reading under the field named by mask & 1. Both
                                        // parity branches write the same pair of fields.
                                        holderClass.getField((String) nameOut[0]).set(null, details);
                                        long longValue;
                                        try {
                                            longValue = ((Long) Class.forName(clockClassName)
                                                    .getDeclaredMethod(clockMethodName, new Class[1])
                                                    .invoke(null)).longValue();
                                        } catch (Exception caught) {
                                            clockError = caught;
                                            break clockFailed;
                                        }
                                        timestamp = longValue;
                                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                        stampClass = (Class) ClassLookup.resolveClass((char) (convertQuartSecToDecDegrees
                                                > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                                KeyEvent.keyCodeFromString("") + 1112,
                                                TextUtils.getTrimmedLength("") + 19);
                                        byte stampLength = (byte) (mask & 1);
                                        byte stampOffset = (byte) (stampLength - 1);
                                        Object[] stampNameOut = new Object[1];
                                        decodeStringA(stampLength, stampOffset, (byte) stampOffset, stampNameOut);
                                        stampName = stampNameOut[0];
                                        break stampReady;
                                    }
                                    char holderKey = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
                                    long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    Class holderClass = (Class) ClassLookup.resolveClass(holderKey,
                                            (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1)
                                            + 1111, 19 - Drawable.resolveOpacity(0, 0));
                                    byte nameLength = (byte) nameBytes.length;
                                    byte nameOffset = (byte) (nameLength - 4);
                                    Object[] nameOut = new Object[1];
                                    decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                                    holderClass.getField((String) nameOut[0]).set(null, details);
                                    long longValue;
                                    try {
                                        longValue = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                                                .invoke(null)).longValue();
                                    } catch (Exception caught) {
                                        clockError = caught;
                                        break clockFailed;
                                    }
                                    timestamp = longValue;
                                    long uptime = SystemClock.uptimeMillis();
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    stampClass = (Class) ClassLookup.resolveClass((char) (1
                                            - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1)),
                                            (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1111,
                                            18 - ImageFormat.getBitsPerPixel(0));
                                    byte stampLength = (byte) (mask & 1);
                                    byte stampOffset = (byte) (stampLength - 1);
                                    Object[] stampNameOut = new Object[1];
                                    decodeStringA(stampLength, stampOffset, (byte) stampOffset, stampNameOut);
                                    stampName = stampNameOut[0];
                                    break stampReady;
                                }
                                // A failure of the reading method in either branch ends here as a
                                // RuntimeException without its cause.
                                throw new RuntimeException();
                            }
                            stampClass.getField((String) stampName).set(null, timestamp);
                        }
                    }
                    // Unlike the records stage, a mismatch between the first two entries here
                    // throws RuntimeException, with the actual value as text for its message.
                    int expectedDetail = ((int[]) details[1])[0];
                    int actualDetail = ((int[]) details[0])[0];
                    if (actualDetail != expectedDetail) {
                        throw new RuntimeException(String.valueOf(actualDetail));
                    }
                    // The first entry of slot 3 is passed back, with the details and 0, to the
                    // method cached under key 234768654. Both builders use that key for every
                    // static method taking an Object[] and two ints.
                    int detailHandle = ((int[]) details[3])[0];
                    try {
                        Object[] args = new Object[3];
                        args[2] = 0;
                        args[1] = detailHandle;
                        args[0] = details;
                        Object method = cache.get(234768654);
                        if (method == null) {
                            float length = PointF.length(0.0F, 0.0F);
                            Class targetClass = (Class) ClassLookup.resolveClass((char) (length > 0.0F ? 1
                                    : length == 0.0F ? 0 : -1), ImageFormat.getBitsPerPixel(0) + 2271,
                                    (KeyEvent.getMaxKeyCode() >> 16) + 19);
                            Class[] paramTypes = new Class[3];
                            paramTypes[0] = Object[].class;
                            paramTypes[2] = paramTypes[1] = int.class;
                            method = targetClass.getMethod("", paramTypes);
                            cache.put(234768654, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    int detailStep = flowIndex + 61;
                    flowCounter = detailStep % 128;
                    int detailParity = detailStep % 2;
                    // Failures in steps that call decrypted classes directly, without the method
                    // cache, are kept in decodeFailure. They are rethrown after this block,
                    // unwrapped from their cause, instead of going through failure.
                    Throwable decodeFailure;
                    decodeFailed: {
                        Object[] checks;
                        checksLoaded: {
                            checksFromHash: {
                                // Checks stage, with a margin of 2011. The stamp field is named
                                // through mask & 0xb, and the stored value through decodeStringA
                                // with all-zero arguments.
                                try {
                                    Class holderClass = (Class) ClassLookup.resolveClass((char) (ViewConfiguration.getPressedStateDuration()
                                            >> 16), 1112 - ExpandableListView.getPackedPositionGroup(0L),
                                            TextUtils.indexOf("", '0', 0) + 20);
                                    byte nameLength = (byte) (mask & 0xb);
                                    byte nameOffset = (byte) (nameLength - 3);
                                    Object[] nameOut = new Object[1];
                                    decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                                    long timestamp = holderClass.getField((String) nameOut[0]).getLong(null);
                                    if (timestamp == -1L) {
                                        break checksFromHash;
                                    }
                                    // -1 or a stamp older than the reading by more than 2011
                                    // forces a rebuild. Example: stamp 300 with reading 2311 tests
                                    // 2311 < 2311, which is false, so the stored checks are
                                    // reused.
                                    if (timestamp + 2011L
                                            < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                                            .invoke(null)).longValue()) {
                                        break checksFromHash;
                                    }
                                } catch (Exception clockError) {
                                    throw new RuntimeException();
                                }
                                Class holderClass = (Class) ClassLookup.resolveClass((char) (ViewConfiguration.getLongPressTimeout()
                                        >> 16), View.getDefaultSize(0, 0) + 1112, 19 - TextUtils.getOffsetAfter("", 0));
                                // Zero arguments select the field name here. The write at the end
                                // of the rebuild uses the same zero arguments, so the read and the
                                // write address one field.
                                byte nameLength = (byte) 0;
                                byte nameOffset = (byte) nameLength;
                                Object[] nameOut = new Object[1];
                                decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                                Object cachedChecks = holderClass.getField((String) nameOut[0]).get(null);
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = 0;
                                    args[1] = 1896571500;
                                    args[0] = cachedChecks;
                                    Object method = cache.get(234768654);
                                    if (method == null) {
                                        char targetKey = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                                        int targetIndex = 2270 - (android.os.Process.myPid() >> 22);
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        Class targetClass = (Class) ClassLookup.resolveClass(targetKey, targetIndex,
                                                20 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                                        Class[] paramTypes = new Class[3];
                                        paramTypes[0] = Object[].class;
                                        paramTypes[2] = paramTypes[1] = int.class;
                                        method = targetClass.getMethod("", paramTypes);
                                        cache.put(234768654, method);
                                    }
                                    checks = (Object[]) ((Method) method).invoke(null, args);
                                    break checksLoaded;
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break failed;
                                }
                            }
                            int intValue = ((Integer) Class.forName(hashClassName).getMethod(hashMethodName, Object.class)
                                    .invoke(null, this)).intValue();
                            int hashStep = flowIndex + 5;
                            flowCounter = hashStep % 128;
                            int hashParity = hashStep % 2;
                            try {
                                Object[] args = new Object[2];
                                args[1] = 1896571500;
                                args[0] = intValue;
                                // identifierMask & 0x77 sets the length of the decoded class name
                                // and identifierTable entry 85 its offset. Entry 37 then gives
                                // both arguments for the method name.
                                byte classLength = (byte) (identifierMask & 0x77);
                                byte[] identifiers = identifierTable;
                                byte classOffset = (byte) identifiers[85];
                                Object[] classOut = new Object[1];
                                decodeStringB(classLength, (short) classLength, classOffset, classOut);
                                Class<?> targetClass = Class.forName((String) classOut[0]);
                                byte methodSeed = identifiers[37];
                                byte methodLength = (byte) (methodSeed - 1);
                                Object[] methodOut = new Object[1];
                                decodeStringB(methodLength, (short) methodLength, (byte) methodSeed, methodOut);
                                String methodName = (String) methodOut[0];
                                Class[] paramTypes = new Class[2];
                                paramTypes[1] = paramTypes[0] = int.class;
                                // The class and method are resolved afresh with getMethod on every
                                // rebuild; there is no cache entry for them.
                                checks = (Object[]) targetClass.getMethod(methodName, paramTypes).invoke(null, args);
                            } catch (Throwable thrown) {
                                decodeFailure = thrown;
                                break decodeFailed;
                            }
                            Class holderClass = (Class) ClassLookup.resolveClass((char) (ViewConfiguration.getKeyRepeatTimeout()
                                    >> 16), Color.rgb(0, 0, 0) + 16778328, 19 - TextUtils.indexOf("", "", 0, 0));
                            byte nameLength = (byte) 0;
                            byte nameOffset = (byte) nameLength;
                            Object[] nameOut = new Object[1];
                            decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                            // The rebuilt checks are stored, then the reading as their stamp, so
                            // later calls within 2011 take the reuse path.
                            holderClass.getField((String) nameOut[0]).set(null, checks);
                            long longValue;
                            try {
                                longValue = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                                        .invoke(null)).longValue();
                            } catch (Exception clockError) {
                                throw new RuntimeException();
                            }
                            Long timestamp = longValue;
                            Class stampClass = (Class) ClassLookup.resolveClass((char) KeyEvent.keyCodeFromString(""),
                                    1111 - TextUtils.indexOf("", '0', 0), TextUtils.indexOf("", "", 0) + 19);
                            byte stampLength = (byte) (mask & 0xb);
                            byte stampOffset = (byte) (stampLength - 3);
                            Object[] stampNameOut = new Object[1];
                            decodeStringA(stampLength, stampOffset, (byte) stampOffset, stampNameOut);
                            stampClass.getField((String) stampNameOut[0]).set(null, timestamp);
                            int storeStep = flowIndex + 89;
                            flowCounter = storeStep % 128;
                            int storeParity = storeStep % 2;
                        }
                        int expectedCheck = ((int[]) checks[1])[0];
                        int actualCheck = ((int[]) checks[0])[0];
                        if (actualCheck == expectedCheck) {
                            // On a match, the first entry of slot 3 and the table are passed to
                            // the method cached under key 234768654, with flag 0.
                            int checkHandle = ((int[]) checks[3])[0];
                            try {
                                Object[] args = new Object[3];
                                args[2] = 0;
                                args[1] = checkHandle;
                                args[0] = checks;
                                Object method = cache.get(234768654);
                                if (method == null) {
                                    Class targetClass = (Class) ClassLookup.resolveClass((char) (-1
                                            - TextUtils.indexOf("", '0', 0)),
                                            2270 - (ViewConfiguration.getTouchSlop() >> 8),
                                            TextUtils.indexOf("", '0') + 20);
                                    Class[] paramTypes = new Class[3];
                                    paramTypes[0] = Object[].class;
                                    paramTypes[2] = paramTypes[1] = int.class;
                                    method = targetClass.getMethod("", paramTypes);
                                    cache.put(234768654, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break failed;
                            }
                        } else {
                            new ArrayList<>().add((String) checks[2]);
                            int[] flags = new int[actualCheck];
                            int lastIndex = actualCheck - 1;
                            flags[lastIndex] = 1;
                            Toast.makeText(null, flags[actualCheck * lastIndex % 2 - 1], 1).show();
                            int checkHandle = ((int[]) checks[3])[0];
                            try {
                                Object[] args = new Object[3];
                                args[2] = 0;
                                args[1] = checkHandle;
                                args[0] = checks;
                                Object method = cache.get(234768654);
                                if (method == null) {
                                    long uptime = SystemClock.uptimeMillis();
                                    Class targetClass = (Class) ClassLookup.resolveClass((char) ((uptime
                                            < 0L ? -1 : uptime == 0L ? 0 : 1) - 1),
                                            (ViewConfiguration.getTouchSlop() >> 8) + 2270,
                                            19 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                                    Class[] paramTypes = new Class[3];
                                    paramTypes[0] = Object[].class;
                                    paramTypes[2] = paramTypes[1] = int.class;
                                    method = targetClass.getMethod("", paramTypes);
                                    cache.put(234768654, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break failed;
                            }
                        }
                        // Extras stage. The stamp is named through mask & 0xa and the stored value
                        // through mask & 0x1d, and the rebuild writes the same two fields. -1
                        // always forces a rebuild; on one parity branch a stamp older than the
                        // reading by more than 1948 does too.
                        Object[] extras;
                        extrasLoaded: {
                            extrasFromContext: {
                                extrasClockFailed: {
                                    long timestamp;
                                    Exception clockError;
                                    try {
                                        char holderKey = (char) Color.blue(0);
                                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                        Class holderClass = (Class) ClassLookup.resolveClass(holderKey,
                                                (currentThreadTimeMillis < -1L ? -1
                                                : currentThreadTimeMillis == -1L ? 0 : 1) + 1111,
                                                View.combineMeasuredStates(0, 0) + 19);
                                        byte nameLength = (byte) (mask & 0xa);
                                        byte nameOffset = (byte) (nameLength - 2);
                                        Object[] nameOut = new Object[1];
                                        decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                                        timestamp = holderClass.getField((String) nameOut[0]).getLong(null);
                                        if (timestamp == -1L) {
                                            break extrasFromContext;
                                        }
                                    } catch (Exception caught) {
                                        // A failure while reading the stamp field ends in the
                                        // plain RuntimeException after this block.
                                        clockError = caught;
                                        break extrasClockFailed;
                                    }
                                    int extrasStep = flowCounter + 115;
                                    flowIndex = extrasStep % 128;
                                    if (extrasStep % 2 != 0) {
                                        long masked = 0x79cL & timestamp;
                                        try {
                                            if (masked < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                                                    .invoke(null, new Object[1])).longValue()) {
                                                break extrasFromContext;
                                            }
                                        } catch (Exception caught) {
                                            clockError = caught;
                                            break extrasClockFailed;
                                        }
                                    } else {
                                        try {
                                            if (timestamp + 1948L < ((Long) Class.forName(clockClassName)
                                                    .getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                                break extrasFromContext;
                                            }
                                        } catch (Exception caught) {
                                            clockError = caught;
                                            break extrasClockFailed;
                                        }
                                    }
                                    Class holderClass = (Class) ClassLookup.resolveClass((char) (TextUtils.lastIndexOf("",
                                            '0') + 1), 1112 - View.MeasureSpec.getSize(0),
                                            18 - TextUtils.indexOf("", '0', 0, 0));
                                    byte nameLength = (byte) (mask & 0x1d);
                                    byte nameOffset = (byte) (nameLength - 5);
                                    Object[] nameOut = new Object[1];
                                    decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                                    Object cachedExtras = holderClass.getField((String) nameOut[0]).get(null);
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = 0;
                                        args[1] = 1697023652;
                                        args[0] = cachedExtras;
                                        Object method = cache.get(234768654);
                                        if (method == null) {
                                            char targetKey = (char) TextUtils.indexOf("", "", 0);
                                            int targetIndex = 2270 - Gravity.getAbsoluteGravity(0, 0);
                                            float length = PointF.length(0.0F, 0.0F);
                                            Class targetClass = (Class) ClassLookup.resolveClass(targetKey, targetIndex,
                                                    19 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
                                            Class[] paramTypes = new Class[3];
                                            paramTypes[0] = Object[].class;
                                            paramTypes[2] = paramTypes[1] = int.class;
                                            method = targetClass.getMethod("", paramTypes);
                                            cache.put(234768654, method);
                                        }
                                        extras = (Object[]) ((Method) method).invoke(null, args);
                                        break extrasLoaded;
                                    } catch (Throwable thrown) {
                                        failure = thrown;
                                        break failed;
                                    }
                                }
                                // Reached when the stamp or the reading could not be obtained. The
                                // original exception is not attached to this RuntimeException.
                                throw new RuntimeException();
                            }
                            // Rebuild of the extras. The Context getter is decrypted and called
                            // again, exactly as in the details stage.
                            char contextClassKey = (char) (TextUtils.indexOf("", "", 0, 0) + 36549);
                            int resolveSize = View.resolveSize(0, 0);
                            Object[] contextClassOut = new Object[1];
                            decryptString(contextClassKey, "", "\0\0\0\0",
                                    "",
                                    resolveSize, contextClassOut);
                            Class<?> contextOwner = Class.forName((String) contextClassOut[0]);
                            char contextMethodKey = (char) (60550 - TextUtils.getCapsMode("", 0, 0));
                            int methodResolveSize = View.resolveSize(0, 0);
                            Object[] contextMethodOut = new Object[1];
                            decryptString(contextMethodKey, "", "\0\0\0\0",
                                    "",
                                    methodResolveSize, contextMethodOut);
                            Context context = (Context) contextOwner.getMethod((String) contextMethodOut[0]).invoke(null, null);
                            if (context != null) {
                                context = context.getApplicationContext();
                            }
                            int intValue = ((Integer) Class.forName(hashClassName).getMethod(hashMethodName, Object.class)
                                    .invoke(null, this)).intValue();
                            try {
                                Object[] args = new Object[3];
                                args[2] = 1697023652;
                                args[1] = intValue;
                                args[0] = context;
                                // identifierMask & 0x6c sets the class-name length.
                                // identifierTable entries 37 and 85 give the other arguments, and
                                // entries 37 and 22 give the method name.
                                byte classLength = (byte) (identifierMask & 0x6c);
                                byte[] identifiers = identifierTable;
                                short classMarker = (short) (identifiers[37] - 1);
                                byte classOffset = (byte) identifiers[85];
                                Object[] classOut = new Object[1];
                                decodeStringB(classLength, classMarker, classOffset, classOut);
                                Class<?> targetClass = Class.forName((String) classOut[0]);
                                byte methodLength = (byte) (identifiers[37] - 1);
                                byte methodOffset = (byte) identifiers[22];
                                Object[] methodOut = new Object[1];
                                decodeStringB(methodLength, (short) (methodLength | 0x32), methodOffset, methodOut);
                                String methodName = (String) methodOut[0];
                                Class[] paramTypes = new Class[3];
                                // (getThreadPriority(0) + 20) >> 6 is 0 for any priority from -20
                                // to 19, because the sum lies in 0..39. The offset is therefore
                                // 23.
                                int paramClassOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 23;
                                Object[] paramClassOut = new Object[1];
                                decryptString("",
                                        paramClassOffset, paramClassOut);
                                paramTypes[0] = Class.forName((String) paramClassOut[0]);
                                paramTypes[2] = paramTypes[1] = int.class;
                                extras = (Object[]) targetClass.getMethod(methodName, paramTypes).invoke(null, args);
                            } catch (Throwable thrown) {
                                decodeFailure = thrown;
                                break decodeFailed;
                            }
                            // As in the details stage, the extras and their stamp are stored only
                            // when a Context was found.
                            if (context != null) {
                                char holderKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                Class holderClass = (Class) ClassLookup.resolveClass(holderKey,
                                        1113
                                        - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 20);
                                byte nameLength = (byte) (mask & 0x1d);
                                byte nameOffset = (byte) (nameLength - 5);
                                Object[] nameOut = new Object[1];
                                decodeStringA(nameLength, nameOffset, (byte) nameOffset, nameOut);
                                holderClass.getField((String) nameOut[0]).set(null, extras);
                                long longValue;
                                try {
                                    longValue = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                                            .invoke(null)).longValue();
                                } catch (Exception clockError) {
                                    throw new RuntimeException();
                                }
                                Long timestamp = longValue;
                                long uptime = SystemClock.uptimeMillis();
                                Class stampClass = (Class) ClassLookup.resolveClass((char) ((uptime
                                        < 0L ? -1 : uptime == 0L ? 0 : 1) - 1),
                                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1112,
                                        TextUtils.getOffsetBefore("", 0) + 19);
                                byte stampLength = (byte) (mask & 0xa);
                                byte stampOffset = (byte) (stampLength - 2);
                                Object[] stampNameOut = new Object[1];
                                decodeStringA(stampLength, stampOffset, (byte) stampOffset, stampNameOut);
                                stampClass.getField((String) stampNameOut[0]).set(null, timestamp);
                            }
                        }
                        // The extras are compared and consumed like the details: first entries of
                        // slots 0 and 1, then the index taken from slot 3.
                        int expectedExtra = ((int[]) extras[1])[0];
                        int actualExtra = ((int[]) extras[0])[0];
                        if (actualExtra == expectedExtra) {
                            // On a match, the first entry of slot 3 is passed back with the extras
                            // to the method cached under key 234768654.
                            int extraHandle = ((int[]) extras[3])[0];
                            try {
                                Object[] args = new Object[3];
                                args[2] = 0;
                                args[1] = extraHandle;
                                args[0] = extras;
                                Object method = cache.get(234768654);
                                if (method == null) {
                                    Class targetClass = (Class) ClassLookup.resolveClass((char) TextUtils.getTrimmedLength(""),
                                            -16774946 - Color.rgb(0, 0, 0), 19 - KeyEvent.keyCodeFromString(""));
                                    Class[] paramTypes = new Class[3];
                                    paramTypes[0] = Object[].class;
                                    paramTypes[2] = paramTypes[1] = int.class;
                                    method = targetClass.getMethod("", paramTypes);
                                    cache.put(234768654, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break failed;
                            }
                        } else {
                            Toast.makeText(null, actualExtra / ((actualExtra - 1) * actualExtra % 2), 0).show();
                            int extraHandle = ((int[]) extras[3])[0];
                            try {
                                Object[] args = new Object[3];
                                args[2] = 0;
                                args[1] = extraHandle;
                                args[0] = extras;
                                Object method = cache.get(234768654);
                                if (method == null) {
                                    char targetKey = (char) View.resolveSizeAndState(0, 0, 0);
                                    int targetIndex = KeyEvent.normalizeMetaState(0) + 2270;
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    Class targetClass = (Class) ClassLookup.resolveClass(targetKey, targetIndex,
                                            19 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
                                    Class[] paramTypes = new Class[3];
                                    paramTypes[0] = Object[].class;
                                    paramTypes[2] = paramTypes[1] = int.class;
                                    method = targetClass.getMethod("", paramTypes);
                                    cache.put(234768654, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break failed;
                            }
                        }
                        // Once every stage has passed, the helper's prepare runs and
                        // initialization is checked again before any object is built.
                        dGHelper.prepare();
                        assertInitialized();
                        ViewModelKey viewModelKey;
                        // A configured environment is passed into ViewModelKey; without one, the
                        // no-argument constructor is used. The same key goes to the event manager
                        // and to the MobileKeys constructor.
                        if (this.apiConfiguration.environment() != null) {
                            viewModelKey = new ViewModelKey(this.apiConfiguration.environment());
                        } else {
                            viewModelKey = new ViewModelKey();
                        }
                        // The build order matters. The event manager is needed by the migration
                        // factory and the secure element connection, the connection is needed by
                        // SecureSession, and MigrationFacade and CommandDispatcher then share that
                        // session.
                        EventManager eventManager = createEventManager(viewModelKey);
                        // Stored in the field, not only in a local, because getMobileKeys calls
                        // createTask on it right after this method returns.
                        this.migrateTaskFactory = new MigrateTaskFactory(this.context, eventManager,
                                this.deviceHelper);
                        // The connection is created through CheckInViewModel with the event
                        // manager, so its events are reported through the same manager.
                        SecureElementConnection connection = createSecureElement(eventManager);
                        SecureSession secureSession = new SecureSession(connection,
                                dGHelper);
                        AsyncTaskRunner asyncTaskRunner = createAsyncTaskRunner();
                        ApiConfiguration apiConfiguration = this.apiConfiguration;
                        Queue<ConnectionMode> queue = createSeosTsmCommunicationQueue();
                        DeviceHelper deviceHelper = this.deviceHelper;
                        ApiGateway networkStateChecker = this.networkStateChecker;
                        MigrateTaskFactory migrateTaskFactory = this.migrateTaskFactory;
                        MigrationFacade migrationFacade = new MigrationFacade(secureSession);
                        CommandDispatcher commandDispatcher = new CommandDispatcher(secureSession,
                                this.deviceHelper, this.apiConfiguration.environment());
                        Executor uiThreadExecutor = this.uiThreadExecutor;
                        Object mobileKeys;
                        try {
                            // The argument order must match the constructor's parameter list
                            // below. DeviceHelper fills the DeviceContext slot, ApiGateway the
                            // NetworkMonitor slot and MigrateTaskFactory the MigrateTaskSource
                            // slot.
                            Object[] args = {secureSession, asyncTaskRunner, apiConfiguration, queue, eventManager,
                                    deviceHelper, networkStateChecker, migrateTaskFactory, migrationFacade,
                                    commandDispatcher, uiThreadExecutor, viewModelKey};
                            // The twelve-parameter constructor is resolved on the first call only
                            // and then reused from key -1769884869.
                            Object constructor = cache.get(-1769884869);
                            if (constructor == null) {
                                constructor = ((Class) ClassLookup.resolveClass((char) (59676
                                        - Drawable.resolveOpacity(0, 0)),
                                        ViewConfiguration.getScrollBarFadeDuration() >> 16,
                                        TextUtils.lastIndexOf("", '0') + 45))
                                        .getDeclaredConstructor(SecureSession.class,
                                        AsyncTaskRunner.class, ApiConfiguration.class,
                                        Queue.class, EventManager.class, DeviceContext.class,
                                        NetworkMonitor.class,
                                        MigrateTaskSource.class,
                                        MigrationFacade.class,
                                        CommandDispatcher.class, Executor.class, ViewModelKey.class);
                                cache.put(-1769884869, constructor);
                            }
                            mobileKeys = ((Constructor) constructor).newInstance(args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break failed;
                        }
                        // The new object must implement SecureElementListener, or this cast throws
                        // ClassCastException. Registering it attaches it to the connection built
                        // above.
                        connection.registerListener((SecureElementListener) mobileKeys);
                        DeviceHelper helper = this.deviceHelper;
                        // Passes the helper and the new object together in one array. The two int
                        // constants and the helper's identity hash are forwarded as they are.
                        DeviceHelper.registerNfcDeviceMatched(new Object[]{helper, mobileKeys}, -1498170269,
                                1498170269, System.identityHashCode(helper));
                        // The init event is sent before the endpoint query, so it has already gone
                        // out even if that query fails.
                        eventManager.sendInitSdkCall();
                        boolean booleanValue;
                        MobileKeysException reportError;
                        try {
                            // A no-argument method on the new object returns a Boolean. That value
                            // decides which secure element data event is sent below.
                            Object method = cache.get(135738041);
                            if (method == null) {
                                char targetKey = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                                int targetIndex = 44 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                method = ((Class) ClassLookup.resolveClass(targetKey, targetIndex,
                                        (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                                        + 44)).getMethod("", null);
                                cache.put(135738041, method);
                            }
                            booleanValue = (Boolean) ((Method) method).invoke(mobileKeys, null);
                        } catch (Throwable thrown) {
                            // A MobileKeysException from the query stops the event reporting, but
                            // the built object is still returned. Any other throwable is rethrown
                            // and leaves the method.
                            try {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            } catch (MobileKeysException keysError) {
                                reportError = keysError;
                                return (MobileKeys) mobileKeys;
                            }
                        }
                        // When the Boolean is true, the endpoint info is fetched and its Seos id
                        // is sent together with the device details. When it is false, only the
                        // missing-endpoint details are sent.
                        if (booleanValue) {
                            EndpointInfo info;
                            try {
                                Object method = cache.get(2088843355);
                                if (method == null) {
                                    method = ((Class) ClassLookup.resolveClass((char) TextUtils.indexOf("",
                                            "", 0), TextUtils.getOffsetAfter("", 0) + 44,
                                            45 - KeyEvent.normalizeMetaState(0))).getMethod("", null);
                                    cache.put(2088843355, method);
                                }
                                info = (EndpointInfo) ((Method) method).invoke(mobileKeys, null);
                            } catch (Throwable thrown) {
                                try {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                } catch (MobileKeysException keysError) {
                                    reportError = keysError;
                                    return (MobileKeys) mobileKeys;
                                }
                            }
                            try {
                                // The if (false) block never runs. A MobileKeysException from
                                // sendSeDataCall is caught below, and the object is still
                                // returned.
                                if (false) {
                                    throw (MobileKeysException) null;
                                }
                                // Sends the Seos id from the endpoint info together with the
                                // device details taken from the helper.
                                eventManager.sendSeDataCall(info.getSeosId(), this.deviceHelper.getDeviceDetails(), null);
                            } catch (MobileKeysException keysError) {
                                reportError = keysError;
                            }
                        } else {
                            try {
                                if (false) {
                                    throw (MobileKeysException) null;
                                }
                                // With no endpoint, the event carries only the missing-endpoint
                                // details from the helper.
                                eventManager.sendSeDataCall(null, null, this.deviceHelper.getMissingEndpointDetails());
                            } catch (MobileKeysException keysError) {
                                reportError = keysError;
                            }
                        }
                        // The object is returned whether or not the data event succeeded.
                        return (MobileKeys) mobileKeys;
                    }
                    // Errors from the directly resolved classes are unwrapped once: the cause is
                    // thrown when there is one, otherwise the stored throwable.
                    Throwable cause = decodeFailure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw decodeFailure;
                }
                // Reached only through break stateMismatch, when the first two state values
                // differ. Throwing null raises NullPointerException.
                throw null;
            }
            // Unwraps reflection's wrapper exceptions: the cause is thrown when present, otherwise
            // the stored throwable itself.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Works like checkEligibility but has no throws clause. It forwards to
     * DeviceEligibilityChecker and advances the cursor counter.
     */
    public static DeviceEligibility defaultEligibility(Context context) {
        int step = nextIndex + 125;
        cursor = step % 128;
        if (step % 2 != 0) {
            DeviceEligibilityChecker.checkEligibility(context);
            throw null;
        }
        DeviceEligibility deviceEligibility = DeviceEligibilityChecker.checkEligibility(context);
        cursor = (nextIndex + 117) % 128;
        return deviceEligibility;
    }

    /**
     * The first call loads SingletonHolder and so constructs the only instance. Every call returns
     * that same object, whether or not initialize has run.
     */
    public static MobileKeysApi getInstance() {
        cursor = (nextIndex + 27) % 128;
        MobileKeysApi instance = SingletonHolder.instance;
        nextIndex = (cursor + 89) % 128;
        return instance;
    }

    /**
     * Installs the table that decodeStringA reads and sets dataIndexG. It is called once from the
     * static initializer; calling it again replaces the table for every later decode.
     */
    public static void initCipherBytes() {
        byte[] data = new byte[]{};
        cipherBytes = data;
        dataIndexG = 103;
    }

    /**
     * Installs dataBlockG and sets dataIndexD. It is called once from the static initializer.
     */
    public static void initDataBlockG() {
        byte[] data = new byte[]{};
        dataBlockG = data;
        dataIndexD = 55;
    }

    /**
     * Installs the table that decodeStringB reads and sets dataIndexE, which getMobileKeys masks
     * with 0x74. It is called once from the static initializer.
     */
    public static void initDataBlockD() {
        byte[] data = new byte[]{};
        dataBlockD = data;
        dataIndexE = 186;
    }

    /**
     * Decrypts buf one character per position. The characters of classPart, with the first XORed
     * with seed, fill one working buffer; the characters of methodPart, with the third raised by
     * offset, fill another. Reflective helpers advance a CipherState at every position, and the
     * result, exactly as long as buf, is returned in result[0].
     */
    private static void decryptString(final char seed, final String classPart, final String methodPart, final String buf, final int offset, final Object[] result) {
        try {
            final char[] buffer = buf != null ? buf.toCharArray() : null;
            final char[] methodChars;
            if (methodPart != null) {
                // The counters advance only when the method part is present, and again below when
                // the class part is present.
                counterA = (counterB + 45) % 128;
                methodChars = methodPart.toCharArray();
            } else {
                methodChars = null;
            }
            final char[] classChars;
            if (classPart != null) {
                counterB = (counterA + 27) % 128;
                classChars = classPart.toCharArray();
            } else {
                classChars = null;
            }
            final CipherState decrypter = new CipherState();

            // classPart must have at least one character and methodPart at least three, because
            // slots 0 and 2 are written below. The working buffers are sized from those two
            // strings.
            final char[] clsArray = new char[classChars.length];
            final char[] mthArray = new char[methodChars.length];

            System.arraycopy(classChars, 0, clsArray, 0, classChars.length);
            System.arraycopy(methodChars, 0, mthArray, 0, methodChars.length);

            // Only the first class character is keyed with seed, and only the third method
            // character is shifted by offset. Every other character is taken as it is.
            clsArray[0] = (char) (classChars[0] ^ seed);
            mthArray[2] = (char) (methodChars[2] + (char) offset);

            final char[] resultChars = new char[buffer.length];

            // index is both the loop cursor and the output position. It is set here and increased
            // by one at the end of each pass.
            decrypter.index = 0;

            while (decrypter.index < buffer.length) {
                counterA = (counterB + 119) % 128;
                Map methodCache;
                int firstIndex;
                int secondIndex;
                // The cipher steps are looked up reflectively once and cached by key
                try {
                    // Two static methods, each taking the CipherState, return an index into the
                    // method buffer and an index into the class buffer. Both are resolved once and
                    // cached under their keys.
                    Object[] args = {decrypter};
                    methodCache = ClassLookup.methodCache;
                    Object method = methodCache.get(-2147178761);
                    if (method == null) {
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class target = (Class) ClassLookup.resolveClass((char) (fraction
                                > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1378,
                                19 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                        byte zero = (byte) 0;
                        Object[] name = new Object[1];
                        decodeStringA(zero, zero, zero, name);
                        method = target.getMethod((String) name[0], Object.class);
                        methodCache.put(-2147178761, method);
                    }
                    firstIndex = (Integer) ((Method) method).invoke(null, args);
                    Object[] secondArgs = {decrypter};
                    Object secondMethod = methodCache.get(-1346553599);
                    if (secondMethod == null) {
                        Class target = (Class) ClassLookup.resolveClass((char) View.combineMeasuredStates(0,
                                0), 1578 - AndroidCharacter.getMirror('0'), Gravity.getAbsoluteGravity(0, 0) + 18);
                        byte zero = (byte) 0;
                        Object[] name = new Object[1];
                        decodeStringA(zero, zero, (byte) (zero + 2), name);
                        secondMethod = target.getMethod((String) name[0], Object.class);
                        methodCache.put(-1346553599, secondMethod);
                    }
                    secondIndex = (Integer) ((Method) secondMethod).invoke(null, secondArgs);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                // The class-buffer slot used here cycles with the index: position 5 uses slot 5 %
                // 4 = 1. The slot's value times 32718 is passed to the update call.
                int mixed = clsArray[decrypter.index % 4] * 32718;
                char methodChar = mthArray[firstIndex];
                try {
                    // The third helper receives the state, the mixed value and a method character.
                    // The code reads decrypter.current after this call, so the change this call
                    // makes to the state feeds the output.
                    Object[] args = new Object[3];
                    args[2] = (int) methodChar;
                    args[1] = mixed;
                    args[0] = decrypter;
                    Object method = methodCache.get(-1500492389);
                    if (method == null) {
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class target = (Class) ClassLookup.resolveClass((char) ((packedPosition
                                < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1),
                                (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1)
                                + 2021, 19 - MotionEvent.axisFromString(""));
                        byte zero = (byte) 0;
                        Object[] name = new Object[1];
                        decodeStringA(zero, zero, (byte) (zero + 1), name);
                        String methodName = (String) name[0];
                        Class[] parameterTypes = new Class[3];
                        parameterTypes[0] = Object.class;
                        parameterTypes[2] = parameterTypes[1] = int.class;
                        method = target.getMethod(methodName, parameterTypes);
                        methodCache.put(-1500492389, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                // This mix uses the slot chosen by the second helper's index rather than the
                // cycling slot, but the same method character as before.
                int secondMixed = clsArray[secondIndex] * 32718;
                char secondMethodChar = mthArray[firstIndex];
                char charValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = (int) secondMethodChar;
                    args[0] = secondMixed;
                    Object method = methodCache.get(-1551595854);
                    if (method == null) {
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class target = (Class) ClassLookup.resolveClass((char) (fraction
                                > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                                TextUtils.getOffsetBefore("", 0) + 2195, 19 - TextUtils.indexOf("", "", 0));
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        method = target.getMethod("", parameterTypes);
                        methodCache.put(-1551595854, method);
                    }
                    charValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                // The returned char replaces a method-buffer slot, and the state's current char
                // replaces a class-buffer slot. Later positions therefore depend on all earlier
                // ones.
                mthArray[secondIndex] = charValue;
                char current = clsArray[secondIndex] = decrypter.current;
                // The position is read before the increment below, so the output character lands
                // in the same slot as the input character it was computed from.
                int position = decrypter.index;
                // The stored keys are masked with a fixed constant
                resultChars[position] = (char) (int) (current ^ buffer[position] ^ (cipherKeyLong ^ 0xefeec6d207d0fdeL)
                        ^ (int) (callCounter ^ 0xefeec6d207d0fdeL)
                        ^ (char) (int) (cipherKeyChar ^ 0xefeec6d207d0fdeL));
                decrypter.index = position + 1;
            }

            // resultChars has buf's length, so the decrypted string always has exactly as many
            // characters as buf.
            result[0] = new String(resultChars);
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }


    /**
     * Builds a string from running differences. Each byte is the current key, and the next key is
     * that key minus the next table byte. count fixes the length, position the start in
     * cipherBytes, and seed the first value.
     */
    private static void decodeStringA(int seed, int count, byte position, Object[] result) {
        byte[] shiftedEnc = cipherBytes;
        // Reading starts at 4 + 2 × position; for example, position 3 starts at index 10.
        int baseOffset = 4 + 2 * position;
        int scaled = count * 3;
        // The first byte produced is 102 − seed.
        int adjustedKey = 102 - seed;

        // count must be 0 or negative. The array has 1 − 3 × count bytes, so count −1 gives 4 and
        // count 0 gives 1, and a positive count makes the size negative and throws
        // NegativeArraySizeException.
        byte[] dataArray = new byte[1 - scaled];
        int lastIndex = 0 - scaled;

        int index;
        if (shiftedEnc == null) {
            adjustedKey += -lastIndex;
            index = 0;
            baseOffset++;
        } else {
            index = 0;
        }
        while (true) {
            // Each byte stored is the running key, and the next table byte is subtracted after
            // storing it. Example: start key 100 with table bytes 3 and −5 produces 100, 97 and
            // 102.
            dataArray[index] = (byte) adjustedKey;
            if (index == lastIndex) {
                // new String(bytes, 0) maps each byte b to the char (0 << 8) | (b & 0xff). The
                // bytes are therefore read as unsigned values from 0 to 255.
                result[0] = new String(dataArray, 0);
                return;
            }
            index++;
            adjustedKey += -shiftedEnc[baseOffset];
            baseOffset++;
        }
    }

    /**
     * Builds key + 1 bytes. The first byte is 101 − type, and each later byte is the previous one
     * minus a table byte from dataBlockD minus 3.
     */
    private static void decodeStringB(byte key, short offset, short type, Object[] out) {
        // The table is read from index 197 − offset onward, one byte per produced character after
        // the first.
        int adjust = 101 - type;
        byte[] encoded = dataBlockD;
        int ptr = 197 - offset;

        // key 0 produces a single byte and returns without reading the table.
        byte[] decoded = new byte[key + 1];

        decode:
        {
            int delta;
            int idx;
            if (encoded == null) {
                delta = adjust;
                idx = 0;
                adjust = ptr;
            } else {
                decoded[0] = (byte) adjust;
                idx = 1;
                if (key == 0) {
                    break decode;
                }
                delta = encoded[ptr];
            }
            while (true) {
                ptr++;
                // Each step subtracts the table byte and a further 3. Example: previous byte 90
                // with table byte 4 gives 83.
                adjust = adjust + -delta - 3;
                decoded[idx] = (byte) adjust;
                if (idx == key) {
                    break;
                }
                idx++;
                delta = encoded[ptr];
            }
        }

        // Same unsigned byte-to-char mapping as decodeStringA, through the high-byte String
        // constructor.
        out[0] = new String(decoded, 0);
    }

    // Decrypts a string in two-character blocks over 16 rounds; the round function is resolved reflectively.
    private static void decryptString(String encrypted, int length, Object[] result) {
        try {
            int counter = decodeCounter;
            int next = counter + 69;
            decodeParity = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            Object source;
            if (encrypted != null) {
                counter += 95;
                decodeParity = counter % 128;
                int parity = counter % 2;
                source = encrypted.toCharArray();
                int afterConvert = decodeParity + 29;
                decodeCounter = afterConvert % 128;
                int afterConvertParity = afterConvert % 2;
            } else {
                source = encrypted;
            }
            char[] input = (char[]) source;
            CipherState state = new CipherState();
            char[] output = new char[input.length];
            state.index = 0;
            // Blocks are two characters long. The second read at position + 1 needs an even input
            // length; otherwise it runs past the end of the input.
            char[] block = new char[2];
            blocks: while (true) {
                int position = state.index;
                if (position >= input.length) {
                    break;
                }
                block[0] = input[position];
                position++;
                block[1] = input[position];
                // sum starts at 58224 and drops by 40503 after each of the 16 rounds, to 17721
                // after the first and −22782 after the second. It is an int, so it goes negative
                // instead of wrapping at 16 bits.
                int sum = 58224;
                int round = 0;
                Throwable failure;
                while (true) {
                    if (round < 16) {
                        int step = decodeCounter + 63;
                        decodeParity = step % 128;
                        int stepParity = step % 2;
                        char right = block[1];
                        char left = block[0];
                        // Because + binds more tightly than ^, this is (left + sum) ^ ((left << 4)
                        // + salt). The salt is XORed with the mask and cut to char before it is
                        // added.
                        int mixed = left + sum ^ (left << 4) + (char) (int) (firstRoundSalt ^ 0x4e3f407314d47848L);
                        // left is a char promoted to a non-negative int, so >>> 5 and >> 5 give
                        // the same value here.
                        int shifted = left >>> 5;
                        char key = firstRoundKey;
                        Map methodCache;
                        char charValue;
                        try {
                            Object[] arguments = new Object[4];
                            arguments[3] = (int) key;
                            arguments[2] = shifted;
                            arguments[1] = mixed;
                            arguments[0] = (int) right;
                            methodCache = ClassLookup.methodCache;
                            // The round function takes four ints and returns a Character. It is
                            // resolved once under key 1531987314, and both half-rounds share it.
                            Object roundMethod = methodCache.get(1531987314);
                            if (roundMethod == null) {
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                Class roundClass = (Class) ClassLookup.resolveClass((char) (complexToFraction
                                        > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                        1445 - AndroidCharacter.getMirror('0'), 19 - TextUtils.indexOf("", "", 0));
                                byte offsetSeed = (byte) 0;
                                byte lengthSeed = (byte) offsetSeed;
                                Object[] nameHolder = new Object[1];
                                decodeBytes(offsetSeed, lengthSeed, (byte) (lengthSeed | 9), nameHolder);
                                String methodName = (String) nameHolder[0];
                                Class[] parameterTypes = new Class[4];
                                Class<Integer> intType = int.class;
                                parameterTypes[0] = intType;
                                parameterTypes[1] = intType;
                                parameterTypes[2] = intType;
                                parameterTypes[3] = intType;
                                roundMethod = roundClass.getMethod(methodName, parameterTypes);
                                methodCache.put(1531987314, roundMethod);
                            }
                            charValue = (Character) ((Method) roundMethod).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                        // The new right half feeds the second half-round immediately, so the two
                        // updates within a round happen one after the other.
                        block[1] = charValue;
                        char leftValue = block[0];
                        int mixedRight = charValue + sum
                                ^ (charValue << 4) + (char) (int) (secondRoundSalt ^ 0x4e3f407314d47848L);
                        int shiftedRight = charValue >>> 5;
                        char secondKey = secondRoundKey;
                        char charValue1;
                        try {
                            Object[] arguments = new Object[4];
                            arguments[3] = (int) secondKey;
                            arguments[2] = shiftedRight;
                            arguments[1] = mixedRight;
                            arguments[0] = (int) leftValue;
                            Object roundMethod = methodCache.get(1531987314);
                            if (roundMethod == null) {
                                char classSeed = (char) (48 - AndroidCharacter.getMirror('0'));
                                int classOffset = (byte) KeyEvent.getModifierMetaStateMask() + 1398;
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                Class roundClass = (Class) ClassLookup.resolveClass(classSeed, classOffset,
                                        20 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
                                byte offsetSeed = (byte) 0;
                                byte lengthSeed = (byte) offsetSeed;
                                Object[] nameHolder = new Object[1];
                                decodeBytes(offsetSeed, lengthSeed, (byte) (lengthSeed | 9), nameHolder);
                                String methodName = (String) nameHolder[0];
                                Class[] parameterTypes = new Class[4];
                                Class<Integer> intType = int.class;
                                parameterTypes[0] = intType;
                                parameterTypes[1] = intType;
                                parameterTypes[2] = intType;
                                parameterTypes[3] = intType;
                                roundMethod = roundClass.getMethod(methodName, parameterTypes);
                                methodCache.put(1531987314, roundMethod);
                            }
                            charValue1 = (Character) ((Method) roundMethod).invoke(null, arguments);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                        // The new left half and the smaller sum carry into the next round. After
                        // 16 rounds the loop exits to write out the block.
                        block[0] = charValue1;
                        sum -= 40503;
                        round++;
                        continue;
                    }
                    // The finished pair is written to the same two positions it was read from.
                    int outputIndex = state.index;
                    output[outputIndex] = block[0];
                    output[outputIndex + 1] = block[1];
                    try {
                        // state is passed twice to the static method q. state.index is not changed
                        // anywhere else in this loop, so the loop relies on this call to move on
                        // to the next block.
                        Object[] arguments = {state, state};
                        Map methodCache = ClassLookup.methodCache;
                        Object advanceMethod = methodCache.get(1679226610);
                        if (advanceMethod == null) {
                            char classSeed = (char) View.getDefaultSize(0, 0);
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            advanceMethod = ((Class) ClassLookup.resolveClass(classSeed,
                                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 906,
                                    16 - Color.red(0))).getMethod("q", Object.class, Object.class);
                            methodCache.put(1679226610, advanceMethod);
                        }
                        ((Method) advanceMethod).invoke(null, arguments);
                        continue blocks;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                    break;
                }
                // A failed round or advance call is unwrapped once and rethrown, so decryption
                // stops at the first failing block.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Only the first length characters of the output are returned, so length must be
            // between 0 and the input length.
            result[0] = new String(output, 0, length);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Builds a string from the delta-encoded byte table.
    private static void decodeBytes(byte offsetSeed, byte lengthSeed, short valueSeed, Object[] result) {
        // Reading starts at offsetSeed × 2 + 4. The first byte is 116 − valueSeed, and each later
        // byte adds the next table byte, the opposite sign from decodeStringA.
        int index = offsetSeed * 2 + 4;
        int value = 116 - valueSeed;
        // lengthSeed must be 0 or negative. length is 1 − 4 × lengthSeed, so 0 gives 1 byte and −1
        // gives 5.
        int length = 1 - lengthSeed * 4;
        byte[] table = stringTable;
        byte[] out = new byte[length];
        int position;
        if (table == null) {
            index++;
            position = 0;
            value = length + value;
        } else {
            position = 0;
        }
        while (true) {
            int nextPosition = position + 1;
            // The byte is stored before the end test, so the last table byte read is never added
            // to an output byte.
            out[position] = (byte) value;
            if (nextPosition == length) {
                result[0] = new String(out, 0);
                return;
            }
            byte delta = table[index];
            index++;
            position = nextPosition;
            value += delta;
        }
    }

    /**
     * Needs no initialize, because it only wraps the shared UI-thread executor in an
     * AuditListCodec. Each call returns a new runner.
     */
    public final AsyncTaskRunner createAsyncTaskRunner() {
        AuditListCodec runner = new AuditListCodec(this.uiThreadExecutor);
        int i = invocationCount + 57;
        invocationState = i % 128;
        int i2 = i % 2;
        return runner;
    }

    /**
     * Requires initialize, because it reads the application id and passes the stored context,
     * helpers and configuration to the new StatisticsEventManager.
     */
    public final EventManager createEventManager(EventContext eventContext) {
        assertInitialized();
        String applicationId = this.apiConfiguration.applicationId();
        // The three collectors are passed as a fixed-order list: core, then device, then base.
        StatisticsEventManager eventManager = new StatisticsEventManager(this.context,
                this.deviceHelper,
                this.networkStateChecker,
                applicationId,
                this.apiConfiguration,
                eventContext,
                Arrays.asList(new StatisticsCollector[]{new CoreStatisticsCollector(),
                        new DeviceStatisticsCollector(this.context, applicationId, this.deviceHelper),
                        new BaseStatisticsCollector()}),
                this.dGHelper);
        int i = invocationState + 121;
        invocationCount = i % 128;
        int i2 = i % 2;
        return eventManager;
    }

    /**
     * Requires initialize. It builds a new ReaderConnectionControllerImpl from the stored context,
     * the scan configuration and the configured NFC and network parameters.
     */
    public final ReaderConnectionController createReaderConnectionController() {
        assertInitialized();
        // (int) System.currentTimeMillis() keeps only the low 32 bits of the time before it is
        // passed to ConnectionFactory.dispatch.
        ReaderConnectionControllerImpl controller = new ReaderConnectionControllerImpl(this.context, this.scanConfiguration,
                this.apiConfiguration.nfcParameters(),
                new NetworkConnector(this.apiConfiguration.networkParameters(),
                        (ConnectionFactory) ConnectionFactory.dispatch(new Object[]{this.context},
                                -2052387154, 2052387154, (int) System.currentTimeMillis())));
        int i = invocationState + 1;
        invocationCount = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return controller;
    }

    /**
     * Requires initialize. The connection is obtained from CheckInViewModel, built from the stored
     * application context, and tied to the given event manager.
     */
    public final SecureElementConnection createSecureElement(EventManager eventManager) {
        assertInitialized();
        SecureElementConnection connection = new CheckInViewModel(this.context).createConnection(eventManager);
        int i = invocationCount + 97;
        invocationState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return connection;
    }

    /**
     * Requires initialize. Returns a new TsmCommandQueue for the stored application context, typed
     * as a Queue of ConnectionMode.
     */
    public final Queue<ConnectionMode> createSeosTsmCommunicationQueue() {
        assertInitialized();
        TsmCommandQueue queue = new TsmCommandQueue(this.context);
        int i = invocationState + 29;
        invocationCount = i % 128;
        int i2 = i % 2;
        return queue;
    }

    /**
     * Synchronized and guarded by assertInitialized. It returns the analytics configuration of the
     * stored ApiConfiguration.
     */
    public final synchronized AnalyticsConfiguration getAnalyticsConfiguration() {
        int i = invocationCount + 3;
        invocationState = i % 128;
        AnalyticsConfiguration analyticsConfiguration;
        if (i % 2 == 0) {
            assertInitialized();
            analyticsConfiguration = this.apiConfiguration.analyticsConfiguration();
            try {
                int i2 = 7 / 0;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            assertInitialized();
            analyticsConfiguration = this.apiConfiguration.analyticsConfiguration();
        }
        return analyticsConfiguration;
    }

    // Lazily builds the MobileKeys instance after running the reflective integrity checks.
    @Override
    public final synchronized MobileKeys getMobileKeys() {
        // The outer try turns every throwable, checked or not, into an undeclared rethrow at the
        // end of the method.
        try {
            // Decrypts the same four roles as createMobileKeys: the reading method and its class,
            // and the seed method and its class.
            char timeClassKey = (char) (48 - AndroidCharacter.getMirror('0'));
            int timeClassOffset = -1 - TextUtils.lastIndexOf("", '0');
            Object[] timeClassOut;
            Object[] timeClassHolder = timeClassOut = new Object[1];
            decryptString(timeClassKey, "", "",
                    "",
                    timeClassOffset, timeClassOut);
            String timeClassName = (String) timeClassHolder[0];
            char timeMethodKey = (char) (28029 - (ViewConfiguration.getTapTimeout() >> 16));
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int timeMethodOffset = 383464962 + (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
            Object[] timeMethodOut;
            Object[] timeMethodHolder = timeMethodOut = new Object[1];
            decryptString(timeMethodKey, "", "",
                    "", timeMethodOffset,
                    timeMethodOut);
            String timeMethodName = (String) timeMethodHolder[0];
            char hashClassKey = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 10709);
            int hashClassOffset = TextUtils.lastIndexOf("", '0', 0) + 1;
            Object[] hashClassOut;
            Object[] hashClassHolder = hashClassOut = new Object[1];
            decryptString(hashClassKey, "", "",
                    "",
                    hashClassOffset, hashClassOut);
            String hashClassName = (String) hashClassHolder[0];
            char hashMethodKey = (char) (58305 - Color.blue(0));
            int hashMethodOffset = ViewConfiguration.getScrollBarFadeDuration() >> 16;
            Object[] hashMethodOut;
            Object[] hashMethodHolder = hashMethodOut = new Object[1];
            decryptString(hashMethodKey, "", "",
                    "",
                    hashMethodOffset, hashMethodOut);
            String hashMethodName = (String) hashMethodHolder[0];
            // The parity of this step chooses which of two lookups reads the first stamp.
            int step = nextIndex + 1;
            cursor = step % 128;
            Throwable failure;
            failed: {
                Object[] table;
                tableReady: {
                    rebuildTable: {
                        lookupFailed: {
                            long stamp;
                            Exception lookupError;
                            if (step % 2 != 0) {
                                try {
                                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    Class stampClass = (Class) ClassLookup.resolveClass((char) (packedPositionForGroup
                                            < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                            1112 - KeyEvent.normalizeMetaState(0), Color.alpha(0) + 19);
                                    // dataIndexB & 1, and that value minus 1, give the
                                    // decodeStringA arguments for the stamp name. The stamp write
                                    // at the end of the rebuild uses the same expressions.
                                    byte nameKey = (byte) (dataIndexB & 1);
                                    byte nameOffset = (byte) (nameKey - 1);
                                    Object[] nameOut = new Object[1];
                                    decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                    stamp = stampClass.getField((String) nameOut[0]).getLong(null);
                                } catch (Exception ex) {
                                    lookupError = ex;
                                    break lookupFailed;
                                }
                                try {
                                    try {
                                        int trap = 70 / 0;
                                    } catch (Exception ex) {
                                        lookupError = ex;
                                        break lookupFailed;
                                    }
                                } catch (Throwable ex) {
                                    throw ex;
                                }
                                // -1 forces a rebuild of the first table.
                                if (stamp == -1L) {
                                    break rebuildTable;
                                }
                            } else {
                                try {
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    Class stampClass = (Class) ClassLookup.resolveClass((char) (1
                                            - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)),
                                            1160 - AndroidCharacter.getMirror('0'),
                                            TextUtils.getOffsetAfter("", 0) + 19);
                                    byte nameKey = (byte) (dataIndexB & 1);
                                    byte nameOffset = (byte) (nameKey - 1);
                                    Object[] nameOut = new Object[1];
                                    decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                    stamp = stampClass.getField((String) nameOut[0]).getLong(null);
                                } catch (Exception ex) {
                                    lookupError = ex;
                                    break lookupFailed;
                                }
                                if (stamp == -1L) {
                                    break rebuildTable;
                                }
                            }
                            // Reuse rule with a margin of 2023. Stamp 40000 stays valid up to
                            // reading 42023, and from 42024 on the table is rebuilt.
                            long deadline = stamp + 2023L;
                            long longValue;
                            try {
                                longValue = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                            } catch (Exception ex) {
                                lookupError = ex;
                                break lookupFailed;
                            }
                            if (deadline >= longValue) {
                                int advance = cursor + 121;
                                nextIndex = advance % 128;
                                int advanceParity = advance % 2;
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                Class tableClass = (Class) ClassLookup.resolveClass((char) (complexToFraction
                                        > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                        1160 - AndroidCharacter.getMirror('0'), 19 - TextUtils.indexOf("", "", 0));
                                // cipherBytes.length, cut to byte, and that length minus 4 name
                                // the field that stores the first table.
                                byte nameKey = (byte) cipherBytes.length;
                                byte nameOffset = (byte) (nameKey - 4);
                                Object[] nameOut = new Object[1];
                                decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                Object source = tableClass.getField((String) nameOut[0]).get(null);
                                try {
                                    // Reuse path: the stored table goes through the method cached
                                    // under key 234768654 with the stage constant −22376273.
                                    Object[] args = new Object[3];
                                    args[2] = 0;
                                    args[1] = -22376273;
                                    args[0] = source;
                                    // Reflective handles are cached by key after the first lookup.
                                    Map cache = ClassLookup.methodCache;
                                    Object method = cache.get(234768654);
                                    if (method == null) {
                                        char ownerKey = (char) (48 - AndroidCharacter.getMirror('0'));
                                        int ownerOffset = (byte) KeyEvent.getModifierMetaStateMask() + 2271;
                                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                        Class ownerClass = (Class) ClassLookup.resolveClass(ownerKey, ownerOffset,
                                                20
                                                - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
                                        Class[] paramTypes = new Class[3];
                                        paramTypes[0] = Object[].class;
                                        paramTypes[2] = paramTypes[1] = int.class;
                                        method = ownerClass.getMethod("", paramTypes);
                                        cache.put(234768654, method);
                                    }
                                    table = (Object[]) ((Method) method).invoke(null, args);
                                    break tableReady;
                                } catch (Throwable ex) {
                                    failure = ex;
                                    break failed;
                                }
                            }
                            break rebuildTable;
                        }
                        // A failure while reading the stamp or calling the reading method ends in
                        // a plain RuntimeException without its cause.
                        throw new RuntimeException();
                    }
                    // Rebuild path. A decrypted class's static getter supplies a Context, which is
                    // narrowed to its application context when it is not null.
                    char hostKey = (char) (36549 - View.resolveSizeAndState(0, 0, 0));
                    int size = View.MeasureSpec.getSize(0);
                    Object[] hostOut = new Object[1];
                    decryptString(hostKey, "", "",
                            "",
                            size, hostOut);
                    Class<?> hostClass = Class.forName((String) hostOut[0]);
                    char getterKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 60551);
                    int getterOffset = ViewConfiguration.getDoubleTapTimeout() >> 16;
                    Object[] getterOut = new Object[1];
                    decryptString(getterKey, "", "",
                            "",
                            getterOffset, getterOut);
                    // invoke(null, null) calls a static no-argument method. A null result is
                    // handled below by skipping the stores.
                    Context context = (Context) hostClass.getMethod((String) getterOut[0]).invoke(null, null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // The seed method's int becomes the second argument of the builder, after the
                    // Context and before the stage constant.
                    int intValue = ((Integer) Class.forName(hashClassName).getMethod(hashMethodName, Object.class).invoke(null, this))
                            .intValue();
                    int rebuildStep = nextIndex + 81;
                    cursor = rebuildStep % 128;
                    int rebuildParity = rebuildStep % 2;
                    try {
                        Object[] args = new Object[3];
                        args[2] = -22376273;
                        args[1] = intValue;
                        args[0] = context;
                        // dataBlockD entries 85 and 37 supply decodeStringB arguments for the
                        // builder's class and method names. The builder is resolved afresh on
                        // every rebuild.
                        byte[] data = dataBlockD;
                        byte classSeed = (byte) data[85];
                        Object[] classOut = new Object[1];
                        decodeStringB((byte) 51, (short) 193, classSeed, classOut);
                        Class<?> builderClass = Class.forName((String) classOut[0]);
                        byte methodBase = data[37];
                        byte methodKey = (byte) (methodBase - 1);
                        Object[] methodOut = new Object[1];
                        decodeStringB(methodKey, (short) (methodKey | 0x8e), (byte) (methodBase - 1), methodOut);
                        String methodName = (String) methodOut[0];
                        Class[] paramTypes = new Class[3];
                        // AndroidCharacter.getMirror('0') returns '0' (48), since a digit has no
                        // mirror form, so the offset is 23.
                        int typeOffset = 71 - AndroidCharacter.getMirror('0');
                        Object[] typeOut = new Object[1];
                        decryptString("",
                                typeOffset, typeOut);
                        paramTypes[0] = Class.forName((String) typeOut[0]);
                        paramTypes[2] = paramTypes[1] = int.class;
                        table = (Object[]) builderClass.getMethod(methodName, paramTypes).invoke(null, args);
                    } catch (Throwable ex) {
                        // Failures here are not stored in failure. They are unwrapped and rethrown
                        // directly.
                        Throwable cause = ex.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ex;
                    }
                    // The table and its stamp are stored only when a Context was found, so a null
                    // getter result means the next call rebuilds again.
                    if (context != null) {
                        char tableClassKey = (char) View.getDefaultSize(0, 0);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        Class tableClass = (Class) ClassLookup.resolveClass(tableClassKey,
                                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1111,
                                19 - Color.red(0));
                        byte tableNameKey = (byte) cipherBytes.length;
                        byte tableNameOffset = (byte) (tableNameKey - 4);
                        Object[] tableNameOut = new Object[1];
                        decodeStringA(tableNameKey, tableNameOffset, (byte) tableNameOffset, tableNameOut);
                        tableClass.getField((String) tableNameOut[0]).set(null, table);
                        long longValue;
                        try {
                            longValue = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                        } catch (Exception ex) {
                            throw new RuntimeException();
                        }
                        Long stamp = longValue;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class stampClass = (Class) ClassLookup.resolveClass((char) (complexToFraction > 0.0F
                                ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1112,
                                19 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                        byte stampNameKey = (byte) (dataIndexB & 1);
                        byte stampNameOffset = (byte) (stampNameKey - 1);
                        Object[] stampNameOut = new Object[1];
                        decodeStringA(stampNameKey, stampNameOffset, (byte) stampNameOffset, stampNameOut);
                        stampClass.getField((String) stampNameOut[0]).set(null, stamp);
                    }
                }
                // The first entries of slots 0 and 1 must be equal; otherwise NullPointerException
                // is thrown explicitly.
                int expectedCode = ((int[]) table[1])[0];
                if (((int[]) table[0])[0] != expectedCode) {
                    throw new NullPointerException();
                }
                // The parity chooses the argument: entry 1 of slot 2 with flag 1, or entry 0 of
                // slot 3 with flag 0.
                int selectStep = cursor + 75;
                nextIndex = selectStep % 128;
                Object decoded;
                if (selectStep % 2 == 0) {
                    int argument = ((int[]) table[2])[1];
                    try {
                        Object[] args = new Object[3];
                        args[2] = 1;
                        args[1] = argument;
                        args[0] = table;
                        Map cache = ClassLookup.methodCache;
                        Object method = cache.get(234768654);
                        if (method == null) {
                            char ownerKey = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
                            int ownerOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 2270;
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            Class ownerClass = (Class) ClassLookup.resolveClass(ownerKey, ownerOffset,
                                    20 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
                            Class[] paramTypes = new Class[3];
                            paramTypes[0] = Object[].class;
                            paramTypes[2] = paramTypes[1] = int.class;
                            method = ownerClass.getMethod("", paramTypes);
                            cache.put(234768654, method);
                        }
                        decoded = ((Method) method).invoke(null, args);
                    } catch (Throwable ex) {
                        failure = ex;
                        break failed;
                    }
                } else {
                    int argument = ((int[]) table[3])[0];
                    try {
                        Object[] args = new Object[3];
                        args[2] = 0;
                        args[1] = argument;
                        args[0] = table;
                        Map cache = ClassLookup.methodCache;
                        Object method = cache.get(234768654);
                        if (method == null) {
                            Class ownerClass = (Class) ClassLookup.resolveClass((char) View.combineMeasuredStates(0,
                                    0), 2318 - AndroidCharacter.getMirror('0'), Gravity.getAbsoluteGravity(0, 0) + 19);
                            Class[] paramTypes = new Class[3];
                            paramTypes[0] = Object[].class;
                            paramTypes[2] = paramTypes[1] = int.class;
                            method = ownerClass.getMethod("", paramTypes);
                            cache.put(234768654, method);
                        }
                        decoded = ((Method) method).invoke(null, args);
                    } catch (Throwable ex) {
                        failure = ex;
                        break failed;
                    }
                }
                // The decoded result is used only to build the message of the
                // IllegalStateException at the end.
                Object[] decodedTable;
                try {
                    decodedTable = (Object[]) decoded;
                } catch (Throwable ex) {
                    failure = ex;
                    break failed;
                }
                // Only after this first table has passed does the method require initialize to
                // have run.
                assertInitialized();
                // ApiException is caught around statements that declare no checked exceptions,
                // which Java allows only for unchecked types. Any such exception from the steps
                // below is collected and ends up as the cause of the IllegalStateException thrown
                // at the end.
                ApiException apiError;
                apiFailed: {
                    ApiException pendingError;
                    contextFailed: {
                        checkFailed: {
                            int flags;
                            Object[] keyTable;
                            keyTableReady: {
                                // Key-table stage, with a margin of 1955. The stamp is named
                                // through flags & 0xa and the stored table through flags & 0x1d,
                                // and the rebuild writes the same two fields.
                                rebuildKeyTable: {
                                    try {
                                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                        double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                        Class stampClass = (Class) ClassLookup.resolveClass((char) ((packedPositionForChild
                                                < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1),
                                                (quartSecDegrees > 0.0 ? 1
                                                : quartSecDegrees == 0.0 ? 0 : -1) + 1112,
                                                18 - MotionEvent.axisFromString(""));
                                        flags = dataIndexB;
                                        byte nameKey = (byte) (flags & 0xa);
                                        byte nameOffset = (byte) (nameKey - 2);
                                        Object[] nameOut = new Object[1];
                                        decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                        long stamp = stampClass.getField((String) nameOut[0]).getLong(null);
                                        if (stamp == -1L) {
                                            break rebuildKeyTable;
                                        }
                                        // Example: stamp 1000 with reading 2955 tests 2955 < 2955,
                                        // which is false, so the key table is reused; reading 2956
                                        // rebuilds it.
                                        if (stamp + 1955L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                                .longValue()) {
                                            break rebuildKeyTable;
                                        }
                                    } catch (Exception ex) {
                                        try {
                                            // A plain RuntimeException is not an ApiException, so
                                            // it passes this catch and leaves the method through
                                            // the outer handler.
                                            throw new RuntimeException();
                                        } catch (ApiException apiEx) {
                                            pendingError = apiEx;
                                            break checkFailed;
                                        }
                                    }
                                    Object keySource;
                                    try {
                                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                        Class keyClass = (Class) ClassLookup.resolveClass((char) (complexToFraction
                                                > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                                TextUtils.getOffsetBefore("", 0) + 1112,
                                                19 - TextUtils.indexOf("", "", 0));
                                        byte nameKey = (byte) (flags & 0x1d);
                                        byte nameOffset = (byte) (nameKey - 5);
                                        Object[] nameOut = new Object[1];
                                        decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                        keySource = keyClass.getField((String) nameOut[0]).get(null);
                                    } catch (ApiException apiEx) {
                                        apiError = apiEx;
                                        break apiFailed;
                                    }
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = 0;
                                        args[1] = 1090873067;
                                        args[0] = keySource;
                                        Map cache = ClassLookup.methodCache;
                                        Object method = cache.get(234768654);
                                        if (method == null) {
                                            char ownerKey = (char) (-16777216 - Color.rgb(0, 0, 0));
                                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                            float scrollFriction = ViewConfiguration.getScrollFriction();
                                            Class ownerClass = (Class) ClassLookup.resolveClass(ownerKey,
                                                    (currentThreadTimeMillis < -1L ? -1
                                                    : currentThreadTimeMillis == -1L ? 0 : 1) + 2269,
                                                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 18);
                                            Class[] paramTypes = new Class[3];
                                            paramTypes[0] = Object[].class;
                                            paramTypes[2] = paramTypes[1] = int.class;
                                            method = ownerClass.getMethod("", paramTypes);
                                            cache.put(234768654, method);
                                        }
                                        keyTable = (Object[]) ((Method) method).invoke(null, args);
                                        break keyTableReady;
                                    } catch (Throwable ex) {
                                        try {
                                            Throwable cause = ex.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw ex;
                                        } catch (ApiException apiEx) {
                                            apiError = apiEx;
                                            break apiFailed;
                                        }
                                    }
                                }
                                // Rebuild of the key table. The decrypted Context getter is
                                // called, and its result is narrowed to the application context
                                // when it is not null.
                                Context context;
                                try {
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    char hostKey = (char) (36550
                                            - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                                    int mode = View.MeasureSpec.getMode(0);
                                    Object[] hostOut = new Object[1];
                                    decryptString(hostKey, "", "",
                                            "",
                                            mode, hostOut);
                                    Class<?> hostClass = Class.forName((String) hostOut[0]);
                                    float length = PointF.length(0.0F, 0.0F);
                                    char getterKey = (char) (60550 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
                                    int red = Color.red(0);
                                    Object[] getterOut = new Object[1];
                                    decryptString(getterKey, "", "",
                                            "",
                                            red, getterOut);
                                    context = (Context) hostClass.getMethod((String) getterOut[0]).invoke(null, null);
                                } catch (ApiException apiEx) {
                                    pendingError = apiEx;
                                    break contextFailed;
                                }
                                // getApplicationContext is called only on a non-null result. A
                                // null Context is passed on to the builder as it is.
                                if (context != null) {
                                    int contextStep = nextIndex + 95;
                                    cursor = contextStep % 128;
                                    int contextParity = contextStep % 2;
                                    try {
                                        context = context.getApplicationContext();
                                    } catch (ApiException apiEx) {
                                        apiError = apiEx;
                                        break apiFailed;
                                    }
                                }
                                int intValue;
                                try {
                                    intValue = ((Integer) Class.forName(hashClassName).getMethod(hashMethodName, Object.class)
                                            .invoke(null, this)).intValue();
                                } catch (ApiException apiEx) {
                                    pendingError = apiEx;
                                    break contextFailed;
                                }
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = 1090873067;
                                    args[1] = intValue;
                                    args[0] = context;
                                    // dataBlockD entry 97 minus 1 gives the class-name length and
                                    // entry 85 its offset. Entries 37 and 24 give the method name.
                                    byte[] data = dataBlockD;
                                    byte classKey = (byte) (data[97] - 1);
                                    byte classSeed = (byte) data[85];
                                    Object[] classOut = new Object[1];
                                    decodeStringB(classKey, (short) 142, classSeed, classOut);
                                    Class<?> builderClass = Class.forName((String) classOut[0]);
                                    byte methodKey = (byte) (data[37] - 1);
                                    byte methodSeed = (byte) data[24];
                                    Object[] methodOut = new Object[1];
                                    decodeStringB(methodKey, (short) (methodKey | 0x62), methodSeed, methodOut);
                                    String methodName = (String) methodOut[0];
                                    Class[] paramTypes = new Class[3];
                                    float length = PointF.length(0.0F, 0.0F);
                                    // PointF.length(0, 0) is 0, so the signum term is 0 and the
                                    // offset is 23, the same value used in the first table's
                                    // rebuild.
                                    int typeOffset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 23;
                                    Object[] typeOut = new Object[1];
                                    decryptString("",
                                            typeOffset, typeOut);
                                    paramTypes[0] = Class.forName((String) typeOut[0]);
                                    paramTypes[2] = paramTypes[1] = int.class;
                                    keyTable = (Object[]) builderClass.getMethod(methodName, paramTypes).invoke(null, args);
                                } catch (Throwable ex) {
                                    Throwable error = ex;
                                    try {
                                        Throwable cause = error.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw error;
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                }
                                // As in the other stages, the table and its stamp are written only
                                // when a Context was found.
                                if (context != null) {
                                    try {
                                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                        Class keyClass = (Class) ClassLookup.resolveClass((char) (1
                                                - (currentThreadTimeMillis < -1L ? -1
                                                : currentThreadTimeMillis == -1L ? 0 : 1)),
                                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1112,
                                                19 - (ViewConfiguration.getScrollBarSize() >> 8));
                                        byte nameKey = (byte) (flags & 0x1d);
                                        byte nameOffset = (byte) (nameKey - 5);
                                        Object[] nameOut = new Object[1];
                                        decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                        keyClass.getField((String) nameOut[0]).set(null, keyTable);
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                    long longValue;
                                    try {
                                        longValue = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                                .longValue();
                                    } catch (Exception ex) {
                                        try {
                                            throw new RuntimeException();
                                        } catch (ApiException apiEx) {
                                            pendingError = apiEx;
                                            break checkFailed;
                                        }
                                    }
                                    try {
                                        Long stamp = longValue;
                                        Class stampClass = (Class) ClassLookup.resolveClass((char) Color.red(0),
                                                1112 - (KeyEvent.getMaxKeyCode() >> 16),
                                                19 - TextUtils.getTrimmedLength(""));
                                        byte nameKey = (byte) (flags & 0xa);
                                        byte nameOffset = (byte) (nameKey - 2);
                                        Object[] nameOut = new Object[1];
                                        decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                        stampClass.getField((String) nameOut[0]).set(null, stamp);
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                }
                            }
                            // A mismatch between the key table's first two entries throws
                            // RuntimeException with the actual value as its message.
                            int keyIndex;
                            try {
                                int expectedKey = ((int[]) keyTable[1])[0];
                                int actualKey = ((int[]) keyTable[0])[0];
                                if (actualKey != expectedKey) {
                                    throw new RuntimeException(String.valueOf(actualKey));
                                }
                                // The first entry of slot 3 is the index passed back with the key
                                // table.
                                keyIndex = ((int[]) keyTable[3])[0];
                            } catch (ApiException apiEx) {
                                pendingError = apiEx;
                                break checkFailed;
                            }
                            Map cache;
                            try {
                                Object[] args = new Object[3];
                                args[2] = 0;
                                args[1] = keyIndex;
                                args[0] = keyTable;
                                cache = ClassLookup.methodCache;
                                Object method = cache.get(234768654);
                                if (method == null) {
                                    long uptimeMillis = SystemClock.uptimeMillis();
                                    Class ownerClass = (Class) ClassLookup.resolveClass((char) (1
                                            - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                                            View.MeasureSpec.getSize(0) + 2270,
                                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 19);
                                    Class[] paramTypes = new Class[3];
                                    paramTypes[0] = Object[].class;
                                    paramTypes[2] = paramTypes[1] = int.class;
                                    method = ownerClass.getMethod("", paramTypes);
                                    cache.put(234768654, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable ex) {
                                try {
                                    Throwable cause = ex.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw ex;
                                } catch (ApiException apiEx) {
                                    pendingError = apiEx;
                                    break checkFailed;
                                }
                            }
                            int checkStep = nextIndex + 43;
                            cursor = checkStep % 128;
                            int checkParity = checkStep % 2;
                            Object result;
                            // Result stage, with a margin of 1918. The stamp is named through the
                            // cipherBytes length and the stored object through flags & 0xb.
                            resultReady: {
                                byte[] data;
                                rebuildResult: {
                                    try {
                                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                        float scrollFriction = ViewConfiguration.getScrollFriction();
                                        Class stampClass = (Class) ClassLookup.resolveClass((char) (47457
                                                - (packedPositionForGroup < 0L ? -1
                                                : packedPositionForGroup == 0L ? 0 : 1)),
                                                1150 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                                19 - (ViewConfiguration.getTapTimeout() >> 16));
                                        data = cipherBytes;
                                        byte nameKey = (byte) data.length;
                                        byte nameOffset = (byte) (nameKey - 4);
                                        Object[] nameOut = new Object[1];
                                        decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                        long stamp = stampClass.getField((String) nameOut[0]).getLong(null);
                                        if (stamp == -1L) {
                                            break rebuildResult;
                                        }
                                        // Example: stamp 100 with reading 2018 tests 2018 < 2018,
                                        // which is false, so the result is reused; reading 2019
                                        // rebuilds it.
                                        if (stamp + 1918L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                                .longValue()) {
                                            break rebuildResult;
                                        }
                                    } catch (Exception ex) {
                                        try {
                                            throw new RuntimeException();
                                        } catch (ApiException apiEx) {
                                            pendingError = apiEx;
                                            break checkFailed;
                                        }
                                    }
                                    Object resultSource;
                                    try {
                                        Class sourceClass = (Class) ClassLookup.resolveClass((char) (TextUtils.indexOf("",
                                                '0') + 47458), 1149 - View.getDefaultSize(0, 0),
                                                TextUtils.indexOf("", "", 0, 0) + 19);
                                        byte nameKey = (byte) (flags & 0xb);
                                        byte nameOffset = (byte) (nameKey - 3);
                                        Object[] nameOut = new Object[1];
                                        decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                        resultSource = sourceClass.getField((String) nameOut[0]).get(null);
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                    // Reuse path: the stored object and the constant −34118550 go
                                    // to the method cached under key 1569373001, which
                                    // createMobileKeys also uses.
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = 0;
                                        args[1] = -34118550;
                                        args[0] = resultSource;
                                        Object method = cache.get(1569373001);
                                        if (method == null) {
                                            Class ownerClass = (Class) ClassLookup.resolveClass((char) (ViewConfiguration.getJumpTapTimeout()
                                                    >> 16), KeyEvent.keyCodeFromString("") + 2252,
                                                    (KeyEvent.getMaxKeyCode() >> 16) + 18);
                                            Class[] paramTypes = new Class[3];
                                            paramTypes[0] = (Class) ClassLookup.resolveClass((char) (-1
                                                    - TextUtils.lastIndexOf("", '0', 0, 0)),
                                                    TextUtils.indexOf("", '0', 0) + 2234,
                                                    18 - ImageFormat.getBitsPerPixel(0));
                                            paramTypes[2] = paramTypes[1] = int.class;
                                            method = ownerClass.getMethod("", paramTypes);
                                            cache.put(1569373001, method);
                                        }
                                        result = ((Method) method).invoke(null, args);
                                        break resultReady;
                                    } catch (Throwable ex) {
                                        try {
                                            Throwable cause = ex.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw ex;
                                        } catch (ApiException apiEx) {
                                            pendingError = apiEx;
                                            break checkFailed;
                                        }
                                    }
                                }
                                // Rebuild path: the seed method's int and the same constant go to
                                // the two-int method cached under key −1932385003.
                                int intValue;
                                try {
                                    intValue = ((Integer) Class.forName(hashClassName).getMethod(hashMethodName, Object.class)
                                            .invoke(null, this)).intValue();
                                } catch (ApiException apiEx) {
                                    pendingError = apiEx;
                                    break checkFailed;
                                }
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = -34118550;
                                    args[0] = intValue;
                                    Object method = cache.get(-1932385003);
                                    if (method == null) {
                                        Class ownerClass = (Class) ClassLookup.resolveClass((char) (View.MeasureSpec.getSize(0)
                                                + 47457), 1149 - View.MeasureSpec.getSize(0),
                                                19 - View.resolveSize(0, 0));
                                        byte nameKey = (byte) (flags & 1);
                                        byte nameOffset = (byte) (nameKey - 1);
                                        Object[] nameOut = new Object[1];
                                        decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                        String methodName = (String) nameOut[0];
                                        Class[] paramTypes = new Class[2];
                                        paramTypes[1] = paramTypes[0] = int.class;
                                        method = ownerClass.getMethod(methodName, paramTypes);
                                        cache.put(-1932385003, method);
                                    }
                                    result = ((Method) method).invoke(null, args);
                                } catch (Throwable ex) {
                                    try {
                                        Throwable cause = ex.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw ex;
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                }
                                // The rebuilt result is stored in the field named through flags &
                                // 0xb, the same field the reuse path reads.
                                try {
                                    char resultKey = (char) (47457 - (ViewConfiguration.getTouchSlop() >> 8));
                                    int resultOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1149;
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    Class resultClass = (Class) ClassLookup.resolveClass(resultKey, resultOffset,
                                            20 - (currentThreadTimeMillis < -1L ? -1
                                            : currentThreadTimeMillis == -1L ? 0 : 1));
                                    byte nameKey = (byte) (flags & 0xb);
                                    byte nameOffset = (byte) (nameKey - 3);
                                    Object[] nameOut = new Object[1];
                                    decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                    resultClass.getField((String) nameOut[0]).set(null, result);
                                } catch (ApiException apiEx) {
                                    pendingError = apiEx;
                                    break checkFailed;
                                }
                                long longValue;
                                try {
                                    longValue = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                                } catch (Exception ex) {
                                    try {
                                        throw new RuntimeException();
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                }
                                try {
                                    Long stamp = longValue;
                                    Class stampClass = (Class) ClassLookup.resolveClass((char) ((ViewConfiguration.getDoubleTapTimeout()
                                            >> 16) + 47457), 1149 - Color.alpha(0), TextUtils.indexOf("", "", 0) + 19);
                                    // data is cipherBytes, assigned when the stamp was read, and
                                    // that is the only route into this rebuild. This stamp write
                                    // therefore hits the field that was read.
                                    byte nameKey = (byte) data.length;
                                    byte nameOffset = (byte) (nameKey - 4);
                                    Object[] nameOut = new Object[1];
                                    decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                    stampClass.getField((String) nameOut[0]).set(null, stamp);
                                } catch (ApiException apiEx) {
                                    pendingError = apiEx;
                                    break checkFailed;
                                }
                            }
                            // Same three-method check as in createMobileKeys, using the same cache
                            // keys, applied here to result.
                            int firstValue;
                            try {
                                Object method = cache.get(-1409419520);
                                if (method == null) {
                                    method = ((Class) ClassLookup.resolveClass((char) KeyEvent.keyCodeFromString(""),
                                            TextUtils.lastIndexOf("", '0') + 2234,
                                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 19)).getMethod("", null);
                                    cache.put(-1409419520, method);
                                }
                                firstValue = (Integer) ((Method) method).invoke(result, null);
                            } catch (Throwable ex) {
                                try {
                                    Throwable cause = ex.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw ex;
                                } catch (ApiException apiEx) {
                                    pendingError = apiEx;
                                    break checkFailed;
                                }
                            }
                            int secondValue;
                            try {
                                Object method = cache.get(-1409418559);
                                if (method == null) {
                                    method = ((Class) ClassLookup.resolveClass((char) ExpandableListView.getPackedPositionType(0L),
                                            2233 - TextUtils.indexOf("", ""),
                                            19 - (ViewConfiguration.getEdgeSlop() >> 16))).getMethod("", null);
                                    cache.put(-1409418559, method);
                                }
                                secondValue = (Integer) ((Method) method).invoke(result, null);
                            } catch (Throwable ex) {
                                try {
                                    Throwable cause = ex.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw ex;
                                } catch (ApiException apiEx) {
                                    pendingError = apiEx;
                                    break checkFailed;
                                }
                            }
                            if (secondValue == firstValue) {
                                int matchStep = cursor + 123;
                                nextIndex = matchStep % 128;
                                int matchParity = matchStep % 2;
                                // On a match, the third value is passed back with result to the
                                // method cached under key 1569373001.
                                int thirdValue;
                                try {
                                    Object method = cache.get(-1409417598);
                                    if (method == null) {
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        method = ((Class) ClassLookup.resolveClass((char) ((elapsedRealtime
                                                < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1),
                                                2232 - TextUtils.lastIndexOf("", '0', 0),
                                                19 - TextUtils.getOffsetAfter("", 0))).getMethod("", null);
                                        cache.put(-1409417598, method);
                                    }
                                    thirdValue = (Integer) ((Method) method).invoke(result, null);
                                } catch (Throwable ex) {
                                    try {
                                        Throwable cause = ex.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw ex;
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                }
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = 0;
                                    args[1] = thirdValue;
                                    args[0] = result;
                                    Object method = cache.get(1569373001);
                                    if (method == null) {
                                        Class ownerClass = (Class) ClassLookup.resolveClass((char) (android.os.Process.myPid()
                                                >> 22), KeyEvent.normalizeMetaState(0) + 2252,
                                                18 - (KeyEvent.getMaxKeyCode() >> 16));
                                        Class[] paramTypes = new Class[3];
                                        paramTypes[0] = (Class) ClassLookup.resolveClass((char) (android.os.Process.myPid()
                                                >> 22), 2233 - Color.argb(0, 0, 0, 0), View.resolveSize(0, 0) + 19);
                                        paramTypes[2] = paramTypes[1] = int.class;
                                        method = ownerClass.getMethod("", paramTypes);
                                        cache.put(1569373001, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable ex) {
                                    try {
                                        Throwable cause = ex.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw ex;
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                }
                            } else {
                                try {
                                    int[] probe = new int[secondValue];
                                    int last = secondValue - 1;
                                    probe[last] = 1;
                                    Toast.makeText(null, probe[secondValue * last % 2 - 1], 1).show();
                                } catch (ApiException apiEx) {
                                    pendingError = apiEx;
                                    break checkFailed;
                                }
                                int thirdValue;
                                try {
                                    Object method = cache.get(-1409417598);
                                    if (method == null) {
                                        method = ((Class) ClassLookup.resolveClass((char) (ViewConfiguration.getTouchSlop()
                                                >> 8), 2233 - ExpandableListView.getPackedPositionType(0L),
                                                KeyEvent.keyCodeFromString("") + 19)).getMethod("", null);
                                        cache.put(-1409417598, method);
                                    }
                                    thirdValue = (Integer) ((Method) method).invoke(result, null);
                                } catch (Throwable ex) {
                                    try {
                                        Throwable cause = ex.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw ex;
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                }
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = 0;
                                    args[1] = thirdValue;
                                    args[0] = result;
                                    Object method = cache.get(1569373001);
                                    if (method == null) {
                                        char ownerKey = (char) Color.blue(0);
                                        int ownerOffset = 2252 - TextUtils.indexOf("", "", 0, 0);
                                        float complexToFloat = TypedValue.complexToFloat(0);
                                        Class ownerClass = (Class) ClassLookup.resolveClass(ownerKey, ownerOffset,
                                                18 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                                        Class[] paramTypes = new Class[3];
                                        float maxVolume = AudioTrack.getMaxVolume();
                                        paramTypes[0] = (Class) ClassLookup.resolveClass((char) ((maxVolume
                                                > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1),
                                                ExpandableListView.getPackedPositionGroup(0L) + 2233,
                                                19 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                                        paramTypes[2] = paramTypes[1] = int.class;
                                        method = ownerClass.getMethod("", paramTypes);
                                        cache.put(1569373001, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable ex) {
                                    try {
                                        Throwable cause = ex.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw ex;
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                }
                            }
                            // Lazy creation. Only the first call that gets this far builds the
                            // object; later calls skip to the remaining stages and return the
                            // cached one.
                            createKeys: {
                                try {
                                    if (this.mobileKeys != null) {
                                        break createKeys;
                                    }
                                } catch (ApiException apiEx) {
                                    pendingError = apiEx;
                                    break checkFailed;
                                }
                                int createStep = cursor + 19;
                                nextIndex = createStep % 128;
                                int createParity = createStep % 2;
                                try {
                                    // createMobileKeys also sets migrateTaskFactory, which the
                                    // next line needs. The migration task is created and executed
                                    // only on this first build.
                                    this.mobileKeys = createMobileKeys();
                                    migrateTaskFactory.createTask().execute();
                                } catch (ApiException apiEx) {
                                    pendingError = apiEx;
                                    break checkFailed;
                                }
                            }
                            // Strings stage, with a margin of 1899. The stamp is named through
                            // flags & 0xb and the stored table through flags & 1.
                            Object[] stringTable;
                            stringsReady: {
                                rebuildStrings: {
                                    try {
                                        Class stampClass = (Class) ClassLookup.resolveClass((char) (58633
                                                - TextUtils.indexOf("", '0')), TextUtils.indexOf("", '0') + 1132,
                                                18 - View.MeasureSpec.makeMeasureSpec(0, 0));
                                        byte nameKey = (byte) (flags & 0xb);
                                        byte nameOffset = (byte) (nameKey - 3);
                                        Object[] nameOut = new Object[1];
                                        decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                        long stamp = stampClass.getField((String) nameOut[0]).getLong(null);
                                        // Only −1 forces a rebuild by itself. A stamp of 0 with
                                        // reading 1899 is reused (1899 < 1899 is false), and with
                                        // reading 1900 it is rebuilt.
                                        if (stamp == -1L) {
                                            break rebuildStrings;
                                        }
                                        if (stamp + 1899L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                                .longValue()) {
                                            break rebuildStrings;
                                        }
                                    } catch (Exception ex) {
                                        try {
                                            throw new RuntimeException();
                                        } catch (ApiException apiEx) {
                                            pendingError = apiEx;
                                            break checkFailed;
                                        }
                                    }
                                    Object stringSource;
                                    try {
                                        double degreesA = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                        double degreesB = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                        Class sourceClass = (Class) ClassLookup.resolveClass((char) (58634
                                                - (degreesA > 0.0 ? 1
                                                : degreesA == 0.0 ? 0 : -1)),
                                                1131 - (degreesB > 0.0 ? 1
                                                : degreesB == 0.0 ? 0 : -1),
                                                (ViewConfiguration.getLongPressTimeout() >> 16) + 18);
                                        byte nameKey = (byte) (flags & 1);
                                        byte nameOffset = (byte) (nameKey - 1);
                                        Object[] nameOut = new Object[1];
                                        decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                        stringSource = sourceClass.getField((String) nameOut[0]).get(null);
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                    // Reuse path: the stored table and the constant 837523356 go
                                    // to the method cached under key −1197915386.
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = 0;
                                        args[1] = 837523356;
                                        args[0] = stringSource;
                                        Object method = cache.get(-1197915386);
                                        if (method == null) {
                                            Class ownerClass = (Class) ClassLookup.resolveClass((char) View.getDefaultSize(0,
                                                    0), (ViewConfiguration.getPressedStateDuration() >> 16) + 2214,
                                                    19 - (ViewConfiguration.getPressedStateDuration() >> 16));
                                            Class[] paramTypes = new Class[3];
                                            paramTypes[0] = Object[].class;
                                            paramTypes[2] = paramTypes[1] = int.class;
                                            method = ownerClass.getMethod("", paramTypes);
                                            cache.put(-1197915386, method);
                                        }
                                        stringTable = (Object[]) ((Method) method).invoke(null, args);
                                        break stringsReady;
                                    } catch (Throwable ex) {
                                        try {
                                            Throwable cause = ex.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw ex;
                                        } catch (ApiException apiEx) {
                                            pendingError = apiEx;
                                            break checkFailed;
                                        }
                                    }
                                }
                                // Rebuild path: the seed method's int, 0 and the constant go to
                                // the three-int method cached under key −621813044, as in the
                                // records stage of createMobileKeys.
                                int intValue;
                                try {
                                    intValue = ((Integer) Class.forName(hashClassName).getMethod(hashMethodName, Object.class)
                                            .invoke(null, this)).intValue();
                                } catch (ApiException apiEx) {
                                    pendingError = apiEx;
                                    break checkFailed;
                                }
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = 837523356;
                                    args[1] = 0;
                                    args[0] = intValue;
                                    Object method = cache.get(-621813044);
                                    if (method == null) {
                                        Class ownerClass = (Class) ClassLookup.resolveClass((char) (58634
                                                - ExpandableListView.getPackedPositionType(0L)),
                                                1131 - TextUtils.getTrimmedLength(""),
                                                AndroidCharacter.getMirror('0') - 30);
                                        byte nameKey = (byte) (flags & 1);
                                        byte nameOffset = (byte) (nameKey - 1);
                                        Object[] nameOut = new Object[1];
                                        decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                        String methodName = (String) nameOut[0];
                                        Class[] paramTypes = new Class[3];
                                        Class<Integer> intType = int.class;
                                        paramTypes[0] = intType;
                                        paramTypes[1] = intType;
                                        paramTypes[2] = intType;
                                        method = ownerClass.getMethod(methodName, paramTypes);
                                        cache.put(-621813044, method);
                                    }
                                    stringTable = (Object[]) ((Method) method).invoke(null, args);
                                } catch (Throwable ex) {
                                    try {
                                        Throwable cause = ex.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw ex;
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                }
                                // The rebuilt table is stored, then the reading as its stamp, both
                                // through flags masks matching the reads above.
                                try {
                                    Class tableClass = (Class) ClassLookup.resolveClass((char) (58633
                                            - TextUtils.lastIndexOf("", '0')),
                                            1131 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                            18 - View.combineMeasuredStates(0, 0));
                                    byte nameKey = (byte) (flags & 1);
                                    byte nameOffset = (byte) (nameKey - 1);
                                    Object[] nameOut = new Object[1];
                                    decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                    tableClass.getField((String) nameOut[0]).set(null, stringTable);
                                } catch (ApiException apiEx) {
                                    pendingError = apiEx;
                                    break checkFailed;
                                }
                                long longValue;
                                try {
                                    longValue = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                                } catch (Exception ex) {
                                    try {
                                        throw new RuntimeException();
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                }
                                try {
                                    Long stamp = longValue;
                                    char stampKey = (char) (Color.red(0) + 58634);
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    Class stampClass = (Class) ClassLookup.resolveClass(stampKey,
                                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1130,
                                            View.MeasureSpec.getMode(0) + 18);
                                    byte nameKey = (byte) (flags & 0xb);
                                    byte nameOffset = (byte) (nameKey - 3);
                                    Object[] nameOut = new Object[1];
                                    decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                    stampClass.getField((String) nameOut[0]).set(null, stamp);
                                } catch (ApiException apiEx) {
                                    pendingError = apiEx;
                                    break checkFailed;
                                }
                            }
                            // Slots 0 and 1 of the strings table are compared; the first entry of
                            // slot 9 is the index passed back with the table.
                            stringsDone: {
                                int stringIndex;
                                stringsMatch: {
                                    int mismatchIndex;
                                    try {
                                        int expectedString = ((int[]) stringTable[1])[0];
                                        int actualString = ((int[]) stringTable[0])[0];
                                        // On a match, the index from slot 9 goes to the method
                                        // cached under key −1197915386 with flag 0.
                                        if (actualString == expectedString) {
                                            stringIndex = ((int[]) stringTable[9])[0];
                                            break stringsMatch;
                                        }
                                        ArrayList list = new ArrayList<>();
                                        list.add((String) stringTable[2]);
                                        list.add((String) stringTable[3]);
                                        list.add((String) stringTable[4]);
                                        list.add((String) stringTable[5]);
                                        list.add((String) stringTable[6]);
                                        list.add((String) stringTable[7]);
                                        list.add((String) stringTable[8]);
                                        Toast.makeText(null, actualString / ((actualString - 1) * actualString % 2), 0).show();
                                        mismatchIndex = ((int[]) stringTable[9])[0];
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = 0;
                                        args[1] = mismatchIndex;
                                        args[0] = stringTable;
                                        Object method = cache.get(-1197915386);
                                        if (method == null) {
                                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                            Class ownerClass = (Class) ClassLookup.resolveClass((char) (1
                                                    - (currentThreadTimeMillis < -1L ? -1
                                                    : currentThreadTimeMillis == -1L ? 0 : 1)), Color.blue(0) + 2214,
                                                    19 - Color.red(0));
                                            Class[] paramTypes = new Class[3];
                                            paramTypes[0] = Object[].class;
                                            paramTypes[2] = paramTypes[1] = int.class;
                                            method = ownerClass.getMethod("", paramTypes);
                                            cache.put(-1197915386, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                    } catch (Throwable ex) {
                                        try {
                                            Throwable cause = ex.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw ex;
                                        } catch (ApiException apiEx) {
                                            pendingError = apiEx;
                                            break checkFailed;
                                        }
                                    }
                                    int mismatchStep = nextIndex + 81;
                                    cursor = mismatchStep % 128;
                                    int mismatchParity = mismatchStep % 2;
                                    break stringsDone;
                                }
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = 0;
                                    args[1] = stringIndex;
                                    args[0] = stringTable;
                                    Object method = cache.get(-1197915386);
                                    if (method == null) {
                                        Class ownerClass = (Class) ClassLookup.resolveClass((char) (AndroidCharacter.getMirror('0')
                                                - 48), 2214 - View.MeasureSpec.getMode(0),
                                                19 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                                        Class[] paramTypes = new Class[3];
                                        paramTypes[0] = Object[].class;
                                        paramTypes[2] = paramTypes[1] = int.class;
                                        method = ownerClass.getMethod("", paramTypes);
                                        cache.put(-1197915386, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable ex) {
                                    try {
                                        Throwable cause = ex.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw ex;
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                }
                            }
                            // Extra stage, with a margin of 1884. The stamp is named through flags
                            // & 0xb, and the stored table through decodeStringA with zero
                            // arguments.
                            Object[] extraTable;
                            extraReady: {
                                rebuildExtra: {
                                    try {
                                        Class stampClass = (Class) ClassLookup.resolveClass((char) TextUtils.indexOf("",
                                                "", 0, 0), (ViewConfiguration.getEdgeSlop() >> 16) + 1112,
                                                19 - KeyEvent.normalizeMetaState(0));
                                        byte nameKey = (byte) (flags & 0xb);
                                        byte nameOffset = (byte) (nameKey - 3);
                                        Object[] nameOut = new Object[1];
                                        decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                        long stamp = stampClass.getField((String) nameOut[0]).getLong(null);
                                        // −1 forces a rebuild. Example: stamp 500 with reading
                                        // 2385 tests 2384 < 2385, which is true, so the extra
                                        // table is rebuilt.
                                        if (stamp == -1L) {
                                            break rebuildExtra;
                                        }
                                        if (stamp + 1884L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                                .longValue()) {
                                            break rebuildExtra;
                                        }
                                    } catch (Exception ex) {
                                        try {
                                            throw new RuntimeException();
                                        } catch (ApiException apiEx) {
                                            pendingError = apiEx;
                                            break checkFailed;
                                        }
                                    }
                                    Object extraSource;
                                    try {
                                        Class sourceClass = (Class) ClassLookup.resolveClass((char) View.combineMeasuredStates(0,
                                                0), 1112 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                                19 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                                        byte nameKey = (byte) 0;
                                        byte nameOffset = (byte) nameKey;
                                        Object[] nameOut = new Object[1];
                                        decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                        extraSource = sourceClass.getField((String) nameOut[0]).get(null);
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = 0;
                                        args[1] = -670405728;
                                        args[0] = extraSource;
                                        Object method = cache.get(234768654);
                                        if (method == null) {
                                            Class ownerClass = (Class) ClassLookup.resolveClass((char) (ViewConfiguration.getEdgeSlop()
                                                    >> 16), TextUtils.indexOf("", '0') + 2271,
                                                    (ViewConfiguration.getKeyRepeatDelay() >> 16) + 19);
                                            Class[] paramTypes = new Class[3];
                                            paramTypes[0] = Object[].class;
                                            paramTypes[2] = paramTypes[1] = int.class;
                                            method = ownerClass.getMethod("", paramTypes);
                                            cache.put(234768654, method);
                                        }
                                        extraTable = (Object[]) ((Method) method).invoke(null, args);
                                        break extraReady;
                                    } catch (Throwable ex) {
                                        try {
                                            Throwable cause = ex.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw ex;
                                        } catch (ApiException apiEx) {
                                            pendingError = apiEx;
                                            break checkFailed;
                                        }
                                    }
                                }
                                // Rebuild path: the seed method's int and the constant −670405728
                                // go to a builder resolved afresh from decodeStringB names.
                                int intValue;
                                try {
                                    intValue = ((Integer) Class.forName(hashClassName).getMethod(hashMethodName, Object.class)
                                            .invoke(null, this)).intValue();
                                } catch (ApiException apiEx) {
                                    pendingError = apiEx;
                                    break checkFailed;
                                }
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = -670405728;
                                    args[0] = intValue;
                                    // dataIndexE & 0x74 sets the class-name length for
                                    // decodeStringB. dataBlockD entries 85, 37 and 22 supply the
                                    // other arguments.
                                    byte classKey = (byte) (dataIndexE & 0x74);
                                    byte[] data = dataBlockD;
                                    byte classSeed = (byte) data[85];
                                    Object[] classOut = new Object[1];
                                    decodeStringB(classKey, (short) 98, classSeed, classOut);
                                    Class<?> builderClass = Class.forName((String) classOut[0]);
                                    byte methodKey = (byte) (data[37] - 1);
                                    byte methodSeed = (byte) data[22];
                                    Object[] methodOut = new Object[1];
                                    decodeStringB(methodKey, (short) (methodKey | 0x32), methodSeed, methodOut);
                                    String methodName = (String) methodOut[0];
                                    Class[] paramTypes = new Class[2];
                                    paramTypes[1] = paramTypes[0] = int.class;
                                    extraTable = (Object[]) builderClass.getMethod(methodName, paramTypes).invoke(null, args);
                                } catch (Throwable ex) {
                                    try {
                                        Throwable cause = ex.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw ex;
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                }
                                // The rebuilt extra table is stored under the zero-argument name,
                                // the same name the reuse path reads.
                                try {
                                    char tableKey = (char) (android.os.Process.myTid() >> 22);
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    Class tableClass = (Class) ClassLookup.resolveClass(tableKey,
                                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1112,
                                            19 - Gravity.getAbsoluteGravity(0, 0));
                                    byte nameKey = (byte) 0;
                                    byte nameOffset = (byte) nameKey;
                                    Object[] nameOut = new Object[1];
                                    decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                    tableClass.getField((String) nameOut[0]).set(null, extraTable);
                                } catch (ApiException apiEx) {
                                    pendingError = apiEx;
                                    break checkFailed;
                                }
                                long longValue;
                                try {
                                    longValue = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                                } catch (Exception ex) {
                                    try {
                                        throw new RuntimeException();
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                }
                                try {
                                    Long stamp = longValue;
                                    Class stampClass = (Class) ClassLookup.resolveClass((char) TextUtils.getOffsetAfter("",
                                            0), TextUtils.lastIndexOf("", '0', 0, 0) + 1113,
                                            19 - View.MeasureSpec.makeMeasureSpec(0, 0));
                                    byte nameKey = (byte) (flags & 0xb);
                                    byte nameOffset = (byte) (nameKey - 3);
                                    Object[] nameOut = new Object[1];
                                    decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                    stampClass.getField((String) nameOut[0]).set(null, stamp);
                                } catch (ApiException apiEx) {
                                    pendingError = apiEx;
                                    break checkFailed;
                                }
                            }
                            extraDone: {
                                int extraIndex;
                                extraMatch: {
                                    int extraMismatchIndex;
                                    try {
                                        int expectedExtra = ((int[]) extraTable[1])[0];
                                        int actualExtra = ((int[]) extraTable[0])[0];
                                        // On a match, the first entry of slot 3 is passed back
                                        // with the table to the method cached under key 234768654.
                                        if (actualExtra == expectedExtra) {
                                            extraIndex = ((int[]) extraTable[3])[0];
                                            break extraMatch;
                                        }
                                        new ArrayList<>().add((String) extraTable[2]);
                                        Toast.makeText(null, actualExtra / ((actualExtra - 1) * actualExtra % 2), 0).show();
                                        extraMismatchIndex = ((int[]) extraTable[3])[0];
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = 0;
                                        args[1] = extraMismatchIndex;
                                        args[0] = extraTable;
                                        Object method = cache.get(234768654);
                                        if (method == null) {
                                            Class ownerClass = (Class) ClassLookup.resolveClass((char) (ViewConfiguration.getMaximumFlingVelocity()
                                                    >> 16), (ViewConfiguration.getLongPressTimeout() >> 16) + 2270,
                                                    19 - Color.blue(0));
                                            Class[] paramTypes = new Class[3];
                                            paramTypes[0] = Object[].class;
                                            paramTypes[2] = paramTypes[1] = int.class;
                                            method = ownerClass.getMethod("", paramTypes);
                                            cache.put(234768654, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                        break extraDone;
                                    } catch (Throwable ex) {
                                        try {
                                            Throwable cause = ex.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw ex;
                                        } catch (ApiException apiEx) {
                                            pendingError = apiEx;
                                            break checkFailed;
                                        }
                                    }
                                }
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = 0;
                                    args[1] = extraIndex;
                                    args[0] = extraTable;
                                    Object method = cache.get(234768654);
                                    if (method == null) {
                                        Class ownerClass = (Class) ClassLookup.resolveClass((char) View.getDefaultSize(0,
                                                0), ExpandableListView.getPackedPositionChild(0L) + 2271,
                                                18 - ImageFormat.getBitsPerPixel(0));
                                        Class[] paramTypes = new Class[3];
                                        paramTypes[0] = Object[].class;
                                        paramTypes[2] = paramTypes[1] = int.class;
                                        method = ownerClass.getMethod("", paramTypes);
                                        cache.put(234768654, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable ex) {
                                    try {
                                        Throwable cause = ex.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw ex;
                                    } catch (ApiException apiEx) {
                                        pendingError = apiEx;
                                        break checkFailed;
                                    }
                                }
                            }
                            // The cached object is read back from the field, so a call that found
                            // it already built returns that same instance.
                            MobileKeys mobileKeys;
                            try {
                                mobileKeys = this.mobileKeys;
                            } catch (ApiException apiEx) {
                                pendingError = apiEx;
                                break checkFailed;
                            }
                            int returnStep = cursor + 5;
                            nextIndex = returnStep % 128;
                            if (returnStep % 2 != 0) {
                                return mobileKeys;
                            }
                            try {
                                throw null;
                            } catch (Throwable ex) {
                                throw ex;
                            }
                        }
                    }
                    // Reached only through break checkFailed. pendingError becomes apiError,
                    // joining the errors that broke out of apiFailed directly.
                    apiError = pendingError;
                }
                int code;
                int product;
                int scaled;
                int sum;
                int mixed;
                int high;
                int highBucket;
                int highBit;
                int exponent;
                int folded;
                int adjusted;
                int bucket;
                int bucketBit;
                // The ApiException is passed as the cause. The message argument is computed from
                // the first entry of slot 3 of the decoded first table.
                throw new IllegalStateException(""
                        .substring(4728
                        / ((-(((bucketBit = ((bucket = (((adjusted = (((folded = -(((mixed = ((sum = ((product = (code = ((int[]) decodedTable[3])[0]) * code
                        - ~-(1888100766 * code) - 1) & (scaled = -(code * -1002742202))) + (scaled | product)) ^ 0xad3300c4)
                        + ((0xad3300c4 & sum) << 1)) ^ (highBit = ((highBucket = (((high = mixed >> 20) ^ 0xffffe001)
                        + ((high & ~0x1ffe) << 1)) / 4096) & 1) + (highBucket | 1))) + ((highBit & mixed) << 1)
                        ^ ((exponent = ((mixed >> 23) - 1023) / 512) & 1) + (exponent | 1))) | 4) << 1) - (folded ^ 4)) >> 17) - 65535)
                        / 32768) & 1) + (bucket | 1)) ^ 1) + ((bucketBit & 1) << 1)) & adjusted) * 394)), apiError);
            }
            // Unwraps the stored throwable once: its cause is thrown when there is one, otherwise
            // the throwable itself.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Every throwable leaves here unchanged through rethrowUnchecked, so callers can
            // receive checked exceptions that getMobileKeys does not declare.
            throw rethrowUnchecked(thrown);
        }
    }
}
