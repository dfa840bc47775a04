package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dortanex.mobile.apps.R;
import com.dortanex.mobile.apps.widget.EditTextWithAnimatedHint;

import c5.a_2;
import c5.b_2;

public final class TextInputItemBinding implements a_2 {
    public final EditTextWithAnimatedHint hintInput;
    public final LinearLayout rootLayout;

    public TextInputItemBinding(LinearLayout rootLayout, EditTextWithAnimatedHint hintInput) {
        this.rootLayout = rootLayout;
        this.hintInput = hintInput;
    }

    /**
     * attachToRoot is false, so viewGroup only supplies layout parameters and the caller adds the
     * view.
     */
    public static TextInputItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.viewholder_text_input, viewGroup, false);
        EditTextWithAnimatedHint hintInput = (EditTextWithAnimatedHint) b_2.a(R.id.text_input, view);
        if (hintInput != null) {
            // Throws ClassCastException unless the layout root is a LinearLayout.
            return new TextInputItemBinding((LinearLayout) view, hintInput);
        }
        // Reached only when the text_input lookup yields null, and the message names that
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.text_input)));
    }
}
