/*
 * Holds a ConstraintLayout root with a RecyclerView and a ProgressBar, each fixed at construction;
 * the root stays private and is reached only through getRoot.
 */
package app.binding;

import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerProgressBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Public and final, so callers can change the bar's state but never replace the instance.
     */
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    /**
     * Root first, then recyclerView and progressBar; the root is exposed through getRoot.
     */
    public RecyclerProgressBinding(ConstraintLayout root, RecyclerView recyclerView, ProgressBar progressBar) {
        this.rootView = root;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
