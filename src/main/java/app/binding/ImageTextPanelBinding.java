package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c5.a_2;

public final class ImageTextPanelBinding implements a_2 {
    public final ImageView iconImage;
    public final TextView labelText;
    public final ConstraintLayout rootLayout;

    /**
     * Same shape as ImageTextBinding: icon, label, then the root layout last.
     */
    public ImageTextPanelBinding(ImageView iconImage, TextView labelText, ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }
}
