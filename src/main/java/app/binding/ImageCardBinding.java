/*
 * Holds the views of an image card: an image with title and content text inside a CardView. The
 * constructor supplies all of them, and the class has no lookup method of its own.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Built by ContentCardAdapter; the root CardView is passed twice, as the root and as cardView.
 */
public final class ImageCardBinding implements ViewBinding {
    private final CardView rootView;
    public final ImageView cardImageView;
    /**
     * Public alias for the root card, which is otherwise reachable only through getRoot because
     * rootView is private.
     */
    public final CardView cardView;
    public final TextView contentText;
    public final TextView titleText;

    public ImageCardBinding(CardView rootView, ImageView cardImageView, CardView cardView, TextView contentText, TextView titleText) {
        this.rootView = rootView;
        this.cardImageView = cardImageView;
        this.cardView = cardView;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
