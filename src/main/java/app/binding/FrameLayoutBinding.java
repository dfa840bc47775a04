/*
 * Inflates the activity_booking layout and wraps its FrameLayout root; both inflate overloads
 * funnel into bind, which only casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dortanex.mobile.apps.R;

/**
 * Exposes no view fields, so callers can use it only through ViewBinding.
 */
public final class FrameLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;

    public FrameLayoutBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the view stays detached.
     */
    public static FrameLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached and then adding by hand keeps the inflated view as the root;
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_booking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameLayoutBinding bind(View rootView) {
        return new FrameLayoutBinding((FrameLayout) rootView);
    }
}
