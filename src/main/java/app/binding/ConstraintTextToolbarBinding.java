/*
 * Wraps a ConstraintLayout root together with a second ConstraintLayout, a title TextView and a
 * Toolbar, all fixed at construction.
 */
package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTextToolbarBinding implements ViewBinding {
    /**
     * Private, so the root is reachable only through getRoot, while contentLayout is a public
     * field of the same type.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;
    public final TextView titleText;
    public final Toolbar toolbar;

    public ConstraintTextToolbarBinding(ConstraintLayout root, ConstraintLayout contentLayout, TextView titleText, Toolbar toolbar) {
        this.rootView = root;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
