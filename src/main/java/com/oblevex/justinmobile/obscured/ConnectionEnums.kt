/*
 * Holds two nested enums for a connection process: its states, which implement ProcessState, and a
 * set of events, which implement EventDescriptor.
 */
package com.oblevex.justinmobile.obscured

class ConnectionEnums {

    /**
     * Ordinals follow declaration order, from IDLE at 0 to PROCESS_OK at 10, so reordering entries
     * changes any comparison or storage based on ordinal.
     */
    enum class ConnectionState : ProcessState {
        IDLE,
        CONNECTING,
        CONNECTED_WITH_SERVICES,
        WRITE_APP_PROTOCOL,
        READ_PROTOCOL_INFO,
        HANDLE_PROTOCOL_VERSION,
        WRITE_IDD_AND_AT,
        READ_RANDOM_NONCE,
        ENABLE_INDICATION,
        WRITE_SIGNED_RANDOM,
        PROCESS_OK;

        /**
         * Every state returns an empty description, so describe() gives callers no per-state text.
         */
        override fun describe(): String {
            return ""
        }
    }

    enum class ConnectionEvent: EventDescriptor {
        unexpectedResponse,
        connectedWithServices,
        writeAppProtocol,
        readProtocolInfo,
        receivedProtocolInfo,
        enableIndication,
        writeIddAndAt,
        writeIddAndAtAck,
        writeRandomSigned,
        writeRandomSignedAck,
        disconnect;

        /**
         * As with the states, every event describes itself as an empty string.
         */
        override fun describe(): String {
            return ""
        }
    }
}
