/*
 * Holds the views of a terms card: a title, a content text, an optional header image, three link
 * rows that each have a container, a text and an icon, and a positive and a negative button. It
 * does no lookup of its own; the constructor receives every view and getRoot returns the root
 * layout.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Built by TermsCardFragment; headerImageView may be null.
 */
public final class TermsCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout containerFirst;
    public final ConstraintLayout containerSecond;
    public final ConstraintLayout containerThird;
    public final TextView contentTextView;
    public final ImageView headerImageView;
    public final ImageView linkIconFirst;
    public final ImageView linkIconSecond;
    public final ImageView linkIconThird;
    public final TextView linkTextFirst;
    public final TextView linkTextSecond;
    public final TextView linkTextThird;
    public final Button negativeButton;
    public final Button positiveButton;
    public final TextView titleTextView;

    /**
     * Parameter order differs from field order: the two buttons come before the link texts, and
     * the link icons follow the link texts. Positional callers must follow this order, and
     * neighbours of the same type can be swapped without a compile error.
     */
    public TermsCardBinding(ConstraintLayout rootView, ConstraintLayout containerFirst, ConstraintLayout containerSecond, ConstraintLayout containerThird, TextView contentTextView, ImageView headerImageView, Button negativeButton, Button positiveButton, TextView linkTextFirst, TextView linkTextSecond, TextView linkTextThird, ImageView linkIconFirst, ImageView linkIconSecond, ImageView linkIconThird, TextView titleTextView) {
        this.rootView = rootView;
        this.containerFirst = containerFirst;
        this.containerSecond = containerSecond;
        this.containerThird = containerThird;
        this.contentTextView = contentTextView;
        this.headerImageView = headerImageView;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.linkTextFirst = linkTextFirst;
        this.linkTextSecond = linkTextSecond;
        this.linkTextThird = linkTextThird;
        this.linkIconFirst = linkIconFirst;
        this.linkIconSecond = linkIconSecond;
        this.linkIconThird = linkIconThird;
        this.titleTextView = titleTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
