/*
 * inflate inflates without attaching, adds the view to the parent only when asked, and bind then
 * casts the root. With no child lookups, bind fails only when the root is not a WebView, and then
 * with ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import com.dortanex.mobile.apps.R;

/**
 * Binds web_view_payment, whose root is the WebView itself.
 */
public final class WebViewPaymentBinding implements ViewBinding {
    private final WebView rootView;

    public WebViewPaymentBinding(WebView rootView) {
        this.rootView = rootView;
    }

    @Override
    public WebView getRoot() {
        return rootView;
    }

    public static WebViewPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.web_view_payment, parent, false);
        // parent must be non-null when attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebViewPaymentBinding bind(View rootView) {
        return new WebViewPaymentBinding((WebView) rootView);
    }
}
