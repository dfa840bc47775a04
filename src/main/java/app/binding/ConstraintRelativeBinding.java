/*
 * Holds a ConstraintLayout root with a RelativeLayout and two TextViews; getRoot returns the
 * ConstraintLayout, never the RelativeLayout.
 */
package app.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintRelativeBinding implements ViewBinding {
    public final RelativeLayout contentLayout;
    public final ConstraintLayout rootLayout;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * After the root and the content layout, titleText precedes subtitleText; both are TextViews,
     * so their order is checked only by position.
     */
    public ConstraintRelativeBinding(ConstraintLayout rootLayout, RelativeLayout contentLayout, TextView titleText, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
