/*
 * Runs its own looper thread and exposes post, delayed-post and cancel calls that go through a
 * Handler bound to that looper.
 */
package com.brivono.fs.trframework;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

class LooperThread extends HandlerThread
{
    private Handler handler;
    private static String TAG = "com.brivono.fs.trframework.s1";

    public LooperThread(String pName)
    {
        super(pName);
        // The thread must be started before getLooper, which waits for the looper to exist and
        // returns null if the thread is not alive; in that case no handler is created.
        start();

        Looper lLooper = getLooper();
        if (lLooper != null)
        {
            this.handler = new Handler(lLooper);
        }

    }

    public void post(Runnable pRunnable)
    {
        // Without a handler the runnable is dropped silently here, whereas cancel and postDelayed
        // log the failure.
        if (handler != null)
        {
            handler.post(pRunnable);
        }
    }

    public void cancel(Runnable pRunnable)
    {
        if (handler != null)
        {
            handler.removeCallbacks(pRunnable);
        }
        else{
            Log.d(TAG, "Handler is null! unable to remove runnable!");
        }

    }

    public void postDelayed(Runnable pRunnable, long paramLong)
    {
        if(handler != null)
        {
            handler.postDelayed(pRunnable, paramLong);
        }
        else{
            Log.d(TAG, "Handler is null! unable to post!");
        }
    }
}
