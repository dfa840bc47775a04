package app.reflect;

/**
 * Base of a random source; the algorithm is fixed when it is made.
 */
public abstract class RandomBase {
    public final int algorithm;

    protected RandomBase(int algorithm) {
        this.algorithm = algorithm;
    }
}
