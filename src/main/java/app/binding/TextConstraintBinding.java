/*
 * Pairs a label TextView with a ConstraintLayout root that getRoot returns.
 */
package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextConstraintBinding implements ViewBinding {
    public final TextView labelText;
    public final ConstraintLayout rootLayout;

    /**
     * The label comes first and the root second; their types differ, so a swap will not compile.
     */
    public TextConstraintBinding(TextView labelText, ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
