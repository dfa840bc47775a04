/*
 * Describes one synchronization problem tied to a keystore id, with a numeric code from
 * KeyResultCode and a message. It can be built directly, from a server key whose state is mapped
 * to a code, or from an ErrorType whose code string is parsed. isError is false only for code 100,
 * which lets getSyncErrors drop keys in healthy or pending states.
 */
package com.dortanex.sdk.keystore

import com.dortanex.sdk.domain.Key
import com.dortanex.zdk.ErrorType

class SyncError(var keyStoreId: Long, var errorCode: Int, var message: String) {

	constructor(key: Key.Data) : this(
			key.keyStoreId,
			stateToErrorCode(key.state),
			"The key " + key.id + " is not valid: " + key.state)

	// Codes that are not numeric fall back to the unknown error code
	constructor(id: Long, error: ErrorType) : this(id, try {
		Integer.parseInt(error.code)
	} catch (e: NumberFormatException) {
		KeyResultCode.ERROR_CODE_UNKNOWN_ERROR
	}, error.message)

	val isError: Boolean
		get() = errorCode != KeyResultCode.STATUS_CODE_CONTINUE

	override fun toString(): String {
		return "Key sync error for key store $keyStoreId with error code $errorCode: \"$message\""
	}

	companion object {

		/**
		 * Example: REVOKED gives 515, while ACTIVE and every pending state fall through to 100.
		 */
		private fun stateToErrorCode(state: Key.State): Int {
			return when (state) {
				Key.State.ERROR_REMOTE -> KeyResultCode.ERROR_CODE_ERROR_REMOTE
				Key.State.REVOKED -> KeyResultCode.ERROR_CODE_REVOKED
				Key.State.PENDING_EXTERNAL_DELETE -> KeyResultCode.PENDING_EXTERNAL_DELETE
				Key.State.PENDING_EXTERNAL_DELETE_REQUEST -> KeyResultCode.PENDING_EXTERNAL_DELETE_REQUEST
				Key.State.ERROR_NO_DEVICE -> KeyResultCode.ERROR_NO_DEVICE
				Key.State.CARD_ACTIVE -> KeyResultCode.ERROR_CODE_CARD
				Key.State.FORRECLAIM -> KeyResultCode.ERROR_CODE_FORRECLAIM
				Key.State.REJECTED -> KeyResultCode.ERROR_CODE_REJECTED
				else -> KeyResultCode.STATUS_CODE_CONTINUE
			}
		}
	}
}
