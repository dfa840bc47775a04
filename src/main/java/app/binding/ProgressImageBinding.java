/*
 * Inflates activity_splash and binds its ConstraintLayout root to a LinearProgressIndicator, a
 * nested ConstraintLayout and an icon ImageView. Both inflate overloads end in bind, which finds
 * the three children by id and builds the binding only if all of them exist; otherwise it throws,
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.dortanex.mobile.apps.R;

public final class ProgressImageBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Bound from main_layout, a child of the root, so it is a different object from rootView.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    public final LinearProgressIndicator progressIndicator;

    /**
     * Argument order differs from field order, because the progress indicator precedes
     * rootLayout, the second ConstraintLayout.
     */
    public ProgressImageBinding(ConstraintLayout root, LinearProgressIndicator progressIndicator, ConstraintLayout rootLayout, ImageView iconImage) {
        this.rootView = root;
        this.progressIndicator = progressIndicator;
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProgressImageBinding inflate(LayoutInflater inflater) {
        // Null parent and not attached, so the root receives no parent-generated layout params.
        return inflate(inflater, null, false);
    }

    public static ProgressImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached by hand only when asked, so the returned root is the
        // inflated layout either way.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressImageBinding bind(View rootView) {
        int id;
        // Checks the indicator, then main_layout, then splash_icon; a null result breaks out with
        // id left on the failed lookup.
        missingId: {
            id = R.id.loadingProgressBar;
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = R.id.main_layout;
            ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.splash_icon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            // The root cast throws ClassCastException when the top view is not a ConstraintLayout.
            return new ProgressImageBinding((ConstraintLayout) rootView, progressIndicator, rootLayout, iconImage);
        }
        // If splash_icon is absent, the message ends with id/splash_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
