package app.binding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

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
}
