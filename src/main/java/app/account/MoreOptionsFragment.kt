/*
 * Builds the "more options" menu screen. onCreateView inflates the layout, looks up each view by
 * ID and keeps them in a binding for the lifetime of the view. onViewCreated then styles every row
 * from remote config strings. It shows or hides rows based on the injected login flags, the stored
 * active reservation key and the door status from the activity-scoped view model, and attaches
 * click listeners that match those same flags. The binding is set in onCreateView, read with !! in
 * onViewCreated, onResume and the profile event callback, and cleared in onDestroyView, so those
 * callers depend on that order. The two sign-out methods clear the stored session values, restart
 * Koin with three modules, open the splash screen and close the task.
 */
package app.account

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.analytics.AnalyticsLogger
import app.analytics.ScreenTag
import app.checkin.util.FlowObserver
import app.checkin2.CheckInViewModel2
import app.binding.AccountBinding
import app.di.AppModule
import app.di.AppModules
import app.di.CoreModule
import app.navigation.AppNavigator
import app.offers.card.RemoteButtonStyler
import app.offers.card.RemoteTextStyler
import app.prefs.PreferencesStore
import app.ui.components.ButtonOutlineProvider
import app.ui.components.ButtonStateFactory
import com.google.android.gms.common.api.ApiException
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.sdk.domain.DoorStatus
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.StringQualifier

