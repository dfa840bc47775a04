package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.a_2;

public final class ToolbarTextCardBinding implements a_2 {
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * Same argument order as ToolbarTextPanelBinding: title text, toolbar, then the root layout.
     */
    public ToolbarTextCardBinding(TextView titleText, Toolbar toolbar, ConstraintLayout root) {
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
}
