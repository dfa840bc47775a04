package app.binding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView totalTextView;

    /**
     * Both arguments are TextViews, with the root first and totalTextView second.
     */
    public SingleTextBinding(TextView root, TextView totalTextView) {
        this.rootView = root;
        this.totalTextView = totalTextView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }
}
