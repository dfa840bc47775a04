/*
 * Holds a ConstraintLayout root and three TextViews as final fields, with getRoot returning the
 * root that the constructor receives first.
 */
package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTextTripleBinding implements ViewBinding {
    public final TextView firstText;
    public final ConstraintLayout rootLayout;
    public final TextView secondText;
    public final TextView thirdText;

    /**
     * The three TextViews share a type, so only argument position decides which field each one
     * fills.
     */
    public ConstraintTextTripleBinding(ConstraintLayout rootLayout, TextView firstText, TextView secondText, TextView thirdText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
