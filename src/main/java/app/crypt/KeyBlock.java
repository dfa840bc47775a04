/*
 * Validates and stores a short byte block, and provides static helpers that rebuild strings from
 * packed tables and use them as class, method and field names for reflective calls. createKeyState
 * always returns a four-slot result whose last slot is filled by a reflectively resolved three-int
 * method. When a Context is given, it walks reflectively obtained entries, feeds each entry's
 * bytes to a factory, and compares a value read from the outcome against two expected objects. A
 * match, a miss or any error in that walk selects different resolver arguments. decodeString,
 * processBlocks, decodeStringA and decodeStringB supply the names; the first two also advance the
 * shared counters indexA and indexB, and all resolved methods are kept in ClassLookup.methodCache.
 * Reflective failures are unwrapped to their cause and rethrown unchecked through rethrow.
 */
package app.crypt;

import app.util.ArithmeticOps;
import com.assaabloy.mobilekeys.api.internal.ClassLookup;
import com.cipher.core.BlockCipher;
import com.cipher.core.CharState2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Instances carry only the copied data array and compare by its contents. Every other field and
 * method is static and shared by all callers, including the counters that decodeString and
 * processBlocks change on each call.
 */
public class KeyBlock {
    /**
     * Byte table that decodeStringA reads as successive additive deltas. initTableA sets it to an
     * empty array during class initialisation.
     */
    public static byte[] tableA = null;
    /**
     * Byte table that decodeStringB reads, subtracting each byte from a running value. initTableB
     * sets it, and the static block calls initTableB first.
     */
    public static byte[] tableB = null;
    /**
     * Counter kept in 0..127 by the % 128 updates in decodeString and processBlocks. Its parity
     * selects which XOR constant decodeString applies, so decodeString output depends on what
     * earlier calls left here.
     */
    public static int indexA;
    /**
     * Partner counter to indexA, also kept in 0..127. Each update of one is derived from the
     * other; for example, indexA = (indexB + 51) % 128 at the start of the pair loop in
     * decodeString.
     */
    public static int indexB;
    /**
     * Changed only by equals when it is given null, and kept in 0..127 by its % 128 updates.
     */
    public static int stateCounter;
    /**
     * Source characters that decodeString maps one at a time through a cached reflective method,
     * then indexes as a grid of rows of width indCipher.
     */
    public static final char[] charTable;
    /**
     * Mapped by the same reflective method as charTable to give indCipher, the grid width used in
     * every row * width + column index in decodeString.
     */
    public static final char markerChar;
    /**
     * Key words that processBlocks converts through a cached reflective method and copies into
     * refKey. Each pair of blocks reads entries 0 to 15 for the rounds and 16 and 17 for the final
     * step, so at least 18 are needed.
     */
    public static final int[] intTable;
    /**
     * Private copy of the caller's bytes, 5 to 16 long. equals compares instances by this array
     * alone.
     */
    public final byte[] data;

    static {
        // initTableB runs before the counters are set and initTableA runs after them, so both
        // tables are non-null empty arrays once the block finishes. charTable, markerChar and
        // intTable are assigned last.
        initTableB();
        // Initial counter state: indexA 0 and indexB 1. The first decodeString call with at least
        // one pair sets indexB to (0 + 89) % 128 = 89 and then indexA to (89 + 51) % 128 = 12.
        indexA = 0;
        indexB = 1;
        initTableA();
        stateCounter = 1;
        charTable = new char[]{};
        markerChar = '\u52e7';
        intTable = new int[]{};
    }

    /**
     * Length is a signed byte, so negative values also fall outside 5..16 and are rejected before
     * any array is allocated.
     */
    public KeyBlock(byte[] input, short offset, byte length) throws ApduProtocolException,
            NullPointerException, ArrayIndexOutOfBoundsException, SecurityException {
        // Inclusive bounds: 5 and 16 are accepted, while 4 and 17 are rejected with reason code 1.
        if (length < 5 || length > 16) {
            ApduProtocolException.raise((short) 1);
            // If raise returns normally, throw null raises a NullPointerException, so either way
            // no instance is built from an out-of-range length.
            throw null;
        }
        // The array is sized from length before the copy, so data always holds exactly length
        // bytes. Offset is a short and cannot address input positions beyond 32767.
        this.data = new byte[length];
        // ApduArrays.copyBytes receives the source offset, a zero destination start, the length,
        // the source and then the destination array, in that order.
        ApduArrays.copyBytes(offset, (short) 0, (short) length, input, this.data);
    }

