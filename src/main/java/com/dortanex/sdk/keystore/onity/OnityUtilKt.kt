@file:JvmName("OnityUtilKt")

package com.dortanex.sdk.keystore.onity

import com.brivono.fs.trframework.TRDevice

/**
 * A missing or null entry yields "". A non-String value throws ClassCastException.
 */
internal val TRDevice.doorZuid: String
    get() = metaData["doorZuid"] as String? ?: ""

internal val TRDevice.keyZuid: String
    get() = metaData["keyZuid"] as String? ?: ""
