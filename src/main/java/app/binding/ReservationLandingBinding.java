/*
 * Binds the reservation landing screen: a list of reservations and a container for its progress
 * bar. inflate builds the layout and passes the root to bind. bind requires both children and
 * throws NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;

public final class ReservationLandingBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout progressBarContainer;
    public final RecyclerView reservationList;

    public ReservationLandingBinding(ConstraintLayout rootView, FrameLayout progressBarContainer, RecyclerView reservationList) {
        this.rootView = rootView;
        this.progressBarContainer = progressBarContainer;
        this.reservationList = reservationList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null. The root is then appended as parent's
     * last child, and the binding still wraps the root, not parent.
     */
    public static ReservationLandingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching happens after inflation because inflating with attachment would return parent,
        // and bind would then receive parent instead of the inflated root.
        View root = inflater.inflate(R.layout.fragment_reservation_landing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReservationLandingBinding bind(View rootView) {
        int id;
        missingId: {
            // Checked first, so a layout missing both views reports progressBarContainer.
            id = R.id.progressBarContainer;
            FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressBarContainer == null) {
                break missingId;
            }
            // The resource name uses an underscore while the field is camel-case, and an error
            // message shows the resource form.
            id = R.id.reservation_list;
            RecyclerView reservationList = ViewBindings.findChildViewById(rootView, id);
            if (reservationList == null) {
                break missingId;
            }
            return new ReservationLandingBinding((ConstraintLayout) rootView, progressBarContainer, reservationList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
