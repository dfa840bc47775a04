/*
 * Holds a ConstraintLayout root with an icon ImageView and a title TextView, all set once by the
 * constructor.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextPanelBinding implements ViewBinding {
    public final ImageView iconImage;
    public final TextView titleTextView;
    public final ConstraintLayout rootLayout;

    /**
     * The root is the last argument, after the image and the text, and it is what getRoot returns.
     */
    public ImageTextPanelBinding(ImageView iconImage, TextView titleTextView, ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleTextView = titleTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
