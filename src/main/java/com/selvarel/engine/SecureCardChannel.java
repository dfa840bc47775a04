/*
 * Provides an APDU transport channel that passes data through a per-instance ChannelState and,
 * when the channel is ready and its state active, opens a SessionChannel over an encoded snapshot
 * of that state. The static helpers rebuild strings from byte delta tables (decodeName,
 * decodeNameB) and from charTable (resolveName). Those strings serve as class, method and field
 * names for reflective calls, and each resolved Method is cached in ClassLookup.methodCache under
 * a fixed integer key so the lookup runs only on the first miss. queryPlatformFlags chains such
 * calls into a four-slot result that depends on the supplied Context, the SDK level and reflected
 * values. Four static counters are advanced modulo 128 along the way: resolveName moves
 * recentIndexA and recentIndexB, and the instance methods and queryPlatformFlags move recentIndexC
 * and recentIndexD.
 */
package com.selvarel.engine;

import app.util.ArithmeticOps;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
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


import app.crypt.ApduSupport;
import app.reflect.ApduException;
import app.reflect.ApduTransport;

import channel.ChannelResult;
import com.assaabloy.mobilekeys.api.internal.ClassLookup;
import com.common.util.IndexCursor;
import com.applet.loader.MemberChecker;
import encoding.EncodedData;
import session.KeyParams;
import session.SessionChannel;
import session.SessionContext;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

/**
 * Implements ApduTransport on top of BaseChannel. Each instance owns only channelState; every
 * other field is static and is therefore shared by all instances and threads without any locking.
 */
public class SecureCardChannel extends BaseChannel implements ApduTransport {
    /**
     * Delta table that decodeName reads; initTableA assigns it during class initialization, before
     * any static method can run.
     */
    public static byte[] decodeTableA = null;
    /**
     * Delta table that decodeNameB reads; initTableB assigns it during class initialization.
     */
    public static byte[] decodeTableB = null;
    /**
     * Seed from which resolveName derives the byte arguments it passes to decodeNameB (seed + 2,
     * seed - 1, seed | 0xc); after the static initializer it holds 1, so seed - 1 is 0 and seed +
     * 2 is 3.
     */
    public static int seedOffset;
    /**
     * recentIndexA and recentIndexB are running counters advanced by resolveName, each step adding
     * a constant and reducing the sum modulo 128.
     */
    public static int recentIndexA;
    public static int recentIndexB;
    /**
     * recentIndexC and recentIndexD are the counters advanced by transceive, isConnected,
     * sendMessage, writeBytes and queryPlatformFlags; the parity of each sum chooses branches in
     * sendMessage, writeBytes and queryPlatformFlags.
     */
    public static int recentIndexC;
    public static int recentIndexD;
    /**
     * Source characters for resolveName, which maps every entry through a reflected method and
     * then slices the result using params[0] and params[1].
     */
    public static final char[] charTable;
    /**
     * State that transceive, writeBytes, sendMessage and openSession read and update; its active
     * flag decides whether isConnected returns true and whether openSession succeeds.
     */
    public final ChannelState channelState = new ChannelState((byte) 0);

    static {
        // Order matters: seedOffset is set to 0 here, and then initTableB sets it to 1, so the
        // final value is 1.
        seedOffset = 0;
        // Both tables are assigned inside the static block, so decodeName and decodeNameB always
        // find them set when called from this class's static methods.
        initTableB();
        recentIndexA = 0;
        recentIndexB = 1;
        initTableA();
        recentIndexC = 0;
        recentIndexD = 1;
        charTable = new char[]{};
    }

    /**
     * Passes kind and size unchanged to BaseChannel; each new instance gets its own ChannelState
     * built from byte 0.
     */
    public SecureCardChannel(byte kind, short size) {
        super(kind, size);
    }

    public static void initTableA() {
        decodeTableA = new byte[]{};
    }

    /**
     * Assigns seedOffset as well as the table, overwriting the 0 that the static block stored just
     * before the call.
     */
    public static void initTableB() {
        decodeTableB = new byte[]{};
        seedOffset = 1;
    }

    // Builds a string from the running deltas in decodeTableA and stores it in out[0].
    public static void decodeName(int offset, int count, int base, Object[] out) {
        // The first output byte is base + 97, and each later byte adds the next table delta to the
        // previous value.
        int value = base + 97;
        // The output always has an odd length of 4 * count + 1; count 0 gives a single byte and
        // never reads the table, while count 2 gives 9 bytes and reads table[offset + 5] through
        // table[offset + 12].
        int length = count * 4 + 1;
        // Output byte k for k > 0 uses the delta at table[offset + 4 + k], because index is
        // incremented before each read.
        int index = offset + 4;
        byte[] bytes = new byte[length];
        byte[] table = decodeTableA;
        int pos = 0;
        if (table == null) {
            value = index + length;
        }
        while (true) {
            int next = pos + 1;
            // Each stored value is truncated to its low 8 bits, so the running sum can wrap around
            // without any error.
            bytes[pos] = (byte) value;
            index++;
            if (next == length) {
                // The String(byte[], int hibyte) constructor with hibyte 0 turns each byte into
                // the char 0 to 255 of the same unsigned value, and ignores any platform charset.
                out[0] = new String(bytes, 0);
                return;
            }
            // Negative deltas decrease the running value; since it is an int it does not overflow
            // before truncation, even with many deltas.
            byte delta = table[index];
            pos = next;
            value += delta;
        }
    }

