// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the queue of messages to the key service's server.
package com.assaabloy.mobilekeys.api.internal.j;

import android.content.Context;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class TsmCommandQueue extends ConcurrentLinkedQueue<ConnectionMode> {
    public TsmCommandQueue(Context context) {}
}
