// Stand-in for the renamed elliptic-curve types the card engine uses (not served under these names): key parameters.
package session;

public interface KeyParams {
}
