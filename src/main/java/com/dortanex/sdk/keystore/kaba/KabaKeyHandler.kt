/*
 * Adapts a KabaApi to the UnlockHandler and KeyHandler interfaces by passing every call straight
 * through with the same arguments, and keeps one handler per keystore id in a shared concurrent
 * map. getInstance builds a KabaConfiguration from the keystore's fields, creates and initializes
 * a KabaApi, and caches the handler. Later calls with the same keystore id return the cached
 * handler. finalize asks the companion to remove an entry, using the configured wallet id parsed
 * as a Long as the map key.
 */
package com.dortanex.sdk.keystore.kaba

import android.content.Context
import com.dortanex.sdk.domain.Device
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.keystore.KeyHandler
import com.dortanex.sdk.keystore.LocalKey
import com.dortanex.sdk.keystore.UnlockHandler
import com.dortanex.zdk.Door
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

internal class KabaKeyHandler(val kaba: KabaApi) : UnlockHandler,
  KeyHandler {
  override fun getKeys(): List<LocalKey> = kaba.getKeys()

  override fun isRegistered(): Boolean = kaba.isRegistered()

  override fun register(
    context: Context,
    keystore: Key.Store,
    listener: KeyHandler.OnRegisterListener
  ) {
    kaba.register(context, keystore, listener)
  }

  override fun scan(device: Device.Data?, key: Key.Data?, listener: com.dortanex.zdk.Key.OnScanListener) {
    kaba.scan(device, key, listener)
  }

  override fun stopScan(device: Device.Data?, key: Key.Data?) {
    kaba.stopScan(device, key)
  }

  override fun stopUnlock(device: Device.Data?, key: Key.Data) {
    kaba.stopUnlock(device, key)
  }

  override fun synchronize(context: Context, listener: KeyHandler.OnSynchronizeListener) {
    kaba.synchronize(context, listener)
  }

  override fun unlock(
    device: Device.Data,
    key: Key.Data,
    door: Door,
    listener: com.dortanex.zdk.Key.OnUnlockListener
  ) {
    kaba.unlock(device, key, door, listener)
  }

  override fun unlock(device: Device.Data, key: Key.Data, listener: com.dortanex.zdk.Key.OnUnlockListener) {
    kaba.unlock(device, key, listener)
  }

  override fun unregister(context: Context, listener: KeyHandler.OnUnregisterListener) {
    kaba.unregister(context, listener)
  }

  /**
   * Runs as the JVM finalizer and hands removal of this handler's map entry to deleteKeyHandler.
   */
  fun finalize() {
    deleteKeyHandler(this)
  }

  companion object {
    // Handlers already created, keyed by keystore id
    private val instantiatedkeyHandlers: ConcurrentMap<Long, KabaKeyHandler> = ConcurrentHashMap()

    /**
     * The lookup and the insert run under one lock, so two callers asking for the same keystore id
     * through getInstance cannot both build a KabaApi.
     */
    @Synchronized
    fun getInstance(context: Context, keystore: Key.Store): KabaKeyHandler {
      var kabaKeyHandler = instantiatedkeyHandlers[keystore.id]
      if (kabaKeyHandler == null) {
        val kabaWalletId: String = keystore.kabaWalletId
        val registrationDeviceId: String? = keystore.registrationDeviceId
        val registrationCode: String = keystore.registrationCode
        val registrationUrl: String = keystore.registrationUrl
        val kabaWalletUser: String? = keystore.kabaWalletUser
        val kabaWalletPassword: String? = keystore.kabaWalletPassword
        val configuration: KabaConfiguration = KabaConfiguration(
          kabaWalletId,
          registrationDeviceId,
          registrationCode,
          registrationUrl,
          kabaWalletUser,
          kabaWalletPassword
        )
        val kabaApi: KabaApi = KabaApi(context, configuration)
        // Initialization runs before the handler is stored, so if it throws, nothing is cached and
        // the next call tries again.
        kabaApi.ensureInstanceIsInitialized(context)
        kabaKeyHandler = KabaKeyHandler(kabaApi)
        instantiatedkeyHandlers[keystore.id] = kabaKeyHandler
      }
      return kabaKeyHandler
    }

    private fun deleteKeyHandler(keyHandler: KabaKeyHandler) {
      try {
        // A wallet id such as "12" removes key 12. A wallet id that is not a decimal Long throws
        // NumberFormatException, which is swallowed, so the map is left unchanged.
        val walletId: Long = java.lang.Long.parseLong(keyHandler.kaba.configuration.walletId)
        instantiatedkeyHandlers.remove(walletId)
      } catch (ignored: NumberFormatException) {
      }
    }
  }
}
