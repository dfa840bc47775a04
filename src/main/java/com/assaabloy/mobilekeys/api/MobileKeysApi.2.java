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
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;
import com.assaabloy.mobilekeys.api.internal.ClassLookup;
import com.assaabloy.mobilekeys.api.internal.MobileKeysFactory;
import com.assaabloy.mobilekeys.api.internal.a.ApiGateway;
import com.assaabloy.mobilekeys.api.internal.a.NetworkMonitor;
import com.assaabloy.mobilekeys.api.internal.b.AsyncTaskRunner;
import com.assaabloy.mobilekeys.api.internal.c.DeviceContext;
import com.assaabloy.mobilekeys.api.internal.c.DeviceHelper;
import com.assaabloy.mobilekeys.api.internal.c.ReflectionCache;
import com.assaabloy.mobilekeys.api.internal.d.EligibilityChecker;
import com.assaabloy.mobilekeys.api.internal.i.MigrateTaskFactory;
import com.assaabloy.mobilekeys.api.internal.j.ConnectionMode;
import com.assaabloy.mobilekeys.api.internal.j.ViewModelKey;
import com.assaabloy.mobilekeys.api.internal.l.c.SecureSession;
import com.assaabloy.mobilekeys.api.internal.m.CommandDispatcher;
import com.assaabloy.mobilekeys.api.internal.m.MigrationFacade;
import com.assaabloy.mobilekeys.api.internal.o.e.MigrateTaskSource;
import com.assaabloy.mobilekeys.api.internal.statistics.EventManager;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;

public final class MobileKeysApi implements MobileKeysFactory {
    private static byte[] nameTable = null;
    private static int nameMask;
    private static byte[] identifierTable;
    private static int identifierMask;
    private static long cipherSeed;
    private static int flowIndex;
    private static int flowCounter;
    private static char firstKeyChar;
    private static char secondKeyChar;
    private static char thirdKeyChar;
    private static char fourthKeyChar;
    private final Executor uiThreadExecutor = new EligibilityChecker();
    private ApiConfiguration apiConfiguration;
    private ApiGateway networkStateChecker;
    private ReflectionCache dGHelper;
    private MigrateTaskFactory migrateTaskFactory;
    private DeviceHelper deviceHelper;
    private Context context;

