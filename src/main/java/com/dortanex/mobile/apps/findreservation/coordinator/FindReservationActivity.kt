/*
 * Hosts the find-reservation form: it styles the header, status bar, buttons and progress bar from
 * Firebase Remote Config strings and reacts to flows from the view model. onCreate restores four
 * saved values, then collects navigation, loader, info-card, reset, page and header-asset events.
 * A page event swaps in GuestInfoFragment and shows the next button, whose click calls submitPage.
 * A navigation event opens ReservationLandingActivity with the found ids, and a reset event shows
 * a dialog whose two buttons both go back. Keyboard visibility moves the header image's top
 * constraint.
 */
package com.dortanex.mobile.apps.findreservation.coordinator

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.reservationlanding.coordinator.ReservationLandingActivity

import app.cardloader.DialogActivity
import app.offers.card.RemoteButtonStyler
import app.ui.components.ButtonOutlineProvider
import app.ui.components.ButtonStateFactory
import app.findreservation.FindReservationContract
import app.findreservation.FindReservationViewModel
import app.checkout.GuestInfoFragment
import app.coordinator.FindReservationView
import image.loader.ImageLoader
import app.offers.card.RemoteTextStyler
import app.checkin.util.collectFlow as flowCollect
import app.checkin.util.replaceFragment
import app.contract.CardViewModel
import app.binding.HomeScreenBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

