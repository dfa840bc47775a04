package app.binding;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import c5.a_2;

public final class RecyclerBinding implements a_2 {
    public final RecyclerView recyclerView;

    /**
     * Exposes only recyclerView, and the root layout comes first in the argument list.
     */
    public RecyclerBinding(FrameLayout root, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
