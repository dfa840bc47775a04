/*
 * Binds an info card with a header image, a title, content text, and positive and negative
 * buttons. inflate builds the card from its layout and hands the root to bind. bind looks up five
 * required children in order and throws with the first missing ID. Callers can also call bind
 * directly on a view they inflated themselves.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;

public final class InfoCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView contentTextView;
    public final ImageView headerImageView;
    public final Button negativeButton;
    public final Button positiveButton;
    public final TextView titleTextView;

    public InfoCardBinding(ConstraintLayout rootView, TextView contentTextView, ImageView headerImageView, Button negativeButton, Button positiveButton, TextView titleTextView) {
        this.rootView = rootView;
        this.contentTextView = contentTextView;
        this.headerImageView = headerImageView;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.titleTextView = titleTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a fully bound card. When attachToParent is true, parent must be non-null, and the
     * new root is added as its last child.
     */
    public static InfoCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind receives the card's own root rather than parent.
        // A non-null parent still supplies the layout params for that root.
        View root = inflater.inflate(R.layout.fragment_info_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every field of the result is non-null. The first required view not found under rootView
     * causes a NullPointerException naming its resource, and later views are not looked up.
     */
    public static InfoCardBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.contentTextView;
            TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
            if (contentTextView == null) {
                break missingId;
            }
            id = R.id.headerImageView;
            ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
            if (headerImageView == null) {
                break missingId;
            }
            id = R.id.negativeButton;
            Button negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }
            id = R.id.positiveButton;
            Button positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }
            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }
            // Fails with ClassCastException if the root is not a ConstraintLayout.
            return new InfoCardBinding((ConstraintLayout) rootView, contentTextView, headerImageView, negativeButton, positiveButton, titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
