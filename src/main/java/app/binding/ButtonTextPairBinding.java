package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonTextPairBinding implements ViewBinding {
    public final Button copyDetails;
    public final TextView note;
    public final ConstraintLayout rootLayout;
    public final TextView title;

    /**
     * note and title are both TextViews after the button, so their order at call sites
     * decides which is which.
     */
    public ButtonTextPairBinding(ConstraintLayout rootLayout, Button copyDetails, TextView note, TextView title) {
        this.rootLayout = rootLayout;
        this.copyDetails = copyDetails;
        this.note = note;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
