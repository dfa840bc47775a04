/*
 * Holds a ConstraintLayout root with a title TextView, an icon ImageView and a subtitle TextView,
 * all set once by the constructor.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextImageTextBinding implements ViewBinding {
    public final ImageView iconImage;
    public final ConstraintLayout rootLayout;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * The ImageView sits between the two TextViews, so title and subtitle get confused only if the
     * first and last text arguments are swapped.
     */
    public TextImageTextBinding(ConstraintLayout rootLayout, TextView titleText, ImageView iconImage, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
