/*
 * Inflates rv_message_header under a parent without attaching it and wraps the FrameLayout root
 * with its header TextView. There is no separate bind; inflate does the single lookup itself and
 * throws when the text is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;

public final class MessageHeaderBinding implements ViewBinding {
    public final FrameLayout headerLayout;
    public final TextView headerText;

    public MessageHeaderBinding(FrameLayout headerLayout, TextView headerText) {
        this.headerLayout = headerLayout;
        this.headerText = headerText;
    }

    @Override
    public FrameLayout getRoot() {
        return headerLayout;
    }

    public static MessageHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the parent only supplies layout params and the view is
        // returned unattached.
        View view = layoutInflater.inflate(R.layout.rv_message_header, viewGroup, false);
        TextView headerText = (TextView) ViewBindings.findChildViewById(view, R.id.textView_header);
        if (headerText != null) {
            return new MessageHeaderBinding((FrameLayout) view, headerText);
        }
        // The message ends with the resource name of textView_header, for example
        // id/textView_header.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.textView_header)));
    }
}
