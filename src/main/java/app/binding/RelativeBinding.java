package app.binding;

import android.widget.RelativeLayout;

import c5.a_2;

public final class RelativeBinding implements a_2 {
    public final RelativeLayout rootLayout;

    /**
     * Wraps only the root RelativeLayout and binds no child views.
     */
    public RelativeBinding(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }
}
