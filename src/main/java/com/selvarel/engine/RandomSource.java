/*
 * Fills a range of a caller buffer with bytes from a SecureRandom created per instance.
 */
package com.selvarel.engine;

import app.reflect.ApduException;
import app.reflect.RandomBase;
import java.security.SecureRandom;

public final class RandomSource extends RandomBase
{
    public final SecureRandom random;

    public void fillRandom(final byte[] targetBuffer, final short targetOffset, final short size) throws ApduException
    {
        // Draws size bytes into a temporary array, then copies them to targetBuffer from
        // targetOffset; a negative size throws NegativeArraySizeException, and the target needs
        // targetOffset + size bytes.
        final byte[] rndBuffer = new byte[size];
        int targetIter = (int) targetOffset;
        int len = targetIter + size;
        int i = 0;

        random.nextBytes(rndBuffer);

        while(targetIter < len)
        {
            targetBuffer[targetIter] = rndBuffer[i];
            targetIter = targetIter + 1;
            i = i + 1;
        }
    }
    public RandomSource()
    {
        super(0);

        random = new SecureRandom();
    }
}
