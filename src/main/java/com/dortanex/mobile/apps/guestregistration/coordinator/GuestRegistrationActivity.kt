/*
 * An activity hosting a multi-step guest registration form. It styles its header, buttons and
 * progress views from Firebase Remote Config, then drives each step through a GuestRegViewModel
 * used as a CheckInContract. The next button either calls dismissDialog or, while mandatory fields
 * remain unfilled, shows a dialog listing them. Flow observers on the view model open other
 * activities, open the navigator screen, or add a GuestInfoFragment per stay state. The system
 * back action and the previous button both go through handleBack, which keeps the view model's
 * step in line with the fragment back stack.
 */
package com.dortanex.mobile.apps.guestregistration.coordinator

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R

import app.offers.card.RemoteTextStyler
import app.binding.HorizontalProgressBinding
import app.cardloader.DialogActivity
import app.checkin4.CheckInContract
import app.checkin4.GuestRegViewModel
import app.checkout.GuestInfoFragment
import app.ui.components.ButtonOutlineProvider
import app.ui.components.ButtonStateFactory
import app.ui.components.DebouncedClickListener
import app.ui.components.RoundedButtonDrawable
import image.loader.ImageLoader
import app.navigation.AppNavigator
import app.navigation.AppNavigator.Companion.openTellaNo
import app.offers.card.RemoteButtonStyler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import registration.BackCallback
import app.navigation2.BackCallbackRegistry
import registration.FieldLabels
import registration.NoOpClickListener
import app.coordinator.FindReservationView
import app.checkin.util.FlowObserver
import app.checkin.util.addFragment
import app.contract.CardViewModel

class GuestRegistrationActivity : DialogActivity(), FindReservationView {

    private val navigator by inject<AppNavigator>()
    private val checkInViewModel by viewModel<GuestRegViewModel>()

    private lateinit var binding: HorizontalProgressBinding

