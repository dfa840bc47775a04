package com.brivono.fs.trframework;

/** The kind of a failed Bluetooth operation (OperationError.getCode). */
enum CommException {
    Disconnected,
    NotConnected,
    Timeout,
    OperationFailed,
    InsufficientResources
}
