/*
 * Fetches the device's keys from the cloud, then registers, synchronizes and uploads the device's
 * third-party keystores, and finally checks key status. Each step is an asynchronous call on
 * KeyManager whose callback starts the next, so the steps run strictly in order. One error list is
 * carried forward through the steps. Every failure path calls completion directly, while the
 * success path passes completion to RegisterAndSyncKeysCallback, which reports the final result.
 */
package com.dortanex.sdk.keystore

import android.content.Context
import com.dortanex.sdk.domain.Device
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.DortanexLog
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Callback receiving the device data and synchronizing its keystores
 */
internal class RegisterAndSyncDeviceCallback(
    private val completion: (Array<Key.Data>, List<SyncError>) -> Unit,
    private val manager: KeyManager,
    private val context: Context,
    private val attempt:
    Int
) : (Device.Data?) -> Unit {

    /**
     * A null device, or one with a null or empty accountId or zuid, ends the flow at once with no
     * keys and a single SyncError, and KeyManager is never called.
     */
    override fun invoke(device: Device.Data?) {
        if(device==null || device.accountId.isNullOrEmpty() || device.zuid.isNullOrEmpty()) {
            completion.invoke(emptyArray(),
              listOf(SyncError(0L, 513, "Failed to get device")))
            return
        }

        // we have device data, get keys
        val accountId = device.accountId!!
        val deviceId = device.zuid!!
        DortanexLog.printLog(className,DortanexLog.LogLevel.INFO,"STEP A received device: $deviceId")
        DortanexLog.printLog(className,DortanexLog.LogLevel.INFO,"STEP B (1) get keys")
        // On failure the Throwable is turned into a numeric code by the manager, and completion
        // gets an empty key array.
        manager.getKeysAsync(accountId, deviceId) { keysCloud: Array<Key.Data>, e: Throwable? ->
            if (e != null) {
                val code = manager.getErrorCodeFromThrowable(e)
                val error = SyncError(
                    0L,
                    code,
                    "Failed to get keys for account")
                completion.invoke(
                    emptyArray(),
                    listOf(error)
                )
            } else {
                DortanexLog.printLog(className,DortanexLog.LogLevel.INFO,"STEP B received ${device.thirdPartyKeyStores.size} keystores")
                // map third party keystore id and key lists
                // if keyStore key type is salto, than will not use it to register keystore
                val keyStores = mutableListOf<Key.Store>()
                // Despite its name, this list holds whole Key.Data entries: every cloud key whose
                // type is not KEY_SALTO.
                val thirdPartyKeyIds = mutableListOf<Key.Data>()
                keysCloud.forEach {
                    if (it.type != Key.Type.KEY_SALTO){
                        thirdPartyKeyIds.add(it)
                    }
                }
                // When every key is a Salto key, or there are no keys, the cloud keys are stored
                // locally and reported with no errors, and no keystores are registered.
                if (thirdPartyKeyIds.isEmpty()){
                    manager.storeKeysInLocalStorage(keysCloud)
                    completion.invoke(keysCloud, emptyList())
                } else {
                    // A device keystore is kept only if some non-Salto key names its id in
                    // thirdPartyKeystoreId. For example, keys pointing to 7, 7 and 9 with device
                    // keystores 7 and 8 keep only keystore 7.
                    device.thirdPartyKeyStores.forEach { keyStore ->
                        if (thirdPartyKeyIds.isNotEmpty()) {
                            for (key in thirdPartyKeyIds) {
                                val keyStoreKeyId = key.thirdPartyKeystoreId
                                val keyStoreId = keyStore.id
                                if (keyStoreKeyId != null && keyStoreKeyId == keyStoreId) {
                                    keyStores.add(keyStore)
                                    // Stops at the first matching key so a keystore is added once,
                                    // however many keys reference it.
                                    break
                                }
                            }
                        }
                    }

                    // Collects registration errors and is then handed to synchronizeRecursive, so
                    // later sync errors build on it.
                    val errors = mutableListOf<SyncError>()
                    //  register keystores

                    DortanexLog.printLog(className,DortanexLog.LogLevel.INFO,"STEP C register keystores")
                    manager.registerKeystores(context, keyStores) { registeredKeystores, registrationErrors ->
                        errors.addAll(registrationErrors)
                        // The keystores returned by registration, not the filtered keyStores list,
                        // are queued for synchronization and later used for upload.
                        val queue = ConcurrentLinkedQueue(registeredKeystores)

                        //  synchronize keystores
                        DortanexLog.printLog(className,DortanexLog.LogLevel.INFO,"STEP D synchronize ${queue.size} keystores.")
                        DortanexLog.printLog(
                            className,DortanexLog.LogLevel.INFO,"Registration errors so far: ${registrationErrors.size}")
                        manager.synchronizeRecursive(
                            context, queue, errors
                        ) { syncErrors ->
                            //  get keys from storage and upload to cloud
                            DortanexLog.printLog(className,DortanexLog.LogLevel.INFO,"STEP E get ${registeredKeystores.size} local keys and upload.")
                            DortanexLog.printLog(className,DortanexLog.LogLevel.INFO,"Sync errors so far: ${syncErrors.size}")
                            // Local keys are gathered only for the keystores that registration
                            // returned.
                            manager.getLocalKeysAndUpload(
                                context, registeredKeystores, fun(syncError: SyncError?) {
                                    // handle local keys and upload
                                    if (syncError != null) {
                                        // An upload error is added to the accumulated errors and
                                        // ends the flow with the cloud keys. The final key status
                                        // check is then skipped.
                                        syncErrors.add(syncError)
                                        completion(
                                            keysCloud,
                                            syncErrors
                                        )
                                        return
                                    }
                                    DortanexLog.printLog(className,DortanexLog.LogLevel.INFO,"STEP F get ${keyStores.size} keys check active state")
                                    DortanexLog.printLog(className,DortanexLog.LogLevel.INFO,"Sync errors so far: ${syncErrors.size}")
                                    // at this point we have registered keystores, downloaded keysCloud, uploaded local keys
                                    // now try to check keys status (active/revoked)
                                    manager.getKeysAsync(
                                        accountId, deviceId,
                                        RegisterAndSyncKeysCallback(syncErrors, manager, completion, keysCloud,
                                            attempt,
                                            context
                                        )
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
