/*
 * Integer result codes used as SyncError.errorCode and in key handler failures.
 * STATUS_CODE_CONTINUE, 100, is the only value SyncError treats as not an error.
 * SyncError.stateToErrorCode maps key states onto codes from 510 to 520, and
 * KeyManager.getErrorCodeFromThrowable returns 501, 503 or 513.
 */
package com.dortanex.sdk.keystore

object KeyResultCode {
	const val UNLOCK_OPERATION_COMPLETED = 403

	const val STATUS_CODE_CONTINUE = 100

	const val ERROR_CODE_UNKNOWN_ERROR = 501

	const val ERROR_CODE_INVALID_DOOR_TYPE = 502

	const val ERROR_CODE_CONNECTION_ERROR = 503

	const val ERROR_CODE_TIME_OUT = 504

	const val ERROR_CODE_UNLOCK_FAILED = 505

	const val ERROR_CODE_UNLOCKING_IN_PROCESS = 506

	const val ERROR_CODE_BLUETOOTH_ERROR = 507

	const val ERROR_CODE_BUSY = 508

	const val ERROR_CODE_KEY_STORE_ERROR = 509

	const val PENDING_EXTERNAL_DELETE = 510

	const val PENDING_EXTERNAL_DELETE_REQUEST = 511

	const val ERROR_CODE_UPLOAD_KEY_ERROR = 512

	const val ERROR_CODE_INVALID_DEVICE = 513

	const val ERROR_CODE_ERROR_REMOTE = 514

	const val ERROR_CODE_REVOKED = 515

	const val ERROR_NO_DEVICE = 516

	const val ERROR_CODE_SYNC_INPROGRESS = 517

	const val ERROR_CODE_REJECTED = 518

	const val ERROR_CODE_FORRECLAIM = 519

	const val ERROR_CODE_CARD = 520

	const val ERROR_CODE_UNLOCK_INTERRUPTED = 521

	const val ERROR_CODE_PERMISSION_ERROR = 522
}
