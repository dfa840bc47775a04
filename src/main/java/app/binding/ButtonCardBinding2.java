/*
 * Holds a content card's views, copying each constructor argument into its same-named field;
 * getRoot returns the CardView root.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Built by ContentCardAdapter; the root CardView is passed twice, as the root and as cardView.
 */
public final class ButtonCardBinding2 implements ViewBinding {
    private final CardView rootView;
    public final Button button;
    public final Button buttonAction;
    public final ImageView cardImageView;
    /**
     * When built as the class comment says, this is the same object as the private root, exposed
     * publicly.
     */
    public final CardView cardView;
    public final TextView contentText;
    public final TextView titleText;

    /**
     * button and buttonAction share a type, and so do contentText and titleText, so swapping
     * either pair compiles but wires the wrong view.
     */
    public ButtonCardBinding2(CardView rootView, Button button, Button buttonAction, ImageView cardImageView, CardView cardView, TextView contentText, TextView titleText) {
        this.rootView = rootView;
        this.button = button;
        this.buttonAction = buttonAction;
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
