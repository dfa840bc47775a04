package com.oblevex.justinmobile.obscured

/**
 * Runs when a BLE session flow leaves CONNECTING.
 */
internal class ConnectingStep : OperationHandler<ConnectedOperation> {
    override fun handle(o: ConnectedOperation) = BleProtocolSession.runServicesAction(o)
}
