package com.assaabloy.mobilekeys.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.filelogger.MobileKeysLogging;
import com.assaabloy.mobilekeys.api.internal.ClassResolver;
import com.assaabloy.mobilekeys.api.internal.MobileKeysFactory;
import com.assaabloy.mobilekeys.api.internal.device.Log2;
import com.assaabloy.mobilekeys.api.internal.device.ReflectionCache;
import com.assaabloy.mobilekeys.api.internal.logging.MobileKeysLoggingImpl;
import com.assaabloy.mobilekeys.api.internal.network.ApiGateway;
import com.assaabloy.mobilekeys.common.support.registry.Registrant;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * {@code MobileKeysApi} is the singleton entry point of the SDK.
 */
public final class MobileKeysApi implements MobileKeysFactory {
    private static long seed;
    private static int flowResult;
    private static int flowCounter;
    private static char firstCipherChar;
    private static char secondCipherChar;
    private static char thirdCipherChar;
    private static char fourthCipherChar;
    private Context context;
    private ApiConfiguration apiConfiguration;
    private ScanConfiguration scanConfiguration;
    private ReaderConnectionController readerConnectionController;
    private boolean initialized;
    private Log2 deviceHelper;
    private MobileKeysLogging mobileKeysLoggingImpl;
    private ApiGateway networkStateChecker;
    private ReflectionCache dGHelper;

    /**
     * Holder class for the lazy loading of the instance of {@code MobileKeysApi}.
     */
    public static final class SingletonHolder {
        /**
         * Lint flags the Context held by this static instance. The holder's initializer runs once
         * on first access, so all callers share one instance.
         */
        @SuppressLint("StaticFieldLeak")
        static final MobileKeysApi instance = new MobileKeysApi();
    }

    /**
     * Only SingletonHolder creates the instance.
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
        try {
            Throwable e;
            // Both reflective steps break out of this labeled block on failure and share the cause
            // handling below; success returns from inside the block.
            setup: {
                Map cache;
                ReflectionCache helper;
                try {
                    // The helper is created through a cached reflective constructor.
                    cache = ClassResolver.cache;
                    // Keys in ClassResolver.cache are shared across callers, so each lookup needs
                    // its own key; the constructor is resolved once and reused on later calls.
                    Object cachedConstructor = cache.get(-1706575879);
                    if (cachedConstructor == null) {
                        // Each three-way comparison yields -1, 0 or 1 by sign, so it moves the
                        // argument by at most one from its base value.
                        char c = (char) View.resolveSize(0, 0);
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        cachedConstructor = ((Class) ClassResolver.resolve(c,
                                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 88,
                                48 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)))
                                .getDeclaredConstructor(null);
                        cache.put(-1706575879, cachedConstructor);
                    }
                    helper = (ReflectionCache) ((Constructor) cachedConstructor).newInstance(null);
                } catch (Throwable caught) {
                    e = caught;
                    break setup;
                }
                // dGHelper is stored before the checks below, so it is already set if a later step
                // fails.
                dGHelper = helper;
                assertNotDebugSdkOnReleaseBuild(context);
                assertNotInitialized();
                deviceHelper = new Log2(context);
                // Only the application context is kept in the field, so the long-lived singleton
                // does not hold an Activity; Log2 and ApiGateway receive the context as passed.
                this.context = context.getApplicationContext();

                this.scanConfiguration = scanConfiguration;
                this.apiConfiguration = apiConfiguration;

                networkStateChecker = new ApiGateway(context);
                try {
                    // A new registrant instance is passed to a static method resolved by name.
                    Object cachedConstructor = cache.get(-1776493151);
                    if (cachedConstructor == null) {
                        char c = (char) (1202 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        cachedConstructor = ((Class) ClassResolver.resolve(c,
                                293 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                KeyEvent.keyCodeFromString("") + 47)).getDeclaredConstructor(null);
                        cache.put(-1776493151, cachedConstructor);
                    }
                    // A new registrant instance is created on every call that reaches this step.
                    Object[] args = {((Constructor) cachedConstructor).newInstance(null)};
                    Object cachedMethod = cache.get(134968614);
                    if (cachedMethod == null) {
                        // The method is invoked with a null receiver, so it must be static; it is
                        // looked up by the name "d" with a Registrant parameter.
                        cachedMethod = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getKeyRepeatTimeout()
                                >> 16), View.MeasureSpec.makeMeasureSpec(0, 0) + 755,
                                43 - (android.os.Process.myPid() >> 22)))
                                .getMethod("d", Registrant.class);
                        cache.put(134968614, cachedMethod);
                    }
                    ((Method) cachedMethod).invoke(null, args);
                } catch (Throwable caught) {
                    e = caught;
                    break setup;
                }
                // The flag is set only after both reflective steps complete; on any failure it
                // keeps its previous value.
                initialized = true;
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
            // rethrowUnchecked never returns normally; writing it as a throw statement only
            // satisfies the compiler's check that this path ends.
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Checks if the API is currently initialized.
     *
     * @return true if {@link #initialize(Context, ApiConfiguration, ScanConfiguration)} have been called before, false otherwise
     */
    public final synchronized boolean isInitialized() {
        int counter = flowCounter;
        int step = counter + 9;
        flowResult = step % 128;
        if (step % 2 == 0) {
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
            assertInitialized();
            // Created lazily on the first call after initialization; synchronization keeps
            // concurrent callers of this method from creating two.
            if (readerConnectionController == null) {
                readerConnectionController = createReaderConnectionController();
            }
        }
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
            dGHelper.verifyState();
            assertInitialized();
            throw null;
        }
        // dGHelper is assigned only in initialize, so this call requires initialize to have run.
        dGHelper.verifyState();
        assertInitialized();
        if (mobileKeysLoggingImpl == null) {
            // Uses the stored application context and the id from the configuration given to
            // initialize.
            mobileKeysLoggingImpl = new MobileKeysLoggingImpl(this.context, apiConfiguration.applicationId());
            int createdStep = flowCounter + 109;
            flowResult = createdStep % 128;
            int createdParity = createdStep % 2;
        }
        MobileKeysLogging result = mobileKeysLoggingImpl;
        int nextStep = flowCounter + 103;
        flowResult = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /** Throws the given throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so checked throwables pass through unchanged while
        // the caller's signature stays free of a throws clause.
        throw (T) thrown;
    }
}
