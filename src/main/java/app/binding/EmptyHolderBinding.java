/*
 * Wraps any View as a ViewBinding; getRoot returns exactly the view given to the constructor, with
 * no cast or lookup.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binds no child views, only the root.
 */
public final class EmptyHolderBinding implements ViewBinding {
    private final View rootView;

    public EmptyHolderBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
