// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): opens the key vault; there is no secure element here.
package com.assaabloy.mobilekeys.api.internal.o;

import android.content.Context;
import com.assaabloy.mobilekeys.api.internal.statistics.EventManager;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementListener;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CheckInViewModel {
    public CheckInViewModel(Context context) {}

    public SecureElementConnection createConnection(EventManager eventManager) {
        CopyOnWriteArrayList<SecureElementListener> listeners = new CopyOnWriteArrayList<>();
        return listeners::add;
    }
}
