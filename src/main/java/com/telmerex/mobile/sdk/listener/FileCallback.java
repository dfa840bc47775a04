/*
 * Reports the outcome of a file-name or file-definition request as an ErrorResult.
 */
package com.telmerex.mobile.sdk.listener;

import com.telmerex.mobile.sdk.model.ErrorResult;

public interface FileCallback {
    void onFileName(ErrorResult error);

    void onFileDefinition(ErrorResult error);
}