    /**
     * Starts true and only ever becomes false: when an observer opens another activity, or when a
     * stay state cannot auto-scroll. From then on, later stay states never call hideLoading.
     */
    private var autoAdvance = true
    /**
     * Taken from the "scrollPagesKey" intent extra in onCreate. It must be true, together with
     * autoAdvance and the state's canScroll, for a step to advance by itself.
     */
    private var scrollPages = true
    /**
     * Holds the mandatory fields still unfilled, as passed to setAnswers. An empty list lets the
     * next button proceed. It is an ArrayList because Bundle.putStringArrayList requires one.
     */
    private var mandatoryFieldsUnfilled = ArrayList<String>()

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under the companion key, so onCreate can restore the pending fields after the
        // activity is recreated.
        outState.putStringArrayList(
            MANDATORY_FIELDS_UNFILLED,
            mandatoryFieldsUnfilled
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * Debounced "continue later" action: it refreshes the stay through the view model before
     * opening the navigator's destination.
     */
    private val continueLaterListener = DebouncedClickListener {
        checkIn().refreshStay()
        navigator.openTellaNo()
    }

    /**
     * The same view model instance also backs getCardViewModel, which casts it to CardViewModel.
     */
    private fun checkIn(): CheckInContract = checkInViewModel

    private fun handleBack() {
        checkIn().onBackPressed()
        // The entry about to be popped is not counted. For example, with 3 back stack entries the
        // view model is told to show step 2.
        val fragCountAfterAnimation = supportFragmentManager.backStackEntryCount - 1
        checkIn().showStep(fragCountAfterAnimation)
        // Above step 0, the fragment is popped. The label is reset to "next_action" because the
        // step being left may have shown "complete_action". At step 0 nothing is popped and step 1
        // is shown again.
        if (checkIn().currentStep > 0) {
            if (Build.VERSION.SDK_INT >= 33) {
                onBackPressedDispatcher.onBackPressed()
            } else {
                super.onBackPressed()
            }
            binding.nextButton.text = Firebase.remoteConfig.getString("next_action")
        } else {
            checkIn().showStep(1)
        }
    }

    override fun setProgressValue(newValue: Int) {
        binding.progressView.setProgress(newValue, true)
    }

    override fun getCardViewModel(): CardViewModel {
        return checkIn() as CardViewModel
    }

    /**
     * Copies the elements into a new list, so later changes to the caller's list do not alter the
     * pending fields.
     */
    override fun setAnswers(unAnswered: java.util.ArrayList<String>) {
        val arrayList = java.util.ArrayList<String>()
        arrayList.addAll(unAnswered)
        mandatoryFieldsUnfilled = arrayList
    }

    override fun showScreen(unAnswered: java.util.ArrayList<String>) = setAnswers(unAnswered)

    /**
     * The super call is skipped on purpose: handleBack decides whether to pop or stay on the first
     * step.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        handleBack()
    }

    companion object {
        private const val MANDATORY_FIELDS_UNFILLED = "MANDATORY_FIELDS_UNFILL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HorizontalProgressBinding.inflate(layoutInflater)

        // Bundle.getBoolean returns false for a missing key. So the default of true applies only
        // when there is no intent or no extras bundle.
        val booleanExtra = if (this.intent != null) {
            this.intent.extras?.getBoolean("scrollPagesKey")
                ?: true
        } else {
            true
        }

        scrollPages = booleanExtra
        // Removes the extra after reading it, so later reads of this intent no longer see it.
        this.intent?.removeExtra("scrollPagesKey")
        mandatoryFieldsUnfilled =
            savedInstanceState?.getStringArrayList(MANDATORY_FIELDS_UNFILLED)
                ?: ArrayList()
        val setContentView = binding.root
        setContentView(setContentView)

        val remoteConfig = Firebase.remoteConfig

        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" strings and throws
        // IllegalArgumentException for anything it cannot parse. The same applies to every remote
        // colour below.
        binding.rootLayout.setBackgroundColor(Color.parseColor(remoteConfig.getString("background")))
        binding.headerImage?.contentDescription = remoteConfig.getString("header_accessibility")

        RemoteButtonStyler.applyTextCase(Firebase, "uppercasedButtons", binding.nextButton)
        binding.nextButton.setTextColor(
            ColorStateList.valueOf(
                Color.parseColor(
                    remoteConfig.getString("buttonText")
                )
            )
        )
        binding.nextButton.background = ButtonStateFactory.createDefaultButtonDrawable()
        binding.nextButton.outlineProvider = ButtonOutlineProvider()
        binding.nextButton.text = remoteConfig.getString("next_action")
        binding.previousButton.imageTintList = ColorStateList.valueOf(
            Color.parseColor(remoteConfig.getString("topBarItem"))
        )
        binding.previousButton.contentDescription = remoteConfig.getString("previous_step_accessibility")
        RemoteButtonStyler.applyTextCase(Firebase, "uppercasedButtons", binding.cancelButton)
        binding.cancelButton.text = remoteConfig.getString("continue_later_action")
        binding.cancelButton.setTextColor(
            ColorStateList.valueOf(
                Color.parseColor(
                    remoteConfig.getString("borderlessButtonText")
                )
            )
        )
        // Transparent background with separate drawables for the enabled and disabled states
        val color = Color.parseColor("#00FFFFFF")
        val secondaryColor = Color.parseColor("#00FFFFFF")
        val enabledDrawable = RoundedButtonDrawable(color, secondaryColor, 0)
        val disabledDrawable = RoundedButtonDrawable(color, secondaryColor, 0)
        val stateListDrawable = StateListDrawable()
        // The state change fades over 400 ms. An alpha of 45 out of 255 dims the whole background.
        stateListDrawable.setEnterFadeDuration(400)
        stateListDrawable.alpha = 45
        stateListDrawable.addState(intArrayOf(android.R.attr.state_enabled), enabledDrawable)
        // The negated attribute matches the not-enabled state. StateListDrawable picks the first
        // matching entry, so the enabled entry is checked first.
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
        binding.cancelButton.background = stateListDrawable
        RemoteTextStyler.applyColor(
            Firebase,
            "topBarItem",
            binding.siteNameTextView
        )
        binding.siteNameTextView.setBackgroundColor(
            Color.parseColor(
                remoteConfig.getString("topBarBackground")
            )
        )
        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(
            Color.parseColor(
                remoteConfig.getString("primary")
            )
        )
        binding.progressBar.contentDescription = remoteConfig.getString("please_wait")
        binding.progressBar.visibility = View.VISIBLE

        // onBackInvokedDispatcher exists only from API 33, so the callback is registered only
        // there.
        if (Build.VERSION.SDK_INT >= 33) {
            BackCallbackRegistry.registerBackCallback(
                onBackInvokedDispatcher,
                BackCallback(this)
            )
        }

        binding.cancelButton.setOnClickListener(continueLaterListener)

        binding.previousButton.setOnClickListener(
            DebouncedClickListener {
                handleBack()
            }
        )

        binding.nextButton.setOnClickListener(DebouncedClickListener {

            // An empty list means every mandatory field is answered, so the view model may close
            // the step. Otherwise the user sees what is missing.
            if (mandatoryFieldsUnfilled.isEmpty()) {
                checkIn().dismissDialog()
            } else {
                AlertDialog.Builder(this).apply {
                    setTitle(Firebase.remoteConfig.getString("dialog_missing_details"))
                    // Each field name is mapped through FieldLabels, and the labels are shown one
                    // per line.
                    setMessage(mandatoryFieldsUnfilled.joinToString("\n", transform = FieldLabels))
                    setPositiveButton(
                        Firebase.remoteConfig.getString("ok_action"),
                        NoOpClickListener()
                    )
                }.create().show()

            }
        })

        // Each header emission updates the site name. When the layout has a header image, it also
        // loads the image from the given URL into it.
        checkIn().statusLiveData.observe(this) { headerModel ->
            binding.siteNameTextView.text = headerModel.siteName
            binding.headerImage?.let {
                ImageLoader.loadAssetImage(
                    this,
                    it,
                    headerModel.headerImageUrl,
                    R.drawable.header_landing
                )
            }
        }


        // Both this signal and errorSignal stop auto-advancing before launching the next activity,
        // so a later stay state won't advance behind it.
        FlowObserver.observe(this, checkIn().checkOutSignal) {
            autoAdvance = false
            startActivity(
                Intent(
                    this,
                    RegisterFingertipActivity::class.java
                )
            )
        }


        FlowObserver.observe(this, checkIn().errorSignal) {
            autoAdvance = false
            startActivity(
                Intent(
                    this,
                    RegistrationPaymentActivity::class.java
                )
            )
        }

        FlowObserver.observe(this, checkIn().checkInSignal) {
            navigator.openTellaNo()
        }

        // The !! makes a null emission throw a NullPointerException.
        FlowObserver.observe(this, checkIn().notifications) { data -> showLoader(data!!) }

        FlowObserver.observe(this, checkIn().infoCards) { data -> showInfoCard(data!!) }

        // Every emission hides the spinner and adds a fresh GuestInfoFragment. If any of the three
        // conditions fails, autoAdvance is turned off for the rest of the activity's life.
        FlowObserver.observe(this, checkIn().stayState) { stepState ->
            binding.progressBar.visibility = View.GONE
            addFragment(GuestInfoFragment())
            if (autoAdvance && scrollPages && stepState.canScroll) {
                checkIn().hideLoading()
            } else {
                autoAdvance = false
            }
            // The final step shows "complete_action" instead of "next_action".
            binding.nextButton.text = if (stepState.isLastStep) {
                remoteConfig.getString("complete_action")
            } else {
                remoteConfig.getString("next_action")
            }
        }

        // Once the container is measured, give the form layout the container's height
        binding.container.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The global layout listener fires on every layout pass. It waits for a non-zero
                // measurement, then removes itself, so the height is pinned only once.
                if (binding.container.measuredHeight == 0) return
                binding.container.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val cs = ConstraintSet()
                cs.clone(binding.formContentLayout)
                // Copies the measured pixel height of the container into its own constraint inside
                // formContentLayout. This keeps that height fixed on later layout passes.
                cs.getConstraint(binding.container.id).layout.mHeight = binding.container.height
                cs.applyTo(binding.formContentLayout)
            }
        })
        // When the keyboard is shown, the header's bottom is moved up to topConstraint (header
        // without image) or guideline_15. When it is hidden, the header is anchored back to
        // guideline_30. Each change clones the current rootLayout constraints before applying.
        observeKeyboardVisibility { isKeyboardVisible ->
            binding.headerImage?.let { header ->
                val set = ConstraintSet()
                if (isKeyboardVisible) {
                    val guidId = if (remoteConfig.getBoolean("headerWithoutImage")) {
                        R.id.topConstraint
                    } else {
                        R.id.guideline_15
                    }
                    set.clone(binding.rootLayout)
                    set.connect(header.id, ConstraintSet.BOTTOM, guidId, ConstraintSet.TOP)
                } else {
                    set.clone(binding.rootLayout)
                    set.connect(header.id, ConstraintSet.BOTTOM, R.id.guideline_30, ConstraintSet.TOP)
                }
                set.applyTo(binding.rootLayout)
            }
        }
    }
}
