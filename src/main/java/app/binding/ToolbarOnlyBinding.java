/*
 * Inflates activity_reservation_details and binds its ConstraintLayout root to a single required
 * Toolbar; both inflate overloads end in bind, which throws if the toolbar is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;

public final class ToolbarOnlyBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Toolbar toolbar;

    /**
     * The toolbar comes first and the root last.
     */
    public ToolbarOnlyBinding(Toolbar toolbar, ConstraintLayout root) {
        this.rootView = root;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ToolbarOnlyBinding inflate(LayoutInflater inflater) {
        // Null parent and not attached, so the root gets no parent-generated layout params.
        return inflate(inflater, null, false);
    }

    public static ToolbarOnlyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand only when asked; attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_reservation_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarOnlyBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The root cast throws ClassCastException for a top view that is not a
            // ConstraintLayout.
            return new ToolbarOnlyBinding(toolbar, (ConstraintLayout) rootView);
        }
        // Only one lookup exists, so this message always ends in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
