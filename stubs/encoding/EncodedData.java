// Stand-in for the renamed elliptic-curve types the card engine uses (not served under these names): a curve point, handed on to Bouncy Castle.
package encoding;

import org.bouncycastle.math.ec.ECPoint;

public final class EncodedData {
    public final ECPoint point;

    public EncodedData(ECPoint point) {
        this.point = point;
    }

    public byte[] toBytes(boolean compressed) {
        return point.getEncoded(compressed);
    }
}
