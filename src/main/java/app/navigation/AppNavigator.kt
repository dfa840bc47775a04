/*
 * Starts the app's activities and opens external links. The class and its companion extensions
 * build explicit intents for chat, the map, the TellaNo screen and the splash, and all of them set
 * task flags through applyNewTaskFlags. LinkOpener decides how a URL is shown: PDF links in the
 * in-app web view, mailto links in an email app, and other links in a Custom Tab or Chrome. For
 * the web view and tab paths it logs a screen view through sendLinkEvent. Koin lookups made
 * through this class use the global container.
 */
package app.navigation

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsLogger
import app.analytics.ScreenTag
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.chat.coordinator.ChatActivity
import com.dortanex.mobile.apps.maps.datamodel.MapDataModel
import com.dortanex.mobile.apps.maps.view.MapsActivity
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import com.dortanex.mobile.apps.splash.coordinator.SplashActivity
import com.dortanex.mobile.apps.webview.WebViewActivity
import android.net.MailTo
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import org.koin.android.ext.android.get
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class AppNavigator(internal val context: Context) : KoinComponent {

    companion object {
     /**
      * Replaces any flags already on the intent. NEW_TASK is set in both cases, which Android
      * requires when the context is not an Activity. newTask = true also adds CLEAR_TASK, so the
      * started activity becomes the only one in its task.
      */
     fun Intent.applyNewTaskFlags(newTask: Boolean) {
            flags = if (newTask)
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            else
                Intent.FLAG_ACTIVITY_NEW_TASK
        }

        /**
         * Opens chat on top of the existing task; passing false means nothing is cleared.
         */
        fun AppNavigator.openChat() {
            val intent = Intent(context, ChatActivity::class.java)
            intent.applyNewTaskFlags(false)
            context.startActivity(intent)
        }

        /**
         * Passes newTask = true and no check-in, so TellaNo replaces the whole task;
         * openDefaultScreen and openNextScreen both end here.
         */
        fun AppNavigator.openTellaNo() = startTellaNo(true)
        fun AppNavigator.openMap(mapDataModel: MapDataModel) {
            val intent = Intent(context, MapsActivity::class.java)
            // The model is passed as an extra under the "MAP_DATA" key.
            intent.putExtra("MAP_DATA", mapDataModel)
            intent.applyNewTaskFlags(false)
            context.startActivity(intent)
        }
    }


    /**
     * Holds no state; every call receives the context it needs as an argument.
     */
    object LinkOpener {
        /**
         * Only selects the analytics tag that sendLinkEvent logs; it has no effect on how the link
         * is opened.
         */
        enum class LinkType {
            BookRoom,
            OfferDetails,
            TermsConditions,
            DataPolicy,
            FAQ,
            PrivacyPolicy
        }

        /**
         * The branch order matters. The PDF check wins over mailto and Custom Tabs, mailto wins
         * over tabs, and Chrome and then the web view are used only when no tab provider was
         * found. The provider scan runs for every URL, including ones that later take the PDF or
         * mailto path.
         */
        fun openLink(activityContext: Context, url: String, linkType: LinkType, title:String?) {
            val tabColor = Color.parseColor(Firebase.remoteConfig.getString("topBarBackground"))

            // The remote-config colour is made opaque by or-ing in a full alpha byte, so
            // "#80336699" parses to 0x80336699 and becomes 0xFF336699 as the toolbar colour.
            val intentBuilder = CustomTabsIntent.Builder()

            // Set the toolbar background color
            intentBuilder.setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder().setToolbarColor(tabColor or 0xFF000000.toInt()).build()
            )
            val customTabsIntent = intentBuilder.build()
            val parsedUrl = Uri.parse(url)
            // The cast fails for any context that is not an AppCompatActivity; the logger is
            // fetched from Koin through that activity.
            val analyticsLogger = (activityContext as AppCompatActivity).get<AnalyticsLogger>()

            // Check if there is a compatible Custom Tabs provider on the device.
            val availablePackages = activityContext.packageManager.queryIntentActivities(
                Intent(Intent.ACTION_VIEW, parsedUrl),
                0
            )
            // Keeps only the VIEW handlers whose package also answers the Custom Tabs service
            // action, meaning browsers able to host a tab.
            val customTabsPackages = ArrayList<ResolveInfo>()
            for (info in availablePackages) {
                val serviceIntent = Intent()
                serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
                serviceIntent.setPackage(info.activityInfo.packageName)
                if (activityContext.packageManager.resolveService(serviceIntent, 0) != null) {
                    customTabsPackages.add(info)
                }
            }

            if (url.contains("pdf", ignoreCase = true)) {
                openWebView(activityContext, analyticsLogger, url, linkType,title)
                return
            }else if (url.startsWith("mailto:")) {
                try {
                    // Headers missing from the link come back null and are put into the extras as
                    // null values.
                    val mailtoUri = MailTo.parse(url)

                    // Build the Android Intent
                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                        type = "text/plain"

                        putExtra(Intent.EXTRA_EMAIL, arrayOf(mailtoUri.headers["to"]))
                        putExtra(Intent.EXTRA_CC, arrayOf(mailtoUri.headers["cc"]))
                        putExtra(Intent.EXTRA_BCC, arrayOf(mailtoUri.headers["bcc"]))
                        putExtra(Intent.EXTRA_SUBJECT, mailtoUri.headers["subject"])
                        putExtra(Intent.EXTRA_TEXT, mailtoUri.headers["body"])
                        // The bare mailto: data limits SENDTO to email apps; the addresses travel
                        // in the extras.
                        data = Uri.parse("mailto:")
                    }

                    activityContext.startActivity(intent, null)
                } catch (e: Exception) {
                    // Any exception ends up here, not only a missing email app, and no screen view
                    // is logged on the mailto path.
                    Toast.makeText(activityContext, "No email client found on this device", Toast.LENGTH_LONG).show()
                }
                return
            }else if (customTabsPackages.isNotEmpty()) {
                // Use the first provider with the default preferred order, else the first provider
                val defaultBrowserInfo =
                    customTabsPackages.firstOrNull { it.preferredOrder == 0 } ?: customTabsPackages.first()
                // Setting the package opens the tab directly in that browser rather than showing a
                // chooser.
                customTabsIntent.intent.setPackage(defaultBrowserInfo.activityInfo.packageName)
                sendLinkEvent(linkType, analyticsLogger, "CustomTab", title)
            } else {
                // Fall back to Chrome if no Custom Tabs provider is available.
                val intent = Intent(Intent.ACTION_VIEW, parsedUrl).apply {
                    // Specify the package name for Chrome
                    setPackage("com.android.chrome")
                }
                // Chrome is used only if it is installed and resolves this VIEW intent; otherwise
                // the link goes to the in-app web view.
                val activities =
                    activityContext.packageManager.queryIntentActivities(intent, 0)
                if (activities.isEmpty()) {
                    openWebView(activityContext, analyticsLogger, url, linkType,title = title)
                    return
                }
                // Chrome opens as a tab through the same CustomTabsIntent and is logged under the
                // same "CustomTab" class name.
                customTabsIntent.intent.setPackage("com.android.chrome")
                sendLinkEvent(linkType, analyticsLogger, "CustomTab", title = title)
            }
            // Reached only from the two tab branches. The URL is set once, after the package has
            // been chosen, and the tab starts with the builder's animation bundle.
            customTabsIntent.intent.data = parsedUrl
            activityContext.startActivity(customTabsIntent.intent, customTabsIntent.startAnimationBundle)
        }

        /**
         * Logs one screen view per call. className records where the link opened: "CustomTab" from
         * openLink or "WebViewActivity" from openWebView.
         */
        fun sendLinkEvent(
            linkType: LinkType,
            analyticsLogger: AnalyticsLogger,
            className: String,
            title: String?
        ) {
            // The when covers all six LinkType entries, so any new entry needs a branch here
            // before the code compiles.
            val screenTag = when (linkType) {
                LinkType.FAQ -> ScreenTag(
                    tag = "FAQ",
                    className = className
                )

                // This is the only branch that uses title: "Spa" gives "Offer details for Spa",
                // and null gives "Offer details".
                LinkType.OfferDetails -> ScreenTag(
                    tag = if (title == null) "Offer details" else "Offer details for $title",
                    className = className
                )

                LinkType.BookRoom -> ScreenTag(
                    tag = "Book A Room",
                    className = className
                )

                LinkType.DataPolicy -> ScreenTag(
                    tag = "Data policy",
                    className = className
                )

                LinkType.PrivacyPolicy -> ScreenTag(
                    tag = "Privacy policy",
                    className = className
                )

                LinkType.TermsConditions -> ScreenTag(
                    tag = "Terms and Conditions",
                    className = className
                )
            }
            analyticsLogger.logScreenView(screenTag)
        }


        /**
         * The URL is passed under "WebViewActivity::url", and the screen view is logged after the
         * activity start is requested.
         */
        fun openWebView(context: Context, analyticsLogger: AnalyticsLogger, url: String, linkType: LinkType,title:String?) {
            val webViewIntent = Intent(context, WebViewActivity::class.java).apply {
                putExtra("WebViewActivity::url", url)
            }
            context.startActivity(webViewIntent)
            sendLinkEvent(linkType, analyticsLogger, "WebViewActivity", title)
        }

    }

    /**
     * checkIn adds action = "CHECK_IN" to the extras; otherwise an empty bundle is attached.
     * newTask selects the flags as described in applyNewTaskFlags.
     */
    fun startTellaNo(newTask: Boolean, checkIn: Boolean = false) {
        val intent = Intent(context, TellaNoActivity::class.java)
        val bundle = Bundle()
        if (checkIn) bundle.putString("action", "CHECK_IN")
        intent.apply {
            putExtras(bundle)
            applyNewTaskFlags(newTask)
        }
        context.startActivity(intent)
    }

    /** The screen after the splash when no reservation is to be opened: My Stay. */
    fun openDefaultScreen() = openTellaNo()

    /** My Stay again, on a task of its own, once its state has moved on. */
    fun openNextScreen() = openTellaNo()

/**
 * Restarts from the splash on a cleared task, sliding in from the left and out to the right.
 */
fun openSplash() {
    val intent = Intent(context, SplashActivity::class.java)
    intent.apply {
        applyNewTaskFlags(true)
    }
    context.startActivity(
        intent,
        ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle()
    )
}

   /**
    * Uses the global Koin instance and throws at once if it has not been started, so any Koin
    * lookup through this class needs the container set up first.
    */
   override fun getKoin(): Koin =
       GlobalContext.getOrNull()
           ?: throw IllegalStateException("KoinApplication has not been started")
}
