/*
 * Inflates viewholder_text_input under a given parent without attaching it, then finds the text
 * input by id and wraps it with the LinearLayout root. Its only factory is inflate, which throws
 * if the input is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;
import com.dortanex.mobile.apps.widget.EditTextWithAnimatedHint;

public final class TextInputItemBinding implements ViewBinding {
    public final EditTextWithAnimatedHint textInput;
    public final LinearLayout rootLayout;

    public TextInputItemBinding(LinearLayout rootLayout, EditTextWithAnimatedHint textInput) {
        this.rootLayout = rootLayout;
        this.textInput = textInput;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static TextInputItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the parent only shapes the layout params and the caller must
        // add the view itself.
        View view = layoutInflater.inflate(R.layout.viewholder_text_input, viewGroup, false);
        EditTextWithAnimatedHint textInput = (EditTextWithAnimatedHint) ViewBindings.findChildViewById(view, R.id.text_input);
        if (textInput != null) {
            return new TextInputItemBinding((LinearLayout) view, textInput);
        }
        // The message ends in id/text_input when that view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.text_input)));
    }
}
