/*
 * Shows the about screen. onCreateView inflates the layout and wraps its root and version text
 * view in a binding. onViewCreated then colors the background and fills and styles the version
 * text from remote config values. A screen view is logged whenever the fragment is reported
 * visible. The binding is set in onCreateView and cleared in onDestroyView, so any view work must
 * happen between those two calls.
 */
package app.account

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsLogger
import app.analytics.ScreenTag
import app.binding.TextConstraintPairBinding
import app.offers.card.RemoteTextStyler
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import org.koin.android.ext.android.inject

class AboutFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated dereferences it with !!,
     * so it must run inside that window.
     */
    private var binding: TextConstraintPairBinding? = null
    private val tracker: AnalyticsLogger by inject()

    private val title =Firebase.remoteConfig.getString("about_app_heading").replace("\\n", "\n")
    /**
     * Appended after the remote version label, so a label "Version" gives "Version 7.0.6.304788".
     */
    private val versionNumber ="7.0.6.304788"

    private val topBarBackground =
        Firebase.remoteConfig.getString("topBarBackground")

    private val topBarItem =
        Firebase.remoteConfig.getString("topBarItem")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_about, container, false)
        val appVersionTextView = R.id.appVersionTextView
        // Fails immediately, naming the missing resource, if the layout lacks the version text
        // view, so the binding never receives a null.
        val titleText = ViewBindings.findChildViewById<TextView>(view, appVersionTextView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(appVersionTextView)
            )
        // The cast assumes the layout root is a ConstraintLayout; the same object fills both
        // layout slots of the binding.
        val rootLayout = view as ConstraintLayout
        this.binding = TextConstraintPairBinding(rootLayout, titleText, rootLayout)


        return  rootLayout

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed view hierarchy
        // alive.
        this.binding = null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!

        // Color.parseColor throws IllegalArgumentException if the remote value is not a color
        // string it accepts, such as "#RRGGBB".
        binding.rootLayout.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("background")))
        // Literal backslash-n sequences in the remote value become real line breaks.
        val versionString = Firebase.remoteConfig.getString("about_app_version").replace("\\n", "\n")
        binding.titleText.text = "$versionString $versionNumber"

        // The text color comes from the "primaryText" key and is applied after the text is set.
        RemoteTextStyler.applyColor(Firebase, "primaryText", binding.titleText)

    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        if(visible) {
            // Logs once each time the fragment is reported visible, not when it is created.
            tracker.logScreenView(ScreenTag("About App", AboutFragment::class.java.simpleName))
        }
    }
}