class MoreOptionsFragment : BaseFragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView. Code that dereferences it with !!
     * outside that window throws NullPointerException.
     */
    internal var binding: AccountBinding? = null

    /**
     * activityViewModel scopes the instance to the hosting activity, so door status, tutorial
     * flags and profile events are shared with whatever else in that activity uses it.
     */
    private val mainViewModel : CheckInViewModel2 by activityViewModel()


    /**
     * Resolved lazily by Koin. Only the sign-out methods use it, to open the splash screen.
     */
    internal val accountService: AppNavigator by inject()

    /**
     * The three Boolean flags are resolved from Koin by string qualifier. useLogin enables delete
     * account, terms, privacy policy and sign-out. useAuth0Login on its own enables only sign-out,
     * with a different listener. hiddenGuestProfile hides the profile row even when a reservation
     * key exists.
     */
    private val useLoginFlag: Boolean by inject(qualifier = StringQualifier("useLogin"))
    private val useAuth0LoginFlag: Boolean by inject(qualifier = StringQualifier("useAuth0Login"))
    private val hiddenGuestProfileFlag: Boolean by inject(qualifier = StringQualifier("hiddenGuestProfile"))
    /**
     * Used only by setUserVisibleHint to record screen views.
     */
    private val analyticsTracker: AnalyticsLogger by inject()

    /**
     * Source of the active reservation key that gates the chat and profile rows. The sign-out
     * methods reset it.
     */
    private val preferences: PreferencesStore by inject()

    init {
        val menuTitle = Firebase.remoteConfig.getString("more_menu_heading")
        menuTitle.replace("\\n","\n")

        Firebase.remoteConfig.getString("topBarBackground")
        Firebase.remoteConfig.getString("topBarItem")
    }

    /**
     * Public read-only access to the activity-scoped view model for code outside the class.
     */
    val viewModel: CheckInViewModel2
        get() = mainViewModel

    /**
     * On the JVM this accessor is named preferencesStore, so Java callers use preferencesStore()
     * rather than getPreferences().
     */
    @JvmName("preferencesStore")
    fun getPreferences(): PreferencesStore = preferences



    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the fragment host adds the view itself; let returns the
        // inflated root after the binding is built from it.
        return inflater.inflate(R.layout.fragment_more_options, container, false).let {
            // Every view of the layout must be present, like in a generated view binding
            fun <T : View> findRequired(id: Int): T = it.findViewById<T>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + it.resources.getResourceName(id))
            // Each lookup throws as soon as an ID is missing, so a layout mismatch fails at
            // inflation rather than later at use.
            val aboutHotelImage = findRequired<ImageView>(R.id.aboutHotelImage)
            // This view, like aboutLayout and menu_chat_icon, is checked for presence but not
            // passed into the binding.
            findRequired<LinearLayout>(R.id.aboutHotelLayout)
            val aboutHotelText = findRequired<TextView>(R.id.aboutHotelText)
            val aboutImage = findRequired<ImageView>(R.id.aboutImage)
            findRequired<LinearLayout>(R.id.aboutLayout)
            val aboutText = findRequired<TextView>(R.id.aboutText)
            val chatBadge = findRequired<ImageView>(R.id.chatBadge)
            val chatBadgeButtonImage = findRequired<ImageButton>(R.id.chatBadgeButtonImage)
            val chatLayout = findRequired<LinearLayout>(R.id.chatLayout)
            val chatText = findRequired<TextView>(R.id.chatText)
            val containerView = findRequired<NestedScrollView>(R.id.container)
            val deleteAccountImage = findRequired<ImageView>(R.id.deleteAccountImage)
            val deleteAccountLayout = findRequired<LinearLayout>(R.id.deleteAccountLayout)
            val deleteAccountText = findRequired<TextView>(R.id.deleteAccountText)
            findRequired<FrameLayout>(R.id.menu_chat_icon)
            val policyImage = findRequired<ImageView>(R.id.policyImage)
            val policyLayout = findRequired<LinearLayout>(R.id.policyLayout)
            val policyText = findRequired<TextView>(R.id.policyText)
            val profileImage = findRequired<ImageView>(R.id.profileImage)
            val profileLayout = findRequired<LinearLayout>(R.id.profileLayout)
            val profileText = findRequired<TextView>(R.id.profileText)
            val progressBar = findRequired<ProgressBar>(R.id.progressBar)
            val roomKeyImage = findRequired<ImageView>(R.id.roomKeyImage)
            val roomKeyText = findRequired<TextView>(R.id.roomKeyText)
            val roomKeyTutorial = findRequired<LinearLayout>(R.id.roomKeyTutorial)
            val signOutButton = findRequired<Button>(R.id.signOutButton)
            val termsImage = findRequired<ImageView>(R.id.termsImage)
            val termsLayout = findRequired<LinearLayout>(R.id.termsLayout)
            val termsText = findRequired<TextView>(R.id.termsText)
            // The root must be a ConstraintLayout; if it is not, the cast throws
            // ClassCastException. The remaining arguments are passed by position in the order the
            // binding constructor takes them.
            binding = AccountBinding(
                    it as ConstraintLayout,
                    aboutHotelImage,
                    aboutHotelText,
                    aboutImage,
                    aboutText,
                    chatBadge,
                    chatBadgeButtonImage,
                    chatLayout,
                    chatText,
                    containerView,
                    deleteAccountImage,
                    deleteAccountLayout,
                    deleteAccountText,
                    policyImage,
                    policyLayout,
                    policyText,
                    profileImage,
                    profileLayout,
                    profileText,
                    progressBar,
                    roomKeyImage,
                    roomKeyText,
                    roomKeyTutorial,
                    signOutButton,
                    termsImage,
                    termsLayout,
                    termsText
            )
            // The inflated root becomes the fragment's view.
            it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The fragment instance can outlive its view, for example on the back stack, so dropping
        // the binding stops it from holding destroyed views.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Door status can change while the fragment is paused, so the room key row is evaluated
        // again on each resume.
        binding!!.apply {

            // The row is hidden only when the status is exactly DISABLED. A null door gives a null
            // status through ?., and null != DISABLED, so the row shows.
            roomKeyTutorial.visibility =
                if (viewModel.door?.status != DoorStatus.DISABLED) View.VISIBLE else View.GONE


        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {

            // Color.parseColor throws IllegalArgumentException if the remote value is not a colour
            // string it accepts, such as "#RRGGBB". That applies to every parseColor call below.
            container.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("background")))
            // replace turns the two-character sequence backslash-n in the remote string into a
            // real newline, so remote text can contain line breaks.
            profileImage.contentDescription = Firebase.remoteConfig.getString("menu_option_accessibility").replace("\\n","\n")
            profileImage.imageTintList = ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primaryText")))
            profileText.text = Firebase.remoteConfig.getString("more_menu_guest_profile_item").replace("\\n","\n")
            RemoteTextStyler.applyColor(Firebase, "primaryText", profileText)
            chatBadgeButtonImage.contentDescription = Firebase.remoteConfig.getString("menu_option_accessibility").replace("\\n","\n")
            chatBadgeButtonImage.imageTintList = ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primaryText")))
            chatBadge.contentDescription = Firebase.remoteConfig.getString("unread_messages_indicator_accessibility").replace("\\n","\n")
            chatText.text = Firebase.remoteConfig.getString("more_menu_chat_item").replace("\\n","\n")
            RemoteTextStyler.applyColor(Firebase, "primaryText", chatText)

            // The same door rule as in onResume, applied once when the view is first built.
            roomKeyTutorial.visibility =
                if (viewModel.door?.status != DoorStatus.DISABLED) View.VISIBLE else View.GONE

            roomKeyImage.contentDescription = Firebase.remoteConfig.getString("menu_option_accessibility").replace("\\n","\n")
            roomKeyImage.imageTintList = ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primaryText")))
            roomKeyText.text = Firebase.remoteConfig.getString("more_menu_key_item").replace("\\n","\n")
            RemoteTextStyler.applyColor(Firebase, "primaryText", roomKeyText)
            aboutHotelImage.contentDescription = Firebase.remoteConfig.getString("menu_option_accessibility").replace("\\n","\n")
            aboutHotelImage.imageTintList = ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primaryText")))
            aboutHotelText.text = Firebase.remoteConfig.getString("more_menu_about_hotel_item").replace("\\n","\n")
            RemoteTextStyler.applyColor(Firebase, "primaryText", aboutHotelText)
            aboutImage.contentDescription = Firebase.remoteConfig.getString("menu_option_accessibility").replace("\\n","\n")
            aboutImage.imageTintList = ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primaryText")))
            aboutText.text = Firebase.remoteConfig.getString("more_menu_about_app_item").replace("\\n","\n")
            RemoteTextStyler.applyColor(Firebase, "primaryText", aboutText)
            // The sign-out button is shown and styled when either login flag is set.
            // ButtonStateFactory supplies its background and ButtonOutlineProvider its outline.
            if (useLoginFlag || useAuth0LoginFlag) {
                signOutButton.visibility = View.VISIBLE
                signOutButton.text = Firebase.remoteConfig.getString("sign_out_action")
                RemoteButtonStyler.applyTextCase(Firebase, "uppercasedButtons", signOutButton)
                signOutButton.setTextColor(ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("buttonText"))))
                signOutButton.background = ButtonStateFactory.createDefaultButtonDrawable()
                signOutButton.outlineProvider = ButtonOutlineProvider()
            } else {
                signOutButton.visibility = View.GONE
            }
            // Delete account, terms and privacy policy rows exist only under useLogin. With
            // useAuth0Login alone they stay GONE.
            if (useLoginFlag) {
                deleteAccountLayout.visibility = View.VISIBLE
                deleteAccountImage.contentDescription = Firebase.remoteConfig.getString("menu_option_accessibility").replace("\\n","\n")
                deleteAccountImage.imageTintList = ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primaryText")))
                deleteAccountText.text = Firebase.remoteConfig.getString("more_menu_delete_account_item").replace("\\n","\n")
                RemoteTextStyler.applyColor(Firebase, "primaryText", deleteAccountText)
                termsLayout.visibility = View.VISIBLE
                termsImage.contentDescription = Firebase.remoteConfig.getString("menu_option_accessibility").replace("\\n","\n")
                termsImage.imageTintList = ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primaryText")))
                termsText.text = Firebase.remoteConfig.getString("more_menu_terms_and_conditions_item")
                RemoteTextStyler.applyColor(Firebase, "primaryText", termsText)
                policyLayout.visibility = View.VISIBLE
                policyImage.contentDescription = Firebase.remoteConfig.getString("menu_option_accessibility").replace("\\n","\n")
                policyImage.imageTintList = ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primaryText")))
                policyText.text = Firebase.remoteConfig.getString("more_menu_privacy_policy_item")
                RemoteTextStyler.applyColor(Firebase, "primaryText", policyText)
            } else {
                deleteAccountLayout.visibility = View.GONE
                termsLayout.visibility = View.GONE
                policyLayout.visibility = View.GONE
            }
            // Inside with, this is the stored reservation key and may be null. Both rows need a
            // non-blank key, so null, "" or "   " hides them.
            with(getPreferences().activeReservationKey) {
                // Chat also needs chatEnabled from the tutorial flags. For example, a key of "ABC"
                // with chatEnabled false still hides the chat row.
                chatLayout.visibility = if (this != null && this.isNotBlank() && viewModel.getTutorialFlags().chatEnabled) View.VISIBLE else View.GONE
                // The profile row shows for a non-blank key unless hiddenGuestProfile is true. Its
                // text and styling are applied again here when it becomes visible.
                if (this != null && this.isNotBlank() && !hiddenGuestProfileFlag) {
                    profileLayout.visibility = View.VISIBLE
                    profileImage.contentDescription = Firebase.remoteConfig.getString("menu_option_accessibility").replace("\\n","\n")
                    profileImage.imageTintList = ColorStateList.valueOf(Color.parseColor(Firebase.remoteConfig.getString("primaryText")))
                    profileText.text = Firebase.remoteConfig.getString("more_menu_guest_profile_item").replace("\\n","\n")
                    RemoteTextStyler.applyColor(Firebase, "primaryText", profileText)
                }else{
                    profileLayout.visibility = View.GONE
                }
            }
            // Each Boolean emitted by profileLoadedEvent toggles the chat unread badge. The
            // callback reads the binding at the moment of emission, not the one captured by apply.
            FlowObserver.observe(this@MoreOptionsFragment, viewModel.profileLoadedEvent) {
                binding!!.chatBadge.visibility = if (it) View.VISIBLE else View.GONE
            }
            // Listeners follow the same flags as visibility. useLogin wires all four actions with
            // SignOutClickListener for the button; useAuth0Login alone wires only
            // LogoutClickListener. With neither flag no listener is set, and the button is already
            // GONE.
            if (useLoginFlag) {
                deleteAccountLayout.setOnClickListener(DeleteAccountClickListener(this@MoreOptionsFragment))
                termsLayout.setOnClickListener(TermsLinkClickListener(this@MoreOptionsFragment))
                policyLayout.setOnClickListener(PrivacyPolicyClickListener(this@MoreOptionsFragment))
                signOutButton.setOnClickListener(SignOutClickListener(this@MoreOptionsFragment))
            } else {
                if (useAuth0LoginFlag) {
                    signOutButton.setOnClickListener(LogoutClickListener(this@MoreOptionsFragment))
                }
            }
        }
    }

    /**
     * Hosts that page fragments call this when visibility changes. Each time the fragment becomes
     * visible, one screen view is logged under "More" together with the class's simple name.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            val className = MoreOptionsFragment::class.java.simpleName
            // simpleName here is "MoreOptionsFragment".
            analyticsTracker.logScreenView(ScreenTag("More", className))
        }
    }


    /**
     * The stored session values are cleared before Koin is restarted, so objects built by the new
     * Koin instance start from the signed-out state. requireContext and requireActivity throw
     * IllegalStateException if the fragment is not attached.
     */
    fun signOut(){
        try {

            preferences.saveBoolean("signedIn",false)
            getPreferences().setActiveSiteZuid("")
            getPreferences().setActiveReservationKey("")
            getPreferences().setReservationSharedKey(false)
            // stopKoin discards the global Koin instance, and startKoin builds a new one with the
            // application context and the three listed modules.
            stopKoin()
            startKoin {
                androidContext(requireContext().applicationContext)
                modules(listOf(AppModule.module, CoreModule.module, AppModules.appModule))
            }
            // After the splash screen is opened, finishAndRemoveTask closes this activity and
            // removes its task from the recent tasks list.
            accountService.openSplash()
            requireActivity().finishAndRemoveTask()

        } catch (e: ApiException) {
            Toast.makeText(requireContext(),Firebase.remoteConfig.getString("sign_out_error_description"), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs the same steps in the same order as signOut: clear the session values, restart Koin,
     * open the splash screen and finish the task.
     */
    fun signOutAndExit(){
        try {

            preferences.saveBoolean("signedIn",false)
            getPreferences().setActiveSiteZuid("")
            getPreferences().setActiveReservationKey("")
            getPreferences().setReservationSharedKey(false)
            stopKoin()
            startKoin {
                androidContext(requireContext().applicationContext)
                modules(listOf(AppModule.module, CoreModule.module, AppModules.appModule))
            }
            accountService.openSplash()
            requireActivity().finishAndRemoveTask()

        } catch (e: ApiException) {
            Toast.makeText(requireContext(),Firebase.remoteConfig.getString("sign_out_error_description"), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
