package app.binding;

import android.widget.TextView;

import c5.a_2;

public final class TextPairBinding implements a_2 {
    public final TextView firstText;
    public final TextView secondText;

    /**
     * Both arguments are TextViews, so passing them swapped compiles but mislabels them.
     */
    public TextPairBinding(TextView firstText, TextView secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
