package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextToolbarBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * Argument order is text, toolbar, then root, unlike bindings that take the root first.
     */
    public TextToolbarBinding(TextView titleText, Toolbar toolbar, ConstraintLayout root) {
        this.rootView = root;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
