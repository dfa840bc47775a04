package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dortanex.mobile.apps.widget.CountrySpinnerView;
import com.dortanex.mobile.apps.widget.EditTextWithAnimatedHint;

import c5.a_2;

/**
 * Pairs a CountrySpinnerView with an EditTextWithAnimatedHint under one ConstraintLayout, which is
 * kept as rootLayout.
 */
public final class CountryInputBinding implements a_2 {
    public final CountrySpinnerView countrySpinner;
    public final EditTextWithAnimatedHint hintInput;
    public final ConstraintLayout rootLayout;

    public CountryInputBinding(ConstraintLayout rootLayout, CountrySpinnerView countrySpinner, EditTextWithAnimatedHint hintInput) {
        this.rootLayout = rootLayout;
        this.countrySpinner = countrySpinner;
        this.hintInput = hintInput;
    }
}
