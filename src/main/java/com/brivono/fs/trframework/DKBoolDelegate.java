package com.brivono.fs.trframework;

/** Receives the success flag of an operation. */
public interface DKBoolDelegate {
    void onComplete(boolean success);
}
