package app.binding;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageButtonPanelBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout rootLayout;
    public final ImageButton menuButton;
    public final TextView titleText;

    /**
     * Root first, then titleText, rootLayout and menuButton, and the two ConstraintLayouts
     * share a type, so their order matters.
     */
    public ImageButtonPanelBinding(ConstraintLayout root, TextView titleText, ConstraintLayout rootLayout, ImageButton menuButton) {
        this.rootView = root;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.menuButton = menuButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
