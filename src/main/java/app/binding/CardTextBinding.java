/*
 * Binds a CardView root with a title and a subtitle TextView, exposing the card both as a field
 * and through getRoot.
 */
package app.binding;

import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardTextBinding implements ViewBinding {
    public final CardView cardView;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * titleText comes before subtitleText; both are TextViews, so swapped arguments still compile.
     */
    public CardTextBinding(CardView cardView, TextView titleText, TextView subtitleText) {
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public CardView getRoot() {
        return cardView;
    }
}
