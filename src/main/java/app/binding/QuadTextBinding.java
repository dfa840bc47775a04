package app.binding;

import android.widget.TextView;

import c5.a_2;

public final class QuadTextBinding implements a_2 {
    public final TextView firstText;
    public final TextView fourthText;
    public final TextView secondText;
    public final TextView thirdText;

    /**
     * Four TextViews are bound purely by position, and fourthText is declared second among the
     * fields but passed last.
     */
    public QuadTextBinding(TextView firstText, TextView secondText, TextView thirdText, TextView fourthText) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }
}
