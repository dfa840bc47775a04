// Stand-in for the string cipher of the obfuscation runtime (not served): the position and the letter pair of a pair-wise table decode.
package com.cipher.core;

public final class CharState2 {
    public int position;
    public char firstChar;
    public char secondChar;
    public int firstRow;
    public int secondRow;
    public int firstColumn;
    public int secondColumn;
}
