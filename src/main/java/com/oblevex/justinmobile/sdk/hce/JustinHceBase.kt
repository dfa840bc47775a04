package com.oblevex.justinmobile.sdk.hce

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.cardemulation.CardEmulation
import com.oblevex.justinmobile.obscured.ActivityLifecycleAdapter
import com.oblevex.justinmobile.obscured.ActivityLifecycleRegistrar
import com.oblevex.justinmobile.obscured.BackendStateHolder
import com.oblevex.justinmobile.obscured.CardTransport
import com.oblevex.justinmobile.obscured.DigitalKeyTags
import com.oblevex.justinmobile.obscured.InternalDigitalKeyUpdatedCallback
import com.oblevex.justinmobile.obscured.InternalResultCallback
import com.oblevex.justinmobile.obscured.KeyRetriever
import com.oblevex.justinmobile.sdk.common.DigitalKeyRetrieveParams
import com.oblevex.justinmobile.sdk.exceptions.JustinException
import com.oblevex.justinmobile.sdk.model.DigitalKey
import com.oblevex.justinmobile.sdk.model.JustinResult
import com.oblevex.justinmobile.sdk.util.commons.util.logger.ILogger
import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory

/**
 * Base of the HCE entry points. Holds the key retriever and result callbacks supplied by the host app
 * and exposes internal wrappers around them to the SDK.
 */
abstract class JustinHceBase {
    private var mKeyRetriever: IJustinHceDigitalKeyRetriever? = null
    private var mResultCallback: IJustinHceResultBaseCallbacks? = null

    private var mInternalKeyRetriever: KeyRetriever? = null
    private var mInternalResultCallback: InternalResultCallback? = null

    private val internalDigitalKeyRetriever: KeyRetriever = object : KeyRetriever {
        /**
         * Returns the digital key provided by the host app's retriever for the given
         * DigitalKeyRetrieveParams.
         *
         * @param digitalKeyRetrieveParams Transaction data to be used for retrieving the [DigitalKey].
         * @return The [DigitalKey] returned by the host app.
         */
        override fun retrieve(digitalKeyRetrieveParams: DigitalKeyRetrieveParams): DigitalKey {
            // The wrapper is only published after setUserApi stores mKeyRetriever, so this
            // non-null assertion holds for callers that got it through keyRetriever.
            return mKeyRetriever!!.retrieve(digitalKeyRetrieveParams)
        }
    }

    private val internalResultWithDigitalKeyUpdatedCallback: InternalDigitalKeyUpdatedCallback =
        object : InternalDigitalKeyUpdatedCallback {

            override fun onDigitalKeyUpdated(
                newDigitalKey: DigitalKey,
                digitalKeyRetrieveParams: DigitalKeyRetrieveParams
            ) {
                // Checked at call time against the current callback, so a key update is dropped
                // when the host callback lacks this interface, and tags are then left untouched.
                if (mResultCallback is IJustinHceResultWithDigitalKeyUpdatedCallbacks) {
                    // Known tags are stripped before the key is handed to the host app.
                    DigitalKeyTags.removeKnownTags(newDigitalKey)
                    (mResultCallback as IJustinHceResultWithDigitalKeyUpdatedCallbacks)
                        .onDigitalKeyUpdated(newDigitalKey, digitalKeyRetrieveParams)
                }
            }

            override fun onFailure(ex: JustinException) {
                // Does nothing when no host callback is set.
                mResultCallback?.onFailure(ex)
            }

            override fun onSuccess(justinResult: JustinResult) {
                mResultCallback?.onSuccess(justinResult)
            }
        }

