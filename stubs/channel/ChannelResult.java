// Stand-in for the renamed elliptic-curve types the card engine uses (not served under these names): the result of opening a session.
package channel;

public interface ChannelResult {
}