class FindReservationActivity :
    DialogActivity(),
    FindReservationView {
    /**
     * Declared as the contract type but built as FindReservationViewModel, so the casts in
     * getCardViewModel and in onCreate both rely on that concrete class.
     */
    private val viewModel: FindReservationContract by viewModel<FindReservationViewModel>()
    private lateinit var binding: HomeScreenBinding

    /**
     * Text for the next button, saved across recreation; a blank value keeps the button hidden.
     */
    private var showButtonText = ""

    /**
     * Mirrors the progress bar's visibility so it survives recreation; every result event clears
     * it.
     */
    private var progressBarVisible = false

    /**
     * Replaced with a copy by setAnswers and written to the saved state.
     */
    private var mandatoryFieldsUnfilled = arrayListOf<String>()

    /**
     * This throws ClassCastException if the injected view model does not also implement
     * CardViewModel.
     */
    override fun getCardViewModel(): CardViewModel = viewModel as CardViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val firebaseRemoteConfig = Firebase.remoteConfig
        binding = HomeScreenBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        mandatoryFieldsUnfilled = savedInstanceState?.getStringArrayList(MANDATORY_FIELDS_UNFILL) ?: arrayListOf()

        // With no saved state the default is true, so a fresh screen shows the spinner until an
        // info-card, page or navigation event hides it.
        progressBarVisible = savedInstanceState?.getBoolean(PROGRESS_BAR_VISIBLE) ?: true
        showButtonText = savedInstanceState?.getString(SHOW_BUTTON) ?: ""

        viewModel.refreshHeaderAsset()
        // Color.parseColor throws IllegalArgumentException when the config string is not a colour
        // it can parse, so every styling call here needs well-formed colour values.
        window?.statusBarColor =
            Color.parseColor(firebaseRemoteConfig.getString("topBarBackground"))
        binding.root.setBackgroundColor(Color.parseColor(firebaseRemoteConfig.getString("background")))
        // The replace turns the two-character sequence backslash-n in config text into a real line
        // break, and the same is done for the other displayed strings.
        binding.headerImage?.contentDescription =
            firebaseRemoteConfig.getString("header_accessibility").replace("\\n", "\n")
        binding.progressBar.indeterminateTintList =
            ColorStateList.valueOf(
                Color.parseColor(
                    firebaseRemoteConfig.getString(
                        "primary",
                    ),
                ),
            )
        binding.progressBar.visibility = if (progressBarVisible) View.VISIBLE else View.GONE
        RemoteButtonStyler.applyTextCase(
            Firebase,
            "uppercasedButtons",
            binding.nextButton,
        )
        binding.nextButton.setTextColor(
            ColorStateList.valueOf(
                Color.parseColor(
                    firebaseRemoteConfig.getString(
                        "buttonText",
                    ),
                ),
            ),
        )
        binding.nextButton.background = ButtonStateFactory.createDefaultButtonDrawable()
        binding.nextButton.outlineProvider = ButtonOutlineProvider()

        // On a fresh start showButtonText is empty, so the button stays hidden until a page event
        // supplies its text.
        binding.nextButton.isVisible = !showButtonText.isBlank()
        binding.nextButton.text = showButtonText
        binding.previousButton.imageTintList = ColorStateList.valueOf(Color.parseColor(firebaseRemoteConfig.getString("topBarItem")))
        binding.siteNameTextView.text =
            firebaseRemoteConfig.getString("find_reservation_heading")
                .replace("\\n", "\n")
        RemoteTextStyler.applyColor(Firebase, "topBarItem", binding.siteNameTextView)
        binding.siteNameTextView.setBackgroundColor(
            Color.parseColor(
                firebaseRemoteConfig.getString(
                    "topBarBackground",
                ),
            ),
        )

        flowCollect(viewModel.navigationEvents(), ::onReservationFound)
        flowCollect(viewModel.loaderEvents(), ::showLoader)

        flowCollect(viewModel.infoCardEvents()) { params ->
            progressBarVisible = false
            binding.progressBar.visibility = View.GONE
            // The event value is asserted non-null before it is passed on.
            showInfoCard(params!!)
        }
        flowCollect(viewModel.resetEvents()) {
            handlePhoneVerificationFailed(firebaseRemoteConfig)
        }

        // The cast to the concrete view model reaches pageEvents. Each page event shows
        // GuestInfoFragment and stores the button text so it is restored after recreation.
        flowCollect((viewModel as FindReservationViewModel).pageEvents()) {
            progressBarVisible = false
            binding.progressBar.visibility = View.GONE
            replaceFragment(
                GuestInfoFragment(),
                true,
                false,
            )
            binding.nextButton.isVisible = true
            showButtonText = it.buttonText
            binding.nextButton.text = it.buttonText
        }

        // Load the header image from the site asset
        flowCollect(viewModel.headerAssetEvents()) { siteAsset ->
            binding.headerImage?.let {
                ImageLoader.loadAssetImage(this, it, siteAsset, R.drawable.header_find_reservation)
            }
        }

        // Runs once the container has a non-zero measured height, then removes itself. It sets the
        // container's minimum height to the saved height, or to the measured height when none was
        // saved. For example, a saved 840 gives 840, while a fresh start reads 0 and falls back to
        // the current height. A saved height of 0 also falls back.
        binding.container.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (binding.container.measuredHeight == 0) {
                        return
                    }
                    binding.container.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    val containerMinHeight = savedInstanceState?.getInt(MIN_HEIGHT) ?: 0
                    setContainerMinHeight(if (containerMinHeight != 0) containerMinHeight else binding.container.height)
                }
            },
        )

        // With the keyboard shown, the header image's top attaches to topConstraint when
        // headerWithoutImage is true, otherwise to guideline_10. With the keyboard hidden, it goes
        // back to guideline_40.
        observeKeyboardVisibility { isVisible ->
            binding.headerImage?.let {
                if (isVisible) {
                    val id =
                        if (firebaseRemoteConfig.getBoolean("headerWithoutImage")) {
                            R.id.topConstraint
                        } else {
                            R.id.guideline_10
                        }
                    setConstraintToTopId(it.id, id)
                } else {
                    setConstraintToTopId(it.id, R.id.guideline_40)
                }
            }
        }
        binding.nextButton.setOnClickListener {
            viewModel.submitPage()
        }
        binding.previousButton.contentDescription =
            firebaseRemoteConfig.getString("previous_step_accessibility")
                .replace("\\n", "\n")
        binding.previousButton.setOnClickListener {
            // From API 33 back navigation goes through the dispatcher; older versions call the
            // activity's own onBackPressed directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                onBackPressedDispatcher.onBackPressed()
            } else {
                superOnBackPressed()
            }
        }
    }

    /**
     * Copies the layout's current constraints before changing the one connection, so the other
     * constraints stay as they are. The view's top is tied to the bottom of the view named by
     * bottomId.
     */
    private fun setConstraintToTopId(
        viewId: Int,
        bottomId: Int,
    ) {
        ConstraintSet().apply {
            clone(binding.homeScreenConstraintLayout)
            connect(viewId, ConstraintSet.TOP, bottomId, ConstraintSet.BOTTOM)
        }.run {
            applyTo(binding.homeScreenConstraintLayout)
        }
    }

    /**
     * Uses the same clone, change and apply sequence on formContentLayout to set only the
     * container's minimum height.
     */
    private fun setContainerMinHeight(height: Int) {
        ConstraintSet().apply {
            clone(binding.formContentLayout)
            constrainMinHeight(binding.container.id, height)
        }.run {
            applyTo(binding.formContentLayout)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArrayList(MANDATORY_FIELDS_UNFILL, mandatoryFieldsUnfilled)
        // The height read back by the global layout listener in onCreate, so the form keeps its
        // size across recreation.
        outState.putInt(MIN_HEIGHT, binding.container.height)
        outState.putString(SHOW_BUTTON, showButtonText)
        outState.putBoolean(PROGRESS_BAR_VISIBLE, progressBarVisible)
        super.onSaveInstanceState(outState)
    }

    override fun setProgressValue(progress: Int) {}

    override fun onResume() {
        super.onResume()
    }

    // Lets listeners fall back to the activity's own back handling
    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * Hides the spinner and opens the landing screen with the found ids and a null shared token.
     * This activity is not finished, so it stays below the landing screen in the back stack.
     */
    private fun onReservationFound(reservationZuids: Array<String>) {
        progressBarVisible = false
        binding.progressBar.visibility = View.GONE
        val intent = Intent(this, ReservationLandingActivity::class.java)
        intent.putExtra("reservationIdKey", reservationZuids)
        intent.putExtra("sharedTokenKey", null as String?)
        // Indicate that this reservation was found via normal flow (not deeplink)
        intent.putExtra("foundViaDeeplink", false)
        startActivity(intent)
    }

    /**
     * Builds the phone-verification failure dialog entirely from Remote Config strings; it is
     * built anew for each reset event.
     */
    private fun handlePhoneVerificationFailed(firebaseRemoteConfig: FirebaseRemoteConfig) {
        AlertDialog.Builder(this).apply {
            setTitle(firebaseRemoteConfig.getString("phone_not_valid_title").replace("\\n", "\n"))
            setMessage(
                firebaseRemoteConfig.getString("phone_not_valid_description")
                    .replace("\\n", "\n"),
            )
            // "Try again" goes back and then cancels the dialog, while "skip" only goes back.
            setNegativeButton(
                firebaseRemoteConfig.getString("try_again_action").replace(
                    "\\n",
                    "\n",
                ),
                TryAgainListener(this@FindReservationActivity),
            )
            setPositiveButton(
                firebaseRemoteConfig.getString("skip_action").replace(
                    "\\n",
                    "\n",
                ),
                SkipListener(this@FindReservationActivity),
            )
        }.create().show()
    }

    /**
     * Copies the incoming list so later changes by the caller do not change what is saved in
     * onSaveInstanceState.
     */
    override fun setAnswers(unAnswered: ArrayList<String>) {
        val temp = ArrayList<String>()
        temp.addAll(unAnswered)
        mandatoryFieldsUnfilled = temp
    }

    /**
     * Showing the screen here only records the unanswered fields.
     */
    override fun showScreen(unAnswered: ArrayList<String>) = setAnswers(unAnswered)

    /**
     * Being nested, the class can call the activity's private superOnBackPressed; it holds the
     * activity for as long as the dialog keeps the listener.
     */
    private class TryAgainListener(private val activity: FindReservationActivity) :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.onBackPressedDispatcher.onBackPressed()
            } else {
                activity.superOnBackPressed()
            }
            dialog.cancel()
        }
    }

    private class SkipListener(private val activity: FindReservationActivity) :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.onBackPressedDispatcher.onBackPressed()
            } else {
                activity.superOnBackPressed()
            }
        }
    }

    /**
     * Bundle keys shared by onSaveInstanceState and the restore code in onCreate.
     */
    companion object {
        const val MIN_HEIGHT = "MIN_HEIGHT"
        const val SHOW_BUTTON = "SHOW_BUTTON"
        const val PROGRESS_BAR_VISIBLE = "PROGRESS_BAR_VISIBLE"
        const val MANDATORY_FIELDS_UNFILL = "MANDATORY_FIELDS_UNFILL"
    }
}
