/*
 * Binds an already inflated ConstraintLayout to its amenity image and name text by id; there is no
 * inflate, so callers inflate first and pass the root to bind, which constructs the binding only
 * when both children are found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;

public final class ImageTextBinding implements ViewBinding {
    public final ImageView amenityImageView;
    public final TextView amenityNameTextView;
    public final ConstraintLayout rootLayout;

    /**
     * The root comes last here, after the image and the text, and is what getRoot returns.
     */
    public ImageTextBinding(ImageView amenityImageView, TextView amenityNameTextView, ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.amenityImageView = amenityImageView;
        this.amenityNameTextView = amenityNameTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ImageTextBinding bind(View rootView) {
        int id;
        // A null lookup breaks out with id naming the missing child; the image is checked before
        // the text.
        missingId: {
            id = R.id.amenityImageView;
            ImageView amenityImageView = ViewBindings.findChildViewById(rootView, id);
            if (amenityImageView == null) {
                break missingId;
            }

            id = R.id.amenityNameTextView;
            TextView amenityNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (amenityNameTextView == null) {
                break missingId;
            }
            return new ImageTextBinding(amenityImageView, amenityNameTextView, (ConstraintLayout) rootView);
        }
        // If only the name text is absent, id equals R.id.amenityNameTextView and the message
        // names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
