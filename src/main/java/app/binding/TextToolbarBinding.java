package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.a_2;

public final class TextToolbarBinding implements a_2 {
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * Argument order is text, toolbar, then root, unlike bindings that take the root first.
     */
    public TextToolbarBinding(TextView titleText, Toolbar toolbar, ConstraintLayout root) {
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
}
