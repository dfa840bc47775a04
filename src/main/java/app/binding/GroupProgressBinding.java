package app.binding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import c5.a_2;

/**
 * groupView is a ConstraintLayout Group, so setting its visibility also applies to every view it
 * references in the layout.
 */
public final class GroupProgressBinding implements a_2 {
    public final Group groupView;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final Toolbar toolbar;

    public GroupProgressBinding(ConstraintLayout root, Group groupView, ProgressBar progressBar, TextView titleText, Toolbar toolbar) {
        this.groupView = groupView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
}
