// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the context events are reported in.
package com.assaabloy.mobilekeys.api.internal.j;

public interface EventContext {
}
