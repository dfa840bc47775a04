package app.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortanex.mobile.apps.widget.HorizontalProgressView;

/**
 * Same views as HomeScreenBinding plus a second Button and a HorizontalProgressView, and field
 * order differs from argument order.
 */
public final class HorizontalProgressBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button actionButton;
    public final ImageView avatarImage;
    public final Button secondaryButton;
    public final ConstraintLayout bottomLayout;
    public final ConstraintLayout contentLayout;
    public final FrameLayout contentFrame;
    public final HorizontalProgressView horizontalProgress;
    public final ImageButton menuButton;
    public final ProgressBar progressBar;
    public final TextView statusText;

    /**
     * Eleven arguments include two Buttons and three ConstraintLayouts counting the root, so match
     * each by position since same-typed swaps are not caught.
     */
    public HorizontalProgressBinding(ConstraintLayout root, Button actionButton, FrameLayout contentFrame, ConstraintLayout contentLayout, ImageView avatarImage, Button secondaryButton, ConstraintLayout bottomLayout, ImageButton menuButton, ProgressBar progressBar, HorizontalProgressView horizontalProgress, TextView statusText) {
        this.rootView = root;
        this.actionButton = actionButton;
        this.contentFrame = contentFrame;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.secondaryButton = secondaryButton;
        this.bottomLayout = bottomLayout;
        this.menuButton = menuButton;
        this.progressBar = progressBar;
        this.horizontalProgress = horizontalProgress;
        this.statusText = statusText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
