package app.binding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a toolbar form, and every field is final and set once here.
 */
public final class ToolbarFormBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button actionButton;
    public final TextView detailText;
    public final ProgressBar progressBar;
    public final Button secondaryButton;
    public final TextView subtitleText;
    public final Button tertiaryButton;
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * Three Buttons and three TextViews arrive in this order, and swapping two of the same type
     * still compiles but binds the wrong view.
     */
    public ToolbarFormBinding(ConstraintLayout root, TextView titleText, Button actionButton, ProgressBar progressBar, TextView subtitleText, Button secondaryButton, Button tertiaryButton, TextView detailText, Toolbar toolbar) {
        this.rootView = root;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.subtitleText = subtitleText;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.detailText = detailText;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
