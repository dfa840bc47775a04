package com.dortanex.sdk.internal

import com.google.common.io.BaseEncoding
import java.nio.ByteBuffer
import java.util.Locale
import java.util.Random
import kotlin.jvm.JvmStatic

/**
 * Holds the type of the current flow and a trace id that is regenerated
 * every time the flow type is set.
 */

internal object FlowContext {
    enum class FlowContextType {
        NONE,
        SETUP,
        FETCH_KEYS,
        UNLOCK,
        UNLOCK_SPECIFIC_DOOR,
        STOP_UNLOCK,
        SCAN_DOORS,
        STOP_SCAN,
        FIND_RESERVATIONS,
        FETCH_RESERVATION,
        FETCH_RESERVATIONS,
        FETCH_SHARED_RESERVATION,
        SHARE_RESERVATION,
        CLAIM_RESERVATION,
        FETCH_FIND_CONFIGURATION,
        FETCH_GUEST_REGISTRATION_CONFIGURATION,
        UPDATE_GUEST_PROFILE,
        UPDATE_ALL_GUESTS_PROFILE,
        CHECK_IN,
        CHECK_OUT,
        FETCH_CUSTOMER_SITES,
        FETCH_SITE,
        FETCH_SITES,
        FETCH_CUSTOMER_OFFERS,
        FETCH_SITE_OFFERS,
        FETCH_RESERVATION_OFFERS,
        FETCH_ALL_OFFERS,
        REGISTER_PAYMENT,
        MAKE_PAYMENT,
        START_PAYMENT_PROCESS,
        FETCH_FOLIO,
        FETCH_DEPOSIT_INFO,
        VERIFY_PHONE_NUMBER,
        FETCH_AVAILABLE_ROOMS,
        FETCH_ROOM_STATE,
        ASSIGN_ROOM,
        UNASSIGN_ROOM,
        UPLOAD_SIGNATURE,
    }

    /**
     * Null until setFlowContext is first called.
     */
    var traceId: String? = null
        private set

    var flowContext: FlowContextType = FlowContextType.NONE
        private set

    /**
     * Every call, even with an unchanged type, replaces traceId, so each flow start gets a fresh
     * id.
     */
    @JvmStatic
    fun setFlowContext(contextType: FlowContextType) {
        flowContext = contextType
        traceId = generateTraceId()
    }

    /**
     * Generates a lowercase hex identifier built from a time based part
     * followed by a random long.
     */
    private fun generateTraceId(): String {
        val now = System.currentTimeMillis()
        val random = Random()

        val epoch = 1142974214000L
        val cross64Id = synchronized(Any()) {
            // time since the custom epoch, shifted left to free the low 17 bits
            ((now - epoch shl 17)
                    or 4096L
                    or (if (now == (-1).toLong()) 1 else 0))
        }
        // Time-based long then random long, big-endian: 16 bytes, giving 32 lowercase hex
        // characters.
        val bytes: ByteArray = ByteBuffer.allocate(16)
            .putLong(cross64Id)
            .putLong(random.nextLong())
            .array()

        return BaseEncoding
            .base16()
            .encode(bytes)
            .lowercase(Locale.ROOT)
    }

}
