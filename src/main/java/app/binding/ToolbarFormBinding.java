/*
 * Inflates activity_auth and binds its ConstraintLayout root to eight children: a terms-and-policy
 * text, terms and policy buttons, two sign-in controls, a progress bar, a title and a toolbar.
 * Both inflate overloads reach bind, which looks up the children by id in a fixed order and builds
 * the binding only when all eight resolve. The first missing id ends the search and is reported in
 * a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;

public final class ToolbarFormBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button policyButton;
    public final TextView titleTextView;
    public final ProgressBar progressBar;
    public final Button signInWithGoogleButton;
    /**
     * Typed as TextView, so the view under this id need only be a TextView; a Button also
     * qualifies because Button extends TextView.
     */
    public final TextView signInWithEmailButton;
    public final Button termsButton;
    public final TextView acceptTermsAndPolicyTextView;
    public final Toolbar toolbar;

    /**
     * After the root, the arguments follow bind's lookup order; they include three Buttons and
     * three TextViews, so swaps within a type compile silently.
     */
    public ToolbarFormBinding(ConstraintLayout root, TextView acceptTermsAndPolicyTextView, Button policyButton, ProgressBar progressBar, TextView signInWithEmailButton, Button signInWithGoogleButton, Button termsButton, TextView titleTextView, Toolbar toolbar) {
        this.rootView = root;
        this.acceptTermsAndPolicyTextView = acceptTermsAndPolicyTextView;
        this.policyButton = policyButton;
        this.progressBar = progressBar;
        this.signInWithEmailButton = signInWithEmailButton;
        this.signInWithGoogleButton = signInWithGoogleButton;
        this.termsButton = termsButton;
        this.titleTextView = titleTextView;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ToolbarFormBinding inflate(LayoutInflater inflater) {
        // Null parent and no attaching, so the root gets no parent-generated layout params.
        return inflate(inflater, null, false);
    }

    public static ToolbarFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached by hand only on request, so the returned root is always
        // the inflated view.
        View root = inflater.inflate(R.layout.activity_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarFormBinding bind(View rootView) {
        int id;
        // Each id is set before its lookup, so a break leaves it on the first view not found and
        // skips the rest.
        missingId: {
            id = R.id.acceptTermsAndPolicyTextView;
            TextView acceptTermsAndPolicyTextView = ViewBindings.findChildViewById(rootView, id);
            if (acceptTermsAndPolicyTextView == null) {
                break missingId;
            }

            id = R.id.policyButton;
            Button policyButton = ViewBindings.findChildViewById(rootView, id);
            if (policyButton == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.signInWithEmailButton;
            TextView signInWithEmailButton = ViewBindings.findChildViewById(rootView, id);
            if (signInWithEmailButton == null) {
                break missingId;
            }

            // Requires a Button under this id; a view of another class fails the assignment with
            // ClassCastException.
            id = R.id.signInWithGoogleButton;
            Button signInWithGoogleButton = ViewBindings.findChildViewById(rootView, id);
            if (signInWithGoogleButton == null) {
                break missingId;
            }

            id = R.id.termsButton;
            Button termsButton = ViewBindings.findChildViewById(rootView, id);
            if (termsButton == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Reached only when all eight lookups succeed; casting the root throws
            // ClassCastException if it is not a ConstraintLayout.
            return new ToolbarFormBinding((ConstraintLayout) rootView, acceptTermsAndPolicyTextView, policyButton, progressBar, signInWithEmailButton, signInWithGoogleButton, termsButton, titleTextView, toolbar);
        }
        // For example, without termsButton in the layout the message ends in id/termsButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
