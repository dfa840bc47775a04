/*
 * Binds an offers screen: a RecyclerView of cards, a navigation header, a background image, a
 * progress bar, and book-room and find-reservation buttons. bind looks up all six children in
 * order and builds the binding only if each one is found. The first absent child ends the search
 * with a NullPointerException that carries its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;

public final class OffersBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button bookRoomButton;
    public final RecyclerView cardsLayout;
    public final Button findReservationButton;
    public final ImageView frontDeskBackground;
    public final LinearLayout navigationHeader;
    public final ProgressBar progressBar;

    public OffersBinding(ConstraintLayout rootView, Button bookRoomButton, RecyclerView cardsLayout, Button findReservationButton, ImageView frontDeskBackground, LinearLayout navigationHeader, ProgressBar progressBar) {
        this.rootView = rootView;
        this.bookRoomButton = bookRoomButton;
        this.cardsLayout = cardsLayout;
        this.findReservationButton = findReservationButton;
        this.frontDeskBackground = frontDeskBackground;
        this.navigationHeader = navigationHeader;
        this.progressBar = progressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView is the inflated offers layout and has a ConstraintLayout root. There
     * is no inflate method here, so the caller inflates the layout and passes in the root.
     */
    public static OffersBinding bind(View rootView) {
        int id;
        // id is reassigned before every lookup so that after a break it still holds the failing
        // ID. Example: if frontDeskBackground is missing, the three earlier checks pass and the
        // break fires. The message then names R.id.frontDeskBackground, and navigationHeader and
        // progressBar are never looked up.
        missingId: {
            id = R.id.bookRoomButton;
            Button bookRoomButton = ViewBindings.findChildViewById(rootView, id);
            if (bookRoomButton == null) {
                break missingId;
            }
            id = R.id.cardsLayout;
            RecyclerView cardsLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardsLayout == null) {
                break missingId;
            }
            id = R.id.findReservationButton;
            Button findReservationButton = ViewBindings.findChildViewById(rootView, id);
            if (findReservationButton == null) {
                break missingId;
            }
            id = R.id.frontDeskBackground;
            ImageView frontDeskBackground = ViewBindings.findChildViewById(rootView, id);
            if (frontDeskBackground == null) {
                break missingId;
            }
            id = R.id.navigationHeader;
            LinearLayout navigationHeader = ViewBindings.findChildViewById(rootView, id);
            if (navigationHeader == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // Reached only when all six lookups succeeded, so every view field is non-null. The
            // cast throws ClassCastException for a root of any other type.
            return new OffersBinding((ConstraintLayout) rootView, bookRoomButton, cardsLayout, findReservationButton, frontDeskBackground, navigationHeader, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
