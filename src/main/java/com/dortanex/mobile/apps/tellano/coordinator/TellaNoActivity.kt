/*
 * Hosts the main tabbed screen: a ViewPager2 filled by TabPagerAdapter, driven by the bottom
 * navigation bar, menu taps and back handling, with the toolbar restyled per page from Firebase
 * Remote Config strings. onCreate first themes every view from Remote Config and compares the
 * running version with the configured minimum. It then subscribes to the CheckInViewModel2
 * streams. The adapter is built only when viewModel.messages emits, so several methods check
 * ::adapter.isInitialized before paging. The TellaNoView overrides react to view events by
 * launching other activities, opening links, showing one unlock dialog at a time or moving the
 * bottom-bar selection, and back presses walk the pages in a fixed order before falling back to
 * the fragment back stack or finish().
 */
package com.dortanex.mobile.apps.tellano.coordinator

import app.account.AboutFragment
import app.account.AboutHotelFragment
import app.account.AboutHotelsFragment
import app.account.FaqFragment
import app.account.MoreOptionsFragment
import app.account.TellaNoFragment
import app.account.NoReservationFragment
import app.account.OwnerActionLambda
import app.account.OffersFragment
import app.account.ProfileFragment
import app.account.RoomKeyFragment
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.window.OnBackInvokedDispatcher
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import app.checkin2.CheckInViewModel2
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import app.cardloader.DialogActivity
import com.dortanex.mobile.apps.carddetails.cordinator.CardDetailsActivity
import com.dortanex.mobile.apps.checkout.coordinator.CheckOutActivity
import app.binding.MainScreenBinding
import com.dortanex.mobile.apps.demobooking.BookingActivity
import com.dortanex.mobile.apps.findreservation.coordinator.FindReservationActivity
import com.dortanex.mobile.apps.guestregistration.coordinator.GuestRegistrationActivity
import com.dortanex.mobile.apps.guestregistration.coordinator.RegistrationPaymentActivity
import com.dortanex.mobile.apps.maps.datamodel.MapDataModel
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel
import com.dortanex.mobile.apps.reservationdetails.coordinator.ReservationDetailsActivity
import app.remoteconfig.DebugFlags
import androidx.browser.customtabs.CustomTabsClient
import app.checkin.util.applyBackActionAccessibility
import app.checkin.util.applyStatusBarStyle
import app.checkin.util.observe
import app.checkin.util.tintToolbarNavigationIcon
import java.util.NoSuchElementException
import app.tellano.ui.AppUpdateDialogFragment
import app.tellano.ui.BottomNavListener
import app.tellano.ui.TellaNoActionClickListener
import app.tellano.ui.TellaNoBackInvokedCallback
import app.tellano.ui.TellaNoView
import app.tellano.ui.PressTouchListener
import app.tellano.ui.TabPagerAdapter
import app.tellano.ui.TabSelectionObserver
import app.tellano.ui.UnlockDialogFragment
import app.tellano.ui.UriPairClickListener
import app.navigation.AppNavigator
import app.navigation.AppNavigator.Companion.openChat
import app.navigation.AppNavigator.Companion.openMap
import app.network.ConnectivityReceiver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.prefs.PreferencesStore
import app.prefs.ViewVisibilityAnimator.setVisibilityAnimated
import app.update.model.AppUpdateVersionModel

/**
 * Implements TellaNoView on top of DialogActivity; the fields below are shared between the
 * lifecycle methods, the page-change callback and the view callbacks.
 */
class TellaNoActivity : DialogActivity(), TellaNoView {

    /**
     * Assigned at the start of onCreate; every view access in this class goes through it, so
     * nothing may touch it before that assignment.
     */
    lateinit var binding: MainScreenBinding
    /**
     * Replaced with a new instance on every viewModel.messages emission, so page positions are
     * looked up through getFragmentPosition each time rather than cached.
     */
    internal lateinit var adapter: TabPagerAdapter

    internal var isResumed = false
    private val navigator: AppNavigator by inject()
    internal val viewModel: CheckInViewModel2 by viewModel()

    /**
     * Injected by Koin under the "hiddenGuestProfile" qualifier; when true the adapter gets no
     * ProfileFragment page, so the Profile branch of the page callback has no page of its own to
     * match.
     */
    private val hiddenGuestProfileFlag: Boolean by inject(named("hiddenGuestProfile"))
    private val useLoginFlag: Boolean by inject(named("useLogin"))
    internal val guestSession: PreferencesStore by inject()
    /**
     * Holds the last unlock dialog only so that a second one is not stacked while it is still
     * showing.
     */
    private var unlockDialog: UnlockDialogFragment? = null
    /**
     * Same role as unlockDialog, for the update prompt built in onCreate.
     */
    private var appUpdateDialog: AppUpdateDialogFragment? = null
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
     * receiver leaks or unregistering throws.
     */
    private lateinit var connectivityReceiver: ConnectivityReceiver

