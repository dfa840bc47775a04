/*
 * Callbacks for neon file activity. The backend reports file changes and the outcome of add or
 * remove requests as an SdkStatus. The reader reports reads and writes of whole files or of single
 * sub files, each with the RF interface used.
 */
package com.telmerex.mobile.sdk.api.listener;

import com.telmerex.mobile.sdk.api.types.NeonFile;
import com.telmerex.mobile.sdk.api.types.NeonSubFile;
import com.telmerex.mobile.sdk.api.types.RfInterface;
import com.telmerex.mobile.sdk.api.types.SdkStatus;

public interface NeonFileEventListener {
    void backendNeonFileChangedEvent(NeonFile neonFile);

    void backendRequestAddNeonFileDoneEvent(SdkStatus status);

    void backendRequestRemoveNeonFileDoneEvent(SdkStatus status);

    void readerReadNeonFileEvent(NeonFile neonFile, RfInterface rfInterface);

    void readerWriteNeonFileEvent(NeonFile neonFile, RfInterface rfInterface);

    void readerReadNeonSubFileEvent(NeonSubFile subFile, NeonFile neonFile, RfInterface rfInterface);

    void readerWriteNeonSubFileEvent(NeonSubFile subFile, NeonFile neonFile, RfInterface rfInterface);
}
