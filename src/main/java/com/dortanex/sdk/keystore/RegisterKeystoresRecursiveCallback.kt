/*
 * Handles the result of registering one keystore and then asks the manager to register the next
 * one from the shared queue. It adds to the error and result lists that are passed through every
 * step of the recursion.
 */
package com.dortanex.sdk.keystore

import android.content.Context
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.domain.Keystore
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.zdk.ErrorType
import java.util.Queue

/**
 * Recursively register keystores and collect results and errors
 */
internal class RegisterKeystoresRecursiveCallback(
    private val errors: MutableList<SyncError>,
    private val regKeyStore: Key.Store,
    private val handledKeystores: MutableList<Keystore>,
    private val manager: KeyManager,
    private val context: Context,
    private val keystoresToRegister: Queue<Key.Store>,
    private val completion: (List<Keystore>, List<SyncError>) -> Unit) : (ErrorType?) -> Unit {
    /**
     * Each result, success or failure, adds exactly one Keystore entry for regKeyStore before
     * moving on.
     */
    override fun invoke(error: ErrorType?) {
        if (error != null){
            DortanexLog.printLog(className,DortanexLog.LogLevel.INFO,"Registration failed, code: ${error.code} message: ${error.message}")
            this.errors.add(SyncError(this.regKeyStore.id, error))
            // A failed keystore is still recorded, with state FAILED, so the final list covers
            // every keystore that was attempted.
            this.handledKeystores.add(Keystore(this.regKeyStore, Key.StoreState.FAILED))
        }
        else {
            this.handledKeystores.add(Keystore(this.regKeyStore, null))
        }
        // The same queue and lists are passed back, so the manager continues with whatever
        // keystores are left.
        this.manager.registerKeystoresRecursive(this.context, this.keystoresToRegister, this.handledKeystores, this.errors, this.completion)
    }
}
