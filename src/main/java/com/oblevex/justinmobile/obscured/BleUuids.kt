/*
 * Holds UUID strings in dashed hex form; the first is also kept as bytes, made by dropping the
 * dashes and decoding with toHexBytes.
 */
package com.oblevex.justinmobile.obscured

internal object BleUuids {
    const val firstUuid = "B6E60001-E2E3-BC82-4C72-929D0D29CA17"
    val firstUuidBytes = firstUuid.replace("-", "").toHexBytes()
    const val secondUuid = "B6E60002-E2E3-BC82-4C72-929D0D29CA17"
    const val thirdUuid = "B6E60003-E2E3-BC82-4C72-929D0D29CA17"
    const val descriptorUuid = "00002902-0000-1000-8000-00805F9B34FB"
}
