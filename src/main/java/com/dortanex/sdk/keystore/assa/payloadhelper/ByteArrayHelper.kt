package com.dortanex.sdk.keystore.assa.payloadhelper

/**
 * Reads the status payload a reader sends when it closes a session. The payload is a run of records,
 * each a tag byte, a length byte and that many value bytes; a record cut short ends the run. Reasons,
 * battery status and system are one-byte codes, counted from 0 in the order of their enum; door id and
 * firmware versions are ASCII text. A field the payload does not hold reads as NotApplicable,
 * SystemUnknown, false or "".
 */
object ByteArrayHelper {
    private const val DID_UNLOCK = 0x01
    private const val UNLOCK_REASON = 0x02
    private const val DETAILED_UNLOCK_REASON = 0x03
    private const val DID_NOT_UNLOCK_REASON = 0x04
    private const val DETAILED_DID_NOT_UNLOCK_REASON = 0x05
    private const val DOOR_ID = 0x06
    private const val FIRMWARE_VERSION_LCU = 0x07
    private const val FIRMWARE_VERSION_BLE = 0x08
    private const val READER_BATTERY_STATUS = 0x09
    private const val ACCESS_CONTROL_SYSTEM = 0x0A

    private fun records(payload: ByteArray): Map<Int, ByteArray> {
        val records = mutableMapOf<Int, ByteArray>()
        var index = 0
        while (index + 2 <= payload.size) {
            val tag = payload[index].toInt() and 0xFF
            val end = index + 2 + (payload[index + 1].toInt() and 0xFF)
            if (end > payload.size) break
            records[tag] = payload.copyOfRange(index + 2, end)
            index = end
        }
        return records
    }

    private fun text(payload: ByteArray, tag: Int) = records(payload)[tag]?.toString(Charsets.US_ASCII) ?: ""

    private inline fun <reified E : Enum<E>> code(payload: ByteArray, tag: Int): E {
        val values = enumValues<E>()
        val value = records(payload)[tag]?.singleOrNull()?.toInt()?.and(0xFF) ?: 0
        return values.getOrElse(value) { values[0] }
    }

    fun containsData(payload: ByteArray) = records(payload).isNotEmpty()

    fun didUnlock(payload: ByteArray) = records(payload)[DID_UNLOCK]?.any { it != 0.toByte() } ?: false

    fun getDoorId(payload: ByteArray) = text(payload, DOOR_ID)

    fun getFirmwareVersionLCU(payload: ByteArray) = text(payload, FIRMWARE_VERSION_LCU)

    fun getFirmwareVersionBLE(payload: ByteArray) = text(payload, FIRMWARE_VERSION_BLE)

    fun getReaderBatteryStatus(payload: ByteArray): ReaderBatteryStatus = code(payload, READER_BATTERY_STATUS)

    fun getUnlockReason(payload: ByteArray): UnlockReason = code(payload, UNLOCK_REASON)

    fun getDetailedUnlockReason(payload: ByteArray): DetailedUnlockReason = code(payload, DETAILED_UNLOCK_REASON)

    fun getDidNotUnlockReason(payload: ByteArray): DidNotUnlockReason = code(payload, DID_NOT_UNLOCK_REASON)

    fun getDetailedDidNotUnlockReason(payload: ByteArray): DetailedDidNotUnlockReason =
        code(payload, DETAILED_DID_NOT_UNLOCK_REASON)

    fun getAccessControlSystem(payload: ByteArray): AccessControlSystem = code(payload, ACCESS_CONTROL_SYSTEM)
}
