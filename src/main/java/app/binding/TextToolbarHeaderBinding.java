package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.a_2;

public final class TextToolbarHeaderBinding implements a_2 {
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * Takes the title text, the toolbar, then the root, matching TextToolbarBinding and its
     * sibling toolbar bindings.
     */
    public TextToolbarHeaderBinding(TextView titleText, Toolbar toolbar, ConstraintLayout root) {
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
}