    // Chooses between the multi-hotel and single-hotel "about" pages
    private var hasMultipleSites = true


    /**
     * Order matters here: the content view is set before any view is styled, the first bottom-bar
     * selection is made before BottomNavListener is attached, and the pager only gets pages once
     * viewModel.messages emits.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Color.parseColor throws IllegalArgumentException for text that is not a color, so every
        // color key read in this method must hold a parsable value such as "#RRGGBB".
        window?.statusBarColor = Color.parseColor(Firebase.remoteConfig.getString("topBarBackground"))
        // Each connectivity broadcast is reduced to a connected flag and passed to
        // viewModel.setVisible.
        connectivityReceiver =
            ConnectivityReceiver { isConnected -> viewModel.setVisible(isConnected) }
        registerReceiver(connectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))

        setSupportActionBar(binding.toolbar)
        // The toolbar becomes the support action bar so applyToolbar can drive its up button
        // through supportActionBar, and it starts hidden.
        supportActionBar?.hide()
        val remoteConfig = Firebase.remoteConfig
        binding.titleTextView.setTextColor(Color.parseColor(remoteConfig.getString("secondary")))
        binding.toolbar.setNavigationOnClickListener(
            TellaNoActionClickListener(
                this
            )
        )
        binding.chatBadge.contentDescription =
            remoteConfig.getString("unread_messages_indicator_accessibility")
        binding.mapIcon.contentDescription = remoteConfig.getString("map_accessibility")
        binding.chatIcon.contentDescription =
            remoteConfig.getString("chat_front_desk_accessibility")
        binding.titleTextView.text = remoteConfig.getString("my_stay_heading")
        // Runs after the "secondary" color above, so the "topBarItem" color is the one the title
        // keeps.
        binding.titleTextView.setTextColor(Color.parseColor(remoteConfig.getString("topBarItem")))
        binding.phoneIcon.imageTintList = ColorStateList.valueOf(Color.parseColor(remoteConfig.getString("topBarItem")))
        binding.mapIcon.imageTintList = ColorStateList.valueOf(Color.parseColor(remoteConfig.getString("topBarItem")))
        binding.mapSpinner.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(remoteConfig.getString("topBarItem")))
        // Looked up as nullable, so the tint is only applied when the toolbar actually contains
        // this button.
        val chatIconImageButton = binding.toolbar.findViewById<ImageButton?>(R.id.chat_icon_button)
        chatIconImageButton?.imageTintList = ColorStateList.valueOf(Color.parseColor(remoteConfig.getString("topBarItem")))
        binding.bottomNavigation.setBackgroundColor(Color.parseColor(remoteConfig.getString("bottomBarBackground")))
        binding.progressBarContainer.setBackgroundColor(Color.parseColor(remoteConfig.getString("background")))
        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(remoteConfig.getString("primary")))
        // Index 0 matches checked items and index 1, the negated state, matches every other item,
        // so the selected tab takes bottomBarItemSelected and the rest take
        // bottomBarItemUnselected.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ), intArrayOf(
                Color.parseColor(remoteConfig.getString("bottomBarItemSelected")),
                Color.parseColor(remoteConfig.getString("bottomBarItemUnselected"))
            )
        )
        binding.bottomNavigation.itemTextColor = colorStateList
        binding.bottomNavigation.itemIconTintList = colorStateList

        // Tab titles come from Remote Config; each of the four menu ids must exist in the bottom
        // navigation menu because findItem's result is used without a null check.
        binding.bottomNavigation.menu.findItem(R.id.nav_offers).title = remoteConfig.getString("bottom_bar_item_offers")
        binding.bottomNavigation.menu.findItem(R.id.nav_my_stay).title = remoteConfig.getString("bottom_bar_item_my_stay")
        binding.bottomNavigation.menu.findItem(R.id.nav_room_key).title = remoteConfig.getString("bottom_bar_item_room_key")
        binding.bottomNavigation.menu.findItem(R.id.nav_more).title = remoteConfig.getString("bottom_bar_item_more")

        // On Android 13 and later the back gesture is routed through TellaNoBackInvokedCallback;
        // older versions reach handleBackPress through onBackPressed below.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                TellaNoBackInvokedCallback(this)
            )

        // Compares the running version with minSupportedAppVersionForAndroid component by
        // component. Example: a minimum of 7.1.0 against 7.0.6 gives equal majors and 0 < 1, so an
        // update is required; a minimum of 7.0.6 matches every component and gives null. Any value
        // that is not exactly three dot-separated integers ends as null, either by the size check
        // or by the NumberFormatException catch.
        val appUpdateVersionModel = try {
            val minimalVersionString = remoteConfig.getString("minSupportedAppVersionForAndroid")
            val minimalVersionBits = minimalVersionString.split(".")
            if (minimalVersionBits.size == 3) {
                val minMajor = minimalVersionBits[0].trim().toInt()
                val minMinor = minimalVersionBits[1].trim().toInt()
                val minBuild = minimalVersionBits[2].trim().toInt()
                val appVersionBits = "7.0.6".split(".")
                if (appVersionBits.size == 3) {
                    val major = appVersionBits[0].trim().toInt()
                    val minor = appVersionBits[1].trim().toInt()
                    val build = appVersionBits[2].trim().toInt()
                    val shouldUpdate =
                        (major < minMajor) ||
                        (major == minMajor && minor < minMinor) ||
                        (major == minMajor && minor == minMinor && build < minBuild)
                    if (shouldUpdate) {
                        // Remote Config text carries literal backslash-n sequences; replace turns
                        // each into a real line break for the dialog.
                        val title = remoteConfig.getString("app_update_title").replace("\\n", "\n")
                        val message = remoteConfig.getString("app_update_message").replace("\\n", "\n")
                        AppUpdateVersionModel(title, message)
                    } else null
                } else null
            } else null
        } catch (_: NumberFormatException) {
            null
        }
        // Skips the prompt when an update dialog held by this activity is already showing;
        // showAppUpdateDialog repeats the same guard.
        appUpdateVersionModel?.let {
            val existingAppUpdateDialog = appUpdateDialog
            if (existingAppUpdateDialog != null && existingAppUpdateDialog.dialog?.isShowing == true) {
                return@let
            }
            showAppUpdateDialog(it.title, it.message)
        }

        // A page kept in the view model wins. Otherwise a null or blank reservation key opens
        // Offers and any other key opens My Stay. BottomNavListener is not yet attached, so this
        // first selection does not run it.
        binding.bottomNavigation.selectedItemId =
            if (viewModel.getCurrentPage() != null) viewModel.getCurrentPage()!!
            else if (guestSession.activeReservationKey.orEmpty().isBlank()) R.id.nav_offers
            else R.id.nav_my_stay
        binding.bottomNavigation.setOnItemSelectedListener(BottomNavListener(this))

        // Swiping is disabled; pages change only through setCurrentItem calls from the bottom bar,
        // the menu rows and back handling.
        binding.container.isUserInputEnabled = false
        binding.container.requestDisallowInterceptTouchEvent(false)
        binding.container.setOnTouchListener(PressTouchListener(this))
        binding.container.registerOnPageChangeCallback(pageChangeCallback)
        // Rebuilds the whole adapter on each emission, choosing the second page from the current
        // reservation key. Pages are added in a fixed order: Offers, stay page, RoomKey, More,
        // then FAQ, About, AboutHotel, AboutHotels and the optional Profile. handleBackPress
        // treats every position from 4 up as a More sub-page.
        observe(viewModel.messages) {
            val key = guestSession.activeReservationKey.orEmpty()
            adapter = TabPagerAdapter(supportFragmentManager, lifecycle).apply {
                addFragment(OffersFragment())
                addFragment(if (key.isBlank()) NoReservationFragment() else TellaNoFragment())
                addFragment(RoomKeyFragment())
                addFragment(MoreOptionsFragment())
                addFragment(FaqFragment())
                addFragment(AboutFragment())
                addFragment(AboutHotelFragment())
                addFragment(AboutHotelsFragment())
                if (!hiddenGuestProfileFlag) {
                    addFragment(ProfileFragment())
                }
            }

            binding.container.adapter = adapter

            // Setting the same id again sends the current tab back through the bottom bar's
            // selection handling, now against the freshly attached adapter.
            binding.bottomNavigation.selectedItemId = binding.bottomNavigation.selectedItemId
        }
        // Records whether the guest has several sites for the about-hotel row and back handling. A
        // "CHECK_IN" action extra is removed before showCheckIn runs, so later emissions do not
        // repeat it.
        observe(viewModel.guestSessionFlow) {
            hasMultipleSites = it.multipleSites
            val action = intent?.extras?.getString("action")
            if (action == "CHECK_IN") {
                intent?.removeExtra("action")
                showCheckIn()
            }
        }
        // Showing is instant and only done when the overlay is hidden; hiding fades it out over
        // 200 ms.
        observe(viewModel.loadingEvent) {
            if (it) {
                if (binding.progressBarContainer.visibility == View.GONE || binding.progressBarContainer.visibility == View.INVISIBLE) {
                    binding.progressBarContainer.visibility = View.VISIBLE
                    binding.progressBar.invalidate()
                }
            } else setVisibilityAnimated(this, binding.progressBarContainer, R.anim.fade_out, duration = 200L)

        }
        observe(viewModel.infoCardEvent) {
            showInfoCard(it)
        }
        observe(viewModel.details, ::showLoader)
        observe(viewModel.checkoutLoaderEvent) {
            (this as Context).startActivity(Intent(this, CheckOutActivity::class.java))
        }
        // Opens guest registration from the navigator's context with scrollPagesKey set to true,
        // after applyNewTaskFlags(false) adjusts the intent's flags.
        observe(viewModel.pendingItems) {
            val context = navigator.context
            val intent = Intent(context, GuestRegistrationActivity::class.java)
            intent.putExtras(Bundle().apply { putBoolean("scrollPagesKey", true) })
            AppNavigator.run { intent.applyNewTaskFlags(false) }
            context.startActivity(intent)
        }
        observe(viewModel.nextScreenEvent) {
            navigator.openNextScreen()
        }
        // The badge shows only when serviceCount is nonzero, e.g. 3 shows it and 0 hides it, and
        // the same flag is written to isLoadingState().
        observe(viewModel.unreadMessages) {
            val isVisible = it.serviceCount != 0
            binding.chatBadge.visibility = if (isVisible) View.VISIBLE else View.GONE
            viewModel.isLoadingState().value = isVisible
        }
        observe(viewModel.completion) {
            (this as Context).startActivity(Intent(this, RegistrationPaymentActivity::class.java))
        }
        // resultObserver is a property initializer and runs during construction, so it already
        // exists here even though it is declared further down.
        viewModel.errors.observe(this, resultObserver)
        // Binds the Custom Tabs service of the "com.android.chrome" package using
        // customTabsConnection.
        CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", customTabsConnection)
    }

    /**
     * Maps a tapped menu row to a pager page. The room-key tutorial and chat rows act at once and
     * return without paging, and any unlisted id falls back to the stay page, picked by the
     * reservation key. The adapter must already exist because it is used unchecked.
     */
    fun onMenuItemSelected(view: View) {
        val fragmentClass = when (view.id) {
            R.id.aboutLayout -> AboutFragment::class.java
            R.id.profileLayout -> ProfileFragment::class.java
            R.id.roomKeyTutorial -> {
                showCheckOut()
                return
            }

            // Clears the unread badge and its flag before opening chat, the same steps as
            // showChatScreen apart from openSettings.
            R.id.chatLayout -> {
                binding.chatBadge.visibility = View.GONE
                viewModel.isLoadingState().value = false
                navigator.openChat()
                return
            }

            // hasMultipleSites reflects the last guestSessionFlow emission and stays true until
            // one arrives.
            R.id.aboutHotelLayout -> if (hasMultipleSites) AboutHotelsFragment::class.java else AboutHotelFragment::class.java
            else -> if (guestSession.activeReservationKey.orEmpty().isEmpty()) NoReservationFragment::class.java else TellaNoFragment::class.java
        }
        val position = adapter.getFragmentPosition(fragmentClass)
        binding.container.setCurrentItem(position, false)
    }

