/*
 * Wraps an already inflated FrameLayout as a ViewBinding whose root is its only view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binds no child views: fragment_faq is its root alone.
 */
public final class BlankBinding implements ViewBinding {
    private final FrameLayout rootView;

    public BlankBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The cast is unchecked, so a root that is not a FrameLayout throws ClassCastException.
     */
    public static BlankBinding bind(View view) {
        return new BlankBinding((FrameLayout) view);
    }
}
