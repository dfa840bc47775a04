/*
 * Routes two unrelated callbacks through one class, picking the forwarder by method. onResult
 * sends a response code to TRBrokerSession.notifySessionStatus, and onPeripheralReady sends a
 * peripheral to DiscoveryScanner.handleRssiTick.
 */
package com.brivono.fs.trframework;

public final class PeripheralDelegate implements TRBrokerSession.BrokerSessionHandle, PeripheralCallback {
    public final TRBrokerSession session;
    public final Object delegate;

    /**
     * Pairs with onResult, which casts the stored delegate back to BrokerSessionHandle.
     */
    public PeripheralDelegate(TRBrokerSession session, TRBrokerSession.BrokerSessionHandle delegate) {
        this.session = session;
        this.delegate = delegate;
    }

    @Override
    public final void onResult(int response) {
        TRBrokerSession.notifySessionStatus(this.session, (TRBrokerSession.BrokerSessionHandle) this.delegate, response);
    }

    /**
     * Pairs with onPeripheralReady; its parameter order is reversed from the other constructor.
     * Calling onResult on an instance built here throws ClassCastException.
     */
    public PeripheralDelegate(DiscoveryScanner delegate, TRBrokerSession session) {
        this.delegate = delegate;
        this.session = session;
    }

    @Override
    public final void onPeripheralReady(UUPeripheral peripheral) {
        DiscoveryScanner.handleRssiTick((DiscoveryScanner) this.delegate, this.session, peripheral);
    }

}
