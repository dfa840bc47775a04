// Stand-in for the cursor of the obfuscation runtime's table decoders (not served).
package com.common.util;

public final class IndexCursor {
    public int index;
}
