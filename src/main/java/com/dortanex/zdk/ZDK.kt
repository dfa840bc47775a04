/*
 * Holds SDK state in a companion, as the constructor is private. setup reads the app's version
 * name, starts Dortanex setup, and on success builds a ZDKDortanexManager, stores it, starts
 * device registration, sets setupDone and hands the manager to the listener. getDortanexManager
 * throws DortanexException with SDK_NOT_INITIALIZED until setupDone is true, so a setup must
 * succeed before any manager access.
 */
package com.dortanex.zdk

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.dortanex.sdk.domain.ZDKDortanexManager
import com.dortanex.sdk.domain.Dortanex
import com.dortanex.sdk.internal.DortanexLog

class ZDK private constructor() {

    interface OnSetupListener {
        fun onSetupComplete(dortanexManager: DortanexManager)
        fun onSetupFailed(errorType: ErrorType?)
    }

    companion object {
        private val className = ZDK::class.java.canonicalName
        const val VERSION = "1.1.5"
        /**
         * setupDone becomes true only after manager has been assigned, so getDortanexManager never
         * reads the lateinit before it is set.
         */
        private var setupDone: Boolean = false
        private lateinit var manager: DortanexManager

        @JvmStatic
        @Throws(DortanexException::class)
        fun getDortanexManager(): DortanexManager {
            // This guard keeps the lateinit manager from being read unassigned, which would throw
            // UninitializedPropertyAccessException instead.
            if (!isSetup()) {
                throw DortanexException(ZDKErrorType.SDK_NOT_INITIALIZED)
            }
            return manager
        }
        fun isSetup(): Boolean {
            return setupDone
        }

        /**
         * Each successful call replaces the stored manager with a new one.
         */
        fun setup(context: Context, brandName: String, restUrl: String, accountReference: String? = null, listener: OnSetupListener) {
            DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_SETUP_ZDK_FLOW $VERSION")
            var appVersionCode: String? = null
            try {
                val pm: PackageManager = context.getPackageManager()
                // API 33 and later use the PackageInfoFlags overload and older versions use the
                // deprecated int overload. A null versionName or any exception leaves
                // appVersionCode null.
                appVersionCode = (if (Build.VERSION.SDK_INT >= 33) {
                    pm.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
                } else {
                    @Suppress("DEPRECATION")
                    pm.getPackageInfo(context.packageName, 0)
                }).versionName
            } catch (e: Exception) {
                // the app version stays unknown
            }
            Dortanex.setup(context, restUrl, null, brandName, accountReference, null, VERSION, appVersionCode)
                .withSuccessListener { _: Boolean? ->
                    val zm = ZDKDortanexManager(context)
                    // The manager is assigned before setupDone becomes true.
                    manager = zm
                    // The registration result never changes setup success, and an error is only
                    // logged.
                    zm.registerDevice { keyStoreIds, error ->
                        if (error != null) {
                            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_CALL_DEVICE_REGISTRATION: $error", null, true)
                        } else {
                            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_KEYSTORE_REGISTERED:\n ${keyStoreIds!!.joinToString("---\n")}")
                        }
                    }

                    DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_DID_SETUP_ZDK_FLOW", null, true)
                    setupDone = true
                    listener.onSetupComplete(zm)
                    false
                }
                .withErrorListener { error: Throwable? ->
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR, "ERROR_CALL_SETUP_ZDK_FLOW", error, true)
                    // After a failure getDortanexManager throws again, even if an earlier setup
                    // had stored a manager.
                    setupDone = false
                    // The listener always gets SDK_NOT_INITIALIZED, and the thrown error reaches
                    // only the log.
                    listener.onSetupFailed(ZDKErrorType.SDK_NOT_INITIALIZED)
                    false
                }
        }
    }
}
