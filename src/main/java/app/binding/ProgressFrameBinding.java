/*
 * Holds a ConstraintLayout root, a second ConstraintLayout, a FrameLayout and a ProgressBar, all
 * final and set by the constructor.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ProgressFrameBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;
    public final FrameLayout contentFrame;
    public final ProgressBar progressBar;

    /**
     * root and contentLayout share a type, so only position tells them apart; getRoot returns
     * root.
     */
    public ProgressFrameBinding(ConstraintLayout root, ConstraintLayout contentLayout, FrameLayout contentFrame, ProgressBar progressBar) {
        this.rootView = root;
        this.contentLayout = contentLayout;
        this.contentFrame = contentFrame;
        this.progressBar = progressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
