// Stand-in for the Mobile Keys SDK (com.assaabloy.mobilekeys; the vendor SDK is not served): the state of the SDK's string cipher.
package com.cipher.state;

public final class CipherState {
    public int index;
    public char current;
}
