// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): makes vault migration tasks.
package com.assaabloy.mobilekeys.api.internal.o.e;

public interface MigrateTaskSource {
}
