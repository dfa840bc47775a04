/*
 * Groups a ConstraintLayout root with a CountrySpinnerView and an EditTextWithAnimatedHint, giving
 * callers typed access to both widgets and the root.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortanex.mobile.apps.widget.CountrySpinnerView;
import com.dortanex.mobile.apps.widget.EditTextWithAnimatedHint;

public final class CountryInputBinding implements ViewBinding {
    public final CountrySpinnerView countryCodeView;
    public final EditTextWithAnimatedHint hintInput;
    public final ConstraintLayout rootLayout;

    /**
     * The order is root, country view, then input; the two widget types differ, so a swap fails to
     * compile.
     */
    public CountryInputBinding(ConstraintLayout rootLayout, CountrySpinnerView countryCodeView, EditTextWithAnimatedHint hintInput) {
        this.rootLayout = rootLayout;
        this.countryCodeView = countryCodeView;
        this.hintInput = hintInput;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
