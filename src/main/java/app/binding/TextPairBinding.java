/*
 * Holds two TextViews and uses the first as the root, so getRoot returns firstText.
 */
package app.binding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    public final TextView firstText;
    public final TextView secondText;

    /**
     * Swapping the arguments compiles and changes what getRoot returns.
     */
    public TextPairBinding(TextView firstText, TextView secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public TextView getRoot() {
        return firstText;
    }
}
