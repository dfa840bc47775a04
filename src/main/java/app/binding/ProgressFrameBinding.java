package app.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import c5.a_2;

public final class ProgressFrameBinding implements a_2 {
    public final ConstraintLayout contentLayout;
    public final FrameLayout contentFrame;
    public final ProgressBar progressBar;

    /**
     * Two ConstraintLayouts lead the list, where the first is the root and the second becomes
     * contentLayout.
     */
    public ProgressFrameBinding(ConstraintLayout root, ConstraintLayout contentLayout, FrameLayout contentFrame, ProgressBar progressBar) {
        this.contentLayout = contentLayout;
        this.contentFrame = contentFrame;
        this.progressBar = progressBar;
    }
}
