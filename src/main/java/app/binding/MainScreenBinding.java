/*
 * Inflates activity_my_stay and binds its ScrollView root to twelve children, among them a bottom
 * navigation bar, a ViewPager2, a toolbar with a title, two progress bars and several icon views.
 * Both inflate overloads funnel into bind, which resolves each child by id in a fixed order and
 * only then builds the binding. The root is held only in the scrollView field, which getRoot
 * returns. A missing child ends the lookups and raises a NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.dortanex.mobile.apps.R;

public final class MainScreenBinding implements ViewBinding {
    public final ImageView chatBadge;
    public final BottomNavigationView bottomNavigation;
    public final ImageButton mapIcon;
    public final FrameLayout chatIcon;
    public final FrameLayout progressBarContainer;
    public final ImageButton phoneIcon;
    public final ProgressBar mapSpinner;
    public final ProgressBar progressBar;
    /**
     * The root view itself, not a child; no other field holds it.
     */
    public final ScrollView scrollView;
    public final ImageView brandIcon;
    public final TextView titleTextView;
    public final Toolbar toolbar;
    /**
     * A ViewPager2 bound from the container id.
     */
    public final ViewPager2 container;

    /**
     * The ScrollView root comes first; the rest follow bind's lookup order and include pairs of
     * ImageViews, FrameLayouts, ImageButtons and ProgressBars, and a swap within any pair would
     * still compile.
     */
    public MainScreenBinding(ScrollView scrollView, BottomNavigationView bottomNavigation, ImageView brandIcon, ImageView chatBadge, FrameLayout chatIcon, ViewPager2 container, ImageButton mapIcon, ProgressBar mapSpinner, ImageButton phoneIcon, ProgressBar progressBar, FrameLayout progressBarContainer, TextView titleTextView, Toolbar toolbar) {
        this.scrollView = scrollView;
        this.bottomNavigation = bottomNavigation;
        this.brandIcon = brandIcon;
        this.chatBadge = chatBadge;
        this.chatIcon = chatIcon;
        this.container = container;
        this.mapIcon = mapIcon;
        this.mapSpinner = mapSpinner;
        this.phoneIcon = phoneIcon;
        this.progressBar = progressBar;
        this.progressBarContainer = progressBarContainer;
        this.titleTextView = titleTextView;
        this.toolbar = toolbar;
    }

    @Override
    public ScrollView getRoot() {
        return scrollView;
    }

    public static MainScreenBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the inflated ScrollView has no parent-generated
        // layout params.
        return inflate(inflater, null, false);
    }

    public static MainScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; attachToParent adds the root afterwards and needs a non-null
        // parent to do so.
        View root = inflater.inflate(R.layout.activity_my_stay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainScreenBinding bind(View rootView) {
        int id;
        // The block breaks at the first null lookup with id still holding that lookup's id, so
        // only the first missing view is reported.
        missingId: {
            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            // The declared type is checked at the assignment, so a view under this id that is not
            // an ImageView throws ClassCastException.
            id = R.id.brandIcon;
            ImageView brandIcon = ViewBindings.findChildViewById(rootView, id);
            if (brandIcon == null) {
                break missingId;
            }

            id = R.id.chat_badge;
            ImageView chatBadge = ViewBindings.findChildViewById(rootView, id);
            if (chatBadge == null) {
                break missingId;
            }

            id = R.id.chat_icon;
            FrameLayout chatIcon = ViewBindings.findChildViewById(rootView, id);
            if (chatIcon == null) {
                break missingId;
            }

            // Found by the container id, the same id that HomeScreenBinding reads as a
            // FrameLayout; here it must be a ViewPager2.
            id = R.id.container;
            ViewPager2 container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.map_icon;
            ImageButton mapIcon = ViewBindings.findChildViewById(rootView, id);
            if (mapIcon == null) {
                break missingId;
            }

            id = R.id.map_spinner;
            ProgressBar mapSpinner = ViewBindings.findChildViewById(rootView, id);
            if (mapSpinner == null) {
                break missingId;
            }

            id = R.id.phone_icon;
            ImageButton phoneIcon = ViewBindings.findChildViewById(rootView, id);
            if (phoneIcon == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // progressBarContainer and progressBar are separate ids, and bind requires both to be
            // present.
            id = R.id.progressBarContainer;
            FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressBarContainer == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Needs all twelve children; casting rootView to ScrollView throws ClassCastException
            // if the layout's top view has another type.
            return new MainScreenBinding((ScrollView) rootView, bottomNavigation, brandIcon, chatBadge, chatIcon, container, mapIcon, mapSpinner, phoneIcon, progressBar, progressBarContainer, titleTextView, toolbar);
        }
        // For example, a layout without map_spinner leaves id at R.id.map_spinner, and the message
        // ends with id/map_spinner.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
