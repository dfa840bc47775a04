/*
 * Binder interface through which a listener registers for exchange events and sends response
 * APDUs. The stub attaches itself as a local interface, so asInterface resolves it only inside the
 * same process.
 */
package com.telmerex.mobile.sdk.nfchce;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface of the card-emulation exchange service, bound in the app's own process.
 */
public interface HceLibService extends IInterface {
    void registerListener(HceLibInterface listener) throws RemoteException;

    void sendResponse(byte[] response) throws RemoteException;

    abstract class HceLibServiceStub extends Binder implements HceLibService {
        private static final String DESCRIPTOR = HceLibService.class.getName();

        protected HceLibServiceStub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface can
            // find it.
            attachInterface(this, DESCRIPTOR);
        }

        public static HceLibService asInterface(IBinder binder) {
            // A null binder gives null. A binder from another process also gives null, because
            // queryLocalInterface returns only interfaces attached locally.
            return binder == null ? null : (HceLibService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
