/*
 * Runs one reflective integer call and picks its arguments from checks made against a Context and
 * the platform; it also provides the string decoders that the reflective lookups rely on.
 * reflectCall walks through several checks in turn: a null Context, a bit in an int field of an
 * object obtained from the Context, member checks against a Set, the SDK level, and a String-keyed
 * lookup. Whichever branch applies fills a four-slot array and invokes the method cached under
 * -92680163. Every Method is resolved once through ClassLookup.resolveClass and then kept in
 * ClassLookup.methodCache under an int key, with names supplied by decodeString, decodeAltString
 * or decryptString; decryptString runs a 16-round Feistel-style loop keyed by encodedNames. The
 * static counters phaseA, phaseB, cursorA and cursorB are shared by all calls and all instances,
 * and the overridden block and configure methods never return normally.
 */
package com.selvarel.engine;

import app.util.ArithmeticOps;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import app.crypto.ReflectiveCipherHelper;
import app.reflect.ApduException;
import app.reflect.SecurityToken;
import com.applet.loader.MemberChecker;
import com.assaabloy.mobilekeys.api.internal.ClassLookup;
import com.cipher.core.BlockCipher;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

/**
 * All state this class adds is static, so every instance and every thread sees the same tables and
 * counters; only the three overrides are instance methods.
 */
public class ReflectiveBridge extends ReflectiveCipherHelper {
    /**
     * Read by decodeString, which only checks this table for null when count is 0, the value every
     * caller in this class passes; reflectCall also uses its length (4) as a name seed.
     */
    public static byte[] keyBytes;
    /**
     * Set to 135 by initTable; reflectCall masks it with 0xa to get seed 2 and with 1 to get seed
     * 1 for its one-char names.
     */
    public static int keyMask;
    /**
     * Table for decodeAltString; both of its callers pass count 0, so only the null check reaches
     * it.
     */
    public static byte[] altKeyBytes;
    /**
     * Step counters advanced only inside decryptString, each new value stored modulo 128, so they
     * stay in 0..127.
     */
    public static int cursorA;
    public static int cursorB;
    /**
     * Counters that reflectCall and configure move by fixed steps, always stored modulo 128; a few
     * sites in reflectCall branch on the parity of the new count.
     */
    public static int phaseA;
    public static int phaseB;
    /**
     * Eighteen key words that decryptString passes one at a time through a reflective int-to-int
     * method to build its round keys; the rounds read indices 0 through 17, so at least 18 entries
     * are required.
     */
    public static final int[] encodedNames;

    static {
        // keyBytes and keyMask are first set to null and 0 here, then overwritten by initTable on
        // the next line; initAltKeyBytes fills the table decodeAltString checks.
        keyBytes = null; keyMask=0; altKeyBytes = null; initAltKeyBytes();
        cursorA = 0; cursorB = 1; initTable();
        // encodedNames is assigned after both byte tables exist; decryptString reads it, and the
        // first decryptString call comes from reflectCall, not from this block.
        phaseA=0; phaseB=1; encodedNames=new int[]{1853376177, -105888167, -1593562203, -1512741636, 1200460691, -1642259228, 140124372, 2133424389, 1217191472, -1639148742, -1905051977, 1675035223, -129784507, -58546360, -1492630267, -937371139, -1361335766, -1166667811};
    }

