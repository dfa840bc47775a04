/*
 * Builds string descriptions of the platform, the app and the device from Build fields, Settings,
 * system services and the package manager. Most of the methods that take a Context catch any
 * exception, log it through Logger2 and return "unknown" instead.
 */
package com.brivono.fs.trframework;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

abstract class DeviceInfo {

    /**
     * String.valueOf turns a null RELEASE into the text "null" rather than returning null.
     */
    public static String getOsVersion() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    public static String getPlatform() {
        return "Android";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Produces "percent, charge, health, source". For example, level 45 of scale 100 gives
     * 4500/100 = 45.0, printed as "45"; level 1 of scale 3 gives 33.33, printed as "33".
     */
    public static String getBatteryStatus(Context context) {
        try {
            StringBuilder status;
            IntentFilter filter;
            Intent batteryStatus;
            int levelPercent;
            int chargeState;
            int healthState;
            int sourceType;
            float frac;

            status = new StringBuilder();
            filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver returns the sticky battery broadcast without
            // subscribing, so nothing needs to be unregistered. The result is null when no such
            // broadcast exists.
            batteryStatus = context.registerReceiver(null, filter);

            if (batteryStatus != null) {
                // Multiplying by 100 before the float division turns the level/scale ratio into a
                // percentage.
                levelPercent = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100;
                frac = (float)levelPercent / batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                status.append(String.format(Locale.US, "%.0f", frac));

                chargeState = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                status.append(", ");
                status.append(ByteStringUtil.describeChargeState(chargeState));

                healthState = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
                status.append(", ");
                status.append(ByteStringUtil.describeBatteryHealth(healthState));

                sourceType = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                status.append(", ");
                status.append(ByteStringUtil.describePowerSource(sourceType));
            }
            else {
                // Without a sticky intent, the status is the literal "null" rather than "unknown".
                status.append("null");
            }

            return status.toString();
        }
        catch (Exception exc) {
            Logger2.logException(DeviceInfo.class, "getBatteryStatus", "", exc);
        }

        return "unknown";
    }

    /**
     * Unlike its neighbours, this method has no try/catch, so any exception propagates to the
     * caller.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getScreenSize(Context context) {
        try {
            WindowManager windowMgr = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowMgr.getDefaultDisplay();
            Point size = new Point();

            // getSize fills the Point in place with width and height in pixels, which are then
            // formatted as, for example, "1080x2400".
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            return String.format(Locale.US, "%dx%d", width, height);
        }
        catch (Exception exc) {
            Logger2.logException(DeviceInfo.class, "getScreenSize", exc);
        }
        return "unknown";
    }

    public static String getAppPackageName(Context context) {
        try {
            return context.getPackageName();
        }
        catch (Exception exc) {
            Logger2.logException(DeviceInfo.class, "getAppName", exc);
        }
        return "unknown";
    }

    public static String getAppVersion(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and the catch
            // turns that into "unknown". versionName itself may still be null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (Exception exc) {
            Logger2.logException(DeviceInfo.class, "getAppVersion", exc);
        }
        return "unknown";
    }
}
