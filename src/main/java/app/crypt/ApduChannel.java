package app.crypt;

import com.applet.loader.ApduContext;
import com.applet.loader.ApduState;

/**
 * Base class for a channel that processes {@link ApduBuffer}s.
 */
public abstract class ApduChannel {
    public abstract void process(ApduBuffer apduBuffer) throws ReflectiveResolver;

    /**
     * Updates the internal counters and reports the channel as valid.
     *
     * @return true
     */
    public boolean isValid() {
        // mixed works out to busyFlag + 53. With busyFlag at its initial 1 it is 54, which is
        // even, so the method returns true.
        int flag = busyFlag;
        int sum = flag + 97;
        lockState = sum % 128;
        int parity = sum % 2;
        int mixed = ((flag | 0x35) << 1) - (flag ^ 0x35);
        lockState = mixed % 128;
        // counter check; odd values fail with a NullPointerException
        if (mixed % 2 != 0) {
            throw null;
        }
        return true;
    }

    /**
     * Looks up a shared object for the given key block; this base implementation returns null.
     *
     * @return null
     */
    public ViewModelKey findSession(KeyBlock keyBlock) {
        int sum = busyFlag + 45;
        int state = lockState = sum % 128;
        int parity = sum % 2;
        int next = state + 107;
        busyFlag = next % 128;
        // counter check; even values fail with an ArithmeticException
        if (next % 2 == 0) {
            int fault = 73 / 0;
        }
        return null;
    }

    /**
     * Attaches this channel to the session found for the given key bytes.
     *
     * @param bytes key bytes
     * @param i     offset of the key in {@code bytes}
     * @param b     length of the key
     * @throws ApduProtocolException if the length is out of range or no session is found
     */
    public final void send(byte[] bytes, short i, byte b) throws ApduProtocolException {
        // mixed works out to busyFlag + 77. With busyFlag at 1 it is 78, which is even, so lengths
        // 5 to 16 pass. A negative byte length always fails the lower bound.
        int flag = busyFlag;
        int mixed = (flag ^ 0x4d) + ((flag & 0x4d) << 1);
        lockState = mixed % 128;
        if ((mixed % 2 != 0 ? b < 3 : b < 5) || b > 16) {
            ApduProtocolException.raise((short) 1);
            throw null;
        }
        // The key bytes are wrapped as given. An unknown key raises reason 4 and leaves no channel
        // attached.
        ApduState.Session session = ApduContext.instance.state().findSession(new KeyBlock(bytes, i, b));
        if (session == null) {
            throw new ApduProtocolException((short) 4);
        }
        session.channel = this;
    }

    /**
     * Checks whether this channel is the one currently attached to the state.
     *
     * @return true if it is, false otherwise
     */
    public final boolean isSelf() {
        return (Boolean) lookup(new Object[]{this}, 1240544825, -1240544825, System.identityHashCode(this));
    }

    /**
     * key, mask and hash are not used. The result depends only on args[0].
     */
    public static Object lookup(Object[] args, int key, int mask, int hash) {
        return checkSelected(args);
    }

    private static Object checkSelected(Object[] args) {
        boolean selected = false;
        ApduChannel channel = (ApduChannel) args[0];
        int sum = lockState + 51;
        busyFlag = sum % 128;
        if (sum % 2 == 0) {
            ApduChannel current = ApduContext.instance.state().channel;
            throw null;
        }
        if (channel == ApduContext.instance.state().channel) {
            selected = true;
        }
        int next = busyFlag + 51;
        lockState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return selected;
    }

    /**
     * Both counters start at 1 and 0 and only ever receive non-negative sums reduced mod 128, so
     * they stay in 0 to 127.
     */
    private static int busyFlag = 1;
    private static int lockState;
}
