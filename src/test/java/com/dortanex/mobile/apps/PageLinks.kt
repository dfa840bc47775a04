package com.dortanex.mobile.apps

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import java.net.URL

/**
 * The link of that id on the page the web view has loaded, or null (Robolectric's web view renders no page, so the page
 * is read from its address).
 */
fun pageLink(view: WebView, id: String): String? {
    val page = shadowOf(view).lastLoadedUrl?.takeIf { it.startsWith("http") }?.let { URL(it).readText() } ?: return null
    return Regex("id=\"${Regex.escape(id)}\" href=\"([^\"]+)\"").find(page)?.groupValues?.get(1)
}

/** Follows a page's link as the web view does when it is tapped: its client decides first. */
fun followLink(view: WebView, link: String) {
    val request = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(link)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
    if (!shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, request)) view.loadUrl(link)
}
