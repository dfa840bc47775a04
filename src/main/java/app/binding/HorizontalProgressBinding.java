/*
 * Inflates activity_guest_register and binds its ConstraintLayout root to ten children, among them
 * cancel, next and previous buttons, a FrameLayout container, two ConstraintLayouts, a ProgressBar
 * and a HorizontalProgressView. Both inflate overloads end in bind, which finds the children by id
 * in a fixed order and builds the binding only when all ten exist. The first missing id stops the
 * search and is reported through a NullPointerException.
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
import com.dortanex.mobile.apps.widget.HorizontalProgressView;

public final class HorizontalProgressBinding implements ViewBinding {
    /**
     * The inflated root; rootLayout below is a different ConstraintLayout, taken from the child
     * with id parent_view.
     */
    private final ConstraintLayout rootView;
    public final Button cancelButton;
    public final ImageView headerImage;
    public final Button nextButton;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout formContentLayout;
    public final FrameLayout container;
    /**
     * A custom progress widget, separate from the standard progressBar field; bind requires both.
     */
    public final HorizontalProgressView progressView;
    public final ImageButton previousButton;
    public final ProgressBar progressBar;
    public final TextView siteNameTextView;

    /**
     * Eleven parameters, including three ConstraintLayouts (root, formContentLayout, rootLayout)
     * and two Buttons (cancelButton, nextButton); swaps within a type compile, so call sites must
     * keep this order.
     */
    public HorizontalProgressBinding(ConstraintLayout root, Button cancelButton, FrameLayout container, ConstraintLayout formContentLayout, ImageView headerImage, Button nextButton, ConstraintLayout rootLayout, ImageButton previousButton, ProgressBar progressBar, HorizontalProgressView progressView, TextView siteNameTextView) {
        this.rootView = root;
        this.cancelButton = cancelButton;
        this.container = container;
        this.formContentLayout = formContentLayout;
        this.headerImage = headerImage;
        this.nextButton = nextButton;
        this.rootLayout = rootLayout;
        this.previousButton = previousButton;
        this.progressBar = progressBar;
        this.progressView = progressView;
        this.siteNameTextView = siteNameTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HorizontalProgressBinding inflate(LayoutInflater inflater) {
        // Null parent and no attaching, so the root gets no parent-generated layout params.
        return inflate(inflater, null, false);
    }

    public static HorizontalProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand only when asked; a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_guest_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HorizontalProgressBinding bind(View rootView) {
        int id;
        // Each step stores the id before searching, so a break leaves id naming the first view not
        // found and the later lookups are skipped.
        missingId: {
            id = R.id.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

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

            // Searched among the root's descendants only, so the root's own id cannot satisfy this
            // lookup.
            id = R.id.parent_view;
            ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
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

            // findChildViewById is generic, so if a view of another type sits under progress_view,
            // the assignment to HorizontalProgressView throws ClassCastException.
            id = R.id.progress_view;
            HorizontalProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.site_name_text_view;
            TextView siteNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (siteNameTextView == null) {
                break missingId;
            }
            // Reached only when all ten lookups succeed; the root cast throws ClassCastException
            // if the layout's top view is not a ConstraintLayout.
            return new HorizontalProgressBinding((ConstraintLayout) rootView, cancelButton, container, formContentLayout, headerImage, nextButton, rootLayout, previousButton, progressBar, progressView, siteNameTextView);
        }
        // For instance, with no progress_view in the layout, id still holds R.id.progress_view and
        // the message ends with id/progress_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
