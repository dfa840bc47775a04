/*
 * Inflates activity_register_fingertip and binds its ConstraintLayout root to a Group, a
 * ProgressBar, a title TextView and a Toolbar. Both inflate overloads end in bind, which looks up
 * each child by id and builds the binding only once all four are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;

/**
 * activityIndicator is a ConstraintLayout Group, so setting its visibility also applies to every
 * view it references in the layout.
 */
public final class GroupProgressBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Group activityIndicator;
    public final ProgressBar progressBar;
    public final TextView titleTextView;
    public final Toolbar toolbar;

    public GroupProgressBinding(ConstraintLayout root, Group activityIndicator, ProgressBar progressBar, TextView titleTextView, Toolbar toolbar) {
        this.rootView = root;
        this.activityIndicator = activityIndicator;
        this.progressBar = progressBar;
        this.titleTextView = titleTextView;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GroupProgressBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params generated from a parent and is never
        // attached.
        return inflate(inflater, null, false);
    }

    public static GroupProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The third argument is always false here; attaching happens below only when asked, so the
        // method returns the same root either way.
        View root = inflater.inflate(R.layout.activity_register_fingertip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GroupProgressBinding bind(View rootView) {
        int id;
        // Labeled block: each null lookup breaks out with id still holding the id that failed, and
        // the code after the block turns that id into the error message.
        missingId: {
            id = R.id.activityIndicator;
            Group activityIndicator = ViewBindings.findChildViewById(rootView, id);
            if (activityIndicator == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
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
            // Reached only when all four lookups succeed; the root itself is cast, so a root that
            // is not a ConstraintLayout throws ClassCastException.
            return new GroupProgressBinding((ConstraintLayout) rootView, activityIndicator, progressBar, titleTextView, toolbar);
        }
        // For example, if the Toolbar is absent, id equals R.id.toolbar and the message ends with
        // that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
