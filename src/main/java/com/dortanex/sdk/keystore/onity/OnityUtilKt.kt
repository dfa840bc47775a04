/*
 * Reads door and key identifiers from device metadata, giving an empty string when absent.
 */
@file:JvmName("OnityUtilKt")

package com.dortanex.sdk.keystore.onity

import com.brivono.fs.trframework.TRDevice

internal fun getDoorZuid(device: TRDevice): String =
    device.metaData["doorZuid"] as String? ?: ""

internal fun getKeyZuid(device: TRDevice): String =
    device.metaData["keyZuid"] as String? ?: ""
