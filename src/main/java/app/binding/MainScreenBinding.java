package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Largest binding here, with a ScrollView root, toolbar, pager, bottom navigation, two progress
 * bars and two FrameLayouts.
 */
public final class MainScreenBinding implements ViewBinding {
    public final ImageView avatarImage;
    public final BottomNavigationView bottomNavigation;
    public final ImageButton backButton;
    public final FrameLayout contentFrame;
    public final FrameLayout overlayFrame;
    public final ImageButton menuButton;
    public final ProgressBar firstProgress;
    public final ProgressBar secondProgress;
    public final ScrollView scrollView;
    public final ImageView topImage;
    public final TextView statusText;
    public final Toolbar toolbar;
    public final ViewPager2 viewPager;

    /**
     * The ScrollView root is also kept as scrollView. Arguments alternate types, with pairs of
     * ImageViews, ImageButtons, ProgressBars and FrameLayouts, and a swap within a pair compiles
     * unnoticed.
     */
    public MainScreenBinding(ScrollView scrollView, BottomNavigationView bottomNavigation, ImageView topImage, ImageView avatarImage, FrameLayout contentFrame, ViewPager2 viewPager, ImageButton backButton, ProgressBar firstProgress, ImageButton menuButton, ProgressBar secondProgress, FrameLayout overlayFrame, TextView statusText, Toolbar toolbar) {
        this.scrollView = scrollView;
        this.bottomNavigation = bottomNavigation;
        this.topImage = topImage;
        this.avatarImage = avatarImage;
        this.contentFrame = contentFrame;
        this.viewPager = viewPager;
        this.backButton = backButton;
        this.firstProgress = firstProgress;
        this.menuButton = menuButton;
        this.secondProgress = secondProgress;
        this.overlayFrame = overlayFrame;
        this.statusText = statusText;
        this.toolbar = toolbar;
    }

    @Override
    public ScrollView getRoot() {
        return scrollView;
    }
}