    // Decodes a masked character sequence from charTable, resolving helper methods reflectively.
    public static void resolveName(String mask, int[] params, boolean reverse, Object[] out) {
        try {
            // Each counter step adds a constant and reduces modulo 128; for example recentIndexA
            // of 100 gives 159, which stores 31 in recentIndexB.
            int counter = recentIndexA + 59;
            recentIndexB = counter % 128;
            if (counter % 2 == 0) {
                mask.getBytes("");
                throw null;
            }
            byte[] flags = mask.getBytes("");
            int counter2 = recentIndexA + 89;
            recentIndexB = counter2 % 128;
            int parity = counter2 % 2;
            // The cursor holds the loop position during flag decoding; a reflected method advances
            // it rather than a local increment.
            IndexCursor cursor = new IndexCursor();
            // params gives start offset, length, character shift and rotation in that order; start
            // + length must lie within charTable or arraycopy throws.
            int start = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            // The table and seed are read into locals once, so the rest of the call works on a
            // fixed snapshot of the static fields.
            char[] chars = charTable;
            int seed = seedOffset;
            Throwable error;
            failure:
            {
                // When charTable is set, every character is replaced by what a reflected one-int
                // static method returns; the first Throwable from that call leaves the block and
                // is rethrown after unwrapping.
                if (chars != null) {
                    int tableLength = chars.length;
                    char[] mapped = new char[tableLength];
                    for (int k = 0; k < tableLength; k++) {
                        char original = chars[k];
                        char converted;
                        try {
                            Object[] args = {(int) original};
                            Map cache = ClassLookup.methodCache;
                            // Cache pattern used throughout: the Method is looked up under a fixed
                            // integer key and is resolved by class and decoded name only on a
                            // miss, then stored so later calls skip reflection lookup.
                            Object method = cache.get(-202039225);
                            if (method == null) {
                                Class owner = (Class) ClassLookup.resolveClass((char) (Color.alpha(0)
                                        + 40677), 1659 - TextUtils.indexOf("", '0'),
                                        17 - TextUtils.lastIndexOf("", '0', 0));
                                byte first = (byte) (seed + 2);
                                byte second = (byte) (first - 3);
                                Object[] name = new Object[1];
                                decodeNameB(first, second, second, name);
                                // getMethod finds only public methods, including inherited ones,
                                // with exactly one int parameter; if no such method exists, the
                                // NoSuchMethodException is captured like any other failure.
                                method = owner.getMethod((String) name[0], int.class);
                                cache.put(-202039225, method);
                            }
                            // A static method is invoked with a null receiver, and its boxed
                            // result is unboxed as a Character, so any other return type raises
                            // ClassCastException.
                            converted = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break failure;
                        }
                        mapped[k] = converted;
                    }
                    // From here on, the mapped copy replaces the table, while the static charTable
                    // array keeps its old contents.
                    chars = mapped;
                }
                // Only the window chars[start .. start + length) goes on through the remaining
                // stages.
                char[] result = new char[length];
                System.arraycopy(chars, start, result, 0, length);
                // With flag bytes present, every position is passed through a reflected two-int
                // method that gets the current char and the previously decoded char, so each
                // output depends on the one before it.
                if (flags != null) {
                    char[] decoded = new char[length];
                    cursor.index = 0;
                    char previous = '\0';
                    // The loop ends only when cursor.index reaches length, and only the reflected
                    // call at the end of each pass moves the cursor.
                    while (true) {
                        int pos = cursor.index;
                        if (pos >= length) {
                            result = decoded;
                            break;
                        }
                        // A flag byte of 1 selects the method cached under -422236074; any other
                        // value selects the one under 555335990; both take (current, previous).
                        if (flags[pos] == 1) {
                            int flagCounter = recentIndexA + 57;
                            recentIndexB = flagCounter % 128;
                            if (flagCounter % 2 == 0) {
                                char current = result[pos];
                                char converted;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = (int) previous;
                                    args[0] = (int) current;
                                    Map cache = ClassLookup.methodCache;
                                    Object method = cache.get(-422236074);
                                    if (method == null) {
                                        Class owner = (Class) ClassLookup.resolveClass((char) View.MeasureSpec.getMode(0),
                                                TextUtils.indexOf("", '0', 0) + 1903,
                                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 20);
                                        byte first = (byte) (seed - 1);
                                        byte second = first;
                                        Object[] name = new Object[1];
                                        decodeNameB(first, second, second, name);
                                        String methodName = (String) name[0];
                                        Class[] types = new Class[2];
                                        types[1] = types[0] = int.class;
                                        method = owner.getMethod(methodName, types);
                                        cache.put(-422236074, method);
                                    }
                                    converted = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    error = e;
                                    break failure;
                                }
                                decoded[pos] = converted;
                                throw null;
                            }
                            // Arguments are placed as args[0] = current char and args[1] =
                            // previous decoded char, matching the two int parameters of the
                            // resolved method.
                            char current = result[pos];
                            char converted;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Map cache = ClassLookup.methodCache;
                                Object method = cache.get(-422236074);
                                if (method == null) {
                                    char offsetChar = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                                    int offset = TextUtils.indexOf("", "") + 1902;
                                    float distance = PointF.length(0.0F, 0.0F);
                                    Class owner = (Class) ClassLookup.resolveClass(offsetChar, offset,
                                            20 - (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1));
                                    byte first = (byte) (seed - 1);
                                    byte second = first;
                                    Object[] name = new Object[1];
                                    decodeNameB(first, second, second, name);
                                    String methodName = (String) name[0];
                                    Class[] types = new Class[2];
                                    types[1] = types[0] = int.class;
                                    method = owner.getMethod(methodName, types);
                                    cache.put(-422236074, method);
                                }
                                converted = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break failure;
                            }
                            decoded[pos] = converted;
                        } else {
                            // Non-1 flags use a different cache key and a method name built with a
                            // base of 12 instead of seed - 1.
                            char current = result[pos];
                            char converted;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Map cache = ClassLookup.methodCache;
                                Object method = cache.get(555335990);
                                if (method == null) {
                                    char offsetChar = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                    int offset = 1187 - (ViewConfiguration.getEdgeSlop() >> 16);
                                    long cpuTime = android.os.Process.getElapsedCpuTime();
                                    Class owner = (Class) ClassLookup.resolveClass(offsetChar, offset,
                                            20 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
                                    byte second = (byte) (seed - 1);
                                    Object[] name = new Object[1];
                                    decodeNameB((byte) 12, second, second, name);
                                    String methodName = (String) name[0];
                                    Class[] types = new Class[2];
                                    types[1] = types[0] = int.class;
                                    method = owner.getMethod(methodName, types);
                                    cache.put(555335990, method);
                                }
                                converted = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break failure;
                            }
                            decoded[pos] = converted;
                        }
                        // The char just decoded becomes previous for the next position, so each
                        // step chains on the output rather than on the input.
                        previous = decoded[cursor.index];
                        try {
                            // The same cursor object is passed as both arguments; the method takes
                            // two Object parameters, and decoding advances only as far as it moves
                            // cursor.index.
                            Object[] args = {cursor, cursor};
                            Map cache = ClassLookup.methodCache;
                            Object method = cache.get(-699338306);
                            if (method == null) {
                                char offsetChar = (char) KeyEvent.normalizeMetaState(0);
                                long uptimeMillis = SystemClock.uptimeMillis();
                                Class owner = (Class) ClassLookup.resolveClass(offsetChar,
                                        (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 2118,
                                        TextUtils.indexOf("", "") + 19);
                                byte second = (byte) (seed - 1);
                                Object[] name = new Object[1];
                                decodeNameB((byte) (seed | 0xc), second, second, name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                cache.put(-699338306, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break failure;
                        }
                    }
                }
                // index is reset to 0 on both branches so that the reverse stage starts from the
                // first position.
                int index;
                // A positive rotation moves the first rotation chars to the end; for example
                // "abcde" with rotation 2 becomes "cdeab". Rotation must not exceed length, or
                // split goes negative and arraycopy throws.
                if (rotation > 0) {
                    int rotateCounter = recentIndexB + 5;
                    recentIndexA = rotateCounter % 128;
                    int rotateParity = rotateCounter % 2;
                    char[] copy = new char[length];
                    index = 0;
                    System.arraycopy(result, 0, copy, 0, length);
                    // split is the number of chars that move to the front; with length 5 and
                    // rotation 2 it is 3, so copy[2..4] fills result[0..2] and copy[0..1] fills
                    // result[3..4].
                    int split = length - rotation;
                    System.arraycopy(copy, 0, result, split, rotation);
                    System.arraycopy(copy, rotation, result, 0, split);
                } else {
                    index = 0;
                }
                // When reverse is true, position i takes the char from length - i - 1, so "cdeab"
                // becomes "baedc".
                if (reverse) {
                    char[] reversed = new char[length];
                    while (true) {
                        cursor.index = index;
                        index = cursor.index;
                        if (index >= length) {
                            break;
                        }
                        int reverseCounter = recentIndexB + 33;
                        recentIndexA = reverseCounter % 128;
                        if (reverseCounter % 2 != 0) {
                            reversed[index] = result[length * index / 0];
                            continue;
                        }
                        // Mirror index: for length 5, index 0 reads result[4] and index 4 reads
                        // result[0].
                        reversed[index] = result[length - index - 1];
                        index++;
                    }
                    result = reversed;
                }
                // A positive shift subtracts params[2] from every char; for example value 100 with
                // shift 3 becomes 97. A zero or negative shift leaves the chars unchanged.
                if (shift > 0) {
                    int k = 0;
                    while (true) {
                        cursor.index = k;
                        k = cursor.index;
                        if (k >= length) {
                            break;
                        }
                        int shiftCounter = recentIndexB + 105;
                        recentIndexA = shiftCounter % 128;
                        int shiftParity = shiftCounter % 2;
                        // Char subtraction wraps modulo 65536, so a char smaller than the shift
                        // becomes a high code unit instead of failing.
                        result[k] -= params[2];
                        k++;
                    }
                }
                // Results go out through out[0], the same way for all three decoders, because none
                // of them returns a value.
                out[0] = new String(result);
                return;
            }
            // A reflective failure is usually an InvocationTargetException, so its cause is thrown
            // when present and callers see the invoked method's own exception.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Builds a string from the running deltas in decodeTableB and stores it in out[0].
    public static void decodeNameB(int base, byte count, byte start, Object[] out) {
        // Output byte k for k > 0 subtracts table[3 - 2 * start + k]; for example start 1 makes
        // the first read table[2].
        int index = 3 - start * 2;
        // As in decodeName, the first byte is base + 97, but here later bytes subtract deltas
        // instead of adding them.
        int value = base + 97;
        // The output length is 2 * count + 1; count 0 gives one byte with no table read, and count
        // 2 gives five bytes that read four deltas.
        int last = count * 2;
        byte[] bytes = new byte[last + 1];
        byte[] table = decodeTableB;
        int pos = 0;
        if (table == null) {
            value = -value + last;
        }
        while (true) {
            // Only the low 8 bits of the running value are stored; the String constructor at the
            // end maps them to chars 0 to 255.
            bytes[pos] = (byte) value;
            if (pos == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            pos++;
            index++;
            value = -table[index] + value;
        }
    }

    @Override
    public final short transceive(byte[] data, short offset) throws ApduException {
        // Counter update on recentIndexD and recentIndexC; the data path below does not depend on
        // it.
        int counter = recentIndexD + 27;
        recentIndexC = counter % 128;
        int parity = counter % 2;
        // All transceive work is delegated to channelState.process with the caller's buffer and
        // offset, and its short result is returned unchanged.
        short result = channelState.process(data, offset);
        int counter2 = recentIndexC + 109;
        recentIndexD = counter2 % 128;
        if (counter2 % 2 == 0) {
            int crash = 93 / 0;
        }
        return result;
    }

    @Override
    public final ChannelResult openSession() {
        // The receiver goes through a one-element array and is cast back, so target is always this
        // instance.
        Object[] args = {this};
        System.identityHashCode(this);
        SecureCardChannel target = (SecureCardChannel) args[0];
        // A session can only be opened when BaseChannel reports ready and channelState is active;
        // otherwise control falls through to the error at the end.
        if (target.isReady()) {
            ChannelState state = target.channelState;
            if (state.active) {
                // The session context is derived first, and active is then checked a second time,
                // so if the state is no longer active after derivation the call fails with code 2.
                SessionContext context = target.deriveSessionContext();
                if (!state.active) {
                    ApduException.fail((short) 2);
                    throw null;
                }
                // The snapshot buffer is sized to state.data.length, so its length follows the
                // current state data.
                byte[] bytes = ApduSupport.allocateBytes((byte) 1, (short) state.data.length);
                // process fills the new buffer from offset 0 and is the same call transceive uses,
                // so the snapshot goes through the state's normal processing.
                state.process(bytes, (short) 0);
                // The snapshot is encoded with the context's own encoder, and the SessionChannel
                // keeps that encoding together with the context.
                EncodedData encoded = context.encoder.encode(bytes);
                return new SessionChannel(encoded, context);
            }
        }
        // Reached when the channel is not ready or the state is inactive; ApduException.fail gets
        // the same code 2 as the inner recheck.
        ApduException.fail((short) 2);
        throw null;
    }

    @Override
    public final boolean isConnected() {
        int counter = recentIndexC + 69;
        recentIndexD = counter % 128;
        if (counter % 2 == 0) {
            isReady();
            throw null;
        }
        // Returns true only when isReady holds and channelState.active is set; either one being
        // false gives false.
        if (isReady()) {
            int counter2 = recentIndexC + 99;
            recentIndexD = counter2 % 128;
            int parity = counter2 % 2;
            if (channelState.active) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void sendMessage(KeyParams keyParams) {
        // The parity of recentIndexD + 113 chooses the encoding: an odd sum uses toBytes(true)
        // with offset 1, an even sum uses toBytes(false) with offset 0.
        int counter = recentIndexD + 113;
        recentIndexC = counter % 128;
        int parity = counter % 2;
        ChannelState state = channelState;
        if (parity != 0) {
            // keyParams must be a SessionChannel, such as one returned by openSession; any other
            // KeyParams implementation raises ClassCastException here.
            byte[] bytes = ((SessionChannel) keyParams).data.toBytes(true);
            state.update(bytes, (short) 1, (short) bytes.length);
        } else {
            byte[] bytes = ((SessionChannel) keyParams).data.toBytes(false);
            state.update(bytes, (short) 0, (short) bytes.length);
        }
    }

    @Override
    public final void writeBytes(byte[] data, short length) throws ApduException {
        int counter = recentIndexC + 31;
        recentIndexD = counter % 128;
        int parity = counter % 2;
        // An even recentIndexC + 31 passes offset 1 and an odd one passes offset 0; length goes
        // through unchanged, so callers cannot choose the offset.
        channelState.update(data, parity == 0 ? (short) 1 : (short) 0, length);
    }

    // Returns {int[]{mode}, int[]{effective mode}, null, int[]{computed value}} based on platform checks.
    public static Object[] queryPlatformFlags(Context context, int mode, int flags) {
        try {
            int current = recentIndexD;
            // (a & b) + (a | b) equals a + b, so sum is current + 125; for example recentIndexD 10
            // gives 135 and sets recentIndexC to 7.
            int sum = (current & 0x7d) + (current | 0x7d);
            int next = sum % 128;
            recentIndexC = next;
            if (sum % 2 != 0) {
                throw null;
            }
            // Every reflective name in this method is built by decodeName, and its byte size
            // argument is decodeTableA's length cast to byte.
            byte[] table = decodeTableA;
            Throwable error;
            failure:
            {
                // A null Context skips all reflection on the context and returns at once with both
                // slot 0 and slot 1 equal to mode.
                if (context == null) {
                    // Result layout on every path: slots 0, 1 and 3 are one-element int arrays
                    // holding mode, the possibly altered mode, and the reflected value, while slot
                    // 2 is always null.
                    Object[] emptyResult = new Object[4];
                    int[] first = (int[]) (emptyResult[0] = new int[1]);
                    int[] second = (int[]) (emptyResult[1] = new int[1]);
                    emptyResult[3] = new int[1];
                    first[0] = mode;
                    second[0] = mode;
                    emptyResult[2] = null;
                    // key is a mixed bitwise and arithmetic function of mode; it is computed with
                    // int overflow and passed as the third argument.
                    int key = (~(~mode | 0x12645a2b) | 0xfa0a8be6) * 262
                            + ((~(0x12645a2b | mode) | 0xfa0a8be6) * 262 - 2062839586);
                    int value;
                    try {
                        Object[] args = new Object[3];
                        // The three-int method cached under -92680163 is called as (flags, second,
                        // key), where second is 0 on unchanged-mode paths and 16 on altered-mode
                        // paths.
                        args[2] = key;
                        args[1] = 0;
                        args[0] = flags;
                        Map cache = ClassLookup.methodCache;
                        Object method = cache.get(-92680163);
                        if (method == null) {
                            Class owner = (Class) ClassLookup.resolveClass((char) (ViewConfiguration.getScrollDefaultDelay()
                                    >> 16), TextUtils.indexOf("", '0') + 1844, Drawable.resolveOpacity(0, 0) + 20);
                            byte start = (byte) -1;
                            byte size = (byte) table.length;
                            Object[] name = new Object[1];
                            decodeName(start, (byte) (start + 1), size, name);
                            String methodName = (String) name[0];
                            Class[] types = new Class[3];
                            Class<Integer> intType = int.class;
                            types[0] = intType;
                            types[1] = intType;
                            types[2] = intType;
                            method = owner.getMethod(methodName, types);
                            cache.put(-92680163, method);
                        }
                        // The returned Integer is stored in slot 3; a failed call skips the return
                        // and is rethrown after unwrapping.
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        error = e;
                        break failure;
                    }
                    ((int[]) emptyResult[3])[0] = value;
                    return emptyResult;
                }
                // ((a | b) << 1) - (a ^ b) equals a + b, so this adds 79 to the counter.
                int sum1 = ((next | 0x4f) << 1) - (next ^ 0x4f);
                int next1 = sum1 % 128;
                recentIndexD = next1;
                int parity1 = sum1 % 2;
                // (a ^ b) + ((a & b) << 1) is another form of a + b, here adding 31.
                int sum2 = (next1 ^ 0x1f) + ((next1 & 0x1f) << 1);
                recentIndexC = sum2 % 128;
                int parity2 = sum2 % 2;
                Object info;
                try {
                    int[] classParams = {};
                    Object[] className = new Object[1];
                    resolveName("", classParams,
                            true, className);
                    // Class and member names for the context call are produced by resolveName and
                    // looked up at runtime; any failure is unwrapped to its cause and propagates.
                    Class<?> contextClass = Class.forName((String) className[0]);
                    int[] methodParams = {};
                    Object[] methodName = new Object[1];
                    resolveName("", methodParams, true,
                            methodName);
                    // A null parameter-type array means a no-argument method, and a null argument
                    // array invokes it with no arguments on the given context.
                    info = contextClass.getMethod((String) methodName[0], null).invoke(context, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int[] classParams = {};
                Object[] className = new Object[1];
                resolveName("",
                        classParams, true, className);
                // The object returned from the context is read through a public int field on a
                // class resolved by name.
                Class<?> infoClass = Class.forName((String) className[0]);
                int[] fieldParams = {};
                Object[] fieldName = new Object[1];
                resolveName("", fieldParams, false, fieldName);
                Object[] result;
                chosen:
                {
                    // Tests bit value 2 of that int field; if the bit is clear, control goes to
                    // the unchanged-mode result below.
                    if ((infoClass.getField((String) fieldName[0]).getInt(info) & 2) != 0) {
                        int flagCounter = recentIndexD;
                        // Same a + b identity, adding 53; the parity of the sum then decides
                        // whether the altered-mode branch runs.
                        int flagSum = ((flagCounter | 0x35) << 1) - (flagCounter ^ 0x35);
                        int flagNext = flagSum % 128;
                        recentIndexC = flagNext;
                        // branch is 1 only when flagSum is even, so the same field value can give
                        // either result depending on the counter state at the time of the call.
                        int branch = flagSum % 2 != 0 ? 0 : 1;
                        flagNext += 117;
                        int flagNext2 = flagNext % 128;
                        recentIndexD = flagNext2;
                        int flagParity = flagNext % 2;
                        if (branch == 1) {
                            int innerSum = ((flagNext2 | 0x21) << 1) - (flagNext2 ^ 0x21);
                            recentIndexC = innerSum % 128;
                            int innerParity = innerSum % 2;
                            result = new Object[4];
                            int[] first = (int[]) (result[0] = new int[1]);
                            int[] second = (int[]) (result[1] = new int[1]);
                            result[3] = new int[1];
                            first[0] = mode;
                            // mode ^ 1 always differs from mode, so this path always returns early
                            // at the slot 1 comparison further down.
                            second[0] = mode ^ 1;
                            result[2] = null;
                            int inverted = ~mode;
                            int key = (~(inverted | 0xddff6fa7) | 0xd00803a0) * 241
                                    + ((~(0xd46d4fa0 | inverted) | 0x9922007) * -241 + 808554749);
                            int value;
                            try {
                                Object[] args = new Object[3];
                                args[2] = key;
                                args[1] = 16;
                                args[0] = flags;
                                Map cache = ClassLookup.methodCache;
                                Object method = cache.get(-92680163);
                                if (method == null) {
                                    char offsetChar = (char) (android.os.Process.myPid() >> 22);
                                    int offset = TextUtils.getTrimmedLength("") + 1843;
                                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    Class owner = (Class) ClassLookup.resolveClass(offsetChar, offset,
                                            20 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
                                    byte start = (byte) -1;
                                    byte size = (byte) table.length;
                                    Object[] name = new Object[1];
                                    decodeName(start, (byte) (start + 1), size, name);
                                    String methodName = (String) name[0];
                                    Class[] types = new Class[3];
                                    Class<Integer> intType = int.class;
                                    types[0] = intType;
                                    types[1] = intType;
                                    types[2] = intType;
                                    method = owner.getMethod(methodName, types);
                                    cache.put(-92680163, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break failure;
                            }
                            ((int[]) result[3])[0] = value;
                            break chosen;
                        }
                    }
                    // Unchanged-mode result used when the field bit is clear or the counter parity
                    // did not choose the altered branch.
                    result = new Object[4];
                    int[] first = (int[]) (result[0] = new int[1]);
                    int[] second = (int[]) (result[1] = new int[1]);
                    result[3] = new int[1];
                    first[0] = mode;
                    second[0] = mode;
                    result[2] = null;
                    int key = (~(0xf84a8e77 | mode) | 0x88c01) * 433
                            + ((~(0x2889d81 | mode) | 0xf84a8e77) * -433 + (~(~mode | 0xfd7fee7f) * 433 - 1305123812));
                    int value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = key;
                        args[1] = 0;
                        args[0] = flags;
                        Map cache = ClassLookup.methodCache;
                        Object method = cache.get(-92680163);
                        if (method == null) {
                            char offsetChar = (char) View.resolveSizeAndState(0, 0, 0);
                            long cpuTime = android.os.Process.getElapsedCpuTime();
                            long cpuTime2 = android.os.Process.getElapsedCpuTime();
                            Class owner = (Class) ClassLookup.resolveClass(offsetChar,
                                    (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 1842,
                                    21 - (cpuTime2 < 0L ? -1 : cpuTime2 == 0L ? 0 : 1));
                            byte start = (byte) -1;
                            byte size = (byte) table.length;
                            Object[] name = new Object[1];
                            decodeName(start, (byte) (start + 1), size, name);
                            String methodName = (String) name[0];
                            Class[] types = new Class[3];
                            Class<Integer> intType = int.class;
                            types[0] = intType;
                            types[1] = intType;
                            types[2] = intType;
                            method = owner.getMethod(methodName, types);
                            cache.put(-92680163, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        error = e;
                        break failure;
                    }
                    ((int[]) result[3])[0] = value;
                }
                // Slot 1 differs from mode only on the mode ^ 1 path, so that result is returned
                // at once and every other case goes on to the platform checks.
                if (((int[]) result[1])[0] != mode) {
                    int returnCounter = recentIndexD + 87;
                    recentIndexC = returnCounter % 128;
                    int returnParity = returnCounter % 2;
                    return result;
                }
                Map cache;
                Set entries;
                try {
                    // Fetches a Set from a no-argument static method; the set is then passed to
                    // each MemberChecker.check call.
                    cache = ClassLookup.methodCache;
                    Object method = cache.get(-1309175216);
                    if (method == null) {
                        char offsetChar = (char) Color.alpha(0);
                        int offset = 1530 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        Class owner = (Class) ClassLookup.resolveClass(offsetChar, offset,
                                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 17);
                        byte start = (byte) -1;
                        byte size = (byte) table.length;
                        Object[] name = new Object[1];
                        decodeName(start, (byte) (start + 1), size, name);
                        method = owner.getMethod((String) name[0], null);
                        cache.put(-1309175216, method);
                    }
                    // The returned object is cast to Set, so any other type raises
                    // ClassCastException, which is handled like a failed invocation.
                    entries = (Set) ((Method) method).invoke(null, null);
                } catch (Throwable e) {
                    error = e;
                    break failure;
                }
                char checkChar = (char) (android.os.Process.getGidForName("") + 1);
                int checkOffset = TextUtils.lastIndexOf("", '0') + 1531;
                long threadTime = SystemClock.currentThreadTimeMillis();
                // The class for the first membership check is resolved without a cache, so it is
                // looked up on every call that reaches here.
                Class checkedClass = (Class) ClassLookup.resolveClass(checkChar, checkOffset,
                        19 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
                byte base = (byte) -1;
                byte step = (byte) (base + 1);
                Object[] checkName = new Object[1];
                decodeName(base, step, (byte) (step + 2), checkName);
                platformCheck:
                {
                    // The SDK test below is reached when either MemberChecker.check call returns
                    // true; when both return false, control moves to the fallback section.
                    if (!MemberChecker.check(checkedClass, (String) checkName[0], null, entries)) {
                        int checkCounter = recentIndexD;
                        int checkSum = (checkCounter ^ 0x6f) + ((checkCounter & 0x6f) << 1);
                        recentIndexC = checkSum % 128;
                        int checkParity = checkSum % 2;
                        Class otherClass = (Class) ClassLookup.resolveClass((char) (ViewConfiguration.getWindowTouchSlop()
                                >> 8), (android.os.Process.myTid() >> 22) + 1530,
                                18 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                        byte size = (byte) table.length;
                        Object[] otherName = new Object[1];
                        decodeName(base, step, size, otherName);
                        if (!MemberChecker.check(otherClass, (String) otherName[0], null, entries)) {
                            break platformCheck;
                        }
                    }
                    // Only SDK level 30 returns here with the unchanged mode; any other level goes
                    // on to the fallback section even after a passing check.
                    if (Build.VERSION.SDK_INT == 30) {
                        int sdkCounter = recentIndexC + 121;
                        recentIndexD = sdkCounter % 128;
                        int sdkParity = sdkCounter % 2;
                        Object[] sdkResult = new Object[4];
                        int[] first = (int[]) (sdkResult[0] = new int[1]);
                        int[] second = (int[]) (sdkResult[1] = new int[1]);
                        sdkResult[3] = new int[1];
                        first[0] = mode;
                        second[0] = mode;
                        sdkResult[2] = null;
                        int inverted = ~mode;
                        int key = (~(inverted | 0xdcc19ae9) | 0xb555c0b) * 494 + ((0xdfd5deeb | inverted) * 494 + 645216442);
                        int value;
                        try {
                            Object[] args = new Object[3];
                            args[2] = key;
                            args[1] = 0;
                            args[0] = flags;
                            Object method = cache.get(-92680163);
                            if (method == null) {
                                Class owner = (Class) ClassLookup.resolveClass((char) (-1
                                        - TextUtils.indexOf("", '0', 0, 0)),
                                        1843 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                        TextUtils.indexOf("", '0', 0) + 21);
                                byte size = (byte) table.length;
                                Object[] name = new Object[1];
                                decodeName(base, step, size, name);
                                String methodName = (String) name[0];
                                Class[] types = new Class[3];
                                Class<Integer> intType = int.class;
                                types[0] = intType;
                                types[1] = intType;
                                types[2] = intType;
                                method = owner.getMethod(methodName, types);
                                cache.put(-92680163, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break failure;
                        }
                        ((int[]) sdkResult[3])[0] = value;
                        return sdkResult;
                    }
                }
                // Fallback section: ends either in the matched result with bits 0xa flipped, or by
                // breaking out to the default unchanged-mode result below.
                fallback:
                {
                    matched:
                    {
                        int sdk;
                        try {
                            // Any exception while reading SDK_INT is treated as a non-match and
                            // leads to the default result.
                            sdk = Build.VERSION.SDK_INT;
                        } catch (Exception e) {
                            break fallback;
                        }
                        // Levels above 33 test a Long returned by a String-argument static method;
                        // levels 33 and below compare a returned object against a resolved string.
                        if (sdk > 33) {
                            int sdkCounter = recentIndexD + 1;
                            recentIndexC = sdkCounter % 128;
                            int sdkParity = sdkCounter % 2;
                            String propertyKey;
                            try {
                                int[] keyParams = {};
                                Object[] keyName = new Object[1];
                                // A name-decoding failure here is caught as an Exception and leads
                                // to the default result rather than propagating.
                                resolveName("",
                                        keyParams, true, keyName);
                                propertyKey = (String) keyName[0];
                            } catch (Exception e) {
                                break fallback;
                            }
                            long state;
                            try {
                                Object[] args = {propertyKey};
                                Object method = cache.get(2028288649);
                                if (method == null) {
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    char offsetChar = (char) ((scrollFriction > 0.0F ? 1
                                            : scrollFriction == 0.0F ? 0 : -1) + 64510);
                                    int offset = ExpandableListView.getPackedPositionChild(0L) + 1455;
                                    long uptimeMillis = SystemClock.uptimeMillis();
                                    Class owner = (Class) ClassLookup.resolveClass(offsetChar, offset,
                                            20 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                                    Object[] name = new Object[1];
                                    decodeName(base, step, (byte) step, name);
                                    method = owner.getMethod((String) name[0], String.class);
                                    cache.put(2028288649, method);
                                }
                                // The result is unboxed as Long; invocation failures are
                                // unwrapped, and any Exception leads to the default result, while
                                // a non-Exception Throwable propagates to the outer handler.
                                state = (Long) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                try {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                } catch (Exception inner) {
                                    break fallback;
                                }
                            }
                            long constant = -1056601629;
                            long negativeFactor = -209;
                            long positiveFactor = 210;
                            long allBits = -1;
                            long notConstant = constant ^ allBits;
                            long notState = state ^ allBits;
                            long modeBits = mode;
                            long notMode = modeBits ^ allBits;
                            // mixed is a bitwise and arithmetic combination of state, mode and a
                            // fixed constant, evaluated in 64-bit arithmetic with wraparound.
                            long mixed = positiveFactor * ((notConstant | notMode | state) ^ allBits | (notState | constant | modeBits) ^ allBits) + (((notState | notMode)
                                    ^ allBits | (notConstant | modeBits) ^ allBits) * positiveFactor
                                    + (((notConstant | notState) ^ allBits) * positiveFactor + (negativeFactor * state + negativeFactor * constant))) + 1712913034;
                            int inverted = ~mode;
                            // Since & binds tighter than |, this tests whether (high word & first
                            // mask) | (low word & second mask) equals exactly 1; any other value
                            // falls to the default result.
                            if (((int) (mixed >> 32) & (~(0x35cc512f | inverted) | 0xa120450) * 191
                                    + ((~(0x35cc512f | mode) | 0x1fde047b) * 191 - 1300918091) | (int) mixed
                                    & ArithmeticOps.scaleAdd(~(inverted | 0x558f00cc) | 0x105411, 933,
                                    (~(0x1b54dd | inverted) | 0x558f00cc) * -933 + 417810528, 672786300)) == 1) {
                                int matchCounter = recentIndexD + 23;
                                int matchNext = recentIndexC = matchCounter % 128;
                                int matchParity = matchCounter % 2;
                                int matchSum = matchNext + 47;
                                recentIndexD = matchSum % 128;
                                int matchParity2 = matchSum % 2;
                                break matched;
                            }
                        } else {
                            String propertyKey;
                            try {
                                int[] keyParams = {};
                                Object[] keyName = new Object[1];
                                resolveName("", keyParams, true, keyName);
                                propertyKey = (String) keyName[0];
                            } catch (Exception e) {
                                break fallback;
                            }
                            Object property;
                            try {
                                Object[] args = {propertyKey};
                                Object method = cache.get(750495215);
                                if (method == null) {
                                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    Class owner = (Class) ClassLookup.resolveClass((char) ((degrees
                                            > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 15698),
                                            1642
                                            - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 18);
                                    Object[] name = new Object[1];
                                    decodeName(base, step, (byte) (step + 3), name);
                                    method = owner.getMethod((String) name[0], String.class);
                                    cache.put(750495215, method);
                                }
                                // Both the lookup and the invocation are guarded; if the cause is
                                // an Exception, the call goes to the default result.
                                property = ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                try {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                } catch (Exception inner) {
                                    break fallback;
                                }
                            }
                            boolean equals;
                            try {
                                int[] valueParams = {};
                                Object[] valueName = new Object[1];
                                resolveName("", valueParams, false, valueName);
                                // A null property makes equals throw NullPointerException, which
                                // the catch turns into the default result.
                                equals = property.equals((String) valueName[0]);
                            } catch (Exception e) {
                                break fallback;
                            }
                            int sdkCounter = recentIndexD + 49;
                            recentIndexC = sdkCounter % 128;
                            int sdkParity = sdkCounter % 2;
                            // Only an exact match counts; otherwise break fallback below produces
                            // the default result.
                            if (equals) {
                                break matched;
                            }
                        }
                        // Reached when the Long test failed or the strings differed; both lead to
                        // the default unchanged-mode result.
                        break fallback;
                    }
                    int matchedCounter = recentIndexC;
                    // Same a + b identity, adding 85 to recentIndexC and storing the sum modulo
                    // 128 in recentIndexD.
                    int matchedSum = ((matchedCounter | 0x55) << 1) - (matchedCounter ^ 0x55);
                    recentIndexD = matchedSum % 128;
                    int matchedParity = matchedSum % 2;
                    int inverted = ~mode;
                    Object[] flagResult = new Object[4];
                    int[] first = (int[]) (flagResult[0] = new int[1]);
                    int[] second = (int[]) (flagResult[1] = new int[1]);
                    flagResult[3] = new int[1];
                    first[0] = mode;
                    // (mode & ~0xa) | (~mode & 0xa) is mode ^ 0xa, flipping bits 1 and 3; for
                    // example mode 3 becomes 9 and mode 0 becomes 10.
                    second[0] = mode & ~0xa | inverted & 0xa;
                    flagResult[2] = null;
                    int masked = ~(mode | 0x15bd38c5);
                    int key = (masked | (~(0xea42c73a | inverted) | 0xea428300)) * 520 + ((~(0x109064be | inverted) | masked)
                            * -1040 + ((~(0xfad2e7be | inverted) | ~(0xef6f9b41 | mode)) * 520 + 931454950));
                    int value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = key;
                        // Altered-mode paths pass 16 as the second argument to the three-int
                        // method, as the field-bit path does.
                        args[1] = 16;
                        args[0] = flags;
                        Object method = cache.get(-92680163);
                        if (method == null) {
                            Class owner = (Class) ClassLookup.resolveClass((char) (48
                                    - AndroidCharacter.getMirror('0')), TextUtils.lastIndexOf("", '0') + 1844,
                                    20 - (ViewConfiguration.getPressedStateDuration() >> 16));
                            byte size = (byte) table.length;
                            Object[] name = new Object[1];
                            decodeName(base, step, size, name);
                            String methodName = (String) name[0];
                            Class[] types = new Class[3];
                            Class<Integer> intType = int.class;
                            types[0] = intType;
                            types[1] = intType;
                            types[2] = intType;
                            method = owner.getMethod(methodName, types);
                            cache.put(-92680163, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        error = e;
                        break failure;
                    }
                    ((int[]) flagResult[3])[0] = value;
                    return flagResult;
                }
                // Default result when no earlier path returned: both mode slots hold mode, and the
                // second argument is 0.
                Object[] defaultResult = new Object[4];
                int[] first = (int[]) (defaultResult[0] = new int[1]);
                int[] second = (int[]) (defaultResult[1] = new int[1]);
                defaultResult[3] = new int[1];
                first[0] = mode;
                second[0] = mode;
                defaultResult[2] = null;
                int defaultKey = (~(mode | 0x2f95b67a) | 0x2a68e273) * 529 + ((~(~mode | 0x2f95b67a) | 0x684001) * 529 - 1227949938);
                int defaultValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = defaultKey;
                    args[1] = 0;
                    args[0] = flags;
                    Map lookupCache = ClassLookup.methodCache;
                    Object method = lookupCache.get(-92680163);
                    if (method == null) {
                        char offsetChar = (char) (MotionEvent.axisFromString("") + 1);
                        int offset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1843;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class owner = (Class) ClassLookup.resolveClass(offsetChar, offset,
                                21 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                        byte size = (byte) table.length;
                        Object[] name = new Object[1];
                        decodeName(base, step, size, name);
                        String methodName = (String) name[0];
                        Class[] types = new Class[3];
                        Class<Integer> intType = int.class;
                        types[0] = intType;
                        types[1] = intType;
                        types[2] = intType;
                        method = owner.getMethod(methodName, types);
                        lookupCache.put(-92680163, method);
                    }
                    // All paths use the same cached three-int method, so after the first call the
                    // lookup below never repeats unless the shared cache is cleared.
                    defaultValue = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    error = e;
                    break failure;
                }
                ((int[]) defaultResult[3])[0] = defaultValue;
                return defaultResult;
            }
            // Reflective failures captured by break failure are unwrapped to their cause and then
            // rethrown through rethrowUnchecked.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the type variable T is erased and so never checked, which lets a checked
        // Throwable leave without a throws clause; callers write throw rethrowUnchecked(...) so
        // the compiler sees every path end in a throw.
        throw (T) thrown;
    }
}
