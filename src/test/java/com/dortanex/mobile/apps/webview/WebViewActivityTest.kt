/*
 * Calls LinkOpener.openLink from a running WebViewActivity with three kinds of links and follows
 * each started intent. Web pages and PDFs reopen WebViewActivity, whose WebView loads the page
 * itself or a document-viewer URL wrapping the PDF, while a mailto link becomes a send-to intent
 * for a mail app.
 */
package com.dortanex.mobile.apps.webview

import android.content.Intent
import android.webkit.WebView
import app.navigation.AppNavigator.LinkOpener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    /**
     * Clears the global Koin context between tests.
     */
    @After fun tearDown() { stopKoin() }

    /**
     * Builds WebViewActivity from a started intent and returns its WebView, whose shadow's
     * lastLoadedUrl shows what it loaded.
     */
    private fun open(intent: Intent): WebView =
        Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get().binding.webView

    @Test
    fun linkOpenerSendsPdfsAndPagesWithoutABrowserToTheWebViewAndMailToTheMailApp() {
        val host = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent().putExtra("WebViewActivity::url", "https://hotel.example/terms")).setup().get()
        // Each nextStartedActivity takes the oldest recorded intent, so the reads follow the order
        // of the openLink calls.
        val started = shadowOf(host)

        LinkOpener.openLink(host, "https://hotel.example/terms", LinkOpener.LinkType.TermsConditions, null)
        val page = open(started.nextStartedActivity)
        assertEquals("https://hotel.example/terms", shadowOf(page).lastLoadedUrl)
        assertTrue(page.settings.javaScriptEnabled)

        LinkOpener.openLink(host, "https://hotel.example/menu.pdf", LinkOpener.LinkType.OfferDetails, "Spa")
        val pdf = open(started.nextStartedActivity)
        // The PDF's address is appended unencoded after the viewer's embedded-mode parameters.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://hotel.example/menu.pdf", shadowOf(pdf).lastLoadedUrl)

        LinkOpener.openLink(host, "mailto:desk@hotel.example?subject=Hi", LinkOpener.LinkType.FAQ, null)
        val mail = started.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // Only the address before the query part ends up in EXTRA_EMAIL.
        assertEquals("desk@hotel.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }
}
