package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c5.a_2;

public final class ButtonTextPairBinding implements a_2 {
    public final Button actionButton;
    public final TextView firstText;
    public final ConstraintLayout rootLayout;
    public final TextView secondText;

    /**
     * firstText and secondText are both TextViews after the button, so their order at call sites
     * decides which is which.
     */
    public ButtonTextPairBinding(ConstraintLayout rootLayout, Button actionButton, TextView firstText, TextView secondText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
