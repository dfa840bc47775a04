/*
 * Inflates activity_find_reservation and binds its ConstraintLayout root to eight children: a
 * frame container, two nested ConstraintLayouts, a header image, next and previous buttons, a
 * progress bar and a site name text. The three-argument inflate delegates to bind, which resolves
 * the children one id at a time in a fixed order and builds the binding only after all eight
 * resolve. The first id that fails to resolve ends the search and is reported in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;

public final class HomeScreenBinding implements ViewBinding {
    /**
     * The inflated root, distinct from formContentLayout and homeScreenConstraintLayout even
     * though all three are ConstraintLayouts.
     */
    private final ConstraintLayout rootView;
    public final ImageView headerImage;
    public final Button nextButton;
    /**
     * Filled from the child with id parent_view, not from the root.
     */
    public final ConstraintLayout homeScreenConstraintLayout;
    public final FrameLayout container;
    public final ConstraintLayout formContentLayout;
    public final ImageButton previousButton;
    public final ProgressBar progressBar;
    public final TextView siteNameTextView;

    /**
     * Three ConstraintLayouts appear, with root first, then formContentLayout, then
     * homeScreenConstraintLayout after the button, and mixing them up still compiles.
     */
    public HomeScreenBinding(ConstraintLayout root, FrameLayout container, ConstraintLayout formContentLayout, ImageView headerImage, Button nextButton, ConstraintLayout homeScreenConstraintLayout, ImageButton previousButton, ProgressBar progressBar, TextView siteNameTextView) {
        this.rootView = root;
        this.container = container;
        this.formContentLayout = formContentLayout;
        this.headerImage = headerImage;
        this.nextButton = nextButton;
        this.homeScreenConstraintLayout = homeScreenConstraintLayout;
        this.previousButton = previousButton;
        this.progressBar = progressBar;
        this.siteNameTextView = siteNameTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate overload here, so callers must pass a parent argument, which may be
     * null when attachToParent is false.
     */
    public static HomeScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates detached; attaching afterwards, only when requested, means the method
        // returns the inflated layout rather than the parent.
        View root = inflater.inflate(R.layout.activity_find_reservation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeScreenBinding bind(View rootView) {
        int id;
        // Each lookup writes its id to id before searching, so on a break the variable names the
        // view that was not found.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.form_content_layout;
            ConstraintLayout formContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (formContentLayout == null) {
                break missingId;
            }

            id = R.id.header_image;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.next_button;
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            // findChildViewById searches only the root's descendants, so parent_view must be a
            // child layout; the root's own id would not match here.
            id = R.id.parent_view;
            ConstraintLayout homeScreenConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (homeScreenConstraintLayout == null) {
                break missingId;
            }

            id = R.id.previous_button;
            ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.site_name_text_view;
            TextView siteNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (siteNameTextView == null) {
                break missingId;
            }
            // Arguments follow the lookup order, which matches the constructor after the root; the
            // root cast fails with ClassCastException if it is not a ConstraintLayout.
            return new HomeScreenBinding((ConstraintLayout) rootView, container, formContentLayout, headerImage, nextButton, homeScreenConstraintLayout, previousButton, progressBar, siteNameTextView);
        }
        // getResourceName returns a package:type/entry name, so a missing next_button yields a
        // message ending in id/next_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
