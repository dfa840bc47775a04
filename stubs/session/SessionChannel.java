// Stand-in for the renamed elliptic-curve types the card engine uses (not served under these names): a public key: its point and its curve.
package session;

import channel.ChannelResult;
import encoding.EncodedData;

public final class SessionChannel implements KeyParams, ChannelResult {
    public final EncodedData data;
    public final SessionContext context;

    public SessionChannel(EncodedData data, SessionContext context) {
        this.data = data;
        this.context = context;
    }
}
