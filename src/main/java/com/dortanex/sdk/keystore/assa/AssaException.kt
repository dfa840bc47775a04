/*
 * Exception carrying a ZDKErrorType and a message, built either directly or from a
 * MobileKeysException whose vendor error code and text are mapped through AssaKeyUtil.
 */
package com.dortanex.sdk.keystore.assa

import com.assaabloy.mobilekeys.api.MobileKeysException
import com.dortanex.zdk.ZDKErrorType

class AssaException(val error: ZDKErrorType, override val message: String) : Exception("{\"error\": \"$error\", \"message\": \"$message\"}") {

    constructor(cause: MobileKeysException) : this(
        error = AssaKeyUtil.getErrorFromVendorCode(cause.errorCode),
        message = AssaKeyUtil.getErrorMessageFromMobileKeysException(
            cause
        )
    )
}
