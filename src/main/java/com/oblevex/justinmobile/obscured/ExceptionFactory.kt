package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.exceptions.JustinException

/**
 * Factory class to translate firmware specific errors into Justin errors.
 * If the firmware error code is unknown an Error Code 400 is returned.
 */
object ExceptionFactory {

    /**
     * Method translates the firmware error code into a JustinError
     * @param firmwareError retrieved from the firmware
     * @return Returns a JustinError based on the firmware error code
     */
    fun toJustinException(firmwareError: Int?): JustinException {
        val errorCode =
            when (firmwareError) {
                1 -> 414
                5 -> 402
                else -> 400
            }
        return JustinException(errorCode)
    }
}