    /**
     * Observes viewModel.errors; see the registration in onCreate.
     */
    private val resultObserver = TabSelectionObserver(this)

    /**
     * Both arguments must be parsable color strings; the status bar, toolbar background and title
     * color all change together.
     */
    @SuppressLint("ResourceType")
    fun applyStatusBarColors(backgroundColor: String, titleAndIconColor: String) {
        applyStatusBarStyle(binding, backgroundColor)
        binding.toolbar.setBackgroundColor(Color.parseColor(backgroundColor))
        binding.titleTextView.setTextColor(Color.parseColor(titleAndIconColor))
    }

    /**
     * A null text hides the title and shows the brand icon instead. isAligned chooses start
     * alignment over centering. hasBackButton either applies the back action's accessibility and
     * tints the navigation icon, or turns the up button off.
     */
    fun applyToolbar(
        background: String,
        titleAndIcon: String,
        text: String?,
        hasBackButton: Boolean,
        isAligned: Boolean
    ) {
        applyStatusBarColors(background, titleAndIcon)
        binding.titleTextView.gravity = if (isAligned) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.CENTER
        if (text != null) {
            binding.titleTextView.visibility = View.VISIBLE
            binding.titleTextView.text = text
            binding.brandIcon.visibility = View.GONE
        } else {
            binding.titleTextView.visibility = View.GONE
            binding.brandIcon.visibility = View.VISIBLE
        }
        if (hasBackButton) {
            supportActionBar?.applyBackActionAccessibility()
            tintToolbarNavigationIcon(titleAndIcon)
        } else {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
    }

    /**
     * Restyles the toolbar for the page just shown. The when takes the first position that
     * matches, and pages without a branch here, RoomKey and AboutHotel, keep whatever
     * updateToolbar last applied. The initialization guard covers callbacks that arrive before the
     * first messages emission.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (::adapter.isInitialized) {
                when (binding.container.currentItem) {
                    adapter.getFragmentPosition(OffersFragment::class.java) -> {
                        // Only the Offers and NoReservation pages change the phone, map and chat
                        // icons; other pages leave them as they were.
                        updateToolbarIcons(phoneVisible = false, mapVisible = false, chatIconVisible = false)
                        applyToolbar(
                            background = Firebase.remoteConfig.getString("topBarBackground"),
                            titleAndIcon = Firebase.remoteConfig.getString("topBarItem"),
                            text = null,
                            hasBackButton = false,
                            isAligned = false
                        )

                    }

                    adapter.getFragmentPosition(TellaNoFragment::class.java) -> {
                        applyToolbar(
                            background = Firebase.remoteConfig.getString("topBarBackground"),
                            titleAndIcon = Firebase.remoteConfig.getString("topBarItem"),
                            text = Firebase.remoteConfig.getString("my_stay_heading").replace("\\n", "\n"),
                            hasBackButton = false,
                            isAligned = false
                        )

                    }

                    adapter.getFragmentPosition(MoreOptionsFragment::class.java) -> {
                        applyToolbar(
                            background = Firebase.remoteConfig.getString("topBarBackground"),
                            titleAndIcon = Firebase.remoteConfig.getString("topBarItem"),
                            text = Firebase.remoteConfig.getString("more_menu_heading").replace("\\n", "\n"),
                            hasBackButton = false,
                            isAligned = false
                        )
                    }

                    adapter.getFragmentPosition(FaqFragment::class.java) -> applyToolbar(
                        background = Firebase.remoteConfig.getString("topBarBackground"),
                        titleAndIcon = Firebase.remoteConfig.getString("topBarItem"),
                        text = null,
                        hasBackButton = false,
                        isAligned = false
                    )

                    adapter.getFragmentPosition(AboutFragment::class.java) -> applyToolbar(
                        background = Firebase.remoteConfig.getString("topBarBackground"),
                        titleAndIcon = Firebase.remoteConfig.getString("topBarItem"),
                        text = Firebase.remoteConfig.getString("about_app_heading").replace("\\n", "\n"),
                        hasBackButton = true,
                        isAligned = true
                    )

                    adapter.getFragmentPosition(AboutHotelsFragment::class.java) -> applyToolbar(
                        background = Firebase.remoteConfig.getString("topBarBackground"),
                        titleAndIcon = Firebase.remoteConfig.getString("topBarItem"),
                        text = Firebase.remoteConfig.getString("about_hotel_heading").replace("\\n", "\n"),
                        hasBackButton = true,
                        isAligned = true
                    )

                    adapter.getFragmentPosition(ProfileFragment::class.java) -> applyToolbar(
                        background = Firebase.remoteConfig.getString("topBarBackground"),
                        titleAndIcon = Firebase.remoteConfig.getString("topBarItem"),
                        text = Firebase.remoteConfig.getString("guest_profile_heading").replace("\\n", "\n"),
                        hasBackButton = true,
                        isAligned = true
                    )

                    adapter.getFragmentPosition(NoReservationFragment::class.java) -> {
                        // The icon visibility for this page comes from the view model's header
                        // model rather than fixed values.
                        val headerModel = viewModel.getHeader()
                        updateToolbarIcons(
                            headerModel.phoneIconVisible,
                            headerModel.mapIconVisible,
                            headerModel.chatIconVisible
                        )
                        applyToolbar(
                            background = Firebase.remoteConfig.getString("topBarBackground"),
                            titleAndIcon = Firebase.remoteConfig.getString("topBarItem"),
                            text = Firebase.remoteConfig.getString("my_stay_heading").replace("\\n", "\n"),
                            hasBackButton = false,
                            isAligned = false
                        )
                    }
                }
            }
        }
    }

    /**
     * The map spinner is always hidden here, whatever the other flags say.
     */
    fun updateToolbarIcons(
        phoneVisible: Boolean,
        mapVisible: Boolean,
        chatIconVisible: Boolean
    ) {
        binding.phoneIcon.visibility = if (phoneVisible) View.VISIBLE else View.GONE
        binding.mapIcon.visibility = if (mapVisible) View.VISIBLE else View.GONE
        binding.mapSpinner.visibility = View.GONE
        binding.chatIcon.isVisible = chatIconVisible
    }

    /**
     * The title and message travel as fragment arguments under APP_UPDATE_ARG_TITLE and
     * APP_UPDATE_ARG_MESSAGE, so the dialog can rebuild them after recreation.
     */
    private fun showAppUpdateDialog(title: String, message: String) {
        val dialog = appUpdateDialog
        if (dialog != null && dialog.dialog?.isShowing == true) return

        val newDialog = AppUpdateDialogFragment().apply {
            arguments = Bundle().apply {
                putString("APP_UPDATE_ARG_TITLE", title)
                putString("APP_UPDATE_ARG_MESSAGE", message)
            }
        }

        appUpdateDialog = newDialog
        newDialog.show(supportFragmentManager, "AppUpdateDialog")
    }

    /**
     * Only one unlock dialog shows at a time; a call made while one is showing is dropped along
     * with its text.
     */
    fun showUnlockDialog(title: String, message: String) {
        val dialog = unlockDialog
        if (dialog != null && dialog.dialog?.isShowing == true) return
        val newDialog = UnlockDialogFragment().apply {
            arguments = Bundle().apply {
                putString("ARG_TITLE", title)
                putString("ARG_MESSAGE", message)
            }
        }
        unlockDialog = newDialog
        newDialog.show(supportFragmentManager, "UnlockDialog")
    }

    /**
     * Opens the map with each value that getNavigation emits while this activity is at least
     * started.
     */
    override fun refresh() {
        viewModel.getNavigation().observe(this) { navigator.openMap(it) }
    }


    /**
     * Clears the unread badge and its flag, calls viewModel.openSettings, then opens chat through
     * the navigator.
     */
    override fun showChatScreen() {
        binding.chatBadge.visibility = View.GONE
        viewModel.isLoadingState().value = false
        viewModel.openSettings()
        navigator.openChat()
    }

    /**
     * Forwards results to the first attached fragment whose simple class name is
     * "RoomKeyFragment". first throws NoSuchElementException when none matches, and that is caught
     * so the result is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            val callbackFragment = supportFragmentManager.fragments.first {
                it::class.java.simpleName == "RoomKeyFragment"
            }
            callbackFragment.onActivityResult(requestCode, resultCode, data)
        } catch (_: NoSuchElementException) {
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * Back order: the single-hotel page returns to the hotel list or the More page, Offers may
     * consume back itself, and any other page from position 4 up returns to the More tab. Anything
     * else goes to the fragment back stack or finishes.
     */
    fun handleBackPress() {
        if (::adapter.isInitialized) {
            // Holds the AboutHotelFragment position despite its name; tabPosition holds the Offers
            // position.
            val mapView = adapter.getFragmentPosition(AboutHotelFragment::class.java)
            val tabPosition = adapter.getFragmentPosition(OffersFragment::class.java)
            when (binding.container.currentItem) {
                mapView -> {
                    binding.container.setCurrentItem(
                        adapter.getFragmentPosition(
                            if (hasMultipleSites) AboutHotelsFragment::class.java
                            else MoreOptionsFragment::class.java
                        ), false
                    )
                    return
                }

                tabPosition -> {
                    val fragment =
                        adapter.fragmentsByType[OffersFragment::class.java] as? OffersFragment
                    // When the Offers fragment is attached and its view model reports a key, back
                    // calls showOffer(null, "") instead of leaving the page.
                    if (fragment?.isAdded == true && fragment.viewModel.isKeyAvailable()) {
                        if (fragment.isAdded) fragment.viewModel.showOffer(null, "")
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            onBackPressedDispatcher.onBackPressed()
                        } else {
                            super.onBackPressed()
                        }
                    }
                    return
                }

                in 4..Int.MAX_VALUE -> {
                    // Covers the More sub-pages at position 4 and above in the adapter order built
                    // in onCreate.
                    binding.bottomNavigation.selectedItemId = R.id.nav_more
                    return
                }
            }
        }
        // Needs at least two back-stack entries, e.g. a count of 2 gives 1 > 0 and pops; with 0 or
        // 1 the activity finishes.
        if (supportFragmentManager.backStackEntryCount - 1 > 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                onBackPressedDispatcher.onBackPressed()
            } else {
                super.onBackPressed()
            }
        else finish()
    }


