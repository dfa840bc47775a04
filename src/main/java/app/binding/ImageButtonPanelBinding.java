package app.binding;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c5.a_2;

public final class ImageButtonPanelBinding implements a_2 {
    public final ConstraintLayout contentLayout;
    public final ImageButton menuButton;
    public final TextView titleText;

    /**
     * Root first, then titleText, contentLayout and menuButton, and the two ConstraintLayouts
     * share a type, so their order matters.
     */
    public ImageButtonPanelBinding(ConstraintLayout root, TextView titleText, ConstraintLayout contentLayout, ImageButton menuButton) {
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.menuButton = menuButton;
    }
}
