/*
 * Holds a loading card's views: a title, content text, a spinner, an optional header image and a
 * single negative button. The constructor sets them once, and the class has no lookup of its own.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Built by LoadingCardFragment; headerImageView may be null.
 */
public final class LoadingCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView contentTextView;
    /**
     * The constructor stores this unchecked, so check it for null before use.
     */
    public final ImageView headerImageView;
    public final Button negativeButton;
    /**
     * Unlike RefreshCardBinding, this card pairs the spinner with a negative button and has no
     * positive button.
     */
    public final ProgressBar spinnerView;
    public final TextView titleTextView;

    public LoadingCardBinding(ConstraintLayout rootView, TextView contentTextView, ImageView headerImageView, Button negativeButton, ProgressBar spinnerView, TextView titleTextView) {
        this.rootView = rootView;
        this.contentTextView = contentTextView;
        this.headerImageView = headerImageView;
        this.negativeButton = negativeButton;
        this.spinnerView = spinnerView;
        this.titleTextView = titleTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