    /**
     * Stores the selected tab, current page and orientation in the view model before the framework
     * saves state; onCreate reads the tab back through getCurrentPage.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        viewModel.selectItem(binding.bottomNavigation.selectedItemId)
        viewModel.setRange(
            binding.container.currentItem,
            resources.configuration.orientation
        )
        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * transitionView is ignored; the call only dismisses through the view model.
     */
    override fun onShowCheckOut(transitionView: View?) = viewModel.dismiss()
    /**
     * Each status emission opens the dialer prefilled with that URI; ACTION_DIAL lets the user
     * place the call rather than calling directly.
     */
    override fun showLoading() {
        viewModel.status.observe(this) {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.setData(it)
            (this as Context).startActivity(intent)
        }
    }

    override fun hideLoading() = viewModel.onResume()
    override fun onDestroy() {
        unregisterReceiver(connectivityReceiver)
        super.onDestroy()
    }

    /**
     * On the My Stay tab a visible map spinner is replaced by the map icon. The spinner is then
     * hidden on every tab, the view model reloads, and the dismiss hook is installed.
     */
    override fun onResume() {
        super.onResume()
        if (binding.bottomNavigation.selectedItemId == R.id.nav_my_stay) {
            if (binding.mapSpinner.visibility == View.VISIBLE) {
                binding.mapIcon.visibility = View.VISIBLE
            }
        }
        binding.mapSpinner.visibility = View.GONE
        viewModel.reload()
        // The dismiss hook retries through the view model and cancels the notification posted
        // under id 100001.
        viewModel.setOnDismiss {
            viewModel.onRetry()
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .cancel(100001)
        }
    }

