/*
 * Holds a private ConstraintLayout root with a title TextView and a Toolbar, all set once by the
 * constructor.
 */
package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ToolbarTextCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * The root is the last argument, after the title and the toolbar, and getRoot returns it.
     */
    public ToolbarTextCardBinding(TextView titleText, Toolbar toolbar, ConstraintLayout root) {
        this.rootView = root;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
