/*
 * Inflates view_info_card and binds its ConstraintLayout root to one required ViewPager2; the only
 * inflate overload takes a parent and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dortanex.mobile.apps.R;

public final class ViewPagerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ViewPager2 viewPager;

    /**
     * Exposes only the ViewPager2 besides the root.
     */
    public ViewPagerBinding(ConstraintLayout root, ViewPager2 viewPager) {
        this.rootView = root;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; attaching happens only when asked, and a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.view_info_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewPagerBinding bind(View rootView) {
        int id;
        missingId: {
            // findChildViewById searches only the root's descendants, so viewPager must be a child
            // view, and it must be a ViewPager2 or the assignment throws ClassCastException.
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            return new ViewPagerBinding((ConstraintLayout) rootView, viewPager);
        }
        // Only one lookup can fail, so the message always ends in id/viewPager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