    /**
     * With the demo_booking debug flag, opens BookingActivity and stops. Otherwise getFilters
     * supplies label and link pairs: none does nothing, one opens its link directly as a room
     * booking, and several show a chooser listing the labels, with UriPairClickListener handling
     * the pick.
     */
    override fun showUnlockDialog() {
        if (DebugFlags.demo_booking) {
            val context = navigator.context
            val intent = Intent(context, BookingActivity::class.java)
            AppNavigator.run { intent.applyNewTaskFlags(false) }
            context.startActivity(intent)
            return
        }
        val linksList = viewModel.getFilters()
        if (linksList.isEmpty()) return
        if (linksList.size == 1) {
            AppNavigator.LinkOpener.openLink(
                this,
                linksList[0].second,
                AppNavigator.LinkOpener.LinkType.BookRoom,
                null
            )
        } else {
            AlertDialog.Builder(this).apply {
                setTitle(Firebase.remoteConfig.getString("choose_hotel_action"))
                setItems(linksList.map { it.first }.toTypedArray(), UriPairClickListener(linksList, this@TellaNoActivity))
                create().also {
                    it.show()
                }
            }
        }
    }

    /**
     * The success, timeout, completion and error callbacks below share one pattern: they show the
     * unlock dialog with their own text and then move the tab selection.
     */
    override fun showAccessDialog() {
        showUnlockDialog(
            Firebase.remoteConfig.getString(
                "key_unlock_success_title"
            ),
            Firebase.remoteConfig.getString("key_unlock_success_message")
        )
        // Selecting My Stay goes through BottomNavListener, which is attached by now, so the pager
        // follows.
        binding.bottomNavigation.selectedItemId = R.id.nav_my_stay
    }

