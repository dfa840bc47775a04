/*
 * Shows the guest's profile questions in a list, together with the guest's name, a welcome line
 * and a save/update button, all styled from Firebase Remote Config values. onCreateView binds the
 * required child views into a ProfileBinding. onViewCreated then styles those views and observes
 * the view model's key state. Each emission fills the name and welcome text, replaces the
 * adapter's questions, refreshes the button and hides the progress bar. The binding is a nullable
 * field shared with UpdateButtonClickListener, so every access assumes it is set between
 * onCreateView and onDestroyView.
 */
package app.account

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileBinding
import app.checkin.util.FlowObserver
import app.checkin3.GuestInfoDataModel
import app.door.RegistrationModel
import app.offers.picker.RegistrationAdapter
import app.ui.components.ButtonOutlineProvider
import app.ui.components.ButtonStateFactory
import app.checkin2.CheckInViewModel
import app.checkin2.RoomKeyScreenActions
import androidx.viewbinding.ViewBindings
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the guest's profile answers and lets the guest save or update them.
 */
class ProfileFragment : BaseFragment() {
    /**
     * Set only in onCreateView and cleared in onDestroyView. It is read with !! here and in
     * UpdateButtonClickListener, so it must only be used while the view exists.
     */
    internal var binding: ProfileBinding? = null

    /**
     * Typed as RoomKeyScreenActions but backed by a Koin-provided CheckInViewModel. Its key state
     * drives the list, the texts and the button.
     */
    val viewModel: RoomKeyScreenActions by viewModel<CheckInViewModel>()

    /**
     * Read once when the fragment is constructed, so later Remote Config activations do not reach
     * this field. The two characters backslash and n become a real newline, as in every title and
     * button text below.
     */
    private val profileTitle: String =
        Firebase.remoteConfig.getString("guest_profile_heading").replace("\\n", "\n")
    /**
     * Also read at construction time, like the title above.
     */
    private val background: String = Firebase.remoteConfig.getString("topBarBackground")
    private val foreground: String = Firebase.remoteConfig.getString("topBarItem")

