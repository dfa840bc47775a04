/*
 * Inflates activity_reservation_landing and binds its ConstraintLayout root to a title TextView
 * and a Toolbar; every inflate path runs through bind, which requires both children and reports
 * the first missing one by resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;

public final class TextToolbarHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView titleTextView;
    public final Toolbar toolbar;

    /**
     * Takes the root last, after the title and the toolbar, and bind supplies it from the inflated
     * view.
     */
    public TextToolbarHeaderBinding(TextView titleTextView, Toolbar toolbar, ConstraintLayout root) {
        this.rootView = root;
        this.titleTextView = titleTextView;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TextToolbarHeaderBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the view is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static TextToolbarHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The third argument stays false; the view is added below only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_reservation_landing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextToolbarHeaderBinding bind(View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves id on the view that was not
        // found.
        missingId: {
            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            return new TextToolbarHeaderBinding(titleTextView, toolbar, (ConstraintLayout) rootView);
        }
        // For example, a missing titleTextView gives a message ending in id/titleTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
