/*
 * Pairs a FrameLayout root with a RecyclerView child, both set only by the constructor; getRoot
 * returns the frame, and the RecyclerView is a public field.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;

    public RecyclerBinding(FrameLayout root, RecyclerView recyclerView) {
        this.rootView = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
