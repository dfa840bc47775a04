/*
 * Inflates spinner_view_with_hint and binds a hint TextView and a Spinner found inside it, keeping
 * no reference to the root. The inflate overload delegates to bind, which checks both ids and
 * throws on the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;

public final class TextSpinnerBinding implements ViewBinding {
    public final Spinner spinner;
    public final TextView hintTextView;

    /**
     * The hint text comes before the spinner, and no root layout is passed.
     */
    public TextSpinnerBinding(TextView hintTextView, Spinner spinner) {
        this.hintTextView = hintTextView;
        this.spinner = spinner;
    }

    /**
     * No root is passed: the root is the layout that holds the views.
     */
    @Override
    public View getRoot() {
        // Returns null while hintTextView has no parent, and if the hint is nested deeper it
        // returns the hint's direct parent rather than the inflated root.
        return (View) hintTextView.getParent();
    }

    public static TextSpinnerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand only when asked; a null parent with attachToParent
        // true fails at addView.
        View root = inflater.inflate(R.layout.spinner_view_with_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextSpinnerBinding bind(View rootView) {
        int id;
        // A null lookup breaks out with id set, so when the Spinner is absent the message ends in
        // id/spinnerView.
        missingId: {
            id = R.id.hintTextView;
            TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
            if (hintTextView == null) {
                break missingId;
            }

            id = R.id.spinnerView;
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }
            return new TextSpinnerBinding(hintTextView, spinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
