/*
 * Pairs a ConstraintLayout root with one Button; getRoot returns the same layout held in the
 * public rootLayout field.
 */
package app.binding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonPanelBinding implements ViewBinding {
    public final Button actionButton;
    public final ConstraintLayout rootLayout;

    /**
     * Takes the root before the button, the reverse of the field order.
     */
    public ButtonPanelBinding(ConstraintLayout rootLayout, Button actionButton) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
