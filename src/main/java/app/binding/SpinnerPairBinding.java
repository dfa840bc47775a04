package app.binding;

import com.dortanex.mobile.apps.widget.SpinnerViewWithHint;

import c5.a_2;

public final class SpinnerPairBinding implements a_2 {
    public final SpinnerViewWithHint firstSpinner;
    public final SpinnerViewWithHint secondSpinner;

    /**
     * Both spinners share a type, so swapping the arguments compiles but swaps their roles.
     */
    public SpinnerPairBinding(SpinnerViewWithHint firstSpinner, SpinnerViewWithHint secondSpinner) {
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
    }
}
