/*
 * Holds the views of one reservation card in a list: a header image and its mask, the holder name,
 * the confirmation number, stay dates, guest count, breakfast and status text, and a check-in
 * button. All of them are passed to the constructor; nothing is looked up here.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Built by ReservationLandingAdapter.
 */
public final class ReservationDetailsItemBinding implements ViewBinding {
    private final CardView rootView;
    public final TextView breakfastTextView;
    public final Button checkInButton;
    public final TextView confirmationNumberTextView;
    public final TextView guestCount;
    public final ImageView headerImage;
    /**
     * Typed as a plain View, so only generic View operations apply to it.
     */
    public final View headerMaskView;
    public final TextView reservationHolderTextView;
    public final TextView statusTextView;
    public final TextView stayDatesTextView;

    /**
     * Six of these parameters are TextViews, so the compiler cannot catch a mix-up among them;
     * keep the argument order exactly as declared.
     */
    public ReservationDetailsItemBinding(CardView rootView, TextView breakfastTextView, Button checkInButton, TextView confirmationNumberTextView, TextView guestCount, ImageView headerImage, View headerMaskView, TextView reservationHolderTextView, TextView statusTextView, TextView stayDatesTextView) {
        this.rootView = rootView;
        this.breakfastTextView = breakfastTextView;
        this.checkInButton = checkInButton;
        this.confirmationNumberTextView = confirmationNumberTextView;
        this.guestCount = guestCount;
        this.headerImage = headerImage;
        this.headerMaskView = headerMaskView;
        this.reservationHolderTextView = reservationHolderTextView;
        this.statusTextView = statusTextView;
        this.stayDatesTextView = stayDatesTextView;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
