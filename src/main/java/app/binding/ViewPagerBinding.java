package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import c5.a_2;

public final class ViewPagerBinding implements a_2 {
    public final ViewPager2 viewPager;

    /**
     * Exposes only the ViewPager2, and the root layout is not kept.
     */
    public ViewPagerBinding(ConstraintLayout root, ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }
}
