/*
 * Holds a private ConstraintLayout root plus a title TextView and a second, public
 * ConstraintLayout.
 */
package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextConstraintPairBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;

    /**
     * The title sits between the two ConstraintLayouts, so swapping root and rootLayout still
     * compiles but changes what getRoot returns.
     */
    public TextConstraintPairBinding(ConstraintLayout root, TextView titleText, ConstraintLayout rootLayout) {
        this.rootView = root;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
