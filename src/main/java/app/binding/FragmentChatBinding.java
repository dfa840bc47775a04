/*
 * Wraps the views of a chat screen for typed access: a history list, an input field, a send
 * button, a progress bar and an empty-state text. The static bind searches the inflated root for
 * each required child by ID in a fixed order. It builds the binding only when all five are found;
 * the first missing one ends the search with an exception that names it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;

public final class FragmentChatBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView chatHistoryRecyclerView;
    public final EditText messageInputField;
    public final ProgressBar progressBar;
    public final Button sendButton;
    public final TextView textViewEmptyMessageView;

    public FragmentChatBinding(ConstraintLayout rootView, RecyclerView chatHistoryRecyclerView, EditText messageInputField, ProgressBar progressBar, Button sendButton, TextView textViewEmptyMessageView) {
        this.rootView = rootView;
        this.chatHistoryRecyclerView = chatHistoryRecyclerView;
        this.messageInputField = messageInputField;
        this.progressBar = progressBar;
        this.sendButton = sendButton;
        this.textViewEmptyMessageView = textViewEmptyMessageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must already be inflated from the chat layout and must be a
     * ConstraintLayout. The result never is null, and each of its view fields is non-null.
     */
    public static FragmentChatBinding bind(View rootView) {
        int id;
        // Each step writes the ID into id before the lookup, so a break leaves id naming the
        // missing view. Example: if sendButton is absent, the first three checks pass, id holds
        // R.id.sendButton, and textView_emptyMessageView is never looked up.
        missingId: {
            id = R.id.chatHistoryRecyclerView;
            RecyclerView chatHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (chatHistoryRecyclerView == null) {
                break missingId;
            }
            id = R.id.messageInputField;
            EditText messageInputField = ViewBindings.findChildViewById(rootView, id);
            if (messageInputField == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.sendButton;
            Button sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }
            id = R.id.textView_emptyMessageView;
            TextView textViewEmptyMessageView = ViewBindings.findChildViewById(rootView, id);
            if (textViewEmptyMessageView == null) {
                break missingId;
            }
            // The cast runs only after all children are found, and it throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new FragmentChatBinding((ConstraintLayout) rootView, chatHistoryRecyclerView, messageInputField, progressBar, sendButton, textViewEmptyMessageView);
        }
        // getResourceName turns the numeric ID back into its full resource name for the message,
        // and it throws Resources.NotFoundException if the ID has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
