/*
 * Holds typed references to the views of the fragment_my_stay layout and creates them either from
 * an inflater or from an existing root. inflate inflates the layout, attaches it to the parent
 * only on request and then hands the root to bind. bind looks up eleven required children in a
 * fixed order, stops at the first absent one and throws a NullPointerException naming its id; no
 * child is optional. The root must be a ConstraintLayout, which getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;

public final class TellaNoFragmentBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, unlike the child views, which are public
     * fields.
     */
    private final ConstraintLayout rootView;
    public final RecyclerView cardRecyclerView;
    public final ConstraintLayout detailsLayout;
    public final ImageView headerImage;
    /**
     * Typed as plain View, so a view of any class under that id satisfies bind.
     */
    public final View headerMaskView;
    public final LinearLayout missingInfoContainer;
    public final TextView missingInfoText;
    public final TextView nightsCountTextView;
    public final ImageButton reservationDetailsButton;
    public final TextView siteNameTextView;
    public final TextView stayDatesTextView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public TellaNoFragmentBinding(ConstraintLayout rootView, RecyclerView cardRecyclerView, ConstraintLayout detailsLayout, ImageView headerImage, View headerMaskView, LinearLayout missingInfoContainer, TextView missingInfoText, TextView nightsCountTextView, ImageButton reservationDetailsButton, TextView siteNameTextView, TextView stayDatesTextView, SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.cardRecyclerView = cardRecyclerView;
        this.detailsLayout = detailsLayout;
        this.headerImage = headerImage;
        this.headerMaskView = headerMaskView;
        this.missingInfoContainer = missingInfoContainer;
        this.missingInfoText = missingInfoText;
        this.nightsCountTextView = nightsCountTextView;
        this.reservationDetailsButton = reservationDetailsButton;
        this.siteNameTextView = siteNameTextView;
        this.stayDatesTextView = stayDatesTextView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it; when
     * it is false, parent may be null.
     */
    public static TellaNoFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the layout's own root comes back rather than the
        // parent, which bind needs; a given parent still supplies the layout parameters.
        View root = inflater.inflate(R.layout.fragment_my_stay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so an absent child throws with the view already added to the
        // parent.
        return bind(root);
    }

    /**
     * Takes a view already inflated from the layout; the checks run in field order from
     * cardRecyclerView to swipeRefreshLayout, and the first one that fails decides the error
     * message.
     */
    public static TellaNoFragmentBinding bind(View rootView) {
        // Holds the id of the current lookup so the code after the block can name the view that
        // was not found.
        int id;
        // A break jumps past the return to the throw at the end of the method.
        missingId: {
            id = R.id.card_recycler_view;
            RecyclerView cardRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (cardRecyclerView == null) {
                break missingId;
            }
            id = R.id.detailsLayout;
            ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }
            id = R.id.headerImage;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }
            id = R.id.headerMaskView;
            View headerMaskView = ViewBindings.findChildViewById(rootView, id);
            if (headerMaskView == null) {
                break missingId;
            }
            id = R.id.missing_info_container;
            LinearLayout missingInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (missingInfoContainer == null) {
                break missingId;
            }
            id = R.id.missingInfoText;
            TextView missingInfoText = ViewBindings.findChildViewById(rootView, id);
            if (missingInfoText == null) {
                break missingId;
            }
            id = R.id.nightsCountTextView;
            TextView nightsCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (nightsCountTextView == null) {
                break missingId;
            }
            id = R.id.reservationDetailsButton;
            ImageButton reservationDetailsButton = ViewBindings.findChildViewById(rootView, id);
            if (reservationDetailsButton == null) {
                break missingId;
            }
            id = R.id.siteNameTextView;
            TextView siteNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (siteNameTextView == null) {
                break missingId;
            }
            id = R.id.stayDatesTextView;
            TextView stayDatesTextView = ViewBindings.findChildViewById(rootView, id);
            if (stayDatesTextView == null) {
                break missingId;
            }
            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }
            // Casts only after every lookup has succeeded, so a root of another type throws
            // ClassCastException rather than the not-found error.
            return new TellaNoFragmentBinding((ConstraintLayout) rootView, cardRecyclerView, detailsLayout, headerImage, headerMaskView, missingInfoContainer, missingInfoText, nightsCountTextView, reservationDetailsButton, siteNameTextView, stayDatesTextView, swipeRefreshLayout);
        }
        // Turns the numeric id back into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