    // Without a Context, or when none of the fetched entries matches one of the two
    // expected values, the fallback state is resolved instead of the matched one.
    public static Object[] createKeyState(Context ctx, int key, int flag) {
        // The outer try sends every Throwable, checked or not, through rethrow, so the method
        // needs no throws clause. The labelled block collects reflective errors in failure and
        // exits to the shared unwrapping code after it.
        try {
            // All three resolver lookups use this one cache key. Whichever path first resolves the
            // three-int method stores it, and later calls on any path reuse it from
            // ClassLookup.methodCache.
            Integer cacheKey = -92680163;
            // Boxed zero passed as the middle resolver argument on the no-Context and fallback
            // paths. The match path passes 16 there instead.
            Integer zero = 0;
            Throwable failure;
            // Reaching the end of this block means a resolver call failed on the no-Context or
            // fallback path. Every successful path returns from inside it.
            failed:
            {
                // A null Context skips every call that needs one and builds a result with the same
                // layout as the fallback, but with its own mixing of key.
                if (ctx == null) {
                    Object[] result = new Object[4];
                    // Slots 0, 1 and 3 each hold a one-element int array and slot 2 stays null. On
                    // this path slots 0 and 1 both hold key, and slot 3 later receives the
                    // resolver's result.
                    int[] first = (int[]) (result[0] = new int[1]);
                    int[] second = (int[]) (result[1] = new int[1]);
                    result[3] = new int[1];
                    first[0] = key;
                    second[0] = key;
                    result[2] = null;
                    int inverse = ~key;
                    // Built only from key and constants using wrapping int arithmetic. Each of the
                    // three result-building paths uses different constants, so the third resolver
                    // argument differs between paths for the same key.
                    int mixed = (~(inverse | 0xffd67fe6) | ~(0xfaa9abdf | inverse)) * 614
                            + ((~(0xc029a2dd | inverse) | 0x3a800902 | ~(0xc55676e4 | inverse)) * -1228
                            + ((0xfa802bc6 | key) * 614 - 739308358));
                    int resolved;
                    try {
                        // Slots are filled last to first but end in declared order: flag, the
                        // boxed zero, then the mixed value, matching the three int parameters
                        // looked up below.
                        Object[] resolveArgs = new Object[3];
                        resolveArgs[2] = mixed;
                        resolveArgs[1] = zero;
                        resolveArgs[0] = flag;
                        // The resolved Method is cached process-wide, so the class lookup and name
                        // decoding below run only when the cache has no entry for cacheKey.
                        Map cache = ClassLookup.methodCache;
                        Object resolver = cache.get(cacheKey);
                        if (resolver == null) {
                            // Color.green(0) is 0 and PointF.length(0, 0) is 0.0, so the lookup
                            // character is 0 and the second lookup argument is 0 + 1843.
                            char lookupChar = (char) Color.green(0);
                            float pointLength = PointF.length(0.0F, 0.0F);
                            Class resolverClass = (Class) ClassLookup.resolveClass(lookupChar,
                                    (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 1843,
                                    KeyEvent.keyCodeFromString("") + 20);
                            byte seed = 0;
                            byte seedCopy = seed;
                            Object[] nameOut = new Object[1];
                            // With all three arguments zero, decodeStringA produces a
                            // one-character name and returns before it reads tableA.
                            decodeStringA(seed, seedCopy, seedCopy, nameOut);
                            String resolverName = (String) nameOut[0];
                            Class[] paramTypes = new Class[3];
                            Class<Integer> intType = int.class;
                            paramTypes[0] = intType;
                            paramTypes[1] = intType;
                            paramTypes[2] = intType;
                            // getMethod finds only public methods, inherited ones included. The
                            // invoke(null, ...) call below also requires the resolved method to be
                            // static.
                            resolver = resolverClass.getMethod(resolverName, paramTypes);
                            cache.put(cacheKey, resolver);
                        }
                        // Reflection unboxes the Integer arguments into the int parameters, and
                        // the returned value is unboxed from Integer. An exception thrown inside
                        // the target arrives wrapped and is unwrapped after the labelled block.
                        resolved = (Integer) ((Method) resolver).invoke(null, resolveArgs);
                    } catch (Throwable thrown) {
                        // Breaking out instead of rethrowing here lets one shared tail unwrap the
                        // cause, both for this path and for the fallback resolver.
                        failure = thrown;
                        break failed;
                    }
                    ((int[]) result[3])[0] = resolved;
                    return result;
                }
                // Everything in this try is best-effort. Any Throwable, including one rethrown
                // from the unwrapping catches below, is swallowed and control falls through to the
                // fallback result.
                try {
                    int metaState = -KeyEvent.normalizeMetaState(0);
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    // ~-s equals s - 1, so the key byte is 35 minus the sign of the thread CPU
                    // time. For example, a positive time gives sign 1 and key 34.
                    byte arrayKey = (byte) (34 - ~-(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
                    Object[] arrayTypeName = new Object[1];
                    // (m & 0x26) + (m | 0x26) equals m + 0x26, so with m equal to 0 the decoded
                    // string is 38 characters long. It must be a loadable class name, because
                    // Class.forName consumes it next.
                    decodeString((metaState & 0x26) + (metaState | 0x26), "", arrayKey, arrayTypeName);
                    // Two-element array whose component type is the decoded class. The objects
                    // built below must be instances of that type, or the stores into it throw
                    // ArrayStoreException.
                    Object[] expectedValues = (Object[]) Array.newInstance(Class.forName((String) arrayTypeName[0]), 2);
                    int trimmedLength = TextUtils.getTrimmedLength("");
                    // getTrimmedLength("") is 0, which makes trimmedScaled -17515. The bitwise
                    // steps below then reduce to trimmedPartial = 31 * 566 - 17515 = 31 and
                    // trimmedTerm = 0, so nameLength is 31 whatever key is.
                    int trimmedScaled = trimmedLength * 567 - 17515;
                    int trimmedInverse = ~trimmedLength;
                    int trimmedLow = ~(trimmedInverse | 0x1f);
                    int trimmedKey = ~(trimmedInverse ^ key | trimmedInverse & key);
                    int trimmedProduct = (trimmedLow ^ trimmedKey | trimmedLow & trimmedKey) * -566;
                    int trimmedPartial = ~(trimmedLength & ~0x1f | 0xffffffe0 ^ trimmedLength) * 566
                            + ((trimmedScaled & trimmedProduct) + (trimmedProduct | trimmedScaled));
                    int trimmedMask = trimmedInverse & ~0x1f | trimmedInverse ^ 0xffffffe0;
                    int trimmedTerm = -(-(~(trimmedMask & key | trimmedMask ^ key) * 566));
                    int nameLength = (trimmedPartial & trimmedTerm) + (trimmedTerm | trimmedPartial);
                    // Color.argb(0, 0, 0, 0) is 0, so alpha is 0. The key-dependent parts of
                    // alphaSum and alphaTail then cancel: -30037 + 614 * 49 = 49 is the key byte
                    // passed to decodeString for typeName.
                    int alpha = -Color.argb(0, 0, 0, 0);
                    int alphaScaled = alpha * 615;
                    int alphaBase = (alphaScaled ^ 0xffff8aab) + ((alphaScaled & ~0x7554) << 1);
                    int alphaInverse = ~alpha;
                    int alphaLow = ~(alphaInverse ^ 0x31 | alphaInverse & 0x31);
                    int alphaKey = key ^ alphaLow | alphaLow & key;
                    int alphaHigh = ~(0xffffffce ^ alpha | ~0x31 & alpha);
                    int alphaTerm = -(-((alphaKey ^ alphaHigh | alphaHigh & alphaKey) * 614));
                    int notKey = ~key;
                    int alphaNotKey = ~(alphaInverse ^ notKey | alphaInverse & notKey);
                    int alphaInverseCopy = ~alpha;
                    int alphaLowCopy = ~(alphaInverseCopy ^ 0x31 | alphaInverseCopy & 0x31);
                    int alphaMerged = alphaNotKey ^ alphaLowCopy | alphaLowCopy & alphaNotKey;
                    int keyInverse = ~key;
                    int keyLow = ~(keyInverse ^ 0x31 | keyInverse & 0x31);
                    int alphaSum = ((alphaBase | alphaTerm) << 1) - (alphaTerm ^ alphaBase)
                            - ~-(-((alphaMerged ^ keyLow | keyLow & alphaMerged) * -1228)) - 1;
                    int alphaMask = alphaInverse & ~0x31 | alphaInverse ^ 0xffffffce;
                    int alphaMaskKey = ~(alphaMask & keyInverse | alphaMask ^ keyInverse);
                    int alphaOr = alpha & keyInverse | keyInverse ^ alpha;
                    int alphaOrLow = ~(alphaOr & 0x31 | alphaOr ^ 0x31);
                    int alphaTail = (alphaOrLow & alphaMaskKey | alphaMaskKey ^ alphaOrLow) * 614;
                    Object[] typeNameOut = new Object[1];
                    decodeString(nameLength, "",
                            (byte) ((alphaSum & alphaTail) + (alphaTail | alphaSum)), typeNameOut);
                    String typeName = (String) typeNameOut[0];
                    Object firstExpected;
                    try {
                        // The decoded class is instantiated through its public-or-not declared
                        // constructor taking one String, with typeName as the argument; the new
                        // object becomes the first expected value.
                        Object[] ctorArgs = {typeName};
                        int fadeLength = -(ViewConfiguration.getFadingEdgeLength() >> 16);
                        int fadeInverse = ~fadeLength;
                        int fadeLow = ~(fadeInverse & ~0x26 | fadeInverse ^ 0xffffffd9);
                        int fadeKey = ~(notKey ^ fadeLength | notKey & fadeLength | 0x26);
                        int fadeBase = fadeLength * 829 + 31502 - ~-(-((fadeLow & fadeKey | fadeLow ^ fadeKey) * -828)) - 1;
                        int fadeMask = fadeLength & 0x26 | fadeLength ^ 0x26;
                        int fadeTerm = (fadeMask | keyInverse) * -828;
                        int fadeSum = ((fadeBase | fadeTerm) << 1) - (fadeBase ^ fadeTerm);
                        int fadeTail = -(-(~fadeMask * 828));
                        int emptyIndex = -TextUtils.indexOf("", "");
                        Object[] classNameOut = new Object[1];
                        decodeString((fadeSum ^ fadeTail) + ((fadeTail & fadeSum) << 1),
                                "",
                                (byte) (((emptyIndex | 0x22) << 1) - (emptyIndex ^ 0x22)), classNameOut);
                        firstExpected = Class.forName((String) classNameOut[0]).getDeclaredConstructor(String.class).newInstance(ctorArgs);
                    } catch (Throwable thrown) {
                        // Reflective calls wrap the target's exception, so its cause, when
                        // present, is thrown in place of the wrapper. The surrounding best-effort
                        // try then turns either one into the fallback.
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    expectedValues[0] = firstExpected;
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    int cpuSign = -(cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1);
                    int cpuScaled = cpuSign * 714;
                    int cpuBase = ((cpuScaled | 0xffffa700) << 1) - (cpuScaled ^ 0xffffa700);
                    int cpuInverse = ~cpuSign;
                    int cpuKey = ~(cpuInverse ^ keyInverse | cpuInverse & keyInverse);
                    int cpuLow = ~(cpuInverse | 0x20);
                    int cpuMerged = cpuLow & cpuKey | cpuKey ^ cpuLow;
                    int cpuMask = 0xffffffdf | cpuSign;
                    int cpuMaskKey = ~(cpuMask & key | cpuMask ^ key);
                    int cpuTerm = -(-((cpuMerged & cpuMaskKey | cpuMerged ^ cpuMaskKey) * -713));
                    int cpuPartial = (cpuBase & cpuTerm) + (cpuTerm | cpuBase);
                    int cpuHigh = cpuSign & ~0x20 | 0xffffffdf ^ cpuSign;
                    int cpuHighKey = ~(cpuHigh & key | cpuHigh ^ key) * 1426;
                    int cpuSum = (cpuPartial ^ cpuHighKey) + ((cpuHighKey & cpuPartial) << 1);
                    int cpuTail = -(-(~(0xffffffdf ^ keyInverse | ~0x20 & keyInverse) * 713));
                    // ~-a equals a - 1 and Color.alpha(0) is 0, so the key byte is 41 - 0 = 41.
                    byte secondKey = (byte) (40 - ~-Color.alpha(0));
                    Object[] secondOut = new Object[1];
                    decodeString(((cpuSum | cpuTail) << 1) - (cpuTail ^ cpuSum),
                            "",
                            secondKey, secondOut);
                    String secondName = (String) secondOut[0];
                    Object secondExpected;
                    try {
                        Object[] ctorArgs = {secondName};
                        int metaStateAgain = -(-KeyEvent.normalizeMetaState(0));
                        // Key byte for the class name, computed as 34 minus
                        // KeyEvent.keyCodeFromString of an empty string.
                        byte classKey = (byte) (34 - KeyEvent.keyCodeFromString(""));
                        Object[] classNameOut = new Object[1];
                        // The count is the same m + 0x26 form as for the array's component type,
                        // with m again from normalizeMetaState(0).
                        decodeString((metaStateAgain & 0x26) + (metaStateAgain | 0x26),
                                "",
                                classKey, classNameOut);
                        // Built the same way as the first expected value, using the second decoded
                        // string; both values are later tested with candidate.equals, in slot
                        // order.
                        secondExpected = Class.forName((String) classNameOut[0]).getDeclaredConstructor(String.class).newInstance(ctorArgs);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    expectedValues[1] = secondExpected;
                    Object contextService;
                    try {
                        // The values in this block feed the class name and key byte for a
                        // no-argument method that is called on ctx; its result is the object whose
                        // method is invoked further down.
                        int keyCode = KeyEvent.keyCodeFromString("");
                        int keyScaled = keyCode * 273;
                        int keyBase = ((keyScaled | 0xffffe7a7) << 1) - (keyScaled ^ 0xffffe7a7);
                        int keyCodeInverse = ~keyCode;
                        int keyCodeMask = keyCodeInverse ^ 0xffffffe8 | keyCodeInverse & ~0x17;
                        int keyCodeMaskKey = ~(keyCodeMask & keyInverse | keyCodeMask ^ keyInverse);
                        int keyCodeLow = keyCode ^ 0x17 | keyCode & 0x17;
                        int keyCodeLowKey = ~(keyCodeLow & key | keyCodeLow ^ key);
                        int keyTerm = (keyCodeMaskKey & keyCodeLowKey | keyCodeMaskKey ^ keyCodeLowKey) * -272;
                        int keyCodeHigh = ~(~keyCode | 0x17);
                        int keyCodeKey = ~(keyCodeInverse & key | keyCodeInverse ^ key);
                        int keyPartial = (keyCodeKey & keyCodeHigh | keyCodeHigh ^ keyCodeKey) * -272
                                + ((keyBase ^ keyTerm) + ((keyBase & keyTerm) << 1));
                        int keyCodeOr = ~(keyCode & key | keyCode ^ key);
                        int keyTail = (keyCodeOr & 0x17 | keyCodeOr ^ 0x17) * 272;
                        int fadeDuration = -(ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        int fadeScaled = fadeDuration * 980 - 53790;
                        int fadeNotKey = -(-(~(~0x37 & notKey | 0xffffffc8 ^ notKey) * 979));
                        int fadeBase = ((fadeScaled | fadeNotKey) << 1) - (fadeScaled ^ fadeNotKey);
                        int fadeKey = -(-((fadeDuration ^ key | fadeDuration & key) * -979));
                        int keyHigh = ~(~0x37 & key | 0xffffffc8 ^ key);
                        int fadeInverseKey = ~(fadeDuration & keyInverse | keyInverse ^ fadeDuration);
                        Object[] classNameOut = new Object[1];
                        decodeString(((keyPartial | keyTail) << 1) - (keyTail ^ keyPartial),
                                "",
                                (byte) ((fadeBase & fadeKey) + (fadeKey | fadeBase)
                                        - ~-(-((fadeInverseKey & keyHigh | keyHigh ^ fadeInverseKey) * 979)) - 1), classNameOut);
                        // The decoded class must declare or inherit the named public method.
                        // invoke(ctx, ...) then requires ctx to be an instance of that class.
                        Class<?> contextClass = Class.forName((String) classNameOut[0]);
                        // lastIndexOf on an empty string finds nothing; its result plus 0x12 (the
                        // (a & b) + (a | b) identity) is the method-name length.
                        int lastIndex = TextUtils.lastIndexOf("", '0', 0);
                        int methodNameLength = (lastIndex & 0x12) + (lastIndex | 0x12);
                        int jumpTimeout = ViewConfiguration.getJumpTapTimeout() >> 16;
                        int jumpScaled = jumpTimeout * 284;
                        int jumpBase = (jumpScaled & ~0x5183) + (jumpScaled | 0xffffae7c);
                        int jumpInverse = ~jumpTimeout;
                        int jumpLow = ~(jumpInverse ^ 0x4a | jumpInverse & 0x4a);
                        int jumpKey = ~(jumpInverse ^ key | jumpInverse & key);
                        int jumpTerm = -(-((jumpLow ^ jumpKey | jumpKey & jumpLow) * -283));
                        int jumpPartial = (jumpBase ^ jumpTerm) + ((jumpTerm & jumpBase) << 1);
                        int jumpHigh = ~(0xffffffb5 | jumpTimeout) * 283;
                        int jumpSum = ((jumpPartial | jumpHigh) << 1) - (jumpHigh ^ jumpPartial);
                        int jumpInverseCopy = ~jumpTimeout;
                        int jumpTail = -(-(~(jumpInverseCopy & ~0x4a | jumpInverseCopy ^ 0xffffffb5 | key) * 283));
                        Object[] methodNameOut = new Object[1];
                        decodeString(methodNameLength, "",
                                (byte) (((jumpSum | jumpTail) << 1) - (jumpSum ^ jumpTail)), methodNameOut);
                        // A null parameter-type array and a null argument array both mean a call
                        // with no arguments.
                        contextService = contextClass.getMethod((String) methodNameOut[0], null).invoke(ctx, null);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    Object contextValue;
                    try {
                        int barSize = -(ViewConfiguration.getScrollBarSize() >> 8);
                        // ((b | 0x17) << 1) - (b ^ 0x17) equals b + 0x17, so the class-name length
                        // is 23 more than barSize.
                        int classNameLength = ((barSize | 0x17) << 1) - (barSize ^ 0x17);
                        long elapsed = SystemClock.elapsedRealtime();
                        int elapsedSign = elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1;
                        int elapsedScaled = elapsedSign * 141 - 7506;
                        int elapsedInverse = ~elapsedSign;
                        int elapsedLow = ~(elapsedInverse ^ 0x36 | elapsedInverse & 0x36);
                        int elapsedKey = ~(elapsedInverse ^ key | elapsedInverse & key);
                        int elapsedTerm = (elapsedLow ^ elapsedKey | elapsedLow & elapsedKey) * -280;
                        int keyHigh = ~(0xffffffc9 ^ key | ~0x36 & key);
                        int elapsedPartial = (elapsedKey ^ keyHigh | elapsedKey & keyHigh) * 140
                                + ((elapsedScaled ^ elapsedTerm) + ((elapsedScaled & elapsedTerm) << 1));
                        int elapsedInverseCopy = ~elapsedSign;
                        int elapsedMask = elapsedInverseCopy ^ 0xffffffc9 | ~0x36 & elapsedInverseCopy;
                        int elapsedOr = elapsedInverse | keyInverse;
                        int elapsedMerged = ~(elapsedMask & key | elapsedMask ^ key) | ~(elapsedOr & 0x36 | elapsedOr ^ 0x36);
                        int elapsedNotKey = ~(elapsedSign | (~0x36 & notKey | 0xffffffc9 ^ notKey));
                        int elapsedTail = -(-((elapsedNotKey & elapsedMerged | elapsedMerged ^ elapsedNotKey) * 140));
                        Object[] classNameOut = new Object[1];
                        decodeString(classNameLength, "",
                                (byte) ((elapsedPartial ^ elapsedTail) + ((elapsedPartial & elapsedTail) << 1)), classNameOut);
                        Class<?> contextClass = Class.forName((String) classNameOut[0]);
                        int mirror = -AndroidCharacter.getMirror('0');
                        int mirrorScaled = mirror * -830;
                        int mirrorMask = mirror ^ 0x3e | mirror & 0x3e;
                        int mirrorBase = (mirrorScaled ^ 0xc980) + ((mirrorScaled & 0xc980) << 1)
                                - ~-(-((~(~0x3e & notKey | 0xffffffc1 ^ notKey) | ~(mirrorMask & key | mirrorMask ^ key)) * -831)) - 1;
                        int mirrorLow = ~0x3e & mirror | 0xffffffc1 ^ mirror;
                        int mirrorTerm = ~(mirrorLow & key | mirrorLow ^ key) * -1662;
                        int mirrorPartial = (mirrorBase ^ mirrorTerm) + ((mirrorTerm & mirrorBase) << 1);
                        int mirrorNotKey = ~(~mirror | notKey);
                        int mirrorKey = ~(mirror & key | mirror ^ key);
                        int mirrorMerged = mirrorKey & mirrorNotKey | mirrorNotKey ^ mirrorKey;
                        int keyMask = ~(key ^ 0x3e | key & 0x3e);
                        int mirrorTail = (mirrorMerged & keyMask | mirrorMerged ^ keyMask) * 831;
                        int lastIndex = TextUtils.lastIndexOf("", '0', 0);
                        Object[] methodNameOut = new Object[1];
                        decodeString(((mirrorPartial | mirrorTail) << 1) - (mirrorTail ^ mirrorPartial),
                                "",
                                (byte) (((lastIndex | 0x73) << 1) - (lastIndex ^ 0x73)), methodNameOut);
                        // Second no-argument call on ctx. Its result is passed below as the String
                        // parameter, so it must be a String or the invoke fails and the fallback
                        // is used.
                        contextValue = contextClass.getMethod((String) methodNameOut[0], null).invoke(ctx, null);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    Object lookupResult;
                    try {
                        // Argument order matches the (String, int) signature looked up below: the
                        // value from ctx first, then the boxed 64.
                        Object[] lookupArgs = new Object[2];
                        lookupArgs[1] = 64;
                        lookupArgs[0] = contextValue;
                        int fadeLength = -(ViewConfiguration.getFadingEdgeLength() >> 16);
                        int delay = -(ViewConfiguration.getScrollDefaultDelay() >> 16);
                        int delayScaled = delay * -375;
                        int delayBase = (delayScaled & ~0xacd9) + (delayScaled | 0xffff5326);
                        int delayInverse = ~delay;
                        int delayLow = ~(delayInverse | 0xffffff89);
                        int delayKey = delayLow & key | key ^ delayLow;
                        int delayMask = ~(delay ^ 0x76 | delay & 0x76);
                        int delayTerm = (delayKey ^ delayMask | delayKey & delayMask) * 376;
                        int delayInverseKey = ~(delay & keyInverse | keyInverse ^ delay);
                        int delayNotKey = ~(delayInverse & key | delayInverse ^ key);
                        Object[] classNameOut = new Object[1];
                        // (f & 0x21) + (f | 0x21) equals f + 0x21, so the class-name length is 33
                        // more than the negated fading-edge term.
                        decodeString((fadeLength & 0x21) + (fadeLength | 0x21),
                                "",
                                (byte) ((delayNotKey & 0x76 | delayNotKey ^ 0x76) * 376
                                        + ((delayInverseKey & delayMask | delayInverseKey ^ delayMask) * -376
                                        + (((delayBase | delayTerm) << 1) - (delayTerm ^ delayBase)))), classNameOut);
                        Class<?> serviceClass = Class.forName((String) classNameOut[0]);
                        int axis = -(-MotionEvent.axisFromString(""));
                        // (a & 0xf) + (a | 0xf) equals a + 15, so the method-name length is 15
                        // more than the axis value.
                        int methodNameLength = (axis & 0xf) + (axis | 0xf);
                        float minVolume = AudioTrack.getMinVolume();
                        int volumeSign = -(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                        int volumeScaled = volumeSign * 860;
                        int volumeBase = (volumeScaled & ~0xcc71) + (volumeScaled | 0xffff338e);
                        int volumeKey = (volumeSign ^ key | volumeSign & key) * -859;
                        int volumePartial = ((volumeBase | volumeKey) << 1) - (volumeKey ^ volumeBase);
                        int volumeInverseKey = ~(keyInverse ^ volumeSign | keyInverse & volumeSign);
                        int volumeMask = ~volumeSign | 0xffffffc2;
                        int volumeMaskKey = ~(volumeMask ^ key | volumeMask & key);
                        int volumeTerm = -(-((volumeInverseKey ^ volumeMaskKey | volumeInverseKey & volumeMaskKey) * 859));
                        int volumeSum = (volumePartial ^ volumeTerm) + ((volumeTerm & volumePartial) << 1);
                        int keyHigh = ~(0xffffffc2 | keyInverse);
                        int volumeLow = ~(~0x3d & volumeSign | 0xffffffc2 ^ volumeSign);
                        int volumeTail = -(-((volumeLow & keyHigh | keyHigh ^ volumeLow) * 859));
                        Object[] methodNameOut = new Object[1];
                        decodeString(methodNameLength, "",
                                (byte) (((volumeSum | volumeTail) << 1) - (volumeTail ^ volumeSum)), methodNameOut);
                        // Invoked on contextService, the result of the first call on ctx;
                        // lookupResult is the object whose public field is read next.
                        lookupResult = serviceClass.getMethod((String) methodNameOut[0], String.class, int.class).invoke(contextService, lookupArgs);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    int[] fieldBlocks = {};
                    long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int actionSign = actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1;
                    int actionBase = actionSign * 495 - 14297;
                    int actionTerm = -(-((actionSign ^ 0xffffffe2 | actionSign & ~0x1d) * -988));
                    int actionInverse = ~actionSign;
                    int actionLow = ~(actionInverse & ~0x1d | actionInverse ^ 0xffffffe2);
                    int notKeyLow = ~(notKey ^ 0x1d | notKey & 0x1d);
                    Object[] fieldClassOut = new Object[1];
                    // The field holder's class name comes from processBlocks with an empty block
                    // array and a length derived from the timeout's sign and key.
                    processBlocks(fieldBlocks, (~(actionSign | 0x1d) | (actionLow & notKeyLow | actionLow ^ notKeyLow)) * 494
                            + ((actionInverse ^ 0x1d | actionInverse & 0x1d | notKey) * 494
                            + (((actionBase | actionTerm) << 1) - (actionBase ^ actionTerm))), fieldClassOut);
                    Class<?> resultClass = Class.forName((String) fieldClassOut[0]);
                    int pressTimeout = -(ViewConfiguration.getLongPressTimeout() >> 16);
                    int pressScaled = pressTimeout * -445;
                    int pressInverse = ~pressTimeout;
                    int pressLow = ~(pressInverse & ~0xa | pressInverse ^ 0xfffffff5);
                    int keyInverseLow = ~(0xfffffff5 ^ keyInverse | ~0xa & keyInverse);
                    int pressInverseCopy = ~pressTimeout;
                    // Key byte equals the shifted key-repeat timeout plus 44.
                    byte fieldKey = (byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 44);
                    Object[] fieldNameOut = new Object[1];
                    decodeString(~(pressInverseCopy & ~0xa | pressInverseCopy ^ 0xfffffff5) * 446
                            + ((~(pressTimeout & ~0xa | 0xfffffff5 ^ pressTimeout | key)
                            | ~(pressInverseCopy ^ 0xa | pressInverseCopy & 0xa)) * 446
                            + (((pressScaled | 0xffffee9e) << 1) - (pressScaled ^ 0xffffee9e)
                            - ~((pressLow & keyInverseLow | pressLow ^ keyInverseLow) * 446) - 1)),
                            "", fieldKey, fieldNameOut);
                    // getField reads a public field, and the value is cast to Object[]. A null
                    // field value makes entries.length throw, which leads to the fallback.
                    Object[] entries = (Object[]) resultClass.getField((String) fieldNameOut[0]).get(lookupResult);
                    int entryCount = entries.length;
                    int step;
                    // The update index = step + 127 (the (a ^ b) + ((a & b) << 1) identity), and
                    // step is index - 126, so each pass advances index by exactly 1: index 0 gives
                    // step -126 and then index 1.
                    for (int index = 0; index < entryCount; index = (step ^ 0x7f) + ((step & 0x7f) << 1)) {
                        Object entry = entries[index];
                        int[] factoryBlocks = {};
                        int lastIndex = TextUtils.lastIndexOf("", '0', 0, 0);
                        Object[] factoryNameOut = new Object[1];
                        // (l & 6) + (l | 6) equals l + 6, so the factory-type string length is 6
                        // more than the empty-string lastIndexOf result.
                        processBlocks(factoryBlocks, (lastIndex & 6) + (lastIndex | 6), factoryNameOut);
                        String factoryType = (String) factoryNameOut[0];
                        Object factory;
                        try {
                            Object[] factoryArgs = {factoryType};
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            int fractionSign = -(fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                            int fractionScaled = fractionSign * -337;
                            int fractionInverse = ~fractionSign;
                            int fractionKey = ~(fractionInverse ^ keyInverse | fractionInverse & keyInverse);
                            int fractionLow = ~(0xffffffda | fractionSign);
                            int fractionMerged = fractionKey ^ fractionLow | fractionLow & fractionKey;
                            int fractionOr = ~(fractionSign | key);
                            int fractionBase = (fractionMerged ^ fractionOr | fractionMerged & fractionOr) * -338
                                    + (((fractionScaled | 0x30ff) << 1) - (fractionScaled ^ 0x30ff));
                            int fractionTerm = -(-(~(fractionInverse ^ 0x25 | fractionInverse & 0x25) * 338));
                            int fractionPartial = (fractionBase & fractionTerm) + (fractionBase | fractionTerm);
                            int fractionKeyCopy = ~(fractionInverse ^ keyInverse | fractionInverse & keyInverse);
                            int fractionMask = fractionSign | 0x25;
                            int fractionMaskKey = ~(fractionMask & key | fractionMask ^ key);
                            int fractionTail = (fractionKeyCopy & fractionMaskKey | fractionKeyCopy ^ fractionMaskKey) * 338;
                            int barSize = -(-(ViewConfiguration.getScrollBarSize() >> 8));
                            Object[] classNameOut = new Object[1];
                            // The length argument is fractionPartial + fractionTail through the (a
                            // & b) + (a | b) identity, and the key byte is barSize + 0x1e.
                            decodeString((fractionPartial & fractionTail) + (fractionTail | fractionPartial),
                                    "",
                                    (byte) ((barSize & 0x1e) + (barSize | 0x1e)), classNameOut);
                            Class<?> factoryClass = Class.forName((String) classNameOut[0]);
                            int[] methodBlocks = {};
                            int red = Color.red(0);
                            int redInverse = ~red;
                            int redLow = ~(redInverse ^ 0xfffffff4 | redInverse & ~0xb);
                            int keyLowMask = ~(0xfffffff4 ^ key | ~0xb & key);
                            int redMask = 0xfffffff4 ^ red | ~0xb & red;
                            int redMaskKey = ~(redMask & key | redMask ^ key);
                            int redNotKey = ~(red & notKey | notKey ^ red | 0xb);
                            Object[] methodNameOut = new Object[1];
                            processBlocks(methodBlocks, (redMaskKey & redNotKey | redMaskKey ^ redNotKey) * 470
                                    + ((redLow ^ keyLowMask | keyLowMask & redLow | ~(notKey | red | 0xb)) * -470
                                    + (red * 471 + 5181 - ~-(-((red ^ 0xb | red & 0xb) * -470)) - 1)), methodNameOut);
                            // The factory comes from a public static method on the decoded class
                            // that takes one String; it receives factoryType, and invoke(null,
                            // ...) requires the method to be static.
                            factory = factoryClass.getMethod((String) methodNameOut[0], String.class).invoke(null, factoryArgs);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        byte[] entryBytes;
                        try {
                            int modifierMask = -(byte) KeyEvent.getModifierMetaStateMask();
                            float friction = ViewConfiguration.getScrollFriction();
                            // ~-s equals s - 1, so the key byte is 10 minus the sign of the scroll
                            // friction, for example 9 when the friction is positive.
                            byte classKey = (byte) (9 - ~-(friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1));
                            Object[] classNameOut = new Object[1];
                            decodeString((modifierMask ^ 0x1b) + ((modifierMask & 0x1b) << 1),
                                    "",
                                    classKey, classNameOut);
                            Class<?> entryClass = Class.forName((String) classNameOut[0]);
                            float frictionAgain = ViewConfiguration.getScrollFriction();
                            int frictionSign = -(frictionAgain > 0.0F ? 1 : frictionAgain == 0.0F ? 0 : -1);
                            int frictionScaled = -(-(frictionSign * -963));
                            int frictionInverse = ~frictionSign;
                            int keyMaskHigh = ~(0xfffffff3 | key);
                            int notKeyMask = ~(~0xc & notKey | 0xfffffff3 ^ notKey);
                            int frictionMask = ~(0xfffffff3 ^ frictionSign | frictionSign & ~0xc);
                            int lastIndexAgain = -(-TextUtils.lastIndexOf("", '0', 0, 0));
                            Object[] methodNameOut = new Object[1];
                            decodeString((frictionMask & notKeyMask | notKeyMask ^ frictionMask) * -964
                                    + ((frictionScaled & ~0x3c3) + (frictionScaled | 0xfffffc3c) + 11580
                                    - ~-(-((frictionInverse ^ keyMaskHigh | keyMaskHigh & frictionInverse) * -964)) - 1),
                                    "",
                                    (byte) (((lastIndexAgain | 0x5f) << 1) - (lastIndexAgain ^ 0x5f)), methodNameOut);
                            // A no-argument method on each entry must return a byte[]. Its bytes
                            // are the only per-entry data that reach the comparison below.
                            entryBytes = (byte[]) entryClass.getMethod((String) methodNameOut[0], null).invoke(entry, null);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // Wraps the entry's bytes without touching the device, so the method
                        // invoked next reads them from memory.
                        ByteArrayInputStream stream = new ByteArrayInputStream(entryBytes);
                        Object parsed;
                        int expectedIndex;
                        try {
                            Object[] parseArgs = {stream};
                            int mode = -View.MeasureSpec.getMode(0);
                            int modeBase = mode * 217 - 7955;
                            int modeKey = -(-(~(mode ^ key | mode & key) * 216));
                            int modeSum = ((modeBase | modeKey) << 1) - (modeBase ^ modeKey);
                            int modeMask = mode | 0xffffffda;
                            int modeTerm = (modeMask & keyInverse | modeMask ^ keyInverse) * -216;
                            int modePartial = (modeSum ^ modeTerm) + ((modeTerm & modeSum) << 1);
                            int modeInverseKey = ~(mode | keyInverse);
                            int modeTail = -(-((modeInverseKey & 0x25 | modeInverseKey ^ 0x25) * 216));
                            int classNameLength = (modePartial ^ modeTail) + ((modeTail & modePartial) << 1);
                            int group = ExpandableListView.getPackedPositionGroup(0L);
                            int groupBase = group * -183 - 5490;
                            int groupInverse = ~group;
                            int groupKey = groupInverse ^ keyInverse | groupInverse & keyInverse;
                            int groupLow = ~(groupKey & 0x1e | groupKey ^ 0x1e);
                            int groupNotKey = ~(0xffffffe1 | notKey | group);
                            int groupTerm = -(-((groupLow ^ groupNotKey | groupLow & groupNotKey) * -184));
                            int groupSum = ((groupBase | groupTerm) << 1) - (groupBase ^ groupTerm);
                            int groupMask = ~(groupInverse ^ 0xffffffe1 | groupInverse & ~0x1e);
                            int groupMaskKey = ~(groupInverse & keyInverse | groupInverse ^ keyInverse);
                            int groupMerged = (groupMask & groupMaskKey | groupMask ^ groupMaskKey
                                    | ~(~0x1e & notKey | 0xffffffe1 ^ notKey)) * 184;
                            int groupPartial = (groupSum ^ groupMerged) + ((groupMerged & groupSum) << 1);
                            int groupTail = (group | 0x1e) * 184;
                            Object[] classNameOut = new Object[1];
                            decodeString(classNameLength, "",
                                    (byte) (((groupPartial | groupTail) << 1) - (groupTail ^ groupPartial)), classNameOut);
                            Class<?> factoryClass = Class.forName((String) classNameOut[0]);
                            int type = -ExpandableListView.getPackedPositionType(0L);
                            int typeScaled = type * -721;
                            int typeInverse = ~type;
                            int typeLow = ~(typeInverse & ~0x13 | typeInverse ^ 0xffffffec);
                            int typeKey = typeLow & keyInverse | keyInverse ^ typeLow;
                            int typeMask = type ^ 0x13 | type & 0x13;
                            int typeMaskInverse = ~typeMask;
                            int typeBase = (typeKey & typeMaskInverse | typeKey ^ typeMaskInverse) * 1444
                                    + ((typeScaled & ~0x3582) + (typeScaled | 0xffffca7d));
                            int typeMaskInverseCopy = ~typeMask;
                            int typeOrKey = ~(type ^ key | type & key);
                            int typeMerged = typeMaskInverseCopy & typeOrKey | typeMaskInverseCopy ^ typeOrKey;
                            int keyLowMask = ~(key | 0x13);
                            int typeTerm = -(-((typeMerged & keyLowMask | typeMerged ^ keyLowMask) * -1444));
                            int typePartial = (typeBase ^ typeTerm) + ((typeBase & typeTerm) << 1);
                            int typeInverseCopy = ~type;
                            int typeTail = -(-((~(type & ~0x13 | 0xffffffec ^ type)
                                    | ~(typeInverseCopy & 0x13 | typeInverseCopy ^ 0x13)) * 722));
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            // ~-s equals s - 1, so the key byte is 5 minus the sign of the
                            // converted degrees, for example 5 when the result is 0.0.
                            byte parseKey = (byte) (4 - ~-(degrees > 0.0 ? 1
                                    : degrees == 0.0 ? 0 : -1));
                            Object[] methodNameOut = new Object[1];
                            decodeString(((typePartial | typeTail) << 1) - (typeTail ^ typePartial),
                                    "",
                                    parseKey, methodNameOut);
                            // Called on the factory with the stream as its only argument; the
                            // outcome is the object the expected values are checked against.
                            parsed = factoryClass.getMethod((String) methodNameOut[0], InputStream.class).invoke(factory, parseArgs);
                            // Set only after a successful parse, so the inner loop always starts
                            // at the first expected value for each entry.
                            expectedIndex = 0;
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // ((e | 1) << 1) - (e ^ 1) equals e + 1; for example, 0 gives (1 << 1) - 1
                        // = 1 and 1 gives (1 << 1) - 0 = 2, which ends the loop.
                        for (; expectedIndex < 2; expectedIndex = ((expectedIndex | 1) << 1) - (expectedIndex ^ 1)) {
                            Object candidate = expectedValues[expectedIndex];
                            Object extracted;
                            try {
                                int[] classBlocks = {};
                                int capsMode = TextUtils.getCapsMode("", 0, 0);
                                Object[] classNameOut = new Object[1];
                                // Class name from processBlocks with an empty block array and
                                // length capsMode + 0x22.
                                processBlocks(classBlocks, ((capsMode | 0x22) << 1) - (capsMode ^ 0x22), classNameOut);
                                Class<?> parsedClass = Class.forName((String) classNameOut[0]);
                                int[] methodBlocks = {};
                                int capsModeAgain = TextUtils.getCapsMode("", 0, 0);
                                int capsScaled = capsModeAgain * 881;
                                int capsInverse = ~capsModeAgain;
                                int capsLow = ~(capsInverse | 0xffffffe8);
                                int capsKey = ~(capsInverse ^ key | capsInverse & key);
                                int capsMerged = capsLow ^ capsKey | capsKey & capsLow;
                                int keyMaskLow = ~(0xffffffe8 ^ key | ~0x17 & key);
                                int capsInverseKey = ~(~capsModeAgain | keyInverse);
                                int capsMask = capsInverseKey & 0x17 | capsInverseKey ^ 0x17;
                                int capsOrKey = capsModeAgain & key | capsModeAgain ^ key;
                                int capsOrKeyInverse = ~capsOrKey;
                                int capsPartial = (capsMask ^ capsOrKeyInverse | capsMask & capsOrKeyInverse) * -880
                                        + ((capsMerged ^ keyMaskLow | capsMerged & keyMaskLow) * -880
                                        + ((capsScaled & 0x4f27) + (capsScaled | 0x4f27)));
                                int capsTail = ~capsOrKey * 880;
                                Object[] methodNameOut = new Object[1];
                                // The method-name length is capsPartial + capsTail through the (a
                                // ^ b) + ((a & b) << 1) identity.
                                processBlocks(methodBlocks, (capsPartial ^ capsTail) + ((capsTail & capsPartial) << 1), methodNameOut);
                                // A no-argument method on the parsed object yields the value
                                // compared below. It is re-invoked for each expected value because
                                // it is called inside the loop.
                                extracted = parsedClass.getMethod((String) methodNameOut[0], null).invoke(parsed, null);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            // Equality is decided by the expected object's equals. The first entry
                            // and expected value that match end the search, and later entries are
                            // not examined.
                            if (candidate.equals(extracted)) {
                                Object[] matched = new Object[4];
                                int[] matchedFirst = (int[]) (matched[0] = new int[1]);
                                int[] matchedSecond = (int[]) (matched[1] = new int[1]);
                                matched[3] = new int[1];
                                matchedFirst[0] = key;
                                // ~(key & 1) & (key | 1) equals key ^ 1, so slot 1 holds key with
                                // its lowest bit flipped; for example, 6 gives 7 and 7 gives 6.
                                matchedSecond[0] = ~(key & 1) & (key | 1);
                                matched[2] = null;
                                // Mixed from key and the bitwise complement of key with constants
                                // of its own. Together with the middle argument 16, this is what
                                // marks a match in the resolver's input.
                                int matchedMix = (~(0xeeb2dbef | keyInverse) | ~(0xdfed74ff | key) | ~(0x3d7fff19 | key)) * 867
                                        + ((~(0xcea050ef | key) | 0x114d2410 | ~(0x2c32db09 | key)) * -1734
                                        + ((~(0xcea050ef | keyInverse) | ~(0x2c32db09 | keyInverse)) * -867 - 1946229672));
                                int resolved;
                                try {
                                    Object[] resolveArgs = new Object[3];
                                    resolveArgs[2] = matchedMix;
                                    resolveArgs[1] = 16;
                                    resolveArgs[0] = flag;
                                    Map cache = ClassLookup.methodCache;
                                    Object resolver = cache.get(cacheKey);
                                    if (resolver == null) {
                                        // Color.rgb(0, 0, 0) is 0xff000000, which is -16777216 as
                                        // an int, so the lookup character is 0, as on the
                                        // no-Context path.
                                        char lookupChar = (char) (-16777216 - Color.rgb(0, 0, 0));
                                        long actionTimeoutAgain = ViewConfiguration.getGlobalActionKeyTimeout();
                                        Class resolverClass = (Class) ClassLookup.resolveClass(lookupChar,
                                                1844 - (actionTimeoutAgain < 0L ? -1
                                                : actionTimeoutAgain == 0L ? 0 : 1),
                                                TextUtils.indexOf("", '0', 0) + 21);
                                        byte seed = 0;
                                        byte seedCopy = seed;
                                        Object[] nameOut = new Object[1];
                                        decodeStringA(seed, seedCopy, seedCopy, nameOut);
                                        String resolverName = (String) nameOut[0];
                                        Class[] paramTypes = new Class[3];
                                        Class<Integer> intType = int.class;
                                        paramTypes[0] = intType;
                                        paramTypes[1] = intType;
                                        paramTypes[2] = intType;
                                        resolver = resolverClass.getMethod(resolverName, paramTypes);
                                        cache.put(cacheKey, resolver);
                                    }
                                    resolved = (Integer) ((Method) resolver).invoke(null, resolveArgs);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    // A resolver failure here leaves through the best-effort
                                    // catch, so on this path it yields the fallback result rather
                                    // than an exception.
                                    throw thrown;
                                }
                                ((int[]) matched[3])[0] = resolved;
                                return matched;
                            }
                        }
                        // 0xffffff82 is -126, and ((a | b) << 1) - (a ^ b) equals a + b, so step
                        // is index - 126.
                        step = ((index | 0xffffff82) << 1) - (index ^ 0xffffff82);
                    }
                } catch (Throwable ignored) {
                }
                // Reached when no entry matched either expected value, or when any step of the
                // walk threw. Slots 0 and 1 both hold key, as on the no-Context path.
                Object[] fallback = new Object[4];
                int[] fallbackFirst = (int[]) (fallback[0] = new int[1]);
                int[] fallbackSecond = (int[]) (fallback[1] = new int[1]);
                fallback[3] = new int[1];
                fallbackFirst[0] = key;
                fallbackSecond[0] = key;
                fallback[2] = null;
                int fallbackInverse = ~key;
                int fallbackMask = ~(0x3328f17c | fallbackInverse);
                // Mixed from key and constants in the same wrapping style as the other paths, but
                // with different constants, so the resolver's third argument identifies the
                // fallback.
                int fallbackMix = (0x2dfc1d75 | fallbackMask) * 712
                        + ((~(key | 0xf32bf3fe) | ~(fallbackInverse | 0x3ffcfd7d)) * -712
                        + ((0xc0030282 | fallbackMask) * -712 - 702856458));
                int resolved;
                try {
                    Object[] resolveArgs = new Object[3];
                    resolveArgs[2] = fallbackMix;
                    // The middle argument is the same boxed zero as on the no-Context path; only
                    // the third argument separates the two.
                    resolveArgs[1] = zero;
                    resolveArgs[0] = flag;
                    Map cache = ClassLookup.methodCache;
                    Object resolver = cache.get(cacheKey);
                    if (resolver == null) {
                        // The same shifted fling velocity appears in both arguments, added in one
                        // and subtracted in the other; when the shift is 0 they are 1843 and 20.
                        Class resolverClass = (Class) ClassLookup.resolveClass((char) View.resolveSize(0, 0),
                                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1843,
                                20 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                        byte seed = 0;
                        byte seedCopy = seed;
                        Object[] nameOut = new Object[1];
                        decodeStringA(seed, seedCopy, seedCopy, nameOut);
                        String resolverName = (String) nameOut[0];
                        Class[] paramTypes = new Class[3];
                        Class<Integer> intType = int.class;
                        paramTypes[0] = intType;
                        paramTypes[1] = intType;
                        paramTypes[2] = intType;
                        resolver = resolverClass.getMethod(resolverName, paramTypes);
                        cache.put(cacheKey, resolver);
                    }
                    resolved = (Integer) ((Method) resolver).invoke(null, resolveArgs);
                } catch (Throwable thrown) {
                    // Unlike the match path, a failure here is not swallowed: it breaks out of the
                    // labelled block and is rethrown after unwrapping.
                    failure = thrown;
                    break failed;
                }
                ((int[]) fallback[3])[0] = resolved;
                return fallback;
            }
            // Only the no-Context and fallback resolver failures reach this point, and the wrapped
            // cause is preferred over the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // rethrow never returns normally, so the throw keyword only satisfies the compiler.
            throw rethrow(undeclared);
        }
    }

    // Rebuilds a string from the running sum of the bytes in tableA.
    public static void decodeStringA(int marker, byte extraA, byte keyPart, Object[] output) {
        // The buffer holds 1 - 4 * keyPart bytes and the loop ends after index -4 * keyPart, so
        // keyPart must be zero or negative. The first byte is 2 * extraA + 101, and each later
        // byte adds the next tableA byte, starting at index 3 * marker + 4.
        int curVal = (extraA * 2) + 101;
        int inner = (marker * 3) + 4;
        int scaled = keyPart * 4;
        byte[] buffer = new byte[1 - scaled];
        int end = 0 - scaled;
        byte[] table = tableA;
        int i;
        // With no table, the start index moves up by one and the first byte is raised by end. The
        // table is then read only if more than one byte is produced.
        if (table == null) {
            inner++;
            curVal += end;
            i = 0;
        } else {
            i = 0;
        }
        while (true) {
            buffer[i] = (byte) curVal;
            int next = i + 1;
            // The check runs after writing buffer[i] and before reading the table, so the last
            // byte never consumes a table entry. For example, keyPart -1 writes five bytes and
            // reads four table bytes.
            if (i == end) {
                // This String constructor uses 0 as the high byte of every char, so each char
                // holds exactly the unsigned value of one buffer byte.
                output[0] = new String(buffer, 0);
                return;
            }
            byte delta = table[inner];
            inner++;
            curVal += delta;
            i = next;
        }
    }

    // Pair-wise table substitution of the input characters, followed by an XOR pass.
    public static void decodeString(int count, String key, byte increment, Object[] padded) {
        // Reflective failures are collected in the labelled block and rethrown as their cause. Any
        // other Throwable, such as an index error, passes through rethrow unchanged.
        try {
            // Each of the count output positions reads the same position of key, so key must hold
            // at least count characters.
            char[] chars = key.toCharArray();
            // Holds the pair position, the two characters, and row and column fields. This method
            // sets the position and the characters, and reads the row fields only after the
            // locator call, without assigning them itself.
            CharState2 charState = new CharState2();
            char[] ciphertext = charTable;
            Throwable failure;
            failed:
            {
                // Each charTable entry is mapped through a cached one-int method under cache key
                // 162923692. The mapped copy replaces ciphertext, and charTable itself is not
                // modified.
                if (ciphertext != null) {
                    int next = indexA + 89;
                    indexB = next % 128;
                    int parity = next % 2;
                    int clen = ciphertext.length;
                    char[] tempCipher = new char[clen];
                    for (int i = 0; i < clen; i++) {
                        char ch = ciphertext[i];
                        char mapped;
                        try {
                            Object[] mapArgs = {(int) ch};
                            Map cache = ClassLookup.methodCache;
                            Object mapper = cache.get(162923692);
                            if (mapper == null) {
                                mapper = ((Class) ClassLookup.resolveClass((char) (Drawable.resolveOpacity(0,
                                        0) + 58211), 840 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                        (ViewConfiguration.getDoubleTapTimeout() >> 16) + 16)).getMethod("", int.class);
                                cache.put(162923692, mapper);
                            }
                            // The resolved static method must return a Character-compatible value,
                            // because the result is cast to Character and unboxed into mapped.
                            mapped = (Character) ((Method) mapper).invoke(null, mapArgs);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break failed;
                        }
                        tempCipher[i] = mapped;
                    }
                    ciphertext = tempCipher;
                }
                // markerChar goes through the same cached mapper, so indCipher is the mapped grid
                // width used in every row * width + column index below.
                char angle = markerChar;
                char indCipher;
                try {
                    Object[] mapArgs = {(int) angle};
                    Map cache = ClassLookup.methodCache;
                    Object mapper = cache.get(162923692);
                    if (mapper == null) {
                        mapper = ((Class) ClassLookup.resolveClass((char) (58211
                                - (ViewConfiguration.getTapTimeout() >> 16)), 840 - TextUtils.indexOf("", ""),
                                (android.os.Process.myPid() >> 22) + 16)).getMethod("", int.class);
                        cache.put(162923692, mapper);
                    }
                    indCipher = (Character) ((Method) mapper).invoke(null, mapArgs);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break failed;
                }
                // Output buffer of exactly count chars. Pairs fill positions 0 to maxIndex - 1,
                // and the odd tail, if any, fills the last one.
                char[] dataStorage = new char[count];
                int maxIndex;
                // An odd count leaves a final unpaired character that is only lowered by
                // increment. For example, count 5 decodes pairs 0-1 and 2-3 and sets index 4 to
                // chars[4] - increment.
                if (count % 2 != 0) {
                    maxIndex = count - 1;
                    dataStorage[maxIndex] = (char) (chars[maxIndex] - increment);
                } else {
                    maxIndex = count;
                }
                // maxIndex is always even, so this runs exactly when there is at least one pair.
                if (maxIndex > 1) {
                    int next = indexB + 51;
                    indexA = next % 128;
                    int parity = next % 2;
                    // Resets the shared position before the pair loop; the locator, shifter and
                    // the + 2 step below all work from this field.
                    charState.position = 0;
                    while (true) {
                        int pos = charState.position;
                        if (pos >= maxIndex) {
                            break;
                        }
                        int step = indexA + 71;
                        indexB = step % 128;
                        int stepParity = step % 2;
                        char firstChar = chars[pos];
                        charState.firstChar = firstChar;
                        int pairIndex = pos + 1;
                        char secondChar = chars[pairIndex];
                        charState.secondChar = secondChar;
                        // A doubled character is never looked up in the grid; both copies are
                        // simply lowered by increment.
                        if (firstChar == secondChar) {
                            dataStorage[pos] = (char) (firstChar - increment);
                            dataStorage[pairIndex] = (char) (secondChar - increment);
                        } else {
                            Map cache;
                            int columnCheck;
                            try {
                                // Thirteen arguments in declared order alternate charState
                                // references with the grid width, matching the Object and int
                                // parameter types listed below.
                                Object[] pairArgs = new Object[13];
                                pairArgs[12] = charState;
                                pairArgs[11] = (int) indCipher;
                                pairArgs[10] = charState;
                                pairArgs[9] = charState;
                                pairArgs[8] = (int) indCipher;
                                pairArgs[7] = charState;
                                pairArgs[6] = charState;
                                pairArgs[5] = (int) indCipher;
                                pairArgs[4] = charState;
                                pairArgs[3] = charState;
                                pairArgs[2] = (int) indCipher;
                                pairArgs[1] = charState;
                                pairArgs[0] = charState;
                                cache = ClassLookup.methodCache;
                                Object locator = cache.get(1649662992);
                                if (locator == null) {
                                    Class locatorClass = (Class) ClassLookup.resolveClass((char) Drawable.resolveOpacity(0,
                                            0), Drawable.resolveOpacity(0, 0) + 1286,
                                            27 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                                    byte seed = 0;
                                    byte seedLess = (byte) (seed - 1);
                                    Object[] nameOut = new Object[1];
                                    // The offset (byte)(seedLess + 1) is 0 and seed is 0, so
                                    // decodeStringB produces a one-character name without reading
                                    // tableB.
                                    decodeStringB(seed, seedLess, (byte) (seedLess + 1), nameOut);
                                    String locatorName = (String) nameOut[0];
                                    Class[] paramTypes = new Class[13];
                                    paramTypes[0] = Object.class;
                                    paramTypes[1] = Object.class;
                                    Class<Integer> intType = int.class;
                                    paramTypes[2] = intType;
                                    paramTypes[3] = Object.class;
                                    paramTypes[4] = Object.class;
                                    paramTypes[5] = intType;
                                    paramTypes[6] = Object.class;
                                    paramTypes[7] = Object.class;
                                    paramTypes[8] = intType;
                                    paramTypes[9] = Object.class;
                                    paramTypes[10] = Object.class;
                                    paramTypes[11] = intType;
                                    paramTypes[12] = Object.class;
                                    locator = locatorClass.getMethod(locatorName, paramTypes);
                                    cache.put(1649662992, locator);
                                }
                                // The locator's return value is compared with
                                // charState.secondColumn, which is read only after this call has
                                // run.
                                columnCheck = (Integer) ((Method) locator).invoke(null, pairArgs);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break failed;
                            }
                            int secondColumn = charState.secondColumn;
                            // When the locator's result equals the second column, the shifter
                            // supplies the first output's index directly, and the second output
                            // uses the second row and column unchanged.
                            if (columnCheck == secondColumn) {
                                int shiftedIndex;
                                try {
                                    Object[] shiftArgs = new Object[11];
                                    shiftArgs[10] = charState;
                                    shiftArgs[9] = (int) indCipher;
                                    shiftArgs[8] = charState;
                                    shiftArgs[7] = (int) indCipher;
                                    shiftArgs[6] = (int) indCipher;
                                    shiftArgs[5] = charState;
                                    shiftArgs[4] = charState;
                                    shiftArgs[3] = (int) indCipher;
                                    shiftArgs[2] = (int) indCipher;
                                    shiftArgs[1] = charState;
                                    shiftArgs[0] = charState;
                                    Object shifter = cache.get(2123651890);
                                    if (shifter == null) {
                                        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                        char lookupChar = (char) ((packedChild < 0L ? -1
                                                : packedChild == 0L ? 0 : 1) + 1);
                                        int lookupOffset = 1006 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        Class shifterClass = (Class) ClassLookup.resolveClass(lookupChar, lookupOffset,
                                                16 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                                        byte seed = 0;
                                        byte seedLess = (byte) (seed - 1);
                                        Object[] nameOut = new Object[1];
                                        // seedLess & 0x39 with seedLess -1 is 0x39, so the
                                        // single-byte name here differs from the locator's, which
                                        // uses an offset of 0.
                                        decodeStringB(seed, seedLess, (byte) (seedLess & 0x39), nameOut);
                                        String shifterName = (String) nameOut[0];
                                        Class[] paramTypes = new Class[11];
                                        paramTypes[0] = Object.class;
                                        paramTypes[1] = Object.class;
                                        Class<Integer> intType = int.class;
                                        paramTypes[2] = intType;
                                        paramTypes[3] = intType;
                                        paramTypes[4] = Object.class;
                                        paramTypes[5] = Object.class;
                                        paramTypes[6] = intType;
                                        paramTypes[7] = intType;
                                        paramTypes[8] = Object.class;
                                        paramTypes[9] = intType;
                                        paramTypes[10] = Object.class;
                                        shifter = shifterClass.getMethod(shifterName, paramTypes);
                                        cache.put(2123651890, shifter);
                                    }
                                    shiftedIndex = (Integer) ((Method) shifter).invoke(null, shiftArgs);
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break failed;
                                }
                                // The locator and shifter set the row and column fields this index
                                // is built from; the index must fall inside the mapped ciphertext,
                                // or the store throws.
                                int secondIndex = charState.secondRow * indCipher + charState.secondColumn;
                                int at = charState.position;
                                dataStorage[at] = ciphertext[shiftedIndex];
                                dataStorage[at + 1] = ciphertext[secondIndex];
                            } else {
                                int firstRow = charState.firstRow;
                                int secondRow = charState.secondRow;
                                // Same row: both columns are recomputed through
                                // ArithmeticOps.modOffset, with the width as its second and fourth
                                // arguments, and written back into charState before indexing.
                                if (firstRow == secondRow) {
                                    int firstColumn = charState.firstColumn = ArithmeticOps.modOffset(charState.firstColumn, indCipher, 1, indCipher);
                                    int shiftedSecond = charState.secondColumn = ArithmeticOps.modOffset(secondColumn, indCipher, 1, indCipher);
                                    int at = charState.position;
                                    dataStorage[at] = ciphertext[firstRow * indCipher + firstColumn];
                                    dataStorage[at + 1] = ciphertext[secondRow * indCipher + shiftedSecond];
                                } else {
                                    int secondIndex = secondRow * indCipher + charState.firstColumn;
                                    int at = charState.position;
                                    dataStorage[at] = ciphertext[firstRow * indCipher + secondColumn];
                                    dataStorage[at + 1] = ciphertext[secondIndex];
                                }
                            }
                        }
                        // Advances by one pair; the loop stops once position reaches maxIndex, so
                        // an odd tail is never treated as a pair.
                        charState.position += 2;
                    }
                }
                // The XOR pass covers all count positions, including an odd tail.
                int i = 0;
                while (i < count) {
                    int counter = indexA;
                    int mixed = counter + 11;
                    indexB = mixed % 128;
                    // indexA is not changed inside this loop, so every iteration takes the same
                    // branch. An even indexA gives an odd mixed value, and every char is XORed
                    // with 0x359a; an odd indexA XORs only positions 0, 8, 16 and so on with
                    // 0x57ee.
                    if (mixed % 2 == 0) {
                        dataStorage[i] ^= 0x57ee;
                        i += 8;
                    } else {
                        dataStorage[i] ^= 0x359a;
                        i++;
                    }
                    // counter is a local copy, so only indexB changes here. For example, indexA 12
                    // sets indexB to (12 + 79) % 128 = 91 at the end of each pass.
                    counter += 79;
                    indexB = counter % 128;
                    int counterParity = counter % 2;
                }
                // The decoded string is returned through the caller-supplied one-element array
                // rather than as a return value.
                padded[0] = new String(dataStorage);
                return;
            }
            // The cause is preferred, so an exception raised inside a resolved method surfaces
            // instead of its reflective wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // 16-round Feistel decode of the packed int blocks into characters.
    public static void processBlocks(int[] blocks, int len, Object[] cipherResult) {
        // Each pair of ints is treated as the two 32-bit halves of a block. It runs 16 rounds with
        // refKey and writes four chars per pair, and the first len chars become the result.
        try {
            BlockCipher cipherState = new BlockCipher();
            char[] x = new char[4];
            // Two chars per input int, so a full run writes every slot of y.
            char[] y = new char[blocks.length * 2];
            int[] invec = intTable;
            Throwable failure;
            failed:
            {
                int[] newInv;
                // First conversion pass: every intTable word goes through the cached one-int
                // converter under cache key 1559710604. Only the length of this copy is used
                // afterwards.
                if (invec != null) {
                    int count = invec.length;
                    newInv = new int[count];
                    for (int i = 0; i < count; i++) {
                        int value = invec[i];
                        int converted;
                        try {
                            Object[] convertArgs = {value};
                            Map cache = ClassLookup.methodCache;
                            Object converter = cache.get(1559710604);
                            if (converter == null) {
                                Class converterClass = (Class) ClassLookup.resolveClass((char) (ViewConfiguration.getJumpTapTimeout()
                                        >> 16), (ViewConfiguration.getScrollBarSize() >> 8) + 1863,
                                        19 - View.MeasureSpec.getSize(0));
                                byte seed = 0;
                                byte seedLess = (byte) (seed - 1);
                                Object[] nameOut = new Object[1];
                                // seedLess & 0x37 with seedLess -1 is 0x37, giving a one-character
                                // converter name without reading tableB.
                                decodeStringB(seed, seedLess, (byte) (seedLess & 0x37), nameOut);
                                converter = converterClass.getMethod((String) nameOut[0], int.class);
                                cache.put(1559710604, converter);
                            }
                            converted = (Integer) ((Method) converter).invoke(null, convertArgs);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break failed;
                        }
                        newInv[i] = converted;
                    }
                } else {
                    newInv = invec;
                }
                // refKey takes the converted array's length, which always equals intTable's
                // length.
                int length = newInv.length;
                int[] refKey = new int[length];
                // Second conversion pass with the same cached converter; its output replaces invec
                // and is copied into refKey.
                if (invec != null) {
                    int resLength = invec.length;
                    int[] res = new int[resLength];
                    for (int j = 0; j < resLength; j++) {
                        int val = invec[j];
                        int intermediate;
                        try {
                            Object[] convertArgs = {val};
                            Map cache = ClassLookup.methodCache;
                            Object converter = cache.get(1559710604);
                            if (converter == null) {
                                char lookupChar = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                float complexFloat = TypedValue.complexToFloat(0);
                                Class converterClass = (Class) ClassLookup.resolveClass(lookupChar,
                                        1863 - (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1),
                                        19 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                byte seed = 0;
                                byte seedLess = (byte) (seed - 1);
                                Object[] nameOut = new Object[1];
                                decodeStringB(seed, seedLess, (byte) (seedLess & 0x37), nameOut);
                                converter = converterClass.getMethod((String) nameOut[0], int.class);
                                cache.put(1559710604, converter);
                            }
                            intermediate = (Integer) ((Method) converter).invoke(null, convertArgs);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break failed;
                        }
                        res[j] = intermediate;
                    }
                    int next = indexA + 107;
                    indexB = next % 128;
                    int parity = next % 2;
                    invec = res;
                }
                // refKey is a working copy, so expandKey calls below operate on it and not on
                // intTable.
                System.arraycopy(invec, 0, refKey, 0, length);
                // Processing restarts at block 0 on every call; the advancer below moves the index
                // on.
                cipherState.index = 0;
                blockLoop:
                while (true) {
                    int pos = cipherState.index;
                    // Blocks are read in pairs starting at the current index, so the blocks array
                    // is expected to have even length.
                    if (pos >= blocks.length) {
                        // Only the first len of the blocks.length * 2 chars become the result, so
                        // len must not exceed that. For example, six ints give 12 chars, and len
                        // 10 drops the last two.
                        cipherResult[0] = new String(y, 0, len);
                        return;
                    }
                    int next = indexA + 61;
                    indexB = next % 128;
                    int parity = next % 2;
                    int firstBlock = blocks[pos];
                    // (char)(v >> 16) and (char) v keep the two 16-bit halves, and (high << 16) +
                    // low restores v exactly; for example, 0x12345678 splits into 0x1234 and
                    // 0x5678.
                    char highA = x[0] = (char) (firstBlock >> 16);
                    char lowA = x[1] = (char) firstBlock;
                    pos++;
                    int secondBlock = blocks[pos];
                    char highB = x[2] = (char) (secondBlock >> 16);
                    char lowB = x[3] = (char) secondBlock;
                    cipherState.left = (highA << 16) + lowA;
                    cipherState.right = (highB << 16) + lowB;
                    // expandKey is called on refKey before the rounds of every pair and again
                    // after, so each pair starts from the key state the previous pair left.
                    BlockCipher.expandKey(refKey);
                    // Each round XORs left with one key word and passes the substituted value to
                    // the round method, which returns the new right half, while the old right half
                    // becomes the new left.
                    for (int rnd = 0; rnd < 16; rnd++) {
                        // The compound assignment updates cipherState.left before substitute reads
                        // it, so the round method sees the keyed left half through cipherState.
                        int substituted = BlockCipher.substitute(cipherState.left ^= refKey[rnd]);
                        int mixed;
                        try {
                            Object[] roundArgs = new Object[4];
                            roundArgs[3] = cipherState;
                            roundArgs[2] = cipherState;
                            roundArgs[1] = substituted;
                            roundArgs[0] = cipherState;
                            Map cache = ClassLookup.methodCache;
                            Object round = cache.get(-2017208632);
                            if (round == null) {
                                long uptimeMillis = SystemClock.uptimeMillis();
                                round = ((Class) ClassLookup.resolveClass((char) ((uptimeMillis < 0L ? -1
                                        : uptimeMillis == 0L ? 0 : 1) - 1),
                                        (ViewConfiguration.getJumpTapTimeout() >> 16) + 956,
                                        17 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)))
                                        .getMethod("", Object.class, int.class, Object.class, Object.class);
                                cache.put(-2017208632, round);
                            }
                            mixed = (Integer) ((Method) round).invoke(null, roundArgs);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break blockLoop;
                        }
                        // Standard Feistel swap, which the exchange after the loop undoes for the
                        // final output.
                        cipherState.left = cipherState.right;
                        cipherState.right = mixed;
                    }
                    int lastLeft = cipherState.left;
                    int lastRight = cipherState.right;
                    // After 16 rounds the halves are swapped back and XORed with refKey[16] and
                    // refKey[17].
                    int newRight = lastLeft ^ refKey[16];
                    cipherState.right = newRight;
                    int newLeft = refKey[17] ^ lastRight;
                    cipherState.left = newLeft;
                    // The unsigned shift extracts the upper 16 bits; the char cast would drop any
                    // sign bits either way.
                    x[0] = (char) (newLeft >>> 16);
                    x[1] = (char) newLeft;
                    x[2] = (char) (newRight >>> 16);
                    x[3] = (char) newRight;
                    BlockCipher.expandKey(refKey);
                    // Output chars go to 2 * index through 2 * index + 3, so for the pairs to fill
                    // y contiguously the advancer must raise index by two per pair.
                    int ind = cipherState.index * 2;
                    y[ind] = x[0];
                    y[ind + 1] = x[1];
                    y[ind + 2] = x[2];
                    y[ind + 3] = x[3];
                    try {
                        // The advancer is the only step that moves cipherState.index. If it failed
                        // to advance, the loop would reprocess the same pair.
                        Object[] advanceArgs = {cipherState, cipherState};
                        Map cache = ClassLookup.methodCache;
                        Object advancer = cache.get(1249939603);
                        if (advancer == null) {
                            Class advancerClass = (Class) ClassLookup.resolveClass((char) View.MeasureSpec.getSize(0),
                                    TextUtils.getOffsetBefore("", 0) + 1168,
                                    19 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                            byte seed = 0;
                            byte seedLess = (byte) (seed - 1);
                            Object[] nameOut = new Object[1];
                            decodeStringB(seed, seedLess, (byte) (seedLess & 0x35), nameOut);
                            advancer = advancerClass.getMethod((String) nameOut[0], Object.class, Object.class);
                            cache.put(1249939603, advancer);
                        }
                        ((Method) advancer).invoke(null, advanceArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        // This plain break leaves the block loop just as break blockLoop does
                        // above, leading to the shared unwrapping code.
                        break;
                    }
                    // Updated only after a pair is written, so a run over n pairs changes indexA n
                    // times on top of the initial update.
                    int after = indexB + 45;
                    indexA = after % 128;
                    int afterParity = after % 2;
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Replaces tableA with a new empty array; decodeStringA reads no table byte when it produces a
     * single byte.
     */
    public static void initTableA() {
        tableA = new byte[]{};
    }

    /**
     * Replaces tableB with a new empty array; decodeStringB reads no table byte when seed is 0.
     */
    public static void initTableB() {
        tableB = new byte[]{};
    }

    // Rebuilds a string by subtracting the bytes of tableB from a running value.
    public static void decodeStringB(short seed, byte skip, short offset, Object[] arr) {
        // The buffer holds 1 - 2 * seed bytes, so seed must be zero or negative. The first byte is
        // 122 - offset, and reading starts at tableB[skip + 5].
        int initY = skip + 4;
        int bufLen = seed * 2;
        int initZ = 122 - offset;
        byte[] buf = new byte[1 - bufLen];
        int limit = 0 - bufLen;
        byte[] table = tableB;
        int k;
        // With no table, the first byte becomes skip + 4 - 2 * seed instead of 122 - offset.
        if (table == null) {
            initZ = initY + -limit;
            k = 0;
        } else {
            k = 0;
        }
        while (true) {
            initY++;
            buf[k] = (byte) initZ;
            // Checked after the write and before the next table read. For example, seed -1 writes
            // z, z - t[skip+5] and z - t[skip+5] - t[skip+6], reading two table bytes.
            if (k == limit) {
                // High byte 0 makes each char equal to the unsigned value of one buffer byte.
                arr[0] = new String(buf, 0);
                return;
            }
            k++;
            initZ += -table[initY];
        }
    }

    /**
     * Equality depends only on the bytes of data. Objects of other types, and KeyBlocks of a
     * different length, are never equal.
     */
    @Override
    public final boolean equals(Object target) throws SecurityException {
        if (target == null) {
            // A null target only advances stateCounter twice modulo 128; starting from 1 it
            // becomes (1 + 35) % 128 = 36 and then (36 + 19) % 128 = 55.
            int next = stateCounter + 35;
            int wrapped = next % 128;
            int parity = next % 2;
            int after = wrapped + 19;
            stateCounter = after % 128;
            int afterParity = after % 2;
            return false;
        }
        if (target instanceof KeyBlock) {
            // Reads the other instance's data directly; data is final and set in the constructor,
            // so it is non-null for every built instance.
            byte[] otherData = ((KeyBlock) target).data;
            int length = otherData.length;
            byte[] ownData = this.data;
            // Lengths are compared first, so compareBytes is only given arrays of equal length,
            // with zero starts for both and the full length; only a result of 0 counts as equal.
            if (length == ownData.length
                    && ApduArrays.compareBytes((short) 0, (short) 0, (short) ownData.length, otherData, ownData) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The unchecked cast to T is erased at run time, so the original Throwable, checked or not, is
     * thrown unchanged without being wrapped.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type only lets callers write throw
        // rethrow(x) so the compiler sees the path end.
        throw (T) thrown;
    }
}
