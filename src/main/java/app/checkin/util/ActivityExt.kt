package app.checkin.util

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.WindowCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.binding.WebViewBinding
import com.dortanex.mobile.apps.R

/**
 * Add a Fragment to the container.
 *
 * @param [fragment]
 * @param [addToBackStack] true will add to the backstack, false will only add to container
 */
internal fun AppCompatActivity.addFragment(
    fragment: Fragment,
    addToBackStack: Boolean = false,
) {
    val fragmentManager = supportFragmentManager
    val transaction = fragmentManager.beginTransaction()

    // add keeps any fragment already in the container beneath the new one.
    transaction.add(R.id.container, fragment)

    if (addToBackStack) {
        // The activity class name is the entry name, so all entries from one activity share it.
        transaction.addToBackStack(this.javaClass.name)
    }

    // commit is asynchronous; the fragment is not in the manager until the transaction runs, and
    // committing after state is saved throws.
    transaction.commit()
}

/**
 * Replace the Fragment in the container.
 *
 * @param [fragment]
 * @param [animate] do slide animation
 * @param [addToBackStack] add fragment to the backstack
 */
internal fun AppCompatActivity.replaceFragment(
    fragment: Fragment,
    animate: Boolean = false,
    addToBackStack: Boolean = true,
) {
    val fragmentManager = supportFragmentManager
    val transaction = fragmentManager.beginTransaction()

    if (animate) {
        // Order is enter, exit, pop enter, pop exit, so going back slides the opposite way.
        transaction.setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right
        )
    }

    // replace removes every fragment currently in the container first.
    transaction.replace(R.id.container, fragment)

    if (addToBackStack) {
        transaction.addToBackStack(this.javaClass.name)
    }

    transaction.commit()
}

/**
 * Get a reference to an added Fragment matched by tag.
 *
 * @param [tag]
 */
internal fun AppCompatActivity.findFragmentByTag(tag: String): Fragment? {
    // Only fragments already in the manager count; one from a pending commit is not found yet.
    return supportFragmentManager
        .fragments
        .find { it.tag == tag }
}

/**
 * Shows a Dialog backed Fragment.
 *
 * @param [dialog] DialogFragment to show
 * @param [tag] tag for the fragment
 */
@Suppress("unused")
internal fun AppCompatActivity.showDialogFragment(
    dialog: DialogFragment,
    tag: String,
) {
    dialog.show(supportFragmentManager, tag)
}

/**
 * Get the device screen height.
 */
internal fun AppCompatActivity.getScreenHeight(): Int {
    val display: Display =
        windowManager.defaultDisplay
    val outPoint = Point()
    display.getSize(outPoint)

    // Pixel height of the display area reported to the app.
    return outPoint.y
}

/**
 * Get the status bar height.
 */
internal fun AppCompatActivity.getStatusBarHeight(): Int {
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    // Returns 0 when the platform dimension is missing, so callers get no margin rather than an
    // error.
    return if (resourceId > 0)
        resources.getDimensionPixelSize(resourceId)
    else 0
}

/**
 * Applies and maintains status bar style settings.
 *
 * @param [viewWithToolbar] the corresponding view with the toolbar that
 * needs color tint by status bar
 * @param [statusBarColor] the status bar color
 */
internal fun AppCompatActivity.applyStatusBarStyle(
    viewWithToolbar: ViewBinding,
    statusBarColor: String,
) {
    // On API 30 and later the window stops fitting the system windows; older versions use the deprecated flags
    // to lay content behind the status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
    } else {

        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    // Only WebViewBinding layouts get the toolbar pushed below the status bar; their toolbar must
    // have ConstraintLayout params or the cast throws.
    if (viewWithToolbar is WebViewBinding) {
        val toolbar = viewWithToolbar.toolbar
        val layoutParams = toolbar.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = getStatusBarHeight()
        toolbar.layoutParams = layoutParams
    }

    // parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException
    // on anything it cannot parse.
    val c = Color.parseColor(statusBarColor)
    // A visible color with low luminance counts as a dark status bar
    val isDarkStatusBar = Color.alpha(c) != 0 && androidx.core.graphics.ColorUtils.calculateLuminance(c) < 0.5

    window?.statusBarColor = Color.parseColor(statusBarColor)
    // A light or transparent bar gets dark icons; the flag is only added, never cleared here.
    if (!isDarkStatusBar) {
        window?.decorView?.run {
            systemUiVisibility = systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}

/**
 * Tints the navigation icon in the toolbar.
 *
 * @param [color] the color for tinting
 */
@SuppressLint("ResourceType", "PrivateResource")
internal fun AppCompatActivity.tintToolbarNavigationIcon(color: String) {
    // Throws on an invalid color string; with no toolbar or no navigation icon nothing is tinted.
    val colorParsed = Color.parseColor(color)
    val toolbar: Toolbar? = findViewById<Toolbar?>(R.id.toolbar)
    toolbar?.navigationIcon?.colorFilter =
        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorParsed, BlendModeCompat.SRC_ATOP)
}
