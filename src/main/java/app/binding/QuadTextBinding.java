/*
 * Holds four TextViews with no stored root and derives the root from the first text's parent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class QuadTextBinding implements ViewBinding {
    public final TextView firstText;
    public final TextView fourthText;
    public final TextView secondText;
    public final TextView thirdText;

    /**
     * All four arguments are TextViews, so position alone maps each argument to a field.
     */
    public QuadTextBinding(TextView firstText, TextView secondText, TextView thirdText, TextView fourthText) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    /**
     * No root is passed: the root is the layout that holds the views.
     */
    @Override
    public View getRoot() {
        // getParent returns null while firstText has no parent, so the root is null then.
        return (View) firstText.getParent();
    }
}
