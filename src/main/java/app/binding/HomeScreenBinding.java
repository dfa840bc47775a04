package app.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c5.a_2;

/**
 * Views of a screen with a content frame, status text, a progress bar and two ConstraintLayouts
 * besides the root.
 */
public final class HomeScreenBinding implements a_2 {
    public final ImageView avatarImage;
    public final Button actionButton;
    public final ConstraintLayout bottomLayout;
    public final FrameLayout contentFrame;
    public final ConstraintLayout mainLayout;
    public final ImageButton menuButton;
    public final ProgressBar progressBar;
    public final TextView statusText;

    /**
     * Three ConstraintLayouts appear, with root first, then mainLayout, then bottomLayout after
     * the button, and mixing them up still compiles.
     */
    public HomeScreenBinding(ConstraintLayout root, FrameLayout contentFrame, ConstraintLayout mainLayout, ImageView avatarImage, Button actionButton, ConstraintLayout bottomLayout, ImageButton menuButton, ProgressBar progressBar, TextView statusText) {
        this.contentFrame = contentFrame;
        this.mainLayout = mainLayout;
        this.avatarImage = avatarImage;
        this.actionButton = actionButton;
        this.bottomLayout = bottomLayout;
        this.menuButton = menuButton;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }
}
