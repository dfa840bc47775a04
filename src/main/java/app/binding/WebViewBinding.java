package app.binding;

import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.a_2;

/**
 * Holds a WebView with a toolbar, a back button and a progress bar, and every reference is final
 * once constructed.
 */
public final class WebViewBinding implements a_2 {
    public final ImageButton backButton;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final WebView webView;

    public WebViewBinding(ConstraintLayout root, ImageButton backButton, ProgressBar progressBar, Toolbar toolbar, WebView webView) {
        this.backButton = backButton;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
