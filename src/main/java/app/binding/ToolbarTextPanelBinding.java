package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ToolbarTextPanelBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * Takes the title text, then the toolbar, then the root, the same shape as TextToolbarBinding
     * but a separate type.
     */
    public ToolbarTextPanelBinding(TextView titleText, Toolbar toolbar, ConstraintLayout root) {
        this.rootView = root;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
