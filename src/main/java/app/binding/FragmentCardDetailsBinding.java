/*
 * Holds the views of a scrollable card details screen: an image, a title, a description, an action
 * button and a RecyclerView of amenities. All of them come in through the constructor; the class
 * does no lookup of its own.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Built by CardDetailsFragment; cardImageView may be null, and the root is passed again as container.
 */
public final class FragmentCardDetailsBinding implements ViewBinding {
    private final ScrollView rootView;
    /**
     * The constructor stores whatever it receives without checking, so callers must test this
     * field for null before touching it.
     */
    public final ImageView cardImageView;
    /**
     * Public counterpart to the private rootView; getRoot returns rootView, not this field.
     */
    public final ScrollView container;
    public final TextView descriptionTextView;
    public final Button offerAction;
    public final RecyclerView offerAmenities;
    public final TextView titleTextView;

    public FragmentCardDetailsBinding(ScrollView rootView, ImageView cardImageView, ScrollView container, TextView descriptionTextView, Button offerAction, RecyclerView offerAmenities, TextView titleTextView) {
        this.rootView = rootView;
        this.cardImageView = cardImageView;
        this.container = container;
        this.descriptionTextView = descriptionTextView;
        this.offerAction = offerAction;
        this.offerAmenities = offerAmenities;
        this.titleTextView = titleTextView;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
