/*
 * Wraps an SDK error in an unchecked exception that keeps an error code and a display message as
 * separate fields. It also builds both into a JSON-shaped exception message. The cause-only
 * constructor fills in the code and message of ZDKErrorType.CONNECTION_ERROR.
 */
package com.dortanex.sdk

import com.dortanex.sdk.internal.Utils
import com.dortanex.zdk.ZDKErrorType

class DortanexException : RuntimeException {
    private val errorCode: String
    private val displayMessage: String

    /**
     * The text is plain concatenation: code E1 and message Oops give {"error": "E1", "message":
     * "Oops"}.
     */
    constructor(errorCode: String, displayMessage: String, cause: Throwable?) : super(
        "{\"error\": \"" + errorCode + "\", \"message\": \"" + displayMessage + "\"}",
        cause
    ) {
        this.errorCode = errorCode
        this.displayMessage = displayMessage
    }

    constructor(cause: Throwable?) : this(
        ZDKErrorType.CONNECTION_ERROR.code,
        ZDKErrorType.CONNECTION_ERROR.message,
        cause
    )

    constructor(errorCode: String, displayMessage: String) : this(
        errorCode,
        displayMessage,
        null
    )

    /**
     * Leaves the emptiness test to Utils.notEmpty.
     */
    fun hasDisplayMessage(): Boolean {
        return Utils.notEmpty(displayMessage)
    }

    fun getDisplayMessage(): String {
        return displayMessage
    }

    fun getErrorCode(): String {
        return errorCode
    }
}
