/*
 * Binds the screen shown when there is no reservation: a header image, a title, a description, and
 * book-room and find-reservation buttons. bind checks five required children in order and throws
 * with the first absent ID. The root itself fills both rootView and parentView, so parentView has
 * no lookup of its own.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;

public final class FragmentNoReservationBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button bookRoomButton;
    public final TextView descriptionTextView;
    public final Button findReservationButton;
    public final ImageView headerImageView;
    /**
     * Same object as rootView when built by bind. It is public so callers can reach the root as a
     * ConstraintLayout without going through getRoot.
     */
    public final ConstraintLayout parentView;
    public final TextView titleTextView;

    public FragmentNoReservationBinding(ConstraintLayout rootView, Button bookRoomButton, TextView descriptionTextView, Button findReservationButton, ImageView headerImageView, ConstraintLayout parentView, TextView titleTextView) {
        this.rootView = rootView;
        this.bookRoomButton = bookRoomButton;
        this.descriptionTextView = descriptionTextView;
        this.findReservationButton = findReservationButton;
        this.headerImageView = headerImageView;
        this.parentView = parentView;
        this.titleTextView = titleTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Requires a ConstraintLayout root inflated from the matching layout. It returns a binding
     * with every field non-null, or it throws NullPointerException naming the first missing view.
     */
    public static FragmentNoReservationBinding bind(View rootView) {
        int id;
        // The order decides only which missing view is reported: bookRoomButton is checked first
        // and titleTextView last.
        missingId: {
            id = R.id.bookRoomButton;
            Button bookRoomButton = ViewBindings.findChildViewById(rootView, id);
            if (bookRoomButton == null) {
                break missingId;
            }
            id = R.id.descriptionTextView;
            TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }
            id = R.id.findReservationButton;
            Button findReservationButton = ViewBindings.findChildViewById(rootView, id);
            if (findReservationButton == null) {
                break missingId;
            }
            id = R.id.headerImageView;
            ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
            if (headerImageView == null) {
                break missingId;
            }
            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }
            // rootView is cast twice, once for the private root and once for parentView, so both
            // fields point at one object. A root that is not a ConstraintLayout fails here with
            // ClassCastException.
            return new FragmentNoReservationBinding((ConstraintLayout) rootView, bookRoomButton, descriptionTextView, findReservationButton, headerImageView, (ConstraintLayout) rootView, titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
