/*
 * Holds the views of a credentials form for a caller that builds it directly: a username field, a
 * password field, and confirm and cancel buttons. The class has no lookup method of its own.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Built by CredentialsFragment; the root is passed twice, as the root and as layout.
 */
public final class CredentialsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button cancel;
    public final Button confirm;
    /**
     * Public alias for the root, which is otherwise reachable only through getRoot because
     * rootView is private.
     */
    public final ConstraintLayout layout;
    public final EditText password;
    public final EditText username;

    public CredentialsBinding(ConstraintLayout rootView, Button cancel, Button confirm, ConstraintLayout layout, EditText password, EditText username) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.layout = layout;
        this.password = password;
        this.username = username;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
