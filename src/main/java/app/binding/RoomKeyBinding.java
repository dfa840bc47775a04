/*
 * Holds typed references to the views of a room-key layout and builds them from a root view that
 * is already inflated; there is no inflate method here, so the caller inflates the layout first.
 * bind looks up each required child in a fixed order, stops at the first one that is absent and
 * throws a NullPointerException naming its id. The wallet button is the only optional child and is
 * wrapped in a RelativeBinding when present. The root is cast to ConstraintLayout and stored
 * twice, as rootView and as rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;

public final class RoomKeyBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Null when the layout has no addToGoogleWalletButton child, so callers must check it before
     * use.
     */
    public final RelativeBinding addToGoogleWalletButton;
    public final CardView hotelCardImageView;
    public final ImageView keyIconImageView;
    public final TextView keyInstruction;
    public final Group loaderGroup;
    public final ProgressBar progressBar;
    public final TextView roomKeyLabel;
    /**
     * The same object as rootView, because bind passes the root for both.
     */
    public final ConstraintLayout rootLayout;
    public final Button shareKey;
    public final ImageView unlockSuccessIndicator;
    public final ImageView vendorIcon;

    public RoomKeyBinding(ConstraintLayout rootView, RelativeBinding addToGoogleWalletButton, CardView hotelCardImageView, ImageView keyIconImageView, TextView keyInstruction, Group loaderGroup, ProgressBar progressBar, TextView roomKeyLabel, ConstraintLayout rootLayout, Button shareKey, ImageView unlockSuccessIndicator, ImageView vendorIcon) {
        this.rootView = rootView;
        this.addToGoogleWalletButton = addToGoogleWalletButton;
        this.hotelCardImageView = hotelCardImageView;
        this.keyIconImageView = keyIconImageView;
        this.keyInstruction = keyInstruction;
        this.loaderGroup = loaderGroup;
        this.progressBar = progressBar;
        this.roomKeyLabel = roomKeyLabel;
        this.rootLayout = rootLayout;
        this.shareKey = shareKey;
        this.unlockSuccessIndicator = unlockSuccessIndicator;
        this.vendorIcon = vendorIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Fails on the first required view it cannot find, so with two absent the message names only
     * the earlier one in lookup order, e.g. hotel_card_image_view rather than vendorIcon.
     */
    public static RoomKeyBinding bind(View rootView) {
        // Tracks the id of the lookup in progress so the code after the block can name the view
        // that was not found.
        int id;
        // Each break leaves this labeled block, skipping the return and reaching the throw below.
        missingId: {
            id = R.id.hotel_card_image_view;
            CardView hotelCardImageView = ViewBindings.findChildViewById(rootView, id);
            if (hotelCardImageView == null) {
                break missingId;
            }
            id = R.id.key_icon_image_view;
            ImageView keyIconImageView = ViewBindings.findChildViewById(rootView, id);
            if (keyIconImageView == null) {
                break missingId;
            }
            id = R.id.keyInstruction;
            TextView keyInstruction = ViewBindings.findChildViewById(rootView, id);
            if (keyInstruction == null) {
                break missingId;
            }
            id = R.id.loaderGroup;
            Group loaderGroup = ViewBindings.findChildViewById(rootView, id);
            if (loaderGroup == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.room_key_label;
            TextView roomKeyLabel = ViewBindings.findChildViewById(rootView, id);
            if (roomKeyLabel == null) {
                break missingId;
            }
            id = R.id.shareKey;
            Button shareKey = ViewBindings.findChildViewById(rootView, id);
            if (shareKey == null) {
                break missingId;
            }
            id = R.id.unlockSuccessIndicator;
            ImageView unlockSuccessIndicator = ViewBindings.findChildViewById(rootView, id);
            if (unlockSuccessIndicator == null) {
                break missingId;
            }
            id = R.id.vendorIcon;
            ImageView vendorIcon = ViewBindings.findChildViewById(rootView, id);
            if (vendorIcon == null) {
                break missingId;
            }
            // Not stored in id and not null-checked: an absent wallet button yields a null field
            // instead of an exception.
            View addToGoogleWalletButtonView = ViewBindings.findChildViewById(rootView, R.id.addToGoogleWalletButton);
            RelativeBinding addToGoogleWalletButton = addToGoogleWalletButtonView == null ? null : RelativeBinding.bind(addToGoogleWalletButtonView);
            // A root that is not a ConstraintLayout fails here with ClassCastException, after all
            // the lookups have succeeded.
            return new RoomKeyBinding((ConstraintLayout) rootView, addToGoogleWalletButton, hotelCardImageView, keyIconImageView, keyInstruction, loaderGroup, progressBar, roomKeyLabel, (ConstraintLayout) rootView, shareKey, unlockSuccessIndicator, vendorIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so callers catching that type also catch a layout that
        // lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
