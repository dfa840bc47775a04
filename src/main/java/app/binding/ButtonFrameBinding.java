/*
 * Holds a ConstraintLayout root plus two buttons, a text and a frame as public final fields, all
 * set once by the constructor.
 */
package app.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonFrameBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button actionButton;
    public final FrameLayout contentFrame;
    public final TextView infoText;
    public final Button secondaryButton;

    /**
     * Arguments run root, actionButton, infoText, contentFrame, secondaryButton; the two Buttons
     * share a type, so swapping them still compiles.
     */
    public ButtonFrameBinding(ConstraintLayout root, Button actionButton, TextView infoText, FrameLayout contentFrame, Button secondaryButton) {
        this.rootView = root;
        this.actionButton = actionButton;
        this.infoText = infoText;
        this.contentFrame = contentFrame;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
