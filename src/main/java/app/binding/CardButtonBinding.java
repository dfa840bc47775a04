/*
 * Holds a card's views. Each constructor argument goes into its same-named field, and getRoot
 * returns the CardView root.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Built by HotelInfoAdapter; the root CardView is passed twice, as rootView and as cardView.
 */
public final class CardButtonBinding implements ViewBinding {
    public final CardView rootView;
    public final TextView addressTextView;
    public final ImageView cardImageView;
    public final CardView cardView;
    public final TextView hotelNameTextView;

    /**
     * addressTextView and hotelNameTextView are both TextViews, so swapping them compiles but
     * shows each text in the other's place.
     */
    public CardButtonBinding(CardView rootView, TextView addressTextView, ImageView cardImageView, CardView cardView, TextView hotelNameTextView) {
        this.rootView = rootView;
        this.addressTextView = addressTextView;
        this.cardImageView = cardImageView;
        this.cardView = cardView;
        this.hotelNameTextView = hotelNameTextView;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
