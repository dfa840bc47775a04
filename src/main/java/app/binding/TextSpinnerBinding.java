package app.binding;

import android.widget.Spinner;
import android.widget.TextView;

import c5.a_2;

public final class TextSpinnerBinding implements a_2 {
    public final Spinner spinner;
    public final TextView titleText;

    /**
     * The title text comes before the spinner, and no root layout is passed.
     */
    public TextSpinnerBinding(TextView titleText, Spinner spinner) {
        this.titleText = titleText;
        this.spinner = spinner;
    }
}
