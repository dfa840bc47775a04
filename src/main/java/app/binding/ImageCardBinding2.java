/*
 * Holds an image card's views the same way ImageCardBinding does, but under different field names,
 * and with rootView public rather than private.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Built by ContentCardAdapter; the root CardView is passed twice, as rootView and as cardFrame.
 */
public final class ImageCardBinding2 implements ViewBinding {
    public final CardView rootView;
    public final CardView cardFrame;
    public final ImageView cardImage;
    public final TextView content;
    public final TextView title;

    /**
     * The parameters put the image before the frame, unlike the field declarations. Because the
     * two types differ, a call with them swapped fails to compile.
     */
    public ImageCardBinding2(CardView rootView, ImageView cardImage, CardView cardFrame, TextView content, TextView title) {
        this.rootView = rootView;
        this.cardImage = cardImage;
        this.cardFrame = cardFrame;
        this.content = content;
        this.title = title;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
