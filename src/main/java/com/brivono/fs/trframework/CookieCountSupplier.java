/*
 * Counts device authorization cookies in the shared database and returns the count as a long in a
 * pair whose second slot is null.
 */
package com.brivono.fs.trframework;

import androidx.core.util.Pair;

class CookieCountSupplier
        extends TRFramework.LongResultTask
{
    final TRFramework framework;

    public CookieCountSupplier(TRFramework framework) {
        framework.super();
        this.framework = framework;
    }

    @Override
    public Pair compute() {
        int count = TRDatabase.sharedInstance().countDeviceAuthorizationCookies();

        return new Pair<>((long)count, null);
    }
}
