/*
 * Keeps a ConstraintLayout root, a title, an icon image and a subtitle as final fields; getRoot
 * returns the root.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextImageTextPanelBinding implements ViewBinding {
    public final ImageView iconImage;
    public final ConstraintLayout rootLayout;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * The order is root, title, icon, subtitle; the two TextViews are type-compatible, so
     * exchanging them compiles silently.
     */
    public TextImageTextPanelBinding(ConstraintLayout rootLayout, TextView titleText, ImageView iconImage, TextView subtitleText) {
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
