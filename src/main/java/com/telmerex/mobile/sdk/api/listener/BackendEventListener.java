/*
 * Callbacks for backend registration, synchronization and unregistration. Each finished step
 * reports an SdkStatus, while the start of a sync reports none.
 */
package com.telmerex.mobile.sdk.api.listener;

import com.telmerex.mobile.sdk.api.types.SdkStatus;

public interface BackendEventListener {
    void backendRegistrationInitializedEvent(SdkStatus status);

    void backendRegistrationFinishedEvent(SdkStatus status);

    void backendSynchronizeStartEvent();

    void backendSynchronizeDoneEvent(SdkStatus status);

    void backendUnregisteredEvent(SdkStatus status);
}
