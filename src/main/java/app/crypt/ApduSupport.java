/*
 * Shared helpers for the app.crypt classes, all working through ApduContext.instance: new byte
 * arrays are registered with its memory in a given mode, a single held flag serves as a
 * non-reentrant lock guarded by that context's monitor, and one of two memory buffers can be
 * released by mode.
 */
package app.crypt;

import com.applet.loader.ApduContext;
import com.applet.loader.ApduLock;
import com.applet.loader.ApduMemory;

/**
 * Helpers for allocation, locking and memory release.
 */
public final class ApduSupport {
    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
        // Building an ApduBuffer here runs its field initializers, which call allocateBytes on
        // this class; the instance is not kept.
        ApduBuffer apduBuffer = new ApduBuffer();
    }

    public static KeyBlock currentSession() {
        return ApduContext.instance.state().lock;
    }

    public static byte[] allocateBytes(byte mode, short size) throws NegativeArraySizeException, ApduProtocolException {
        ApduMemory memory = ApduContext.instance.memory();
        byte[] bytes = new byte[size];
        memory.allocate(mode, bytes);
        return bytes;
    }

    public static void unlock() throws ReflectiveLookup {
        synchronized (ApduContext.instance) {
            ApduLock.held = 0;
        }
    }

    public static void lock() throws ReflectiveLookup {
        synchronized (ApduContext.instance) {
            // A second lock before unlock fails with reason 1.
            if (ApduLock.held != 0) {
                throw new ReflectiveLookup((short) 1);
            }
            ApduLock.held = 1;
        }
    }

    public static void setMode(byte mode) {
        ApduMemory memory = ApduContext.instance.memory();
        switch (mode) {

            case 1:
                ApduMemory.release(memory.bufferB);
                break;
            case 2:
                ApduMemory.release(memory.bufferA);
                break;
            default:
                // Any mode other than 1 or 2 raises reason 1, and raise always throws.
                ApduProtocolException.raise((short) 1);
                throw null;
        }
    }
}
