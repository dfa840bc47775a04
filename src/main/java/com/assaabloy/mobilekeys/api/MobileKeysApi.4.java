package com.assaabloy.mobilekeys.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import com.assaabloy.mobilekeys.api.analytics.AnalyticsConfiguration;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.internal.MobileKeysFactory;
import com.assaabloy.mobilekeys.api.internal.ReaderConnectionControllerImpl;
import com.assaabloy.mobilekeys.api.internal.ReflectionLoader;
import com.assaabloy.mobilekeys.api.internal.a.ApiGateway;
import com.assaabloy.mobilekeys.api.internal.b.AsyncTaskRunner;
import com.assaabloy.mobilekeys.api.internal.b.AuditListCodec;
import com.assaabloy.mobilekeys.api.internal.c.DeviceHelper;
import com.assaabloy.mobilekeys.api.internal.c.ReflectionCache;
import com.assaabloy.mobilekeys.api.internal.d.EligibilityChecker;
import com.assaabloy.mobilekeys.api.internal.e.ConnectionFactory;
import com.assaabloy.mobilekeys.api.internal.g.NetworkConnector;
import com.assaabloy.mobilekeys.api.internal.j.ConnectionMode;
import com.assaabloy.mobilekeys.api.internal.j.EventContext;
import com.assaabloy.mobilekeys.api.internal.j.TsmCommandQueue;
import com.assaabloy.mobilekeys.api.internal.o.CheckInViewModel;
import com.assaabloy.mobilekeys.api.internal.statistics.BaseStatisticsCollector;
import com.assaabloy.mobilekeys.api.internal.statistics.CoreStatisticsCollector;
import com.assaabloy.mobilekeys.api.internal.statistics.DeviceStatisticsCollector;
import com.assaabloy.mobilekeys.api.internal.statistics.EventManager;
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector;
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsEventManager;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;
import com.obfuscator.runtime.CipherState;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * Factory for the SDK's runtime objects. Every create method except createAsyncTaskRunner calls
 * assertInitialized before it reads context or configuration, and each call builds a new object.
 */
public final class MobileKeysApi implements MobileKeysFactory {
    private Context context;
    private ApiConfiguration apiConfiguration;
    private ScanConfiguration scanConfiguration;
    private DeviceHelper deviceHelper;
    private ApiGateway networkStateChecker;
    private ReflectionCache dGHelper;
    /**
     * One executor instance is shared by every AsyncTaskRunner this object creates.
     */
    private final Executor uiThreadExecutor = new EligibilityChecker();

