// Stand-in for the string cipher of the obfuscation runtime (not served): the block state of its 16-round name cipher.
// Its key schedule and substitution tables belong to the encoded names, which are not decoded here,
// so those two steps refuse.
package com.cipher.core;

public final class BlockCipher {
    public int index;
    public int left;
    public int right;

    public static void expandKey(int[] key) {
        throw new UnsupportedOperationException("the name cipher's key schedule is not available");
    }

    public static int substitute(int value) {
        throw new UnsupportedOperationException("the name cipher's substitution table is not available");
    }
}
