package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.a_2;

public final class ConstraintTextToolbarBinding implements a_2 {
    public final ConstraintLayout contentLayout;
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * The root and contentLayout are both ConstraintLayouts, and the second becomes contentLayout,
     * so keep them in this order.
     */
    public ConstraintTextToolbarBinding(ConstraintLayout root, ConstraintLayout contentLayout, TextView titleText, Toolbar toolbar) {
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
}
