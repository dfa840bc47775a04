package com.oblevex.justinmobile.obscured

/**
 * Runs when a BLE session flow enters IDLE.
 */
internal class IdleStep : OperationHandler<ConnectedOperation> {
    override fun handle(o: ConnectedOperation) = BleProtocolSession.runDisconnectAction(o)
}
