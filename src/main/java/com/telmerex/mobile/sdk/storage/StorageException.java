/*
 * Carries an ErrorResult, optionally with a cause, as the storage layer's exception type; getError
 * only defers to SdkException.
 */
package com.telmerex.mobile.sdk.storage;

import com.telmerex.mobile.sdk.model.ErrorResult;
import com.telmerex.mobile.sdk.result.SdkException;

public class StorageException extends SdkException
{
   public StorageException(ErrorResult errorResult)
   {
      super(errorResult);
   }

   public StorageException(ErrorResult errorResult, Throwable cause)
   {
      super(errorResult, cause);
   }

   @Override
   public ErrorResult getError()
   {
      return super.getError();
   }
}
