// Stand-in for the renamed elliptic-curve types the card engine uses (not served under these names): a named curve, whose encoder turns a private scalar into its public point (Bouncy Castle).
package session;

import encoding.EncodedData;
import java.math.BigInteger;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;

public final class SessionContext {
    public final X9ECParameters curve;
    public final Encoder encoder;

    private SessionContext(X9ECParameters curve) {
        this.curve = curve;
        this.encoder = scalar -> new EncodedData(curve.getG().multiply(new BigInteger(1, scalar)).normalize());
    }

    /** The context of the named curve, or null when no curve has that name. */
    public static SessionContext named(String name) {
        X9ECParameters curve = CustomNamedCurves.getByName(name);
        return curve == null ? null : new SessionContext(curve);
    }

    public interface Encoder {
        EncodedData encode(byte[] scalar);
    }
}