    override fun showHome() {
        showUnlockDialog(
            Firebase.remoteConfig.getString(
                "key_unlock_timeout_title"
            ),
            Firebase.remoteConfig.getString("key_unlock_timeout_message")
        )
        binding.bottomNavigation.selectedItemId = R.id.nav_my_stay
    }

    override fun showHelp() {
        startActivity(
            Intent(this, GuestRegistrationActivity::class.java).apply {
                putExtras(Bundle().apply { putBoolean("scrollPagesKey", true) })
            }
        )
    }

    /**
     * Unlike the other unlock messages, this text comes from string resources, not Remote Config.
     */
    override fun showProgress() {
        showUnlockDialog(
            getString(R.string.key_unlock_complete_title),
            getString(R.string.key_unlock_complete_message)
        )
        binding.bottomNavigation.selectedItemId = R.id.nav_my_stay
    }

    /**
     * A true flag shows the error dialog. Either way, a user still on the Room Key tab is moved to
     * My Stay.
     */
    override fun setBottomBarVisible(isVisible: Boolean) {
        if (isVisible) {
            showUnlockDialog(
                Firebase.remoteConfig.getString(
                    "key_unlock_error_title"
                ),
                Firebase.remoteConfig.getString("key_unlock_error_message")
            )
        }
        if (binding.bottomNavigation.selectedItemId == R.id.nav_room_key) {
            binding.bottomNavigation.selectedItemId = R.id.nav_my_stay
        }
    }

