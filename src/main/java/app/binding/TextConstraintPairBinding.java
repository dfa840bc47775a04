package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c5.a_2;

public final class TextConstraintPairBinding implements a_2 {
    public final ConstraintLayout rootLayout;
    public final TextView titleText;

    /**
     * Two ConstraintLayouts are passed: the first is the root and the third argument becomes
     * rootLayout.
     */
    public TextConstraintPairBinding(ConstraintLayout root, TextView titleText, ConstraintLayout rootLayout) {
        this.titleText = titleText;
        this.rootLayout = rootLayout;
    }
}
