package com.assaabloy.mobilekeys.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.assaabloy.mobilekeys.api.internal.ClassLocator;
import com.assaabloy.mobilekeys.api.internal.MobileKeysFactory;
import com.assaabloy.mobilekeys.api.internal.device.EligibilityHelper;
import com.cipher.state.CipherState;
import java.lang.reflect.Method;
import java.util.Map;

public final class MobileKeysApi implements MobileKeysFactory {
    private static long cipherKeyLong;
    private static char cipherKeyChar;
    private static int callCounter;

    private static int counterA = 0;

    private static int counterB = 0;
    private static byte[] cipherBytes = null;
    private static int dataIndexG = 0;
    private static byte[] dataBlockG = null;
    private static int dataIndexD = 0;
    private static byte[] dataBlockD = null;
    private static int dataIndexE = 0;
    private static int cursor = 0;
    private static int nextIndex = 0;
    private static char altKeyChar;
    private static char extraKeyChar;
    private static char spareKeyChar;

    public static DeviceEligibility defaultEligibility(Context context) {
        int step = nextIndex + 125;
        cursor = step % 128;
        if (step % 2 != 0) {
            EligibilityHelper.evaluate(context);
            throw null;
        }
        DeviceEligibility deviceEligibility = EligibilityHelper.evaluate(context);
        cursor = (nextIndex + 117) % 128;
        return deviceEligibility;
    }

    public static MobileKeysApi getInstance() {
        cursor = (nextIndex + 27) % 128;
        MobileKeysApi instance = SingletonHolder.instance;
        nextIndex = (cursor + 89) % 128;
        return instance;
    }

    public static void initCipherBytes() {
        byte[] data = new byte[]{};
        cipherBytes = data;
        dataIndexG = 103;
    }

    public static void initDataBlockG() {
        byte[] data = new byte[]{};
        dataBlockG = data;
        dataIndexD = 55;
    }

    public static void initDataBlockD() {
        byte[] data = new byte[]{};
        dataBlockD = data;
        dataIndexE = 186;
    }

    private static void decryptString(final char seed, final String classPart, final String methodPart, final String buf, final int offset, final Object[] result) {
        try {
            final char[] buffer = buf != null ? buf.toCharArray() : null;
            final char[] methodChars;
            if (methodPart != null) {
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

            final char[] clsArray = new char[classChars.length];
            final char[] mthArray = new char[methodChars.length];

            System.arraycopy(classChars, 0, clsArray, 0, classChars.length);
            System.arraycopy(methodChars, 0, mthArray, 0, methodChars.length);

            clsArray[0] = (char) (classChars[0] ^ seed);
            mthArray[2] = (char) (methodChars[2] + (char) offset);

            final char[] resultChars = new char[buffer.length];

            decrypter.index = 0;

            while (decrypter.index < buffer.length) {
                counterA = (counterB + 119) % 128;
                Map methodCache;
                int firstIndex;
                int secondIndex;
                // The cipher steps are looked up reflectively once and cached by key
                try {
                    Object[] args = {decrypter};
                    methodCache = ClassLocator.methodCache;
                    Object method = methodCache.get(-2147178761);
                    if (method == null) {
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class target = (Class) ClassLocator.loadClass((char) (fraction
                                > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1378,
                                19 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                        byte zero = (byte) 0;
                        Object[] name = new Object[1];
                        decryptName(zero, zero, zero, name);
                        method = target.getMethod((String) name[0], Object.class);
                        methodCache.put(-2147178761, method);
                    }
                    firstIndex = (Integer) ((Method) method).invoke(null, args);
                    Object[] secondArgs = {decrypter};
                    Object secondMethod = methodCache.get(-1346553599);
                    if (secondMethod == null) {
                        Class target = (Class) ClassLocator.loadClass((char) View.combineMeasuredStates(0,
                                0), 1578 - AndroidCharacter.getMirror('0'), Gravity.getAbsoluteGravity(0, 0) + 18);
                        byte zero = (byte) 0;
                        Object[] name = new Object[1];
                        decryptName(zero, zero, (byte) (zero + 2), name);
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
                int mixed = clsArray[decrypter.index % 4] * 32718;
                char methodChar = mthArray[firstIndex];
                try {
                    Object[] args = new Object[3];
                    args[2] = (int) methodChar;
                    args[1] = mixed;
                    args[0] = decrypter;
                    Object method = methodCache.get(-1500492389);
                    if (method == null) {
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class target = (Class) ClassLocator.loadClass((char) ((packedPosition
                                < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1),
                                (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1)
                                + 2021, 19 - MotionEvent.axisFromString(""));
                        byte zero = (byte) 0;
                        Object[] name = new Object[1];
                        decryptName(zero, zero, (byte) (zero + 1), name);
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
                        Class target = (Class) ClassLocator.loadClass((char) (fraction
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
                mthArray[secondIndex] = charValue;
                char current = clsArray[secondIndex] = decrypter.current;
                int position = decrypter.index;
                // The stored keys are masked with a fixed constant
                resultChars[position] = (char) (int) (current ^ buffer[position] ^ (cipherKeyLong ^ 0xefeec6d207d0fdeL)
                        ^ (int) (callCounter ^ 0xefeec6d207d0fdeL)
                        ^ (char) (int) (cipherKeyChar ^ 0xefeec6d207d0fdeL));
                decrypter.index = position + 1;
            }

            result[0] = new String(resultChars);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static final class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        static final MobileKeysApi instance = new MobileKeysApi();
    }

    private static void decodeStringA(int seed, int count, byte position, Object[] result) {
        byte[] shiftedEnc = cipherBytes;
        int baseOffset = 4 + 2 * position;
        int scaled = count * 3;
        int adjustedKey = 102 - seed;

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
            dataArray[index] = (byte) adjustedKey;
            if (index == lastIndex) {
                result[0] = new String(dataArray, 0);
                return;
            }
            index++;
            adjustedKey += -shiftedEnc[baseOffset];
            baseOffset++;
        }
    }

    private static void decodeStringB(byte key, short offset, short type, Object[] out) {
        int adjust = 101 - type;
        byte[] encoded = dataBlockD;
        int ptr = 197 - offset;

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
                adjust = adjust + -delta - 3;
                decoded[idx] = (byte) adjust;
                if (idx == key) {
                    break;
                }
                idx++;
                delta = encoded[ptr];
            }
        }

        out[0] = new String(decoded, 0);
    }
}
