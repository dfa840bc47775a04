/*
 * Collects the results of several keystore uploads that share one countdown. Only the call that
 * brings the count to zero reports the keystores and the first error.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.zdk.ErrorType
import kotlin.jvm.internal.Ref

/**
 *  Upload keystore
 */
internal class UploadKeystoreCallback(private val error: ErrorType?,
                                      private val errors: MutableList<ErrorType>,
                                      private val updatedKeyStores: MutableList<Key.Store>,
                                      private val count: Ref.IntRef,
                                      private val completion: (List<Key.Store>, ErrorType?)
                                      -> Unit) : (Key.Store?, ErrorType?) -> Unit {

    override fun invoke(keyStore: Key.Store?, error: ErrorType?) {
        // Both the error given at construction and the error passed to this call are appended to
        // the shared list.
        if (this.error != null) {
            errors.add(this.error)
        }
        if (error != null) {
            this.errors.add(error)
        }
        if (keyStore != null) {
            updatedKeyStores.add(keyStore)
        }
        // count is shared by every pending callback. For example, with 3 uploads started, the
        // third call to arrive brings it to 0 and triggers completion.
        count.element -= 1
        if (count.element == 0) {
            // Only OPERATIONAL or ACTIVE keystores are reported, and any other state is left out
            // of the result.
            val activeKeystores = updatedKeyStores.filter {
                it.state == Key.StoreState.OPERATIONAL ||
                it.state == Key.StoreState.ACTIVE
            }
            DortanexLog.printLog(className,DortanexLog.LogLevel.INFO,"Keystores updated ${updatedKeyStores.size}, operational ${activeKeystores.size}")
            if (activeKeystores.size == updatedKeyStores.size){
                DortanexLog.printLog(className,DortanexLog.LogLevel.INFO,"Successfully finished setting up endpoints and uploading all keystores to rest gateway")
            }
            // Only the first collected error is passed on, or null if there is none.
            this.completion(activeKeystores, errors.firstOrNull())
        }
    }
}