    private static byte[] stringTable;
    private static long cipherSeed;
    private static int cipherOffset;
    private static int decodeCounter;
    private static int decodeParity;
    private static int invocationCount;
    private static int invocationState;
    private static char secondRoundSalt;
    private static char secondRoundKey;
    private static char firstRoundSalt;
    private static char firstRoundKey;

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
            char[] block = new char[2];
            blocks: while (true) {
                int position = state.index;
                if (position >= input.length) {
                    break;
                }
                block[0] = input[position];
                position++;
                block[1] = input[position];
                // sum is reset for every pair and falls by 40503 per round over 16 rounds. It is
                // an int, so it turns negative after the second round: 58224 - 2 * 40503 = -22782.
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
                        // The left half is mixed with sum and the first salt and key. The new
                        // right half comes from the reflective round method.
                        int mixed = left + sum ^ (left << 4) + (char) (int) (firstRoundSalt ^ 0x4e3f407314d47848L);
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
                            methodCache = ReflectionLoader.methodCache;
                            // The round method is resolved once and then cached under this key.
                            // Both halves use the same key, so the second lookup normally hits the
                            // entry stored here.
                            Object roundMethod = methodCache.get(1531987314);
                            if (roundMethod == null) {
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                Class roundClass = (Class) ReflectionLoader.loadClass((char) (complexToFraction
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
                        block[1] = charValue;
                        char leftValue = block[0];
                        // The second half-round uses the freshly computed right char and the
                        // second salt and key, so the two half-rounds must keep this order.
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
                                Class roundClass = (Class) ReflectionLoader.loadClass(classSeed, classOffset,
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
                        block[0] = charValue1;
                        sum -= 40503;
                        round++;
                        continue;
                    }
                    // The finished pair is written at the same index it was read from. The next
                    // pair starts only after the reflective call moves state.index. The outer loop
                    // ends only once state.index reaches or passes the input length.
                    int outputIndex = state.index;
                    output[outputIndex] = block[0];
                    output[outputIndex + 1] = block[1];
                    try {
                        Object[] arguments = {state, state};
                        Map methodCache = ReflectionLoader.methodCache;
                        Object advanceMethod = methodCache.get(1679226610);
                        if (advanceMethod == null) {
                            char classSeed = (char) View.getDefaultSize(0, 0);
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            advanceMethod = ((Class) ReflectionLoader.loadClass(classSeed,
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
                // A failure from Method.invoke arrives wrapped. The cause is rethrown when present
                // so the caller sees the exception raised inside the round method.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            result[0] = new String(output, 0, length);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Builds a string from the delta-encoded byte table.
    private static void decodeBytes(byte offsetSeed, byte lengthSeed, short valueSeed, Object[] result) {
        // Start index, first value and output length all come from the three seeds. A lengthSeed
        // of 0 gives a length of 1, so only the first value is written and the table is never
        // read.
        int index = offsetSeed * 2 + 4;
        int value = 116 - valueSeed;
        int length = 1 - lengthSeed * 4;
        byte[] table = stringTable;
        byte[] out = new byte[length];
        int position;
        // With no table loaded, the start index and first value are shifted. Any length above 1
        // would then fail on the first table read.
        if (table == null) {
            index++;
            position = 0;
            value = length + value;
        } else {
            position = 0;
        }
        while (true) {
            int nextPosition = position + 1;
            out[position] = (byte) value;
            if (nextPosition == length) {
                // This String constructor takes each byte as the low 8 bits of a char with a high
                // byte of 0, so only char values 0 to 255 can be produced.
                result[0] = new String(out, 0);
                return;
            }
            // Each later byte is the previous byte plus the next table entry, wrapping within a
            // byte.
            byte delta = table[index];
            index++;
            position = nextPosition;
            value += delta;
        }
    }

    public final AsyncTaskRunner createAsyncTaskRunner() {
        // This method does not call assertInitialized, so it works before configuration is set.
        AuditListCodec runner = new AuditListCodec(this.uiThreadExecutor);
        int i = invocationCount + 57;
        invocationState = i % 128;
        int i2 = i % 2;
        return runner;
    }

    public final EventManager createEventManager(EventContext eventContext) {
        assertInitialized();
        // The application id is read once and passed to both the event manager and the device
        // collector, so the two always agree.
        String applicationId = this.apiConfiguration.applicationId();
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

    public final ReaderConnectionController createReaderConnectionController() {
        assertInitialized();
        // Each controller gets its own NetworkConnector, built from the current network parameters
        // and a ConnectionFactory created for this context.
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

    public final SecureElementConnection createSecureElement(EventManager eventManager) {
        assertInitialized();
        // Each call builds a new CheckInViewModel on the stored context and asks it for a
        // connection tied to the given event manager.
        SecureElementConnection connection = new CheckInViewModel(this.context).createConnection(eventManager);
        int i = invocationCount + 97;
        invocationState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return connection;
    }

    public final Queue<ConnectionMode> createSeosTsmCommunicationQueue() {
        assertInitialized();
        // Each call returns a new queue bound to the stored context. Queues are not shared between
        // callers.
        TsmCommandQueue queue = new TsmCommandQueue(this.context);
        int i = invocationState + 29;
        invocationCount = i % 128;
        int i2 = i % 2;
        return queue;
    }

    /**
     * Synchronized on this instance, so the configuration is not read while another synchronized
     * method holds the lock.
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

    /**
     * Holder idiom. The instance is created when SingletonHolder is first initialized, and the
     * JVM's class initialization makes that creation happen once across threads.
     */
    public static final class SingletonHolder {
        /**
         * The instance later holds an application Context in a static field, which lint reports as
         * a leak. The warning is suppressed here.
         */
        @SuppressLint("StaticFieldLeak")
        static final MobileKeysApi instance = new MobileKeysApi();
    }
}