    /**
     * Runs because setHasOptionsMenu(true) is called in onCreateView. It styles the update button
     * and sets its first state, so the binding must already be set.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        binding!!.updateButton.background = ButtonStateFactory.createDefaultButtonDrawable()
        binding!!.updateButton.outlineProvider = ButtonOutlineProvider()
        binding!!.updateButton.isAllCaps = Firebase.remoteConfig.getBoolean("uppercasedButtons")
        binding!!.updateButton.setTextColor(
            ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("buttonText")))
        )
        // A missing value counts as neither submitted nor skipped, which hides the button.
        val key = viewModel.getKeyStateLive().value
        updateButtonState(
            key?.submitted == true,
            key?.skipped == true
        )
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    /**
     * Shows the button when the profile was submitted or skipped, otherwise removes it from
     * layout. The label comes from the live key state, not from the submitted argument:
     * update_action if that state is submitted, save_action otherwise. Example: submitted=false
     * and skipped=true give a visible button; both false remove it.
     */
    private fun updateButtonState(
        submitted: Boolean,
        skipped: Boolean
    ) {
        if (submitted || skipped) {
            binding!!.updateButton.isVisible = true
            val key = viewModel.getKeyStateLive().value
            binding!!.updateButton.text =
                if (key?.submitted == true) {
                    Firebase.remoteConfig.getString("update_action").replace("\\n", "\n")
                } else {
                    Firebase.remoteConfig.getString("save_action").replace("\\n", "\n")
                }
            // Each call attaches a new listener, replacing the previous one.
            binding!!.updateButton.setOnClickListener(
                UpdateButtonClickListener(
                    this
                )
            )
        } else {
            // isGone removes the button from layout rather than only making it invisible.
            binding!!.updateButton.isGone = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Makes the fragment call onCreateOptionsMenu, where the update button is first styled.
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        // Id of the child view looked up last, reported when it is missing
        var viewId = R.id.profileContainer
        // Each required view is looked up in turn, and viewId is advanced before each lookup.
        // Example: if profileImage is absent, control falls out of the nesting with viewId =
        // R.id.profileImage. A view of the wrong type makes its cast throw ClassCastException
        // instead.
        val profileContainer = ViewBindings.findChildViewById<View>(view, viewId) as RecyclerView?
        if (profileContainer != null) {
            viewId = R.id.profileFullName
            val profileFullName = ViewBindings.findChildViewById<View>(view, viewId) as TextView?
            if (profileFullName != null) {
                viewId = R.id.profileImage
                val profileImage = ViewBindings.findChildViewById<View>(view, viewId) as ImageView?
                if (profileImage != null) {
                    viewId = R.id.profileWelcome
                    val profileWelcome = ViewBindings.findChildViewById<View>(view, viewId) as TextView?
                    if (profileWelcome != null) {
                        viewId = R.id.profileWelcomeView
                        val profileWelcomeView = ViewBindings.findChildViewById<View>(view, viewId) as ConstraintLayout?
                        if (profileWelcomeView != null) {
                            viewId = R.id.progressBar
                            val progressBar = ViewBindings.findChildViewById<View>(view, viewId) as ProgressBar?
                            if (progressBar != null) {
                                viewId = R.id.updateButton
                                val updateButton = ViewBindings.findChildViewById<View>(view, viewId) as Button?
                                if (updateButton != null) {
                                    binding = ProfileBinding(
                                        root,
                                        root,
                                        profileContainer,
                                        profileFullName,
                                        profileImage,
                                        profileWelcome,
                                        profileWelcomeView,
                                        progressBar,
                                        updateButton,
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The exception message names that id's resource
        // name.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Colors are Remote Config strings parsed with Color.parseColor, which throws
        // IllegalArgumentException for an empty or malformed value.
        binding!!.root.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("background")))
        binding!!.progressBar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primary")))
        binding!!.profileImage.imageTintList = ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primary")))
        binding!!.profileFullName.apply {
            setTextColor(Color.parseColor(Firebase.remoteConfig.getString("primaryText")))
        }
        binding!!.profileWelcome.setTextColor(Color.parseColor(Firebase.remoteConfig.getString("primaryText")))

        // The adapter starts with id 0 and an empty question list. The key-state observer below
        // fills it in.
        val adapter = RegistrationAdapter(RegistrationModel(
            GuestInfoDataModel(0, questions = emptyList(), showCopyAddressButton = false), null
        ), null)
        binding!!.profileContainer.adapter = adapter
        // Runs on each key-state emission. The progress bar stays visible until the first one.
        FlowObserver.observe(this, viewModel.getKeyStateLive()) { surveyDataModel ->
            val answers = surveyDataModel.answers
            // The welcome section is shown only when there is at least one question.
            binding!!.profileWelcomeView.isVisible = surveyDataModel.models.isNotEmpty()
            try {
                // The site name is applied only when present. The welcome text is the unescaped
                // welcome_to_title, then a space, then the site name: a title T and site Harbor
                // give "T Harbor".
                binding!!.profileFullName.text = answers["full_name"]
                answers["site_name"]?.let { siteName ->
                    binding!!.profileWelcome.text = Firebase.remoteConfig.getString("welcome_to_title")
                        .replace("\\n","\n") + " $siteName"
                }
            } catch (e: NoSuchElementException) {
                // Handle the case where the key does not exist in the map
            }
            // The adapter's question list is replaced and the whole list is redrawn, since no
            // item-level change is computed.
            adapter.model.guestInfoDataModel.questions = surveyDataModel.models
            adapter.notifyDataSetChanged()
            // The button follows every new state, not only the one read when the menu was created.
            updateButtonState(surveyDataModel.submitted, surveyDataModel.skipped)
            binding!!.progressBar.isGone = true
        }

        // Each validation event is passed to the adapter through notifyFirstInvalid; the event's
        // value is ignored.
        FlowObserver.observe(this, viewModel.getValidationEvent()) {
            adapter.notifyFirstInvalid()
        }
    }

    /**
     * resetState runs before teardown, and the binding is nulled last. After that, any binding!!
     * access throws.
     */
    override fun onDestroyView() {
        viewModel.resetState()
        super.onDestroyView()
        binding = null
    }

    /**
     * After super, userVisibleHint holds the new value. Each time the fragment becomes visible,
     * its simple class name is passed to showMessage.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            viewModel.showMessage(ProfileFragment::class.java.simpleName)
        }
    }
}
