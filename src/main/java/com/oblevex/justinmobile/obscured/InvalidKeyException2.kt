/*
 * Unchecked exception that BleV2Connection maps to error code 402 before it resets the session.
 */
package com.oblevex.justinmobile.obscured

class InvalidKeyException2(s: String) : RuntimeException(s)
