package com.brivono.fs.trframework;

/**
 * Each constant carries a fixed numeric code. The codes are not contiguous, and 7 has no constant.
 */
enum ErrorCode {
    /**
     * Error code for timeout.
     */
    Timeout(1),

    /**
     * Error code for not connected
     */
    NotConnected(2),

    /**
     * Error code for operation failed
     */
    OperationFailed(3),

    /**
     * Error code for connection failed.
     */
    ConnectionFailed(4),

    /**
     * Error code for disconnected.
     */
    Disconnected(5),

    /**
     * Error code for invalid parameter.
     */
    InvalidParam(6),

    /**
     * Error code for insufficient resources.
     */
    InsufficientResources(8);

    private int code;

    ErrorCode( int code) {
        this.code = code;
    }
}
