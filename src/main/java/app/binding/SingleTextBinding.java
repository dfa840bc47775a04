package app.binding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView labelText;

    /**
     * Both arguments are TextViews, with the root first and labelText second.
     */
    public SingleTextBinding(TextView root, TextView labelText) {
        this.rootView = root;
        this.labelText = labelText;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }
}
