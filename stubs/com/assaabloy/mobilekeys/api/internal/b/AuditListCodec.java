// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): runs background tasks and reports on the given executor.
package com.assaabloy.mobilekeys.api.internal.b;

import java.util.concurrent.Executor;

public final class AuditListCodec implements AsyncTaskRunner {
    private final Executor resultExecutor;

    public AuditListCodec(Executor resultExecutor) {
        this.resultExecutor = resultExecutor;
    }
}
