package app.binding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binds no child views, like BlankBinding: only the root.
 */
public final class EmptyContainerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public EmptyContainerBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