    companion object {
        @JvmField
        internal val logger: ILogger = LoggerFactory.getLogger(JustinHceBase::class.java)
        /**
         * Volatile so the unsynchronized null check in createOrUpdateInstance sees an instance
         * fully published by another thread.
         */
        @Volatile
        var instance: JustinHceBase? = null

        internal var isDigitalKeyInRWMode : Boolean = false
        internal var isUnlockRequired : Boolean = true

        private var preferredServiceCallback: ActivityLifecycleAdapter? = null

        /**
         * Checks if the device has an HCE feature. If the HCE feature is not present,
         * exception with errorCode will be thrown.
         *
         * @param context Application or activity context.
         * @throws JustinException If the device doesn't have the HCE feature.
         */
        @Throws(JustinException::class)
        internal fun checkHCEPermissions(context: Context) {
            if (!context.packageManager
                    .hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
                // Error code 503 signals that HCE is not supported on this device.
                throw JustinException(503)
            }
        }

        /**
         * Creates the instance ([JustinHceAdvanced] if [resultWithDigitalKeyUpdatedCallback] is an
         * [IJustinHceResultWithDigitalKeyUpdatedCallbacks], [JustinHce] otherwise) or updates the existing instance,
         * providing a KeyRetriever and result callbacks as parameters.
         * @param keyRetriever             An implementation of a KeyRetriever used by the JustinHceBase.
         * @param resultWithDigitalKeyUpdatedCallback An implementation of [IJustinHceResultBaseCallbacks].
         * @param isUnlockRequired Value stored as the unlock-required flag.
         */
        internal fun createOrUpdateInstance(keyRetriever: IJustinHceDigitalKeyRetriever, resultWithDigitalKeyUpdatedCallback: IJustinHceResultBaseCallbacks, isUnlockRequired: Boolean) {
            // Double-checked locking. The concrete class is fixed by the first call's callback
            // type; later calls only swap the retriever and callbacks through setUserApi.
            if (instance == null) {
                synchronized(JustinHceBase::class.java) {
                    if (instance == null) {
                        instance = if (resultWithDigitalKeyUpdatedCallback is IJustinHceResultWithDigitalKeyUpdatedCallbacks) {
                            JustinHceAdvanced(keyRetriever, resultWithDigitalKeyUpdatedCallback)
                        } else {
                            JustinHce(keyRetriever, resultWithDigitalKeyUpdatedCallback)
                        }
                    }
                }
            } else {
                // Runs outside the lock and keeps the existing JustinHce or JustinHceAdvanced type
                // even if the new callback type differs.
                instance!!.setUserApi(keyRetriever, resultWithDigitalKeyUpdatedCallback)
            }
            // Written on every call, whether the instance was just created or already existed.
            JustinHceBase.isUnlockRequired = isUnlockRequired
        }

        /**
         * Disables the HCE transport
         */
        internal fun disable() {
            BackendStateHolder.setRunning(CardTransport.HCE, false)
        }
        /**
         * Enables the HCE transport
         */
        internal fun enable() {
            BackendStateHolder.setRunning(CardTransport.HCE, true)
        }

        /**
         * Sets the given service as the preferred HCE service while an activity of the application is in the
         * foreground.
         * The resume/pause cycle is managed by registering a ActivityLifecycleCallbacks instance.
         *
         *
         * When in paused state, it unsets the current activity as the foreground preferred one in [CardEmulation].
         * When in resumed state, it sets the current activity as the foreground preferred one in [CardEmulation].
         * @param activity the activity used to reach the NFC adapter and the application
         * @param cls the service class that will be called by the foreground app
         */
        internal fun setPreferredService(activity: Activity, cls: Class<out JustinHceService>) {
            // Returns without doing anything when the device has no NFC adapter, so callers get no
            // error for missing NFC.
            val defaultAdapter = NfcAdapter.getDefaultAdapter(activity) ?: return
            if (!activity.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
                return
            }
            val cardEmulation = CardEmulation.getInstance(defaultAdapter)
            // Foreground preference is only applied when the platform allows it for
            // CATEGORY_OTHER; otherwise the method returns without registering anything.
            if (!cardEmulation.categoryAllowsForegroundPreference(CardEmulation.CATEGORY_OTHER)) {
                return
            }
            val application = activity.application
            if (null != application) {
                // Applies to every activity of the application as it resumes or pauses, not only
                // the activity passed in.
                val callback = object : ActivityLifecycleAdapter() {
                    override fun onActivityResumed(activity: Activity) {
                        // Failures are logged instead of thrown so a card emulation error cannot
                        // break activity lifecycle dispatch.
                        runCatching {
                            logger.debug("setPreferredService onActivityResumed")
                            cardEmulation.setPreferredService(activity, ComponentName(activity, cls))
                        }.onFailure {
                            logger.error("setPreferredService error: ", it)
                        }
                    }

                    override fun onActivityPaused(activity: Activity) {
                        runCatching {
                            logger.debug("unsetPreferredService onActivityPaused")
                            cardEmulation.unsetPreferredService(activity)
                        }.onFailure {
                            logger.error("unsetPreferredService error: ", it)
                        }
                    }
                }
                preferredServiceCallback?.let { ActivityLifecycleRegistrar.unregister(application, it) }
                ActivityLifecycleRegistrar.register(application, callback)
                preferredServiceCallback = callback
            }
        }

        /**
         * Returns the [KeyRetriever] internal implementation of JustinHceBase.
         * @return The [KeyRetriever] internal implementation of JustinHceBase.
         */
        internal val keyRetriever: KeyRetriever?
            get() {
                // Null until an instance exists and setUserApi has run on it.
                return instance?.mInternalKeyRetriever
            }

        /**
         * Returns the [InternalResultCallback] internal implementation of JustinHceBase.
         * @return it returns the [InternalResultCallback] internal implementation of JustinHceBase.
         */
        internal val resultCallback: InternalResultCallback?
            get() {
                return instance?.mInternalResultCallback
            }
    }

    /**
     * To be called by the instance of JustinHceBase so that it informs the instance about which classes to be
     * used to interact with the user application.
     * @param keyRetriever             The subclass of [IJustinHceDigitalKeyRetriever] implemented by the host app.
     * @param eventManager The subclass of [IJustinHceResultBaseCallbacks]  implemented by the host app.
     */
    internal fun setUserApi(
        keyRetriever: IJustinHceDigitalKeyRetriever,
        eventManager: IJustinHceResultBaseCallbacks
    ) {
        // The wrappers read these fields on every call, so a wrapper handed out earlier forwards
        // to the newest retriever and callbacks after an update.
        this.mKeyRetriever = keyRetriever
        this.mResultCallback = eventManager

        // Once the mKeyRetriever and mResultCallback have been set then we can set
        // the internal stuff.
        this.mInternalKeyRetriever = internalDigitalKeyRetriever
        this.mInternalResultCallback = internalResultWithDigitalKeyUpdatedCallback
    }
}
