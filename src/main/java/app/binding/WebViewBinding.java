/*
 * Inflates activity_webview and binds its ConstraintLayout root to a back ImageButton, a
 * ProgressBar, a Toolbar and a WebView. Both inflate overloads reach bind, which finds all four by
 * id in that order and builds the binding only when every one exists; otherwise it throws, naming
 * the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;

public final class WebViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageButton backButton;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final WebView webView;

    public WebViewBinding(ConstraintLayout root, ImageButton backButton, ProgressBar progressBar, Toolbar toolbar, WebView webView) {
        this.rootView = root;
        this.backButton = backButton;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WebViewBinding inflate(LayoutInflater inflater) {
        // Null parent and no attaching, so the root gets no parent-generated layout params.
        return inflate(inflater, null, false);
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand only on request; attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebViewBinding bind(View rootView) {
        int id;
        // Each id is assigned before its lookup, so a break leaves id on the failed view and skips
        // the later ones.
        missingId: {
            id = R.id.imageButton_back;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if the top view is not a ConstraintLayout.
            return new WebViewBinding((ConstraintLayout) rootView, backButton, progressBar, toolbar, webView);
        }
        // For instance, a layout lacking the WebView leaves id at R.id.webView, and the message
        // ends in id/webView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