    /**
     * Applies the colors and title only on the RoomKey page, centered with no back button, or on
     * the AboutHotel page, start-aligned with a back button; every other page ignores the call.
     */
    override fun updateToolbar(toolbarColor: String, toolbarTextColor: String, title: String?) {
        if (::adapter.isInitialized) {
            val currentItem = binding.container.currentItem
            if (currentItem == adapter.getFragmentPosition(RoomKeyFragment::class.java)) {
                applyToolbar(toolbarColor, toolbarTextColor, title, false, false)
            } else if (currentItem == adapter.getFragmentPosition(AboutHotelFragment::class.java)
            ) {
                applyToolbar(toolbarColor, toolbarTextColor, title, true, true)
            }
        }
    }

    override fun showMap(mapDataModel: MapDataModel) {
        navigator.openMap(mapDataModel)
    }

    /**
     * Opens the same FindReservationActivity with the same flags as showMore.
     */
    override fun showNotifications() {
        val context = navigator.context
        val intent = Intent(context, FindReservationActivity::class.java)
        AppNavigator.run { intent.applyNewTaskFlags(false) }
        context.startActivity(intent)
    }

    override fun showCheckIn() {
        viewModel.resetFilters()
    }

    override fun showCheckOut() {
        viewModel.refresh()
    }

