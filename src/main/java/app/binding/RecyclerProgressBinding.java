package app.binding;

import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import c5.a_2;

public final class RecyclerProgressBinding implements a_2 {
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    /**
     * Root first, then recyclerView and progressBar, and the root is not exposed as a field.
     */
    public RecyclerProgressBinding(ConstraintLayout root, RecyclerView recyclerView, ProgressBar progressBar) {
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }
}
