// Stand-in for androidbrowserhelper's com.google.androidbrowserhelper.trusted.TwaLauncher (Auth0's runtime dependency
// for its browser sign-in and sign-out, not served here): no browser on this machine offers a Trusted Web Activity,
// so launch takes the fallback strategy, which opens the page in a Custom Tab as Auth0 does without a TWA.
package com.google.androidbrowserhelper.trusted;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;

import com.google.androidbrowserhelper.trusted.splashscreens.SplashScreenStrategy;

public class TwaLauncher {
    public interface FallbackStrategy {
        void launch(Context context, TrustedWebActivityIntentBuilder twaBuilder, Runnable launchCompletedCallback);
    }

    public static final FallbackStrategy CCT_FALLBACK_STRATEGY = (context, twaBuilder, launchCompletedCallback) -> {
        new CustomTabsIntent.Builder().build().launchUrl(context, twaBuilder.getUri());
        if (launchCompletedCallback != null) {
            launchCompletedCallback.run();
        }
    };

    private Context context;

    public TwaLauncher(Context context) {
        this.context = context;
    }

    public void launch(TrustedWebActivityIntentBuilder twaBuilder, CustomTabsCallback customTabsCallback,
            SplashScreenStrategy splashScreenStrategy, Runnable completionCallback, FallbackStrategy fallbackStrategy) {
        if (context != null) {
            fallbackStrategy.launch(context, twaBuilder, completionCallback);
        }
    }

    public void destroy() {
        context = null;
    }
}
