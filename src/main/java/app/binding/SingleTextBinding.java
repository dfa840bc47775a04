package app.binding;

import android.widget.TextView;

import c5.a_2;

public final class SingleTextBinding implements a_2 {
    public final TextView labelText;

    /**
     * Both arguments are TextViews, with the root first and labelText second.
     */
    public SingleTextBinding(TextView root, TextView labelText) {
        this.labelText = labelText;
    }
}
