// Stand-in for the card runtime that app.crypt runs on (not served): its transient arrays, cleared by the mode they were allocated with.
package com.applet.loader;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public final class ApduMemory {
    /** Arrays allocated with mode 2. */
    public final List<Object> bufferA = new ArrayList<>();
    /** Arrays allocated with mode 1. */
    public final List<Object> bufferB = new ArrayList<>();

    public synchronized void allocate(byte mode, Object array) {
        (mode == 1 ? bufferB : bufferA).add(array);
    }

    /** Clears every array of the buffer: numbers to 0, flags to false, objects to null. */
    public static void release(List<Object> buffer) {
        synchronized (buffer) {
            for (Object array : buffer) {
                for (int i = Array.getLength(array) - 1; i >= 0; i--) {
                    Class<?> type = array.getClass().getComponentType();
                    if (type == boolean.class) {
                        Array.setBoolean(array, i, false);
                    } else if (type.isPrimitive()) {
                        Array.setByte(array, i, (byte) 0);
                    } else {
                        Array.set(array, i, null);
                    }
                }
            }
        }
    }
}
