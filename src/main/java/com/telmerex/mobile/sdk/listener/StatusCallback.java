/*
 * Reports, as an ErrorResult, the outcome of a status report.
 */
package com.telmerex.mobile.sdk.listener;

import com.telmerex.mobile.sdk.model.ErrorResult;

public interface StatusCallback {
    void onStatusReported(ErrorResult error);
}
