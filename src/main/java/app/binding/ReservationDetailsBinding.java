/*
 * Holds the views of a reservation details screen: a header image with its mask, name, stay and
 * booking labels, check-in and check-out times, a room section, an amenities section with its
 * RecyclerView, and a progress indicator in its own container. Everything is passed to a
 * 23-argument constructor. There is no lookup method, so the caller must find each view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Built by ReservationDetailsFragment; the root is passed twice, as the root and as container.
 */
public final class ReservationDetailsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView amenitiesRecyclerView;
    public final ConstraintLayout amenitiesSection;
    public final TextView amenitiesTitle;
    public final TextView bookingNumber;
    public final TextView checkInTime;
    public final TextView checkInTitle;
    public final TextView checkOutTime;
    public final TextView checkOutTitle;
    public final ConstraintLayout container;
    public final ImageView headerImage;
    /**
     * Typed as a plain View, not an ImageView, so only generic View operations such as visibility
     * or background apply.
     */
    public final View headerMask;
    public final TextView nameLabel;
    public final TextView nameText;
    public final FrameLayout progressContainer;
    public final ProgressBar progressIndicator;
    public final TextView reservationInfo;
    public final TextView roomDescription;
    public final ConstraintLayout roomInfoSection;
    public final TextView roomInfoTitle;
    public final TextView roomNumber;
    public final TextView stayLabel;
    public final TextView stayingText;

    /**
     * Many of these parameters share the type TextView, so a call that swaps two of them still
     * compiles but wires text to the wrong view; keep this order exactly. progressIndicator comes
     * before progressContainer here, the reverse of the field list.
     */
    public ReservationDetailsBinding(ConstraintLayout rootView, RecyclerView amenitiesRecyclerView, ConstraintLayout amenitiesSection, TextView amenitiesTitle, TextView bookingNumber, TextView checkInTime, TextView checkInTitle, TextView checkOutTime, TextView checkOutTitle, ConstraintLayout container, ImageView headerImage, View headerMask, TextView nameLabel, TextView nameText, ProgressBar progressIndicator, FrameLayout progressContainer, TextView reservationInfo, TextView roomDescription, ConstraintLayout roomInfoSection, TextView roomInfoTitle, TextView roomNumber, TextView stayLabel, TextView stayingText) {
        this.rootView = rootView;
        this.amenitiesRecyclerView = amenitiesRecyclerView;
        this.amenitiesSection = amenitiesSection;
        this.amenitiesTitle = amenitiesTitle;
        this.bookingNumber = bookingNumber;
        this.checkInTime = checkInTime;
        this.checkInTitle = checkInTitle;
        this.checkOutTime = checkOutTime;
        this.checkOutTitle = checkOutTitle;
        this.container = container;
        this.headerImage = headerImage;
        this.headerMask = headerMask;
        this.nameLabel = nameLabel;
        this.nameText = nameText;
        // Because this is a ProgressBar and progressContainer is a FrameLayout, swapping those two
        // arguments is caught at compile time, unlike swapped TextView arguments.
        this.progressIndicator = progressIndicator;
        this.progressContainer = progressContainer;
        this.reservationInfo = reservationInfo;
        this.roomDescription = roomDescription;
        this.roomInfoSection = roomInfoSection;
        this.roomInfoTitle = roomInfoTitle;
        this.roomNumber = roomNumber;
        this.stayLabel = stayLabel;
        this.stayingText = stayingText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
