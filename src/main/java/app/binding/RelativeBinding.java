/*
 * Wraps a RelativeLayout root with no child fields; the same object is both the public rootLayout
 * field and the getRoot result.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class RelativeBinding implements ViewBinding {
    public final RelativeLayout rootLayout;

    public RelativeBinding(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Binds add_to_googlewallet_button, whose root is the RelativeLayout itself.
     */
    public static RelativeBinding bind(View rootView) {
        // The cast is unchecked, so a root of another type throws ClassCastException.
        return new RelativeBinding((RelativeLayout) rootView);
    }
}
