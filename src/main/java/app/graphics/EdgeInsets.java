/*
 * Holds an immutable set of left, top, right and bottom insets with value equality, and converts
 * to and from android.graphics.Insets. The factory of returns the shared EMPTY instance for
 * all-zero values, while the constructor always allocates, so compare with equals rather than ==.
 */
package app.graphics;

import android.graphics.Insets;

public final class EdgeInsets {
    public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the maximum on each side separately, e.g. (10,0,0,5) and (0,20,0,3) give (10,20,0,5).
     */
    public static EdgeInsets max(EdgeInsets a, EdgeInsets b) {
        return EdgeInsets.of(
                Math.max(a.left, b.left),
                Math.max(a.top, b.top),
                Math.max(a.right, b.right),
                Math.max(a.bottom, b.bottom)
        );
    }

    public static EdgeInsets of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) return EMPTY;
        return new EdgeInsets(left, top, right, bottom);
    }

    public static EdgeInsets fromInsets(Insets insets) {
        return EdgeInsets.of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toInsets() {
        return InsetsFactory.createInsets(left, top, right, bottom);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Uses an exact class match; with the class final, this means only other EdgeInsets
        // compare equal.
        if (o == null || getClass() != o.getClass()) return false;
        EdgeInsets insets = (EdgeInsets) o;
        return bottom == insets.bottom && left == insets.left &&
                right == insets.right && top == insets.top;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in left, top, right, bottom order, so equal insets hash equally
        // while swapped sides usually do not.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Insets{left=").append(left).append(", top=").append(top)
                .append(", right=").append(right).append(", bottom=").append(bottom).append('}').toString();
    }

    public static final class InsetsFactory {
        public static Insets createInsets(int left, int top, int right, int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }
}
