/*
 * Holds a card's views. The constructor stores each argument in the field of the same name, and
 * getRoot returns the card root.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Built by ContentCardAdapter; the root CardView is passed twice, as rootView and as cardFrame.
 */
public final class ButtonCardBinding implements ViewBinding {
    /**
     * Public, so it is readable directly as well as through getRoot.
     */
    public final CardView rootView;
    public final ConstraintLayout cardContainer;
    public final CardView cardFrame;
    public final ImageView cardImage;
    public final Button primaryButton;
    public final Button secondaryButton;

    /**
     * Parameter order differs from field order: the two buttons come second and third and
     * cardFrame comes last, so callers must follow this signature.
     */
    public ButtonCardBinding(CardView rootView, Button primaryButton, Button secondaryButton, ConstraintLayout cardContainer, ImageView cardImage, CardView cardFrame) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.cardContainer = cardContainer;
        this.cardImage = cardImage;
        this.cardFrame = cardFrame;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
