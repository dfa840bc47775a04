package com.assaabloy.mobilekeys.api;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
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
import com.assaabloy.mobilekeys.api.internal.ClassLookup;
import com.assaabloy.mobilekeys.api.internal.MobileKeysFactory;
import com.assaabloy.mobilekeys.api.internal.migrate.MigrateTaskFactory;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public final class MobileKeysApi implements MobileKeysFactory {
    private static byte[] cipherBytes = null;
    private static int dataIndexB;
    private static byte[] dataBlockD;
    private static int dataIndexE;
    private static int cursor;
    private static int nextIndex;
    private static char charKeyE;
    private static char charKeyD;
    private static char charKeyB;
    private static char charKeyC;

    private Context context;

    private MobileKeys mobileKeys;
    private MigrateTaskFactory migrateTaskFactory;

    // Lazily builds the MobileKeys instance after running the reflective integrity checks.
    @Override
    public final synchronized MobileKeys getMobileKeys() {
        try {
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
                                    Class stampClass = (Class) ClassLookup.findClass((char) (packedPositionForGroup
                                            < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                            1112 - KeyEvent.normalizeMetaState(0), Color.alpha(0) + 19);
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
                                if (stamp == -1L) {
                                    break rebuildTable;
                                }
                            } else {
                                try {
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    Class stampClass = (Class) ClassLookup.findClass((char) (1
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
                                Class tableClass = (Class) ClassLookup.findClass((char) (complexToFraction
                                        > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                        1160 - AndroidCharacter.getMirror('0'), 19 - TextUtils.indexOf("", "", 0));
                                byte nameKey = (byte) cipherBytes.length;
                                byte nameOffset = (byte) (nameKey - 4);
                                Object[] nameOut = new Object[1];
                                decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                Object source = tableClass.getField((String) nameOut[0]).get(null);
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = 0;
                                    args[1] = -22376273;
                                    args[0] = source;
                                    // Reflective handles are cached by key after the first lookup.
                                    Map cache = ClassLookup.cache;
                                    Object method = cache.get(234768654);
                                    if (method == null) {
                                        char ownerKey = (char) (48 - AndroidCharacter.getMirror('0'));
                                        int ownerOffset = (byte) KeyEvent.getModifierMetaStateMask() + 2271;
                                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                        Class ownerClass = (Class) ClassLookup.findClass(ownerKey, ownerOffset,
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
                        throw new RuntimeException();
                    }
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
                    Context context = (Context) hostClass.getMethod((String) getterOut[0]).invoke(null, null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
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
                        int typeOffset = 71 - AndroidCharacter.getMirror('0');
                        Object[] typeOut = new Object[1];
                        decodeString("",
                                typeOffset, typeOut);
                        paramTypes[0] = Class.forName((String) typeOut[0]);
                        paramTypes[2] = paramTypes[1] = int.class;
                        table = (Object[]) builderClass.getMethod(methodName, paramTypes).invoke(null, args);
                    } catch (Throwable ex) {
                        Throwable cause = ex.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ex;
                    }
                    if (context != null) {
                        char tableClassKey = (char) View.getDefaultSize(0, 0);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        Class tableClass = (Class) ClassLookup.findClass(tableClassKey,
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
                        Class stampClass = (Class) ClassLookup.findClass((char) (complexToFraction > 0.0F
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
                int expectedCode = ((int[]) table[1])[0];
                if (((int[]) table[0])[0] != expectedCode) {
                    throw new NullPointerException();
                }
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
                        Map cache = ClassLookup.cache;
                        Object method = cache.get(234768654);
                        if (method == null) {
                            char ownerKey = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
                            int ownerOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 2270;
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            Class ownerClass = (Class) ClassLookup.findClass(ownerKey, ownerOffset,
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
                        Map cache = ClassLookup.cache;
                        Object method = cache.get(234768654);
                        if (method == null) {
                            Class ownerClass = (Class) ClassLookup.findClass((char) View.combineMeasuredStates(0,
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
                Object[] decodedTable;
                try {
                    decodedTable = (Object[]) decoded;
                } catch (Throwable ex) {
                    failure = ex;
                    break failed;
                }
                assertInitialized();
                ApiException apiError;
                apiFailed: {
                    ApiException pendingError;
                    contextFailed: {
                        checkFailed: {
                            int flags;
                            Object[] keyTable;
                            keyTableReady: {
                                rebuildKeyTable: {
                                    try {
                                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                        double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                        Class stampClass = (Class) ClassLookup.findClass((char) ((packedPositionForChild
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
                                        if (stamp + 1955L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                                .longValue()) {
                                            break rebuildKeyTable;
                                        }
                                    } catch (Exception ex) {
                                        try {
                                            throw new RuntimeException();
                                        } catch (ApiException apiEx) {
                                            pendingError = apiEx;
                                            break checkFailed;
                                        }
                                    }
                                    Object keySource;
                                    try {
                                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                        Class keyClass = (Class) ClassLookup.findClass((char) (complexToFraction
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
                                        Map cache = ClassLookup.cache;
                                        Object method = cache.get(234768654);
                                        if (method == null) {
                                            char ownerKey = (char) (-16777216 - Color.rgb(0, 0, 0));
                                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                            float scrollFriction = ViewConfiguration.getScrollFriction();
                                            Class ownerClass = (Class) ClassLookup.findClass(ownerKey,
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
                                    int typeOffset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 23;
                                    Object[] typeOut = new Object[1];
                                    decodeString("",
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
                                if (context != null) {
                                    try {
                                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                        Class keyClass = (Class) ClassLookup.findClass((char) (1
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
                                        Class stampClass = (Class) ClassLookup.findClass((char) Color.red(0),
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
                            int keyIndex;
                            try {
                                int expectedKey = ((int[]) keyTable[1])[0];
                                int actualKey = ((int[]) keyTable[0])[0];
                                if (actualKey != expectedKey) {
                                    throw new RuntimeException(String.valueOf(actualKey));
                                }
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
                                cache = ClassLookup.cache;
                                Object method = cache.get(234768654);
                                if (method == null) {
                                    long uptimeMillis = SystemClock.uptimeMillis();
                                    Class ownerClass = (Class) ClassLookup.findClass((char) (1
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
                            resultReady: {
                                byte[] data;
                                rebuildResult: {
                                    try {
                                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                        float scrollFriction = ViewConfiguration.getScrollFriction();
                                        Class stampClass = (Class) ClassLookup.findClass((char) (47457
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
                                        Class sourceClass = (Class) ClassLookup.findClass((char) (TextUtils.indexOf("",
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
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = 0;
                                        args[1] = -34118550;
                                        args[0] = resultSource;
                                        Object method = cache.get(1569373001);
                                        if (method == null) {
                                            Class ownerClass = (Class) ClassLookup.findClass((char) (ViewConfiguration.getJumpTapTimeout()
                                                    >> 16), KeyEvent.keyCodeFromString("") + 2252,
                                                    (KeyEvent.getMaxKeyCode() >> 16) + 18);
                                            Class[] paramTypes = new Class[3];
                                            paramTypes[0] = (Class) ClassLookup.findClass((char) (-1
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
                                        Class ownerClass = (Class) ClassLookup.findClass((char) (View.MeasureSpec.getSize(0)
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
                                try {
                                    char resultKey = (char) (47457 - (ViewConfiguration.getTouchSlop() >> 8));
                                    int resultOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1149;
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    Class resultClass = (Class) ClassLookup.findClass(resultKey, resultOffset,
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
                                    Class stampClass = (Class) ClassLookup.findClass((char) ((ViewConfiguration.getDoubleTapTimeout()
                                            >> 16) + 47457), 1149 - Color.alpha(0), TextUtils.indexOf("", "", 0) + 19);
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
                            int firstValue;
                            try {
                                Object method = cache.get(-1409419520);
                                if (method == null) {
                                    method = ((Class) ClassLookup.findClass((char) KeyEvent.keyCodeFromString(""),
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
                                    method = ((Class) ClassLookup.findClass((char) ExpandableListView.getPackedPositionType(0L),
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
                                int thirdValue;
                                try {
                                    Object method = cache.get(-1409417598);
                                    if (method == null) {
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        method = ((Class) ClassLookup.findClass((char) ((elapsedRealtime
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
                                        Class ownerClass = (Class) ClassLookup.findClass((char) (android.os.Process.myPid()
                                                >> 22), KeyEvent.normalizeMetaState(0) + 2252,
                                                18 - (KeyEvent.getMaxKeyCode() >> 16));
                                        Class[] paramTypes = new Class[3];
                                        paramTypes[0] = (Class) ClassLookup.findClass((char) (android.os.Process.myPid()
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
                                        method = ((Class) ClassLookup.findClass((char) (ViewConfiguration.getTouchSlop()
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
                                        Class ownerClass = (Class) ClassLookup.findClass(ownerKey, ownerOffset,
                                                18 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                                        Class[] paramTypes = new Class[3];
                                        float maxVolume = AudioTrack.getMaxVolume();
                                        paramTypes[0] = (Class) ClassLookup.findClass((char) ((maxVolume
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
                                    this.mobileKeys = createMobileKeys();
                                    migrateTaskFactory.createTask().execute();
                                } catch (ApiException apiEx) {
                                    pendingError = apiEx;
                                    break checkFailed;
                                }
                            }
                            Object[] stringTable;
                            stringsReady: {
                                rebuildStrings: {
                                    try {
                                        Class stampClass = (Class) ClassLookup.findClass((char) (58633
                                                - TextUtils.indexOf("", '0')), TextUtils.indexOf("", '0') + 1132,
                                                18 - View.MeasureSpec.makeMeasureSpec(0, 0));
                                        byte nameKey = (byte) (flags & 0xb);
                                        byte nameOffset = (byte) (nameKey - 3);
                                        Object[] nameOut = new Object[1];
                                        decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                        long stamp = stampClass.getField((String) nameOut[0]).getLong(null);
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
                                        Class sourceClass = (Class) ClassLookup.findClass((char) (58634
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
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = 0;
                                        args[1] = 837523356;
                                        args[0] = stringSource;
                                        Object method = cache.get(-1197915386);
                                        if (method == null) {
                                            Class ownerClass = (Class) ClassLookup.findClass((char) View.getDefaultSize(0,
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
                                        Class ownerClass = (Class) ClassLookup.findClass((char) (58634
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
                                try {
                                    Class tableClass = (Class) ClassLookup.findClass((char) (58633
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
                                    Class stampClass = (Class) ClassLookup.findClass(stampKey,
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
                            stringsDone: {
                                int stringIndex;
                                stringsMatch: {
                                    int mismatchIndex;
                                    try {
                                        int expectedString = ((int[]) stringTable[1])[0];
                                        int actualString = ((int[]) stringTable[0])[0];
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
                                            Class ownerClass = (Class) ClassLookup.findClass((char) (1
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
                                        Class ownerClass = (Class) ClassLookup.findClass((char) (AndroidCharacter.getMirror('0')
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
                            Object[] extraTable;
                            extraReady: {
                                rebuildExtra: {
                                    try {
                                        Class stampClass = (Class) ClassLookup.findClass((char) TextUtils.indexOf("",
                                                "", 0, 0), (ViewConfiguration.getEdgeSlop() >> 16) + 1112,
                                                19 - KeyEvent.normalizeMetaState(0));
                                        byte nameKey = (byte) (flags & 0xb);
                                        byte nameOffset = (byte) (nameKey - 3);
                                        Object[] nameOut = new Object[1];
                                        decodeStringA(nameKey, nameOffset, (byte) nameOffset, nameOut);
                                        long stamp = stampClass.getField((String) nameOut[0]).getLong(null);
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
                                        Class sourceClass = (Class) ClassLookup.findClass((char) View.combineMeasuredStates(0,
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
                                            Class ownerClass = (Class) ClassLookup.findClass((char) (ViewConfiguration.getEdgeSlop()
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
                                try {
                                    char tableKey = (char) (android.os.Process.myTid() >> 22);
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    Class tableClass = (Class) ClassLookup.findClass(tableKey,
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
                                    Class stampClass = (Class) ClassLookup.findClass((char) TextUtils.getOffsetAfter("",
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
                                            Class ownerClass = (Class) ClassLookup.findClass((char) (ViewConfiguration.getMaximumFlingVelocity()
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
                                        Class ownerClass = (Class) ClassLookup.findClass((char) View.getDefaultSize(0,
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
                throw new IllegalStateException(""
                        .substring(4728
                        / ((-(((bucketBit = ((bucket = (((adjusted = (((folded = -(((mixed = ((sum = ((product = (code = ((int[]) decodedTable[3])[0]) * code
                        - ~-(1888100766 * code) - 1) & (scaled = -(code * -1002742202))) + (scaled | product)) ^ 0xad3300c4)
                        + ((0xad3300c4 & sum) << 1)) ^ (highBit = ((highBucket = (((high = mixed >> 20) ^ 0xffffe001)
                        + ((high & ~0x1ffe) << 1)) / 4096) & 1) + (highBucket | 1))) + ((highBit & mixed) << 1)
                        ^ ((exponent = ((mixed >> 23) - 1023) / 512) & 1) + (exponent | 1))) | 4) << 1) - (folded ^ 4)) >> 17) - 65535)
                        / 32768) & 1) + (bucket | 1)) ^ 1) + ((bucketBit & 1) << 1)) & adjusted) * 394)), apiError);
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}
