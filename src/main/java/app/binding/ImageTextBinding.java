package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c5.a_2;

public final class ImageTextBinding implements a_2 {
    public final ImageView iconImage;
    public final TextView labelText;
    public final ConstraintLayout rootLayout;

    /**
     * The root layout comes last in the arguments, while the fields are assigned root first.
     */
    public ImageTextBinding(ImageView iconImage, TextView labelText, ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }
}
