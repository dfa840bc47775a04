// Stand-in for the string cipher of the obfuscation runtime (not served): the position and the letter pair of a pair-wise table decode.
package com.cipher.pair;

public final class CharState2 {
    public int index;
    public char first;
    public char second;
    public int rowA;
    public int rowB;
    public int colA;
    public int colB;
}