    public static final class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        final static MobileKeysApi instance = new MobileKeysApi();
    }

    // Runs the cached integrity checks, then builds the MobileKeys instance through reflection.
    private MobileKeys createMobileKeys() {
        try {
            char clockClassKey = (char) ExpandableListView.getPackedPositionType(0L);
            int trimmedLength = TextUtils.getTrimmedLength("");
            Object[] clockClassOut;
            Object[] clockClassResult = clockClassOut = new Object[1];
            decryptString(clockClassKey, "", "\0\0\0\0",
                    "",
                    trimmedLength, clockClassOut);
            String clockClassName = (String) clockClassResult[0];
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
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
            int flowStep = flowCounter + 123;
            flowIndex = flowStep % 128;
            int flowParity = flowStep % 2;
            Throwable failure;
            failed: {
                byte[] nameBytes;
                Object state;
                stateLoaded: {
                    stateFromHash: {
                        stateCached: {
                            lookupFailed: {
                                Exception lookupError;
                                try {
                                    if (flowParity == 0) {
                                        char holderKey = (char) (KeyEvent.normalizeMetaState(0) + 47457);
                                        int holderIndex = View.MeasureSpec.getSize(0) + 1149;
                                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                        Class holderClass = (Class) ClassLookup.resolveClass(holderKey, holderIndex,
                                                19 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
                                        nameBytes = nameTable;
                                        byte nameLength = (byte) nameBytes.length;
                                        byte nameOffset = (byte) (nameLength - 4);
                                        Object[] nameOut = new Object[1];
                                        decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
                                        long timestamp = holderClass.getField((String) nameOut[0]).getLong(null);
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
                                    decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
                                    holderClass.getField((String) nameOut[0]).getLong(null);
                                } catch (Exception caught) {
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
                        int counterStep = flowIndex + 55;
                        flowCounter = counterStep % 128;
                        int counterParity = counterStep % 2;
                        Class holderClass = (Class) ClassLookup.resolveClass((char) ((android.os.Process.myTid()
                                >> 22) + 47457), View.MeasureSpec.getMode(0) + 1149, Color.red(0) + 19);
                        byte nameLength = (byte) (nameMask & 0xb);
                        byte nameOffset = (byte) (nameLength - 3);
                        Object[] nameOut = new Object[1];
                        decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
                        Object cachedState = holderClass.getField((String) nameOut[0]).get(null);
                        try {
                            Object[] args = new Object[3];
                            args[2] = 0;
                            args[1] = 1908031668;
                            args[0] = cachedState;
                            Map cache = ClassLookup.methodCache;
                            Object method = cache.get(1569373001);
                            if (method == null) {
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
                            state = ((Method) method).invoke(null, args);
                            break stateLoaded;
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break failed;
                        }
                    }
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
                            byte nameLength = (byte) (nameMask & 1);
                            byte nameOffset = (byte) (nameLength - 1);
                            Object[] nameOut = new Object[1];
                            decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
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
                    char holderKey = (char) (View.resolveSizeAndState(0, 0, 0) + 47457);
                    int holderIndex = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1149;
                    float length = PointF.length(0.0F, 0.0F);
                    Class holderClass = (Class) ClassLookup.resolveClass(holderKey, holderIndex,
                            (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 19);
                    byte nameLength = (byte) (nameMask & 0xb);
                    byte nameOffset = (byte) (nameLength - 3);
                    Object[] nameOut = new Object[1];
                    decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
                    holderClass.getField((String) nameOut[0]).set(null, state);
                    long longValue;
                    try {
                        longValue = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                                .invoke(null)).longValue();
                    } catch (Exception clockError) {
                        throw new RuntimeException();
                    }
                    Long timestamp = longValue;
                    float pointLength = PointF.length(0.0F, 0.0F);
                    float minVolume = AudioTrack.getMinVolume();
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class stampClass = (Class) ClassLookup.resolveClass((char) ((pointLength > 0.0F ? 1
                            : pointLength == 0.0F ? 0 : -1) + 47457),
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1149,
                            20 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
                    byte stampLength = (byte) nameBytes.length;
                    byte stampOffset = (byte) (stampLength - 4);
                    Object[] stampNameOut = new Object[1];
                    decodeMemberName(stampLength, stampOffset, (byte) stampOffset, stampNameOut);
                    stampClass.getField((String) stampNameOut[0]).set(null, timestamp);
                }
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
                                decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
                                long timestamp = holderClass.getField((String) nameOut[0]).getLong(null);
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
                            decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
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
                                records = (Object[]) ((Method) method).invoke(null, args);
                                break recordsLoaded;
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break failed;
                            }
                        }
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
                                decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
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
                        decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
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
                        decodeMemberName(stampLength, stampOffset, (byte) stampOffset, stampNameOut);
                        stampClass.getField((String) stampNameOut[0]).set(null, timestamp);
                    }
                    int expected = ((int[]) records[1])[0];
                    int actual = ((int[]) records[0])[0];
                    if (actual == expected) {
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
                                decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
                                long timestamp = holderClass.getField((String) nameOut[0]).getLong(null);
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
                            decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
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
                                byte[] identifiers = identifierTable;
                                byte idLength = (byte) (identifiers[37] - 1);
                                byte idOffset = (byte) identifiers[24];
                                Object[] idOut = new Object[1];
                                decodeIdentifier(idLength, (short) (idLength | 0x62), idOffset, idOut);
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
                                        decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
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
                                        decodeMemberName(stampLength, stampOffset, (byte) stampOffset, stampNameOut);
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
                                    decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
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
                                    decodeMemberName(stampLength, stampOffset, (byte) stampOffset, stampNameOut);
                                    stampName = stampNameOut[0];
                                    break stampReady;
                                }
                                throw new RuntimeException();
                            }
                            stampClass.getField((String) stampName).set(null, timestamp);
                        }
                    }
                    int expectedDetail = ((int[]) details[1])[0];
                    int actualDetail = ((int[]) details[0])[0];
                    if (actualDetail != expectedDetail) {
                        throw new RuntimeException(String.valueOf(actualDetail));
                    }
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
                    Throwable decodeFailure;
                    decodeFailed: {
                        Object[] checks;
                        checksLoaded: {
                            checksFromHash: {
                                try {
                                    Class holderClass = (Class) ClassLookup.resolveClass((char) (ViewConfiguration.getPressedStateDuration()
                                            >> 16), 1112 - ExpandableListView.getPackedPositionGroup(0L),
                                            TextUtils.indexOf("", '0', 0) + 20);
                                    byte nameLength = (byte) (mask & 0xb);
                                    byte nameOffset = (byte) (nameLength - 3);
                                    Object[] nameOut = new Object[1];
                                    decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
                                    long timestamp = holderClass.getField((String) nameOut[0]).getLong(null);
                                    if (timestamp == -1L) {
                                        break checksFromHash;
                                    }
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
                                byte nameLength = (byte) 0;
                                byte nameOffset = (byte) nameLength;
                                Object[] nameOut = new Object[1];
                                decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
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
                                byte classLength = (byte) (identifierMask & 0x77);
                                byte[] identifiers = identifierTable;
                                byte classOffset = (byte) identifiers[85];
                                Object[] classOut = new Object[1];
                                decodeIdentifier(classLength, (short) classLength, classOffset, classOut);
                                Class<?> targetClass = Class.forName((String) classOut[0]);
                                byte methodSeed = identifiers[37];
                                byte methodLength = (byte) (methodSeed - 1);
                                Object[] methodOut = new Object[1];
                                decodeIdentifier(methodLength, (short) methodLength, (byte) methodSeed, methodOut);
                                String methodName = (String) methodOut[0];
                                Class[] paramTypes = new Class[2];
                                paramTypes[1] = paramTypes[0] = int.class;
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
                            decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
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
                            decodeMemberName(stampLength, stampOffset, (byte) stampOffset, stampNameOut);
                            stampClass.getField((String) stampNameOut[0]).set(null, timestamp);
                            int storeStep = flowIndex + 89;
                            flowCounter = storeStep % 128;
                            int storeParity = storeStep % 2;
                        }
                        int expectedCheck = ((int[]) checks[1])[0];
                        int actualCheck = ((int[]) checks[0])[0];
                        if (actualCheck == expectedCheck) {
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
                                        decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
                                        timestamp = holderClass.getField((String) nameOut[0]).getLong(null);
                                        if (timestamp == -1L) {
                                            break extrasFromContext;
                                        }
                                    } catch (Exception caught) {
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
                                    decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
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
                                throw new RuntimeException();
                            }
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
                                byte classLength = (byte) (identifierMask & 0x6c);
                                byte[] identifiers = identifierTable;
                                short classMarker = (short) (identifiers[37] - 1);
                                byte classOffset = (byte) identifiers[85];
                                Object[] classOut = new Object[1];
                                decodeIdentifier(classLength, classMarker, classOffset, classOut);
                                Class<?> targetClass = Class.forName((String) classOut[0]);
                                byte methodLength = (byte) (identifiers[37] - 1);
                                byte methodOffset = (byte) identifiers[22];
                                Object[] methodOut = new Object[1];
                                decodeIdentifier(methodLength, (short) (methodLength | 0x32), methodOffset, methodOut);
                                String methodName = (String) methodOut[0];
                                Class[] paramTypes = new Class[3];
                                int paramClassOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 23;
                                Object[] paramClassOut = new Object[1];
                                decryptClassName("",
                                        paramClassOffset, paramClassOut);
                                paramTypes[0] = Class.forName((String) paramClassOut[0]);
                                paramTypes[2] = paramTypes[1] = int.class;
                                extras = (Object[]) targetClass.getMethod(methodName, paramTypes).invoke(null, args);
                            } catch (Throwable thrown) {
                                decodeFailure = thrown;
                                break decodeFailed;
                            }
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
                                decodeMemberName(nameLength, nameOffset, (byte) nameOffset, nameOut);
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
                                decodeMemberName(stampLength, stampOffset, (byte) stampOffset, stampNameOut);
                                stampClass.getField((String) stampNameOut[0]).set(null, timestamp);
                            }
                        }
                        int expectedExtra = ((int[]) extras[1])[0];
                        int actualExtra = ((int[]) extras[0])[0];
                        if (actualExtra == expectedExtra) {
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
                        dGHelper.prepare();
                        assertInitialized();
                        ViewModelKey viewModelKey;
                        if (this.apiConfiguration.environment() != null) {
                            viewModelKey = new ViewModelKey(this.apiConfiguration.environment());
                        } else {
                            viewModelKey = new ViewModelKey();
                        }
                        EventManager eventManager = createEventManager(viewModelKey);
                        this.migrateTaskFactory = new MigrateTaskFactory(this.context, eventManager,
                                this.deviceHelper);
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
                            Object[] args = {secureSession, asyncTaskRunner, apiConfiguration, queue, eventManager,
                                    deviceHelper, networkStateChecker, migrateTaskFactory, migrationFacade,
                                    commandDispatcher, uiThreadExecutor, viewModelKey};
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
                        connection.registerListener((SecureElementListener) mobileKeys);
                        DeviceHelper helper = this.deviceHelper;
                        DeviceHelper.registerNfcDeviceMatched(new Object[]{helper, mobileKeys}, -1498170269,
                                1498170269, System.identityHashCode(helper));
                        eventManager.sendInitSdkCall();
                        boolean booleanValue;
                        MobileKeysException reportError;
                        try {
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
                                if (false) {
                                    throw (MobileKeysException) null;
                                }
                                eventManager.sendSeDataCall(info.getSeosId(), this.deviceHelper.getDeviceDetails(), null);
                            } catch (MobileKeysException keysError) {
                                reportError = keysError;
                            }
                        } else {
                            try {
                                if (false) {
                                    throw (MobileKeysException) null;
                                }
                                eventManager.sendSeDataCall(null, null, this.deviceHelper.getMissingEndpointDetails());
                            } catch (MobileKeysException keysError) {
                                reportError = keysError;
                            }
                        }
                        return (MobileKeys) mobileKeys;
                    }
                    Throwable cause = decodeFailure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw decodeFailure;
                }
                throw null;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }
}
