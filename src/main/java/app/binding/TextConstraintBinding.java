package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c5.a_2;

public final class TextConstraintBinding implements a_2 {
    public final TextView labelText;
    public final ConstraintLayout rootLayout;

    /**
     * The label comes first and the root layout last, the reverse of the field assignment order.
     */
    public TextConstraintBinding(TextView labelText, ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
    }
}
