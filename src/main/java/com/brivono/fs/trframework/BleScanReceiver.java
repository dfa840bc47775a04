/*
 * Receives the broadcasts of a PendingIntent-based BLE scan and hands each batch of results to the
 * scanner that the concrete subclass returns from getScanner. When the subclass has no scanner to
 * give, the receiver stops the scan registered under its own class, so the broadcasts end. Error
 * codes in the same intent are only logged, and any exception in onReceive is caught and logged
 * rather than rethrown.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * An android receiver to process background scan results.
 */
abstract class BleScanReceiver extends BroadcastReceiver
{
    public BleScanReceiver() {}

    /**
     * Performs receiver processing.
     *
     * @param context The application context.
     * @param intent The intent with scan results.
     */
    @Override
    public void onReceive(Context context, Intent intent) 
    {
        try 
        {        
            Logger2.logDebug(this.getClass(), "onReceived", "Got a BLE advertisement from a receiver: " + this);
            Logger2.logDebug(this.getClass(), "onReceived", "", intent);

            // A value of -1 means the intent carries no callback type, so the result branch is
            // skipped.
            int cbType = intent.getIntExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, -1);
            if (cbType != -1)
            {
                Logger2.logDebug(this.getClass(), "onReceived", "Passive background scan callback type: " + cbType);
                // Raw list of scan result parcelables. It is handed to the scanner without a null
                // check.
                ArrayList results = intent.getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
                UUBluetoothScanner target = this.getScanner(context);
                if (target != null)
                {
                    target.handleScanResults(results);
                }
                else
                {
                    // With no scanner to deliver to, the pending scan is stopped instead of
                    // letting broadcasts keep arriving.
                    this.cancelPendingScan(context);
                }
            }

            // Checked separately from the callback type, so an intent carrying both results and an
            // error code gets both handled.
            int errorCode = intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, -1);
            if (errorCode != -1)
            {
                Logger2.logDebug(this.getClass(), "onReceived", "Passive background scan error: " + errorCode);
            }
        }
        catch (Exception e)
        {
            Logger2.logError(DKPassiveScanReceiver.class, "onReceive", e);
        }
    }

    /**
     * Gets the appropriate background scanner for this receiver.
     *
     * @param ctx the application context.
     * @return An instance of the scanner.
     */
    public abstract UUBluetoothScanner getScanner(Context ctx);

    /**
     * Cancels a pending scan intent.
     *
     * @param context The application context.
     */
    private void cancelPendingScan(Context context)
    {
        try
        {
            // The manager, the adapter and the scanner can each be null; the scanner is null when
            // Bluetooth is off. Any missing link skips the stop without an error.
            BluetoothManager manager =
                (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null)
            {
                BluetoothAdapter adapter = manager.getAdapter();
                if (adapter != null)
                {
                    BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                    if (scanner != null)
                    {
                        Logger2.logDebug(this.getClass(), "cancelPendingIntentScan", "Cancelling pending intent scan");
                        // The PendingIntent is built from this receiver's concrete class, so
                        // stopScan targets the scan tied to that class.
                        scanner.stopScan(UUBluetoothScanner.pendingIntentFor(context, this.getClass()));
                    }
                }
            }
        }
        catch (Exception e)
        {
            Logger2.logError(BleScanReceiver.class, "cancelPendingIntentScan", e);
        }
    }
}
