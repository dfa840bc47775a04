package app.binding;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextSpinnerBinding implements ViewBinding {
    public final Spinner spinner;
    public final TextView titleText;

    /**
     * The title text comes before the spinner, and no root layout is passed.
     */
    public TextSpinnerBinding(TextView titleText, Spinner spinner) {
        this.titleText = titleText;
        this.spinner = spinner;
    }

    /**
     * No root is passed: the root is the layout that holds the views.
     */
    @Override
    public View getRoot() {
        return (View) titleText.getParent();
    }
}
