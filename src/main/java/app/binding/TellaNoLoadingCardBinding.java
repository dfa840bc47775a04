/*
 * Holds the views of a loading content card and does no lookup or inflation of its own: the
 * constructor takes every view ready-made, and getRoot returns the CardView passed as rootView.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Built by ContentCardAdapter; the root CardView is passed twice, as the root and as cardView.
 */
public final class TellaNoLoadingCardBinding implements ViewBinding {
    private final CardView rootView;
    public final ImageView cardImageView;
    public final CardView cardView;
    public final TextView descriptionTextView;
    /**
     * Stored as given; nothing here checks any of the six views for null.
     */
    public final ProgressBar progressBar;
    public final TextView titleTextView;

    public TellaNoLoadingCardBinding(CardView rootView, ImageView cardImageView, CardView cardView, TextView descriptionTextView, ProgressBar progressBar, TextView titleTextView) {
        this.rootView = rootView;
        this.cardImageView = cardImageView;
        this.cardView = cardView;
        this.descriptionTextView = descriptionTextView;
        this.progressBar = progressBar;
        this.titleTextView = titleTextView;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
