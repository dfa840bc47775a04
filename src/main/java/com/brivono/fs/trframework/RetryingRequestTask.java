/*
 * Performs one broker HTTP request on an AsyncTask background thread and repeats it on some I/O
 * failures. It hands the final response to a callback before returning it.
 */
package com.brivono.fs.trframework;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;


class RetryingRequestTask extends AsyncTask<RequestConfig, Object, BrokerResponse>
{
    private ResponseCallback delegate;

    public RetryingRequestTask(ResponseCallback pDelegate)
    {
        this.delegate = pDelegate;
    }

    public BrokerResponse runRequest(RequestConfig... pRequests)
    {
        BrokerResponse result;
        // Anything but exactly one request returns null without running a request or calling the
        // delegate.
        if (pRequests == null || pRequests.length != 1) {
            return null;
        }
        RequestConfig request = pRequests[0];
        int retryCount = 0;
        // At most three attempts run: the counter reaches 3 after the third attempt and the loop
        // exits whatever shouldRetry would say. For example, IOException, IOException, then
        // success takes three attempts, while a first success takes one.
        do
        {
            Logger2.debug(getClass(), "doInBackground", "Attempt " + retryCount);
            result = HttpExecutor.perform(request);
            retryCount += 1;
            if (retryCount >= 3) {
                break;
            }
        } while (shouldRetry(result));
        // The delegate runs here, on the background thread, not in onPostExecute.
        invokeDelegate(result);
        return result;
    }

    @Override
    public BrokerResponse doInBackground(RequestConfig... pRequests)
    {
        return runRequest(pRequests);
    }

    public void postResult(BrokerResponse pResponse)
    {
        super.onPostExecute(pResponse);
    }

    @Override
    public void onPostExecute(BrokerResponse pResponse)
    {
        postResult(pResponse);
    }

    public boolean shouldRetry(BrokerResponse pResponse)
    {
        if (pResponse == null)
        {
            return false;
        }

        Exception lastError = pResponse.getException();
        if (lastError == null)
        {
            return false;
        }

        // SocketTimeoutException is a subclass of IOException, so it must be tested first to keep
        // timeouts from being retried.
        if (lastError instanceof SocketTimeoutException)
        {
            return false;
        }

        // SSLException is itself an IOException; only failures of these kinds, other than
        // timeouts, cause another attempt.
        if (lastError instanceof SSLException || lastError instanceof IOException)
        {
            return true;
        }

        return false;
    }

    public void invokeDelegate(BrokerResponse pResponse)
    {
        try
        {
            ResponseCallback cb = this.delegate;
            if (cb != null)
            {
                cb.onResult(pResponse);
            }
        }
        catch (Exception ex)
        {
            // Exceptions thrown by the delegate are logged and swallowed, so the response is still
            // returned to the caller.
            Logger2.error(getClass(), "invokeDelegate", ex);
        }
    }
}
