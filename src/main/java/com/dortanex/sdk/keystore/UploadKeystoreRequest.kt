/*
 * Sends the PUT that stores a keystore's new state on the server under the current device's path,
 * and returns the store parsed from the response, which may be null. uploadRegisteredKeystore
 * passes it to Request.enqueue.
 */
package com.dortanex.sdk.keystore

import com.google.gson.Gson
import com.dortanex.sdk.domain.Device
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.domain.Key.Store
import com.dortanex.sdk.domain.Key.StoreState
import com.dortanex.sdk.internal.NetworkHelper
import com.dortanex.sdk.internal.Transaction.Type.UPDATE_DEVICE
import com.dortanex.sdk.internal.DortanexLog
import com.dortanex.sdk.internal.DortanexLog.LogLevel

internal class UploadKeystoreRequest(private val keystore: Key.Store, private val state: StoreState) : Function0<Store?> {
	override fun invoke(): Store? {
		val url = String.format("/v3/devices/%s/keystores/%s", Device.getDeviceId(), keystore.id)

		// Example: state OPERATIONAL for keystore 42 goes to /v3/devices/{device id}/keystores/42
		// with body {"state":"OPERATIONAL"}, since Gson writes enums by name by default.
		val params = mapOf(Pair("state", state))

		val jsonString = Gson().toJson(params)
		DortanexLog.printLog(className, LogLevel.INFO, "uploadKeystore id: ${keystore.id} url: $url, params:$jsonString")
		val response: Store? = NetworkHelper.getInstance().withTransaction(UPDATE_DEVICE).put(url, jsonString, Store::class.java)
		DortanexLog.printLog(className, LogLevel.INFO, "Upload keystore succeeded with response: $response")
		return response
	}
}
