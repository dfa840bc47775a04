/*
 * Holds two SpinnerViewWithHint views and treats the first as the root, so getRoot returns
 * firstSpinner itself.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import com.dortanex.mobile.apps.widget.SpinnerViewWithHint;

public final class SpinnerPairBinding implements ViewBinding {
    public final SpinnerViewWithHint firstSpinner;
    public final SpinnerViewWithHint secondSpinner;

    /**
     * Both arguments share a type; swapping them also swaps which view getRoot returns.
     */
    public SpinnerPairBinding(SpinnerViewWithHint firstSpinner, SpinnerViewWithHint secondSpinner) {
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
    }

    @Override
    public SpinnerViewWithHint getRoot() {
        return firstSpinner;
    }
}
