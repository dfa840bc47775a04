/*
 * Shows one web page, whose url comes from the intent, with the status bar, toolbar, progress bar
 * and back button colored from remote config. onCreate reads the url extra and handles three
 * cases: a missing extra throws, a blank one closes the screen with a toast, and any other url
 * loads with JavaScript and DOM storage enabled. WebPageClient hides the progress bar when a page
 * finishes. It closes the screen with a toast when the main document fails to load. The back
 * button goes through handleBackPress, which chooses the back-handling path by SDK level.
 */
package com.dortanex.mobile.apps.webview

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.cardloader.DialogActivity
import app.binding.WebViewBinding
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import app.ui.components.DebouncedClickListener

class WebViewActivity : DialogActivity() {
    companion object {
        const val initialFlag = 0
    }

    lateinit var binding: WebViewBinding

    @Suppress("DEPRECATION")
    private fun handleBackPress() {
        // From API 33 the dispatcher handles back, so registered callbacks get the first chance to
        // handle it. Older versions fall back to the deprecated Activity method.
        if (Build.VERSION.SDK_INT >= 33) {
            onBackPressedDispatcher.onBackPressed()
            return
        }
        super.onBackPressed()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.binding = WebViewBinding.inflate(getLayoutInflater())
        setContentView(this.binding.root)
        val window = getWindow()
        // Color.parseColor throws if the remote config value is not a parsable color string such
        // as "#RRGGBB", and that would crash onCreate.
        window?.setStatusBarColor(Color.parseColor(Firebase.remoteConfig.getString("topBarBackground")))
        this.binding.toolbar.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("topBarBackground")))
        val stringExtra = getIntent().getStringExtra("WebViewActivity::url")
        if (stringExtra != null) {
            if (stringExtra.isBlank()) {
                // Remote config holds line breaks as a backslash followed by n, so they are turned
                // into real newlines before display.
                Toast.makeText(this, Firebase.remoteConfig.getString("link_not_valid_message").replace("\\n", "\n"), Toast.LENGTH_SHORT).show()
                finish()
                return
            }
            this.binding.progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primary"))))
            this.binding.webView.setWebViewClient(WebPageClient())
            this.binding.webView.getSettings().setJavaScriptEnabled(true)
            this.binding.webView.getSettings().setDomStorageEnabled(true)
            // PDF links are shown through the Google Docs viewer
            if (stringExtra.contains("pdf", true)) {
                this.binding.webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + stringExtra)
            } else {
                this.binding.webView.loadUrl(stringExtra)
            }
            this.binding.backButton.setContentDescription(Firebase.remoteConfig.getString("previous_step_accessibility").replace("\\n", "\n"))
            this.binding.backButton.setImageTintList(ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("topBarItem"))))
            this.binding.backButton.setOnClickListener(DebouncedClickListener { handleBackPress() })
            return
        }
        throw IllegalStateException("Link can't be null")
    }

    inner class WebPageClient : WebViewClient() {
        var pageStarted = false

        /**
         * Returning false keeps every navigated link inside this WebView instead of handing it to
         * another app.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, webResourceRequest: WebResourceRequest): Boolean {
            return false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            pageStarted = true
        }

        override fun onPageFinished(webView: WebView, str: String) {
            super.onPageFinished(webView, str)
            binding.progressBar.setVisibility(View.GONE)
            if (!pageStarted) {
                webView.loadUrl(str)
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Failed subresources such as images or scripts are ignored, and only a failed main
            // document closes the screen.
            if (request?.isForMainFrame != true) return
            val string = Firebase.remoteConfig.getString("link_not_valid_message")
            Toast.makeText(this@WebViewActivity, string, Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
