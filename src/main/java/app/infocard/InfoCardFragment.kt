/*
 * Renders one info card page from an InfoCardDataModel in the arguments: a header image, a title,
 * body text and up to two buttons. Colours and button text case come from Firebase Remote Config.
 * Clicks are reported to the injected AnalyticsLogger, and also to the host activity when it
 * implements DialogTagListener. The binding exists only between onCreateView and onDestroyView.
 * onViewCreated ends by logging a screen view under the model's analytics tag.
 */
package app.infocard

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsLogger
import app.analytics.DialogMessages
import app.analytics.ScreenTag
import app.binding.InfoCardBinding
import app.cardloader.DialogTagListener
import app.offers.card.RemoteButtonStyler
import app.offers.card.RemoteTextStyler
import app.prefs.AccessibilityDelegate
import app.ui.components.ButtonOutlineProvider
import app.ui.components.ButtonStateFactory
import app.ui.components.DebouncedClickListener
import app.ui.components.RoundedButtonDrawable
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.widget.infocard.model.InfoCardDataModel
import image.loader.ImageLoader
import org.koin.android.ext.android.inject
import app.config.RemoteStrings

class InfoCardFragment : Fragment() {
  /**
   * Resolved by Koin on first access. In this class it is used only for click events and the
   * screen-view event.
   */
  private val viewModel: AnalyticsLogger by inject()

  companion object {
    const val PAGE_INDEX: Int = 0
  }

  private var binding: InfoCardBinding? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return InfoCardBinding.inflate(inflater, container, false)
      .also {
        binding = it
      }.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the binding lets the view hierarchy be released while the fragment lives on; any !!
    // access after this point throws.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Without a model under this key the page stays as inflated: no image, text, remote colours,
    // click handlers or screen-view event.
    val data = arguments?.getParcelable<InfoCardDataModel>("INFO_CARD_MODEL_KEY") ?: return
    ImageLoader.loadAssetImage(
      requireContext(),
      binding!!.headerImageView,
      data.siteAsset,
      data.imageResId
    )
    binding!!.root.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("background")))
    binding!!.root.contentDescription = RemoteStrings.getString(
      Firebase,
      "content_description_info_accessibility",
      "getString(...)",
      "\\n",
      "\n"
    )
    ViewCompat.setAccessibilityDelegate(binding!!.titleTextView, AccessibilityDelegate())
    binding!!.titleTextView.setText(data.titleResId)
    RemoteTextStyler.applyColor(Firebase, "primaryText", binding!!.titleTextView)
    // Dismissible cards align the body text to the view's start, and non-dismissible ones centre
    // it.
    binding!!.contentTextView.textAlignment = if (data.dismissible) {
      View.TEXT_ALIGNMENT_VIEW_START
    } else {
      View.TEXT_ALIGNMENT_CENTER
    }
    binding!!.contentTextView.text = data.contentText
    RemoteTextStyler.applyColor(Firebase, "secondaryText", binding!!.contentTextView)
    // Both buttons follow the uppercasedButtons remote flag, but each reads its own colour key:
    // buttonText for the positive button and borderlessButtonText for the negative one.
    RemoteButtonStyler.applyTextCase(Firebase, "uppercasedButtons", binding!!.positiveButton)
    binding!!.positiveButton.setTextColor(
      ColorStateList.valueOf(
        Color.parseColor(
          Firebase.remoteConfig.getString(
            "buttonText"
          )
        )
      )
    )
    binding!!.positiveButton.background = ButtonStateFactory.createDefaultButtonDrawable()
    binding!!.positiveButton.outlineProvider = ButtonOutlineProvider()
    RemoteButtonStyler.applyTextCase(Firebase, "uppercasedButtons", binding!!.negativeButton)
    binding!!.negativeButton.setTextColor(
      ColorStateList.valueOf(
        Color.parseColor(
          Firebase.remoteConfig.getString(
            "borderlessButtonText"
          )
        )
      )
    )
    // Borderless button: transparent background for both enabled and disabled states
    val normalColor = Color.parseColor("#00FFFFFF")
    val pressedColor = Color.parseColor("#00FFFFFF")
    val enabledState = intArrayOf(android.R.attr.state_enabled)
    val disabledState = intArrayOf(-android.R.attr.state_enabled)
    val enabledDrawable = RoundedButtonDrawable(normalColor, pressedColor, 0)
    val disabledDrawable = RoundedButtonDrawable(normalColor, pressedColor, 0)
    // The state list fades over 400 ms when its state changes and draws at alpha 45 of 255. The
    // enabled and disabled states get identically built drawables.
    binding!!.negativeButton.background = StateListDrawable().apply {
      setEnterFadeDuration(400)
      alpha = 45
      addState(enabledState, enabledDrawable)
      addState(disabledState, disabledDrawable)
    }
    // A missing subtitle hides the positive button. When present, it becomes the button label, and
    // a click logs the event and passes the model's hashCode as a string tag to onConfirmed.
    data.subtitle?.let {
      binding!!.positiveButton.text = it
      binding!!.positiveButton.setOnClickListener(DebouncedClickListener {
        viewModel.logEvent(DialogMessages.POSITIVE_BUTTON)
        (activity as? DialogTagListener)?.onConfirmed(data.hashCode().toString())
      })
    } ?: kotlin.run {
      binding!!.positiveButton.visibility = View.GONE
    }
    // A missing actionTitle likewise hides the negative button. A click calls onDismissed with the
    // same hashCode tag, so both callbacks identify the same card; if the activity is not a
    // DialogTagListener, only the analytics event fires.
    data.actionTitle?.let {
      binding!!.negativeButton.text = it
      binding!!.negativeButton.setOnClickListener(DebouncedClickListener {
        viewModel.logEvent(DialogMessages.NEGATIVE_BUTTON)
        (activity as? DialogTagListener)?.onDismissed(data.hashCode().toString())
      })
    } ?: kotlin.run {
      binding!!.negativeButton.visibility = View.GONE
    }
    // Runs on every view creation, so a view rebuilt after a configuration change logs the screen
    // again.
    viewModel.logScreenView(
        ScreenTag(
        tag = data.analyticsTag,
        className = InfoCardFragment::class.java.simpleName
      )
    )
  }
}
