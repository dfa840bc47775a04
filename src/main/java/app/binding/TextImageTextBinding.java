package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c5.a_2;

public final class TextImageTextBinding implements a_2 {
    public final ImageView iconImage;
    public final ConstraintLayout rootLayout;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * The ImageView sits between the two TextViews, so the texts are not adjacent, and the title
     * comes before the subtitle.
     */
    public TextImageTextBinding(ConstraintLayout rootLayout, TextView titleText, ImageView iconImage, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }
}