    // Returns {int[]{value}, int[]{value or an adjusted value}, null, int[]{reflective result}}.
    public static Object[] reflectCall(Context context, int value, int seed) {
        // Every failure below reaches the outermost catch, which rethrows through sneakyThrow, so
        // checked reflective exceptions leave this method without being declared.
        try {
            // Holds the throwable from a failed reflective invoke; each break out of resolve jumps
            // past the block to the code that unwraps and rethrows it.
            Throwable failure;
            resolve: {
                // A null Context skips every lookup: result[1] stays equal to value and the call
                // gets 0 as its middle argument.
                if (context == null) {
                    // phaseA + 103 goes into phaseB modulo 128; for example, phaseA 30 gives 133,
                    // which stores 5.
                    int counter = ReflectiveBridge.phaseA + 103;
                    ReflectiveBridge.phaseB = counter % 128;
                    int parity = counter % 2;
                    Object[] result = new Object[4];
                    int[] first = (int[]) (result[0] = new int[1]);
                    int[] second = (int[]) (result[1] = new int[1]);
                    result[3] = new int[1];
                    first[0] = value;
                    second[0] = value;
                    result[2] = null;
                    int inverted = ~value;
                    // The value bits cancel out. Per bit, the first OR picks ~0x25c1c290 where
                    // value is 0 and ~0x2aee9697 where it is 1, and the second OR does the
                    // reverse, so the two products sum to 959 * (~0x25c1c290 + ~0x2aee9697) for
                    // any value.
                    int argument = (~(value | 0x25c1c290) | ~(inverted | 0x2aee9697)) * 959
                            + ((~(0x25c1c290 | inverted) | ~(value | 0x2aee9697)) * 959 + 1238029469);
                    int intValue;
                    try {
                        // Arguments go in as (seed, 0, argument), boxed as Integers, and unbox to
                        // the three int parameters the method is looked up with.
                        Object[] args = new Object[3];
                        args[2] = argument;
                        args[1] = 0;
                        args[0] = seed;
                        Map cache = ClassLookup.methodCache;
                        // Cache keys are autoboxed Integers, so the int literal matches the stored
                        // key by value.
                        Object method = cache.get(-92680163);
                        if (method == null) {
                            // The method under key -92680163 is resolved once and cached in
                            // ClassLookup.methodCache, and whichever site misses first fills the cache
                            // for all. Every site builds the arguments (0, 1843, 20). Here
                            // getMaxKeyCode() >> 16 is 0, and thread priority lies in -20..19, so
                            // (priority + 20) >> 6 is 0.
                            Class type = (Class) ClassLookup.resolveClass((char) (KeyEvent.getMaxKeyCode() >> 16),
                                    1843 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                    KeyEvent.getDeadChar(0, 0) + 20);
                            byte nameSeed = (byte) 0;
                            byte nameCount = nameSeed;
                            Object[] names = new Object[1];
                            decodeString(nameSeed, nameCount, nameCount, names);
                            String name = (String) names[0];
                            Class[] types = new Class[3];
                            Class<Integer> intType = int.class;
                            types[0] = intType;
                            types[1] = intType;
                            types[2] = intType;
                            // getMethod with three int.class types finds only a public method
                            // taking (int, int, int); the invoke below passes null as receiver,
                            // which works only for a static method.
                            method = type.getMethod(name, types);
                            cache.put(-92680163, method);
                        }
                        // The cast expects a boxed int result; a wrong return type, or anything
                        // the target throws, ends up in failure.
                        intValue = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break resolve;
                    }
                    ((int[]) result[3])[0] = intValue;
                    // phaseB - -1 is phaseB + 1, stored modulo 128 in phaseA.
                    int next = ReflectiveBridge.phaseB - -1;
                    ReflectiveBridge.phaseA = next % 128;
                    if (next % 2 != 0) {
                        int trap = 23 / 0;
                    }
                    return result;
                }
                Object info;
                try {
                    // The 12 words decrypt to 24 chars, of which 23 are kept: Color.red(0) is 0,
                    // so (0 & 0x17) + (0x17 | 0) is 23.
                    int[] className = {-553878592, 1406758006, 1896994313, 1461780878, 2027611281, -737330830, 1930590875,
                            1481292226, -328356063, 571294124, 820660425, 764358173};
                    int red = -(-Color.red(0));
                    Object[] decodedClass = new Object[1];
                    decryptString(className, (red & 0x17) + (0x17 | red), decodedClass);
                    Class<?> infoType = Class.forName((String) decodedClass[0]);
                    int[] getterName = {-1977836521, -826983467, 146197354, -1300994755, 635500850, 1013738703, -1068425526,
                            -931779888, -1628255392, -910922898};
                    int threadPriority = android.os.Process.getThreadPriority(0);
                    // Priority p lies in -20..19, and (p ^ 0x14) + ((p & 0x14) << 1) equals p +
                    // 20, because XOR adds without carries and the shifted AND supplies them. The
                    // sum is 0..39, which shifts right by 6 to 0.
                    int shift = -((threadPriority ^ 0x14) + ((threadPriority & 0x14) << 1) >> 6);
                    Object[] decodedGetter = new Object[1];
                    // With shift 0 the length is (0x12 << 1) - 0x12 = 18, out of the 20 chars
                    // decoded from 10 words.
                    decryptString(getterName, ((shift | 0x12) << 1) - (shift ^ 0x12), decodedGetter);
                    // null parameter types select a no-argument public method, and null arguments
                    // call it with none; it is invoked on context itself.
                    info = infoType.getMethod((String) decodedGetter[0], null).invoke(context, null);
                } catch (Throwable e) {
                    // Reflective failures wrap the thrown exception, so its cause is rethrown when
                    // present; otherwise the failure itself is rethrown. Either way the outer
                    // catch passes it on unchecked.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // These 18 words decrypt to 36 chars; the length computed below keeps 34 of them.
                int[] holderName = {-553878592, 1406758006, 1896994313, 1461780878, 2027611281, -737330830, 1930590875,
                        1481292226, 324024701, -627639676, 146197354, -1300994755, 635500850, 1013738703, -1068425526,
                        -931779888, -1628255392, -910922898};
                int measured = View.combineMeasuredStates(0, 0);
                int scaled = measured * -55;
                int notEither = ~(measured ^ value | measured & value);
                int masked = ~(~value | 0x22);
                Object[] decodedHolder = new Object[1];
                // measured is 0, so masked * 56 and (~value | 0x22) * 56 add up to 56 * -1 (the
                // two are bitwise complements). ~0x22 * -56 is 1960, and the last term reduces to
                // 0xfffff8b2, which is -1870. The total is -56 + 1960 - 1870 = 34 for every value.
                decryptString(holderName, (measured ^ masked | measured & masked) * 56 + (~(measured ^ 0x22
                        | measured & 0x22) * -56
                        + ((notEither ^ 0x22 | notEither & 0x22) * 56 + (((scaled | 0xfffff8b2) << 1) - (scaled ^ 0xfffff8b2)))), decodedHolder);
                Class<?> holderClass = Class.forName((String) decodedHolder[0]);
                int[] fieldName = {-1947317279, 308322283, 185818989, 339113137};
                // For any thread id below 2^22 the shift is 0, so (0 & 5) + (0 | 5) gives a length
                // of 5, out of the 8 chars from 4 words.
                int tidShift = android.os.Process.myTid() >> 22;
                Object[] decodedField = new Object[1];
                decryptString(fieldName, (tidShift & 5) + (tidShift | 5), decodedField);
                int flagged;
                // Reads a public int field of info by its decoded name and tests bit 0x2: a field
                // value of 3 sets flagged, and 1 does not.
                if ((holderClass.getField((String) decodedField[0]).getInt(info) & 2) != 0) {
                    int phase = ReflectiveBridge.phaseB;
                    // AND plus OR of two ints equals their sum, so this is phaseB + 69, stored in
                    // phaseA.
                    int counter = (phase & 0x45) + (phase | 0x45);
                    ReflectiveBridge.phaseA = counter % 128;
                    int parity = counter % 2;
                    flagged = 1;
                } else {
                    flagged = 0;
                }
                Object[] result;
                if (flagged != 0) {
                    int phase = ReflectiveBridge.phaseB;
                    // XOR plus the shifted AND is again phaseB + 69, the same step as above.
                    int counter = (phase ^ 0x45) + ((phase & 0x45) << 1);
                    ReflectiveBridge.phaseA = counter % 128;
                    int parity = counter % 2;
                    int inverted = ~value;
                    result = new Object[4];
                    int[] first = (int[]) (result[0] = new int[1]);
                    int[] second = (int[]) (result[1] = new int[1]);
                    result[3] = new int[1];
                    first[0] = value;
                    // Keeps every bit of value except bit 0, which comes from the complement, so
                    // this flips bit 0: 6 becomes 7 and 7 becomes 6.
                    second[0] = value & ~1 | inverted & 1;
                    result[2] = null;
                    // Whatever ArithmeticOps.scaleAdd returns from these masked terms becomes the
                    // call's third argument.
                    int argument = ArithmeticOps.scaleAdd(~(0x1ed576fd | inverted) | 0x10002284, 576,
                            (~(0x14d462bd | value) | 0xa011440) * 576 + 1615840902, -2106748928);
                    int intValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = argument;
                        // The flagged branch passes 16 as the middle argument, where the
                        // null-Context and unflagged branches pass 0.
                        args[1] = 16;
                        args[0] = seed;
                        Map cache = ClassLookup.methodCache;
                        Object method = cache.get(-92680163);
                        if (method == null) {
                            char typeChar = (char) TextUtils.indexOf("", "", 0, 0);
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            Class type = (Class) ClassLookup.resolveClass(typeChar,
                                    (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 1842,
                                    TextUtils.indexOf("", '0') + 21);
                            byte nameSeed = (byte) 0;
                            byte nameCount = nameSeed;
                            Object[] names = new Object[1];
                            decodeString(nameSeed, nameCount, nameCount, names);
                            String name = (String) names[0];
                            Class[] types = new Class[3];
                            Class<Integer> intType = int.class;
                            types[0] = intType;
                            types[1] = intType;
                            types[2] = intType;
                            method = type.getMethod(name, types);
                            cache.put(-92680163, method);
                        }
                        intValue = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break resolve;
                    }
                    ((int[]) result[3])[0] = intValue;
                    int nextPhase = ReflectiveBridge.phaseA;
                    // (phaseA & 0x31) + (phaseA | 0x31) is phaseA + 49, stored modulo 128 in
                    // phaseB.
                    int nextCounter = (nextPhase & 0x31) + (nextPhase | 0x31);
                    ReflectiveBridge.phaseB = nextCounter % 128;
                    int nextParity = nextCounter % 2;
                } else {
                    // Unflagged case: result[1] keeps value unchanged and the middle argument is
                    // 0, matching the null-Context shape.
                    result = new Object[4];
                    int[] first = (int[]) (result[0] = new int[1]);
                    int[] second = (int[]) (result[1] = new int[1]);
                    result[3] = new int[1];
                    first[0] = value;
                    second[0] = value;
                    result[2] = null;
                    int inverted = ~value;
                    int argument = (~(inverted | 0x3eabc5ee) | ~(0x397ef1e7 | inverted)) * 865
                            + (~(value | 0x3eabc5ee) * 865 + ((~(0xc1543a11 | inverted) | 0x397ef1e7) * -865 + 226754076));
                    int intValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = argument;
                        args[1] = 0;
                        args[0] = seed;
                        Map cache = ClassLookup.methodCache;
                        Object method = cache.get(-92680163);
                        if (method == null) {
                            Class type = (Class) ClassLookup.resolveClass((char) KeyEvent.keyCodeFromString(""),
                                    TextUtils.lastIndexOf("", '0') + 1844,
                                    20 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                            byte nameSeed = (byte) 0;
                            byte nameCount = nameSeed;
                            Object[] names = new Object[1];
                            decodeString(nameSeed, nameCount, nameCount, names);
                            String name = (String) names[0];
                            Class[] types = new Class[3];
                            Class<Integer> intType = int.class;
                            types[0] = intType;
                            types[1] = intType;
                            types[2] = intType;
                            method = type.getMethod(name, types);
                            cache.put(-92680163, method);
                        }
                        intValue = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break resolve;
                    }
                    ((int[]) result[3])[0] = intValue;
                }
                // Only the flagged branch changes result[1] (value ^ 1 never equals value). So
                // this test returns the flagged result, and only the unflagged one goes on to the
                // member and SDK checks below.
                if (((int[]) result[1])[0] != value) {
                    int phase = ReflectiveBridge.phaseA;
                    // ((phase | 0x3d) << 1) - (phase ^ 0x3d) is phase + 61; the flagged result is
                    // returned when that count is odd, for example phaseA 2 gives 63.
                    int counter = ((phase | 0x3d) << 1) - (phase ^ 0x3d);
                    ReflectiveBridge.phaseB = counter % 128;
                    if (counter % 2 == 0) {
                        throw null;
                    }
                    return result;
                }
                Map cache;
                Set set;
                try {
                    // The Set returned by the no-argument static method cached under -1309175216
                    // is handed to every MemberChecker.check call below.
                    cache = ClassLookup.methodCache;
                    Object method = cache.get(-1309175216);
                    if (method == null) {
                        char typeChar = (char) (android.os.Process.myPid() >> 22);
                        long realtime = SystemClock.elapsedRealtimeNanos();
                        Class type = (Class) ClassLookup.resolveClass(typeChar,
                                (realtime < 0L ? -1 : realtime == 0L ? 0 : 1) + 1529,
                                18 - TextUtils.indexOf("", ""));
                        byte nameSeed = (byte) 0;
                        byte nameCount = nameSeed;
                        Object[] names = new Object[1];
                        decodeString(nameSeed, nameCount, nameCount, names);
                        method = type.getMethod((String) names[0], null);
                        cache.put(-1309175216, method);
                    }
                    set = (Set) ((Method) method).invoke(null, null);
                } catch (Throwable e) {
                    failure = e;
                    break resolve;
                }
                // Unlike the method lookups, checkedClass is not cached and is resolved again on
                // each call that gets this far.
                Class checkedClass = (Class) ClassLookup.resolveClass((char) (-1
                        - android.os.Process.getGidForName("")), Color.red(0) + 1530,
                        18 - (KeyEvent.getMaxKeyCode() >> 16));
                int mask = ReflectiveBridge.keyMask;
                // 135 & 0xa is 2, so memberSeed is 2 and memberCount is 0; decodeString then
                // builds a one-char name without indexing keyBytes.
                byte memberSeed = (byte) (mask & 0xa);
                byte memberCount = (byte) (memberSeed - 2);
                Object[] memberName = new Object[1];
                decodeString(memberSeed, memberCount, memberCount, memberName);
                // Control leaves sdkCheck early only when both member checks fail. If the first
                // check passes, or the first fails and the second passes, an SDK level of 30
                // returns legacyResult at once.
                sdkCheck: {
                    // The first check runs against checkedClass with the decoded name and no extra
                    // argument; a second class and name are tried only when it fails.
                    if (!MemberChecker.check(checkedClass, (String) memberName[0], null, set)) {
                        int phase = ReflectiveBridge.phaseB;
                        // (phase & 0x7d) + (phase | 0x7d) is phase + 125, stored modulo 128 in
                        // phaseA; its parity picks which second check runs.
                        int counter = (phase & 0x7d) + (phase | 0x7d);
                        ReflectiveBridge.phaseA = counter % 128;
                        if (counter % 2 != 0) {
                            long packed = ExpandableListView.getPackedPositionForGroup(0);
                            Class type = (Class) ClassLookup.resolveClass((char) (packed
                                    < 0L ? -1 : packed == 0L ? 0 : 1),
                                    ExpandableListView.getPackedPositionType(0L) + 1530,
                                    MotionEvent.axisFromString("") + 19);
                            byte nameSeed = (byte) 0;
                            byte nameCount = nameSeed;
                            Object[] names = new Object[1];
                            decodeString(nameSeed, nameCount, nameCount, names);
                            boolean found = MemberChecker.check(type, (String) names[0], null, set);
                            int trap = 63 / 0;
                            if (!found) {
                                break sdkCheck;
                            }
                        } else {
                            // Even-count path: the second check uses a class resolved from
                            // ViewConfiguration timeouts and a new one-char name.
                            char typeChar = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                            long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class type = (Class) ClassLookup.resolveClass(typeChar,
                                    (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 1529,
                                    19 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1));
                            byte nameSeed = (byte) 0;
                            byte nameCount = nameSeed;
                            Object[] names = new Object[1];
                            decodeString(nameSeed, nameCount, nameCount, names);
                            if (!MemberChecker.check(type, (String) names[0], null, set)) {
                                break sdkCheck;
                            }
                        }
                    }
                    // On SDK 30 the call is made with value unchanged and 0 as the middle
                    // argument, and the String-keyed checks further down are skipped.
                    if (Build.VERSION.SDK_INT == 30) {
                        int phase = ReflectiveBridge.phaseB;
                        // phaseB + 73, stored modulo 128 in phaseA.
                        int counter = (phase ^ 0x49) + ((phase & 0x49) << 1);
                        ReflectiveBridge.phaseA = counter % 128;
                        int parity = counter % 2;
                        Object[] legacyResult = new Object[4];
                        int[] first = (int[]) (legacyResult[0] = new int[1]);
                        int[] second = (int[]) (legacyResult[1] = new int[1]);
                        legacyResult[3] = new int[1];
                        first[0] = value;
                        second[0] = value;
                        legacyResult[2] = null;
                        int argument = (~(~value | 0xd28e2a64) | 0x20108182) * 191
                                + ((~(value | 0xd28e2a64) | 0x329ea9a2) * 191 + 1490937219);
                        int intValue;
                        try {
                            Object[] args = new Object[3];
                            args[2] = argument;
                            args[1] = 0;
                            args[0] = seed;
                            // cache is the same ClassLookup.methodCache map captured before the
                            // Set lookup.
                            Object method = cache.get(-92680163);
                            if (method == null) {
                                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                Class type = (Class) ClassLookup.resolveClass((char) (degrees
                                        > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                                        1843 - KeyEvent.normalizeMetaState(0),
                                        20 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                                byte nameSeed = (byte) 0;
                                byte nameCount = nameSeed;
                                Object[] names = new Object[1];
                                decodeString(nameSeed, nameCount, nameCount, names);
                                String name = (String) names[0];
                                Class[] types = new Class[3];
                                Class<Integer> intType = int.class;
                                types[0] = intType;
                                types[1] = intType;
                                types[2] = intType;
                                method = type.getMethod(name, types);
                                cache.put(-92680163, method);
                            }
                            intValue = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break resolve;
                        }
                        ((int[]) legacyResult[3])[0] = intValue;
                        return legacyResult;
                    }
                }
                // matches decides between the two closing results: true leads to matchResult with
                // bits flipped and 16 passed, false to fallbackResult.
                boolean matches;
                evaluate: {
                    // Each failure inside breaks out of lookupFailed or propertyFailed, and both
                    // fall through to matches = false; only the two explicit assignments can make
                    // it true.
                    lookupFailed: {
                        int sdk;
                        Exception error;
                        try {
                            // SDK_INT is read inside a try, so a failure here also counts as no
                            // match.
                            sdk = Build.VERSION.SDK_INT;
                        } catch (Exception e) {
                            error = e;
                            break lookupFailed;
                        }
                        propertyFailed: {
                            Exception propertyError;
                            // Above SDK 33 a long from a String-keyed static call is tested
                            // bitwise; at 33 or below an Object from another String-keyed call is
                            // compared with a decoded string.
                            if (sdk > 33) {
                                int phase = ReflectiveBridge.phaseB;
                                // AND plus OR again gives phaseB + 111.
                                int counter = (phase & 0x6f) + (phase | 0x6f);
                                ReflectiveBridge.phaseA = counter % 128;
                                int parity = counter % 2;
                                String propertyName;
                                try {
                                    int[] encodedProperty = {537663314, 776834760, 114450348, 1927042629, -204906267, 2054289555,
                                            -528767202, 410223002, -425598436, -1338775827, -120195639, -1883543493,
                                            917463434, -540073193};
                                    // resolveSizeAndState(0, 0, 0) returns 0 (size 0, unspecified
                                    // spec, no child state), so base is 3108.
                                    int resolved = View.resolveSizeAndState(0, 0, 0);
                                    int base = resolved * -109 + 3108;
                                    int notResolved = ~resolved;
                                    int withMask = value ^ 0x1c | value & 0x1c;
                                    int notWithMask = ~withMask;
                                    int termA = (notWithMask & notResolved | notResolved ^ notWithMask) * -220;
                                    int sumA = (base ^ termA) + ((base & termA) << 1);
                                    int notResolvedMask = ~(resolved ^ 0x1c | resolved & 0x1c);
                                    int notWithMaskAgain = ~withMask;
                                    int termB = (notResolvedMask & notWithMaskAgain | notResolvedMask ^ notWithMaskAgain) * 220;
                                    int sumB = ((sumA | termB) << 1) - (termB ^ sumA);
                                    int notBoth = ~(notResolved ^ 0x1c | notResolved & 0x1c);
                                    int outside = ~(resolved & ~0x1c | 0xffffffe3 ^ resolved);
                                    int termC = (outside & notBoth | notBoth ^ outside) * 110;
                                    Object[] decodedProperty = new Object[1];
                                    // With resolved 0, termA is 220, termB is -29 * 220 = -6380
                                    // (~0x1c absorbs ~withMask), and termC is 28 * 110 = 3080. The
                                    // length is 3108 + 220 - 6380 + 3080 = 28, all 28 chars from
                                    // 14 words, for any value.
                                    decryptString(encodedProperty, (sumB & termC) + (termC | sumB), decodedProperty);
                                    propertyName = (String) decodedProperty[0];
                                } catch (Exception e) {
                                    error = e;
                                    break lookupFailed;
                                }
                                long longValue;
                                try {
                                    Object[] args = {propertyName};
                                    Object method = cache.get(2028288649);
                                    if (method == null) {
                                        Class type = (Class) ClassLookup.resolveClass((char) (64511
                                                - View.resolveSizeAndState(0, 0, 0)),
                                                TextUtils.lastIndexOf("", '0', 0, 0) + 1455,
                                                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 19);
                                        // keyBytes.length is 4, so nameSeed is 4 and nameCount is
                                        // 0, giving a one-char name without indexing the table.
                                        byte nameSeed = (byte) keyBytes.length;
                                        byte nameCount = (byte) (nameSeed - 4);
                                        Object[] names = new Object[1];
                                        decodeString(nameSeed, nameCount, nameCount, names);
                                        method = type.getMethod((String) names[0], String.class);
                                        cache.put(2028288649, method);
                                    }
                                    // The target must return a boxed Long; any other type fails
                                    // the cast and, like a thrown exception, is treated as no
                                    // match.
                                    longValue = (Long) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    // The rethrow unwraps the invocation's cause. Only an
                                    // Exception is caught again and turned into no match; an Error
                                    // escapes to the outermost handler.
                                    try {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    } catch (Exception inner) {
                                        propertyError = inner;
                                        break propertyFailed;
                                    }
                                }
                                long constant = -754241243;
                                long plus = 85;
                                long minus = -84;
                                long allOnes = -1;
                                long notConstant = constant ^ allOnes;
                                long notLong = longValue ^ allOnes;
                                // value widens with sign extension, so a negative value fills all
                                // 32 upper bits of wide.
                                long wide = value;
                                long notWide = wide ^ allOnes;
                                long either = constant | longValue;
                                long neither = (notWide | longValue) ^ allOnes;
                                // mixed combines longValue, value and fixed constants in 64-bit
                                // arithmetic that wraps on overflow; only its upper and lower
                                // halves are used below.
                                long mixed = 84 * (either ^ allOnes | neither) + (minus * ((notLong | wide) ^ allOnes | constant | neither) + (((notConstant | notLong) ^ allOnes
                                        | (notConstant | notWide) ^ allOnes | (notLong | notWide) ^ allOnes | (either | wide) ^ allOnes) * minus
                                        + (plus * longValue + plus * constant))) + 1410552648;
                                int inverted = ~value;
                                // & binds more loosely than + and *, so the upper 32 bits of mixed
                                // are ANDed with the whole mask sum.
                                int high = (int) (mixed >> 32) & (~(0xdf15a786 | inverted) | 0x400048) * 52 + ((~(0x20ea5879
                                        | inverted) | (~(0xcb4002ce | inverted) | 0x1415a500)) * -52
                                        + (~(0x34fffd79 | inverted) * 52 + 1561316106));
                                // low ANDs the lower 32 bits of mixed with scaleAdd's result in
                                // the same way.
                                int low = ArithmeticOps.scaleAdd(~(0xbe5df7f7 | value) | 0x14082101, 446,
                                        (~(inverted | 0x94083751) | 0x2a55c0a6) * 446 - 384374209, -1050304204) & (int) mixed;
                                // high & low | high ^ low is simply high | low, so a match needs
                                // the OR to be exactly 1: high 0 with low 1 matches, while high 2
                                // with low 1 (OR 3) does not.
                                if ((high & low | high ^ low) == 1) {
                                    matches = true;
                                    break evaluate;
                                }
                                // No match: phaseB + 85 goes to phaseA, and control leaves both
                                // blocks to reach matches = false.
                                int after = ReflectiveBridge.phaseB + 85;
                                ReflectiveBridge.phaseA = after % 128;
                                int afterParity = after % 2;
                            } else {
                                try {
                                    int[] encodedProperty = {579530201, 2089988049, -425598436, -1338775827, -120195639,
                                            -1883543493, -1197208251, -1306936436};
                                    // ~-0 is -1, so the length is 12 - (-1) = 13, out of the 16
                                    // chars from 8 words.
                                    int propertyLength = 12 - ~-View.combineMeasuredStates(0, 0);
                                    Object[] decodedProperty = new Object[1];
                                    decryptString(encodedProperty, propertyLength, decodedProperty);
                                    String propertyName = (String) decodedProperty[0];
                                    Object property;
                                    try {
                                        Object[] args = {propertyName};
                                        Object method = cache.get(750495215);
                                        if (method == null) {
                                            long cpuTime = android.os.Process.getElapsedCpuTime();
                                            long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                            Class type = (Class) ClassLookup.resolveClass((char) (15699
                                                    - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1)),
                                                    1643 - (actionTimeout < 0L ? -1
                                                    : actionTimeout == 0L ? 0 : 1),
                                                    18 - KeyEvent.normalizeMetaState(0));
                                            // keyMask & 1 is 1 and nameCount is 0, again a
                                            // one-char name without indexing keyBytes.
                                            byte nameSeed = (byte) (mask & 1);
                                            byte nameCount = (byte) (nameSeed - 1);
                                            Object[] names = new Object[1];
                                            decodeString(nameSeed, nameCount, nameCount, names);
                                            method = type.getMethod((String) names[0], String.class);
                                            cache.put(750495215, method);
                                        }
                                        // A null result makes the equals call below throw
                                        // NullPointerException, which the catch turns into no
                                        // match.
                                        property = ((Method) method).invoke(null, args);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    int[] expected = {522072406, 221482876};
                                    int slopShift = ViewConfiguration.getEdgeSlop() >> 16;
                                    Object[] decodedExpected = new Object[1];
                                    // For any edge slop below 65536 the shift is 0, giving (0 ^ 1)
                                    // + 0 = 1, so only the first of the 4 decoded chars is kept
                                    // for the comparison.
                                    decryptString(expected, (slopShift ^ 1) + ((slopShift & 1) << 1), decodedExpected);
                                    // property's own equals decides the match, so it must be a
                                    // String with that single char to count.
                                    matches = property.equals((String) decodedExpected[0]);
                                    break evaluate;
                                } catch (Exception e) {
                                    propertyError = e;
                                }
                            }
                        }
                    }
                    // Shared landing point for every lookup failure and for the above-33 path that
                    // finds no match.
                    matches = false;
                }
                // fallbackResult has the null-Context shape: result[1] equals value and the middle
                // argument is 0.
                if (!matches) {
                    Object[] fallbackResult = new Object[4];
                    int[] first = (int[]) (fallbackResult[0] = new int[1]);
                    int[] second = (int[]) (fallbackResult[1] = new int[1]);
                    fallbackResult[3] = new int[1];
                    first[0] = value;
                    second[0] = value;
                    fallbackResult[2] = null;
                    int inverted = ~value;
                    int argument = (~(inverted | 0x1a252409) | (~(0x14f85002 | inverted) | 0xe1028bf4)) * 50
                            + ((~(0xf5fadbf6 | value) | ~(0x1efd740b | inverted)) * 50 + ((value | 0x1a252409) * -50 + 955088478));
                    int intValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = argument;
                        args[1] = 0;
                        args[0] = seed;
                        Map lookupCache = ClassLookup.methodCache;
                        Object method = lookupCache.get(-92680163);
                        if (method == null) {
                            Class type = (Class) ClassLookup.resolveClass((char) (ViewConfiguration.getPressedStateDuration()
                                    >> 16), TextUtils.indexOf("", "", 0) + 1843, 19 - TextUtils.indexOf("", '0', 0));
                            byte nameSeed = (byte) 0;
                            byte nameCount = nameSeed;
                            Object[] names = new Object[1];
                            decodeString(nameSeed, nameCount, nameCount, names);
                            String name = (String) names[0];
                            Class[] types = new Class[3];
                            Class<Integer> intType = int.class;
                            types[0] = intType;
                            types[1] = intType;
                            types[2] = intType;
                            method = type.getMethod(name, types);
                            lookupCache.put(-92680163, method);
                        }
                        intValue = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break resolve;
                    }
                    ((int[]) fallbackResult[3])[0] = intValue;
                    return fallbackResult;
                }
                int phase = ReflectiveBridge.phaseA;
                // phaseA + 73, stored modulo 128 in phaseB.
                int counter = (phase ^ 0x49) + ((phase & 0x49) << 1);
                ReflectiveBridge.phaseB = counter % 128;
                int parity = counter % 2;
                int inverted = ~value;
                Object[] matchResult = new Object[4];
                int[] first = (int[]) (matchResult[0] = new int[1]);
                int[] second = (int[]) (matchResult[1] = new int[1]);
                matchResult[3] = new int[1];
                first[0] = value;
                // Takes bits 1 and 3 from the complement and every other bit from value, so this
                // flips mask 0xa: 5 becomes 15 and 15 becomes 5.
                second[0] = value & ~0xa | inverted & 0xa;
                matchResult[2] = null;
                int notMask = ~(0x25062134 | inverted);
                int argument = (~(0x1fd94d2d | inverted) | 0xc02092c2 | notMask) * 594 + ((~(value | 0x1fd94d2d) | 0x5000124 | notMask) * 594
                        + ((~(0xe026b2d2 | inverted) | 0x5000124) * -1188 - 1177548762));
                int intValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = argument;
                    // As in the flagged branch, 16 is the middle argument when result[1] differs
                    // from value.
                    args[1] = 16;
                    args[0] = seed;
                    Map lookupCache = ClassLookup.methodCache;
                    Object method = lookupCache.get(-92680163);
                    if (method == null) {
                        Class type = (Class) ClassLookup.resolveClass((char) (ViewConfiguration.getTouchSlop()
                                >> 8), 1843 - TextUtils.indexOf("", "", 0, 0),
                                20 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                        byte nameSeed = (byte) 0;
                        byte nameCount = nameSeed;
                        Object[] names = new Object[1];
                        decodeString(nameSeed, nameCount, nameCount, names);
                        String name = (String) names[0];
                        Class[] types = new Class[3];
                        Class<Integer> intType = int.class;
                        types[0] = intType;
                        types[1] = intType;
                        types[2] = intType;
                        method = type.getMethod(name, types);
                        lookupCache.put(-92680163, method);
                    }
                    intValue = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break resolve;
                }
                ((int[]) matchResult[3])[0] = intValue;
                return matchResult;
            }
            // Reached only through break resolve; invoke wraps the target's exception, so its
            // cause is preferred when present.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rebuilds a short name from keyBytes; the result is stored in out[0].
    public static void decodeString(byte seed, int count, int offset, Object[] out) {
        // With count c the string holds c * 3 + 1 bytes; every caller in this class passes count
        // 0, which gives one byte and returns before the table is indexed.
        int last = count * 3;
        // index starts at 3 - offset * 3 and is incremented before each read, so the first entry
        // read is table[4 - offset * 3].
        int index = 3 - offset * 3;
        // The first byte is 101 - seed, and each later byte subtracts the next table entry,
        // wrapping as a byte when stored.
        int value = 101 - seed;
        byte[] bytes = new byte[last + 1];
        byte[] table = ReflectiveBridge.keyBytes;
        int position;
        // With no table the first byte becomes last - index instead of depending on seed.
        if (table == null) {
            value = last + -index;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            if (position == last) {
                // String(byte[], int) with high byte 0 maps each byte to the char of the same
                // unsigned value, so bytes 0x80..0xff become U+0080..U+00FF.
                out[0] = new String(bytes, 0);
                return;
            }
            index++;
            byte delta = table[index];
            position++;
            value += -delta;
        }
    }

    // Decrypts the encoded words with round keys derived from encodedNames; the first length chars go to out[0].
    public static void decryptString(int[] data, int length, Object[] out) {
        // Reflective failures are collected in failure and rethrown after decode, so callers
        // receive them through sneakyThrow unchecked.
        try {
            BlockCipher blockCipher = new BlockCipher();
            char[] block = new char[4];
            // Each int word holds two chars, so chars fits all of data; length must not exceed
            // data.length * 2.
            char[] chars = new char[data.length * 2];
            int[] keys = ReflectiveBridge.encodedNames;
            Throwable failure;
            decode: {
                int[] decoded;
                // encodedNames is final and set in the static block, so this branch runs once the
                // class is initialized.
                if (keys != null) {
                    int counter = cursorB + 81;
                    cursorA = counter % 128;
                    int parity = counter % 2;
                    int keyCount = keys.length;
                    decoded = new int[keyCount];
                    // Each entry passes through the int-to-int method cached under 1559710604; the
                    // resulting array fixes count, the size of schedule.
                    for (int index = 0; index < keyCount; index++) {
                        int step = cursorA + 109;
                        cursorB = step % 128;
                        int stepParity = step % 2;
                        int key = keys[index];
                        int intValue;
                        try {
                            Object[] args = {key};
                            Map cache = ClassLookup.methodCache;
                            Object method = cache.get(1559710604);
                            if (method == null) {
                                char typeChar = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                                int typeIndex = ImageFormat.getBitsPerPixel(0) + 1864;
                                long packed = ExpandableListView.getPackedPositionForGroup(0);
                                Class type = (Class) ClassLookup.resolveClass(typeChar, typeIndex,
                                        (packed < 0L ? -1 : packed == 0L ? 0 : 1) + 19);
                                byte nameSeed = (byte) 0;
                                byte nameCount = (byte) (nameSeed + 1);
                                Object[] names = new Object[1];
                                // decodeAltString gets offset 0, seed 1 and count 0, one byte from
                                // its seed.
                                decodeAltString(nameSeed, nameCount, (byte) (nameCount - 1), names);
                                method = type.getMethod((String) names[0], int.class);
                                cache.put(1559710604, method);
                            }
                            intValue = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        decoded[index] = intValue;
                    }
                } else {
                    decoded = keys;
                }
                int count = decoded.length;
                int[] schedule = new int[count];
                if (keys != null) {
                    int keyCount = keys.length;
                    int[] copy = new int[keyCount];
                    // The same transform runs again over the original entries, and its output
                    // replaces keys; schedule is copied from this second pass.
                    for (int index = 0; index < keyCount; index++) {
                        int step = cursorA + 117;
                        cursorB = step % 128;
                        int stepParity = step % 2;
                        int key = keys[index];
                        int intValue;
                        try {
                            Object[] args = {key};
                            Map cache = ClassLookup.methodCache;
                            Object method = cache.get(1559710604);
                            if (method == null) {
                                Class type = (Class) ClassLookup.resolveClass((char) TextUtils.indexOf("",
                                        "", 0, 0), 1863 - ExpandableListView.getPackedPositionGroup(0L),
                                        TextUtils.lastIndexOf("", '0', 0) + 20);
                                byte nameSeed = (byte) 0;
                                byte nameCount = (byte) (nameSeed + 1);
                                Object[] names = new Object[1];
                                decodeAltString(nameSeed, nameCount, (byte) (nameCount - 1), names);
                                method = type.getMethod((String) names[0], int.class);
                                cache.put(1559710604, method);
                            }
                            intValue = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        copy[index] = intValue;
                    }
                    keys = copy;
                }
                // schedule receives count entries; the rounds read indices 0 through 17, which the
                // 18 encodedNames entries cover.
                System.arraycopy(keys, 0, schedule, 0, count);
                // index counts ints consumed; each pass reads data[index] and data[index + 1], so
                // data needs an even length.
                blockCipher.index = 0;
                blocks: while (true) {
                    int offset = blockCipher.index;
                    if (offset < data.length) {
                        int step = cursorB + 95;
                        cursorA = step % 128;
                        int stepParity = step % 2;
                        int highWord = data[offset];
                        char first = block[0] = (char) (highWord >> 16);
                        char second = block[1] = (char) highWord;
                        offset++;
                        int lowWord = data[offset];
                        char third = block[2] = (char) (lowWord >> 16);
                        char fourth = block[3] = (char) lowWord;
                        // Splitting a word into two chars and rejoining them with (hi << 16) + lo
                        // restores its bits exactly: 0x12345678 becomes 0x1234 and 0x5678, then
                        // 0x12345678 again.
                        blockCipher.left = (first << 16) + second;
                        blockCipher.right = (third << 16) + fourth;
                        // expandKey receives the schedule array both before and after the rounds,
                        // and any change it makes carries into the next block.
                        BlockCipher.expandKey(schedule);
                        int roundStep = cursorB + 93;
                        cursorA = roundStep % 128;
                        int roundParity = roundStep % 2;
                        // Sixteen Feistel-style rounds: left is XORed with schedule[round] and
                        // passed through substitute, the invoked method yields the new right, and
                        // the old right becomes left.
                        for (int round = 0; round < 16; round++) {
                            int mixed = BlockCipher.substitute(blockCipher.left ^= schedule[round]);
                            int intValue;
                            try {
                                Object[] args = new Object[4];
                                args[3] = blockCipher;
                                args[2] = blockCipher;
                                args[1] = mixed;
                                args[0] = blockCipher;
                                Map cache = ClassLookup.methodCache;
                                Object method = cache.get(-2017208632);
                                if (method == null) {
                                    long threadTime = SystemClock.currentThreadTimeMillis();
                                    // This lookup names its target D directly, with parameters
                                    // (Object, int, Object, Object), instead of decoding the name.
                                    method = ((Class) ClassLookup.resolveClass((char) ((threadTime
                                            < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1),
                                            955 - ImageFormat.getBitsPerPixel(0), TextUtils.indexOf("", '0', 0, 0) + 18))
                                            .getMethod("D", Object.class, int.class, Object.class, Object.class);
                                    cache.put(-2017208632, method);
                                }
                                intValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break blocks;
                            }
                            blockCipher.left = blockCipher.right;
                            blockCipher.right = intValue;
                        }
                        int leftHalf = blockCipher.left;
                        int rightHalf = blockCipher.right;
                        // After the rounds the halves are swapped and XORed with the last two
                        // keys, schedule[16] and schedule[17].
                        int newRight = leftHalf ^ schedule[16];
                        blockCipher.right = newRight;
                        int newLeft = rightHalf ^ schedule[17];
                        blockCipher.left = newLeft;
                        block[0] = (char) (newLeft >>> 16);
                        block[1] = (char) newLeft;
                        block[2] = (char) (newRight >>> 16);
                        block[3] = (char) newRight;
                        BlockCipher.expandKey(schedule);
                        // Output goes to chars starting at index * 2, two chars per consumed int,
                        // so each two-word block fills four chars.
                        int outIndex = blockCipher.index * 2;
                        chars[outIndex] = block[0];
                        chars[outIndex + 1] = block[1];
                        chars[outIndex + 2] = block[2];
                        chars[outIndex + 3] = block[3];
                        try {
                            Object[] args = {blockCipher, blockCipher};
                            Map cache = ClassLookup.methodCache;
                            Object method = cache.get(1249939603);
                            if (method == null) {
                                long threadTime = SystemClock.currentThreadTimeMillis();
                                long realtime = SystemClock.elapsedRealtimeNanos();
                                Class type = (Class) ClassLookup.resolveClass((char) ((threadTime
                                        < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1),
                                        (realtime < 0L ? -1 : realtime == 0L ? 0 : 1) + 1167,
                                        TextUtils.getOffsetBefore("", 0) + 19);
                                byte nameSeed = (byte) 0;
                                byte nameCount = nameSeed;
                                Object[] names = new Object[1];
                                decodeAltString(nameSeed, nameCount, nameCount, names);
                                method = type.getMethod((String) names[0], Object.class, Object.class);
                                cache.put(1249939603, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable e) {
                            failure = e;
                            // A plain break leaves the while loop, which is the last statement in
                            // decode, so control goes to the unwrap and rethrow below just as
                            // break blocks does.
                            break;
                        }
                    }
                    // Once index reaches data.length, the first length chars become the result;
                    // this is also the result when data is empty.
                    out[0] = new String(chars, 0, length);
                    return;
                }
            }
            // failure is set on every path that gets here; the cause of an invocation wrapper is
            // thrown in its place when present.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rebuilds a short name from altKeyBytes; the result is stored in out[0].
    public static void decodeAltString(short offset, int seed, short count, Object[] out) {
        // The string holds count * 4 + 1 bytes; both callers pass count 0, so one byte is written
        // and the table is never indexed.
        int length = count * 4 + 1;
        int index = 3 - offset * 3;
        // The first byte is 69 - seed * 2; later bytes would subtract entries starting at table[4
        // - offset * 3].
        int value = 69 - seed * 2;
        byte[] bytes = new byte[length];
        byte[] table = ReflectiveBridge.altKeyBytes;
        int position;
        // Without a table the first byte is shifted down by the starting index.
        if (table == null) {
            position = 0;
            value = -index + value;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            bytes[position] = (byte) value;
            index++;
            if (next == length) {
                // High byte 0 maps each stored byte to the char with the same unsigned value.
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[index];
            position = next;
            value = -delta + value;
        }
    }

    public static void initAltKeyBytes(){
        // Runs from the static block, before decryptString first calls decodeAltString.
        altKeyBytes = new byte[]{22, 74, -50, -24};
    }

    @Override
    public final short mixBlock(short inOffset, short inLength, short outOffset, byte[] inBuffer, byte[] outBuffer) throws ApduException {
        // Reports reason code 4 through ApduException.fail; the throw after it means the method
        // never returns a short.
        ApduException.fail((short) 4);
        throw null;
    }

    @Override
    public final void configure(SecurityToken token, byte mode) throws ApduException {
        // Reason 2 covers both a null token and a token that is not ready; reason 1 covers a ready
        // token that is not a KeyToken.
        if (token != null) {
            if (token.isReady()) {
                if (!(token instanceof KeyToken)) {
                    ApduException.fail((short) 1);
                    throw null;
                }
                ((KeyToken) token).prepare();
                throw null;
            }
            // phaseB + 91 goes into phaseA modulo 128; the null-token path below steps by 79
            // instead.
            int counter = ReflectiveBridge.phaseB + 91;
            phaseA = counter % 128;
            int parity = counter % 2;
            ApduException.fail((short) 2);
            throw null;
        }
        int counter = ReflectiveBridge.phaseB + 79;
        phaseA = counter % 128;
        int parity = counter % 2;
        ApduException.fail((short) 2);
        throw null;
    }

    @Override
    public final short unmixBlock(short inOffset, short inLength, short outOffset, byte[] inBuffer, byte[] outBuffer) throws ApduException {
        // Like mixBlock: reason code 4, then a throw, with no normal return.
        ApduException.fail((short) 4);
        throw null;
    }

    public static void initTable() {
        // decodeString indexes these entries only for a count above 0; reflectCall uses the length
        // 4 as a name seed.
        keyBytes = new byte[]{30, -91, 75, -36};
        // 135 is 0b10000111, so & 0xa gives 2 and & 1 gives 1, the two seeds reflectCall takes
        // from it.
        keyMask = 135;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so the original throwable is thrown unchanged, checked or
        // not. Callers write throw sneakyThrow(...) so the statement visibly ends, although the
        // returned value is never produced.
        throw (T) thrown;
    }

}