    override fun showMore() {
        val context = navigator.context
        val intent = Intent(context, FindReservationActivity::class.java)
        AppNavigator.run { intent.applyNewTaskFlags(false) }
        context.startActivity(intent)
    }

    /**
     * Opens ReservationDetailsActivity through the navigator's context.
     */
    override fun showRoomKeyScreen() {
        val context = navigator.context
        val intent = Intent(context, ReservationDetailsActivity::class.java)
        AppNavigator.run { intent.applyNewTaskFlags(false) }
        context.startActivity(intent)
    }

    /**
     * Jumps straight to the AboutHotel page; the adapter must already exist because it is used
     * unchecked.
     */
    override fun hideProgress() {
        val position = adapter.getFragmentPosition(AboutHotelFragment::class.java)
        binding.container.setCurrentItem(position, false)
    }

    /**
     * Selects the Room Key tab; the page change follows through BottomNavListener.
     */
    override fun showOffers() {
        binding.bottomNavigation.selectedItemId = R.id.nav_room_key
    }

    /**
     * A featured offer with a validity value opens that link with "promoCode/title" as the extra
     * argument; a featured offer without one does nothing. Any other card, including one with no
     * offer, opens CardDetailsActivity with the whole model as a parcelable.
     */
    override fun showContentCard(cardDataModel: ContentCardDataModel) {
        val offer = cardDataModel.offer
        if (offer != null && offer.featured) {
            val validity = offer.validity
            if (validity != null) {
                AppNavigator.LinkOpener.openLink(
                    this,
                    validity,
                    AppNavigator.LinkOpener.LinkType.OfferDetails,
                    "${offer.promoCode}/${offer.title}"
                )
            }
        } else startActivity(
            Intent(this, CardDetailsActivity::class.java).apply {
                putExtras(
                    Bundle().apply {
                        putParcelable("CARD_DATA_MODEL_ARGS", cardDataModel)
                    }
                )
            }
        )
    }

    /**
     * Hands the possibly null lambda to viewModel.setOnDismiss, the same hook onResume sets.
     */
    override fun showSection(topMargin: OwnerActionLambda?) {
        viewModel.setOnDismiss(topMargin)
    }
}
