package app.binding;

import android.widget.FrameLayout;

import c5.a_2;

/**
 * Exposes no view fields, so callers can use it only through a_2.
 */
public final class FrameLayoutBinding implements a_2 {
    public FrameLayoutBinding(FrameLayout frameLayout) {

    }
}
