package app.binding;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

import c5.a_2;

public final class CardTextBinding implements a_2 {
    public final CardView cardView;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * The CardView is the root and is kept as cardView, and the title precedes the subtitle.
     */
    public CardTextBinding(CardView cardView, TextView titleText, TextView subtitleText) {
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
