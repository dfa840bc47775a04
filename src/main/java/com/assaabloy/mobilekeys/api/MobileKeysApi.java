package com.assaabloy.mobilekeys.api;

import android.content.Context;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.filelogger.MobileKeysLogging;
import com.assaabloy.mobilekeys.api.internal.MobileKeysFactory;
import com.assaabloy.mobilekeys.api.internal.concurrent.UiThreadExecutor;
import com.assaabloy.mobilekeys.api.internal.device.DeviceEligibilityChecker;
import com.assaabloy.mobilekeys.api.internal.device.DeviceHelper;
import com.assaabloy.mobilekeys.api.internal.device.ReflectionCache;
import com.assaabloy.mobilekeys.api.internal.migration.MigrateTaskFactory;
import com.assaabloy.mobilekeys.api.internal.network.ApiGateway;
import com.assaabloy.mobilekeys.api.internal.util.BuildTypeChecker;
import java.util.concurrent.Executor;

// Entry point of the Mobile Keys SDK: setup, state checks and device eligibility.
public final class MobileKeysApi implements MobileKeysFactory {
    private static byte[] encodedBytesPrimary = null;
    private static int encodedKeyPrimary;
    private static byte[] encodedBytesSecondary;
    private static int encodedKeySecondary;
    private static byte[] encodedBytesTertiary;
    private static final int encodedKeyTertiary = 0;
    private static long cipherKeyLong;
    private static char cipherKeyChar;
    private static int callCounter;
    private static int decodeState;
    private static int decodeSeed;
    private static int branchState;
    private static int branchSeed;
    private static char keyE;
    private static char keyD;
    private static char keyB;
    private static char keyC;

    private ApiConfiguration apiConfiguration;
    private Context context;
    private ReflectionCache dGHelper;
    private DeviceHelper deviceHelper;
    private boolean initialized;
    private MigrateTaskFactory migrateTaskFactory;
    private MobileKeys mobileKeys;
    private MobileKeysLogging mobileKeysLoggingImpl;
    private ApiGateway networkStateChecker;
    private ReaderConnectionController readerConnectionController;
    private ScanConfiguration scanConfiguration;
    /**
     * Each instance owns its own UI-thread executor. It is final and never replaced after
     * construction.
     */
    private final Executor uiThreadExecutor = new UiThreadExecutor();

    static {
        encodedKeyPrimary = 0;
        encodedBytesSecondary = null;
        encodedKeySecondary = 0;
        encodedBytesTertiary = null;
        initStage2();
        decodeState = 0;
        decodeSeed = 1;
        initStage1();
        initStage0();
        branchState = 0;
        branchSeed = 1;
        initCipherConstants();
        keyE = '\ubd04';
        keyD = '\ua66d';
        keyB = '\ufc24';
        keyC = '\ub61a';
        // With branchSeed just set to 1, next is 6, so branchState ends at 6 when class loading
        // finishes.
        int next = branchSeed + 5;
        branchState = next % 128;
        int parity = next % 2;
    }

    /**
     * Guard for calls that need a set-up SDK. It throws IllegalStateException whenever
     * isInitialized() reports false.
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
     * The release check runs only when the host app is not debuggable. Debuggable builds never
     * call BuildTypeChecker.verifyReleaseSdk().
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
     * Guard so setup happens once. A second attempt on an initialized instance throws
     * IllegalStateException.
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
     * Public and repeatable: every call reassigns the same three constants, so calling it again
     * after class load changes nothing.
     */
    public static void initCipherConstants() {
        cipherKeyLong = 1080560914056155102L;
        callCounter = 545066974;
        cipherKeyChar = '\uc435';
    }

    /**
     * Static so eligibility can be checked before any instance is set up. The result and any
     * DeviceEligibilityException come straight from DeviceEligibilityChecker.
     */
    public static DeviceEligibility checkEligibility(Context context) throws DeviceEligibilityException,
            UnsupportedOperationException {
        int next = branchSeed + 99;
        branchState = next % 128;
        int parity = next % 2;
        DeviceEligibility eligibility = DeviceEligibilityChecker.checkEligibility(context);
        int after = branchState + 103;
        branchSeed = after % 128;
        int afterParity = after % 2;
        return eligibility;
    }
}
