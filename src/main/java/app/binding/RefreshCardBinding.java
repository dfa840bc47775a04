/*
 * Holds a refresh card's views: a title, content text, a spinner, an optional header image and one
 * positive button. The constructor assigns them once, and the class has no lookup of its own.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Built by RefreshCardFragment; headerImageView may be null.
 */
public final class RefreshCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView contentTextView;
    /**
     * Stored unchecked, so test it for null before setting an image or changing its visibility.
     */
    public final ImageView headerImageView;
    /**
     * The only button on this card, in the position where LoadingCardBinding has its negative
     * button.
     */
    public final Button positiveButton;
    public final ProgressBar spinnerView;
    public final TextView titleTextView;

    public RefreshCardBinding(ConstraintLayout rootView, TextView contentTextView, ImageView headerImageView, Button positiveButton, ProgressBar spinnerView, TextView titleTextView) {
        this.rootView = rootView;
        this.contentTextView = contentTextView;
        this.headerImageView = headerImageView;
        this.positiveButton = positiveButton;
        this.spinnerView = spinnerView;
        this.titleTextView = titleTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
