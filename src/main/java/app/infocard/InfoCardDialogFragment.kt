/*
 * Shows a near-full-height dialog that hosts a ViewPager2, with the adapter chosen from the
 * parcelables in the fragment arguments: an info card, a loading card or a terms-of-use card.
 * onCreateView inflates and stores the binding. onViewCreated reads the arguments, records whether
 * the dialog may be cancelled and installs the matching adapter. onStart then applies that cancel
 * flag and sizes the window. Each inner adapter wraps its model in a Bundle for a new child card
 * fragment, and advanceOrDismiss lets other code either step the pager or close the dialog.
 */
package app.infocard

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.ViewPagerBinding
import app.checkin.util.dpToPx
import app.checkin.util.getScreenHeight
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.widget.infocard.model.InfoCardDataModel
import com.dortanex.mobile.apps.widget.infocard.model.LoadingCardDataModel
import com.dortanex.mobile.apps.widget.infocard.model.TermsOfUseCardDataModel

class InfoCardDialogFragment : DialogFragment() {

  companion object {
    /**
     * Only page 0 ends the dialog in advanceOrDismiss, and any other page moves forward by one.
     * With the one-page adapters set here, currentItem stays 0, so the call dismisses.
     */
    private const val START_PAGE = 0

    /**
     * Requires that onCreateView has already run, because binding is dereferenced with !!; calling
     * it before the view exists throws a NullPointerException.
     */
    internal fun advanceOrDismiss(dialogFragment: InfoCardDialogFragment) {
      val binding = dialogFragment.binding!!
      val currentItem = binding.viewPager.currentItem
      if (currentItem == START_PAGE) {
        dialogFragment.dismiss()
      } else {
        binding.viewPager.currentItem = currentItem + 1
      }
    }
  }

  private var binding: ViewPagerBinding? = null
  /**
   * Written in onViewCreated and read in onStart. The lifecycle runs onViewCreated first, so the
   * dialog picks up the value derived from the current arguments.
   */
  private var cancelable: Boolean = true

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ViewPagerBinding.inflate(inflater, container, false).also {
      binding = it
    }.root
  }

  override fun onStart() {
    super.onStart()
    dialog?.setCancelable(cancelable)
    // Touches outside the window never cancel, even when the flag above allows back-press
    // cancelling.
    dialog?.setCanceledOnTouchOutside(false)
    dialog?.window?.apply {
      // The cast requires the host to be an AppCompatActivity, and any other host throws
      // ClassCastException. The window height leaves dpToPx(30) pixels free: if that returns 90 on
      // a 2000-pixel screen, the window is 1910 pixels tall and pinned to the top.
      val displayHeight = (activity as AppCompatActivity).getScreenHeight()
      setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        displayHeight - dpToPx(30)
      )
      setGravity(android.view.Gravity.TOP or android.view.Gravity.CENTER_HORIZONTAL)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The colour comes from the remote config string "background"; parseColor throws
    // IllegalArgumentException for a string it cannot parse.
    view.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("background")))
    val infoCardDataModel =
      arguments?.getParcelable<InfoCardDataModel>("INFO_DATA_MODEL_KEY")
    val loadingDataModel =
      arguments?.getParcelable<LoadingCardDataModel>("LOAD_DATA_MODEL_KEY")
    val termsOfUseCardDataModel =
      arguments?.getParcelable<TermsOfUseCardDataModel>("TERMS_MODEL_KEY")
    // Loading cards must not be dismissed by the user
    cancelable = loadingDataModel == null
    // The first non-null model wins, checked in the order info, loading, terms. So arguments
    // holding both an info and a loading model show the info card, yet the dialog is still not
    // cancelable.
    val adapter = when {
      infoCardDataModel != null -> {
        InfoCardPagerAdapter(
          this@InfoCardDialogFragment.childFragmentManager,
          lifecycle,
          listOf(
            infoCardDataModel
          )
        )
      }

      loadingDataModel != null -> {
        LoadingPagerAdapter(
          this@InfoCardDialogFragment.childFragmentManager,
          lifecycle,
          loadingDataModel
        )
      }

      termsOfUseCardDataModel != null -> {
        TermsPagerAdapter(
          this@InfoCardDialogFragment.childFragmentManager,
          lifecycle,
          termsOfUseCardDataModel
        )
      }

      else -> {
        LoadingPagerAdapter(
          this@InfoCardDialogFragment.childFragmentManager,
          lifecycle,
          loadingDataModel!!
        )
      }
    }
    binding!!.viewPager.adapter = adapter
  }

  /**
   * Creates one InfoCardFragment per list entry. The position indexes models directly, so
   * getItemCount and the positions stay in range together.
   */
  inner class InfoCardPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val models: List<InfoCardDataModel>
  ) :
    FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int = models.size

    override fun createFragment(position: Int): Fragment {
      val model = models[position]
      return InfoCardFragment().apply {
        arguments = Bundle().apply {
          putParcelable(
            "INFO_CARD_MODEL_KEY",
            model
          )
        }
      }
    }
  }

  inner class LoadingPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val loadingCardDataModel: LoadingCardDataModel
  ) :
    FragmentStateAdapter(fm, lifecycle) {

    /**
     * Always exactly one page, holding the loading card fragment built from the single model.
     */
    override fun getItemCount(): Int = 1

    override fun createFragment(position: Int): Fragment {
      return LoadingCardFragment().apply {
        arguments = Bundle().apply {
          putParcelable(
            "LOADING_CARD_MODEL_KEY",
            loadingCardDataModel
          )
        }
      }
    }
  }

  inner class TermsPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val termsOfUseCardDataModel: TermsOfUseCardDataModel
  ) :
    FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int = 1

    override fun createFragment(position: Int): Fragment {
      return TermsCardFragment().apply {
        arguments = Bundle().apply {
          // Stores the terms model under the same key that InfoCardFragment reads its model from.
          putParcelable(
            "INFO_CARD_MODEL_KEY",
            termsOfUseCardDataModel
          )
        }
      }
    }
  }
}
