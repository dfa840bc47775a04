package app.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import c5.a_2;

public final class ProgressImageBinding implements a_2 {
    public final ConstraintLayout contentLayout;
    public final ImageView iconImage;
    public final LinearProgressIndicator progressIndicator;

    /**
     * Argument order differs from field order, because the progress indicator precedes
     * contentLayout, the second ConstraintLayout.
     */
    public ProgressImageBinding(ConstraintLayout root, LinearProgressIndicator progressIndicator, ConstraintLayout contentLayout, ImageView iconImage) {
        this.progressIndicator = progressIndicator;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
    }
}
