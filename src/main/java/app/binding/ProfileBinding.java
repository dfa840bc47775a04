/*
 * Holds the views of a profile screen: a welcome section with an image, a full name and a
 * greeting, a RecyclerView container, a progress bar and an update button. All views come from the
 * constructor; there is no lookup method here.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Built by ProfileFragment; the root is passed twice, as the root and as parentView.
 */
public final class ProfileBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Same object as rootView when built as the class comment describes. It is public so callers
     * can use the root directly.
     */
    public final ConstraintLayout parentView;
    public final RecyclerView profileContainer;
    public final TextView profileFullName;
    public final ImageView profileImage;
    public final TextView profileWelcome;
    /**
     * A nested ConstraintLayout distinct from parentView. The constructor takes the two in
     * separate positions, second and seventh.
     */
    public final ConstraintLayout profileWelcomeView;
    public final ProgressBar progressBar;
    public final Button updateButton;

    public ProfileBinding(ConstraintLayout rootView, ConstraintLayout parentView, RecyclerView profileContainer, TextView profileFullName, ImageView profileImage, TextView profileWelcome, ConstraintLayout profileWelcomeView, ProgressBar progressBar, Button updateButton) {
        this.rootView = rootView;
        this.parentView = parentView;
        this.profileContainer = profileContainer;
        this.profileFullName = profileFullName;
        this.profileImage = profileImage;
        this.profileWelcome = profileWelcome;
        this.profileWelcomeView = profileWelcomeView;
        this.progressBar = progressBar;
        this.updateButton = updateButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
