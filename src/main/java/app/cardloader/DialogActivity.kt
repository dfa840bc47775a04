/*
 * Hosts info-card dialogs and routes their outcomes back to callers through callback maps keyed by
 * a tag. showInfoCard and showLoader derive the tag from the model's hashCode and show the dialog
 * under it, and showInfoCard also stores the caller's cancel and dismiss lambdas under that tag.
 * Later, the DialogTagListener methods look the tag up, close or advance the fragment, run one
 * stored action and clear the paired entries. The activity also tracks keyboard visibility through
 * listeners it registers and removes in onDestroy, and applies the shared enter and exit
 * transitions.
 */
package app.cardloader

import android.annotation.SuppressLint
import android.content.ComponentName
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.fragment.app.DialogFragment
import app.checkin.util.findFragmentByTag
import app.checkin.util.showDialogFragment
import app.infocard.InfoCardDialogFragment
import app.ui.transition.TransitionDefaults
import app.infocard.InfoCardState

@SuppressLint("Registered")
open class DialogActivity : AppCompatActivity(), DialogTagListener {
	/**
	 * Kept in the companion, so the maps are shared by every DialogActivity instance, and an entry
	 * stays until a listener method removes its tag.
	 */
	companion object {
		val cancelActions: MutableMap<String, () -> Unit> = mutableMapOf()
		val dismissActions: MutableMap<String, () -> Unit> = mutableMapOf()
		val confirmActions: MutableMap<String, (Boolean) -> Unit> = mutableMapOf()
		val rejectActions: MutableMap<String, (Boolean) -> Unit> = mutableMapOf()

		val customTabsConnection = object : CustomTabsServiceConnection() {
			override fun onCustomTabsServiceConnected(
				name: ComponentName,
				client: CustomTabsClient
			) {
				try {
					// Warms up the browser once the Custom Tabs service connects; a
					// RemoteException is ignored.
					client.warmup(0L)
				} catch (_: RemoteException) {
				}
			}

			override fun onServiceDisconnected(name: ComponentName) {
			}
		}
	}

	/**
	 * Set by KeyboardVisibilityListener. Because all registered listeners share this one flag,
	 * each visibility change is reported once.
	 */
	var keyboardVisible = false
	val keyboardListeners = mutableListOf<KeyboardVisibilityListener>()

	fun showLoader(model: LoaderRequest) {
		// Equal models give equal tags, so calling again with the same model finds the dialog that
		// is already open.
		val tag = model.model.hashCode().toString()
		val existingFragment = findFragmentByTag(tag)
		val dismissFragment = (existingFragment as? DialogFragment)

		//if it's already shown, close it
		if (dismissFragment != null) {
			dismissFragment.dismiss()
		} else {
			val fragment = InfoCardDialogFragment()
			fragment.arguments = Bundle().apply { putParcelable("LOAD_DATA_MODEL_KEY", model.model) }
			showDialogFragment(fragment, tag)
		}
	}

	fun observeKeyboardVisibility(onKeyboardVisibilityChanged: (Boolean) -> Unit) {
		val rootView: View = findViewById(android.R.id.content)
		val listener = KeyboardVisibilityListener(rootView, this, onKeyboardVisibilityChanged)
		keyboardListeners.add(listener)
		rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
	}

	fun showInfoCard(model: InfoCardState) {
		val fragment = InfoCardDialogFragment()
		fragment.arguments = Bundle().apply { putParcelable("INFO_DATA_MODEL_KEY", model.dataModel) }
		val tag = model.dataModel.hashCode().toString()
		model.cancelAction?.let { cancelAction -> cancelActions[tag] = cancelAction }
		model.dismissAction?.let { dismissAction -> dismissActions[tag] = dismissAction }
		showDialogFragment(fragment, tag)
	}

	override fun onDismissed(tag: String) {
		((findFragmentByTag(tag) as? InfoCardDialogFragment))?.dismiss()
		// Runs the dismiss action and discards the cancel action, so at most one of the pair runs
		// for each tag.
		dismissActions[tag]?.let { dismissAction: () -> Unit -> dismissAction.invoke() }
		dismissActions.remove(tag)
		cancelActions.remove(tag)
	}

	override fun onCancelled(tag: String) {
		((findFragmentByTag(tag) as? InfoCardDialogFragment))?.dismiss()
		rejectActions[tag]?.let { rejectAction: (Boolean) -> Unit -> rejectAction.invoke(false) }
		rejectActions.remove(tag)
		confirmActions.remove(tag)
	}

	override fun onConfirmed(tag: String) {
		((findFragmentByTag(tag) as? InfoCardDialogFragment))?.let {
			InfoCardDialogFragment.advanceOrDismiss(it)
		}
		// Runs the stored cancel action and discards the dismiss action for the tag.
		cancelActions[tag]?.let { cancelAction: () -> Unit -> cancelAction.invoke() }
		cancelActions.remove(tag)
		dismissActions.remove(tag)
	}

	override fun onAccepted(tag: String) {
		((findFragmentByTag(tag) as? InfoCardDialogFragment))?.let {
			InfoCardDialogFragment.advanceOrDismiss(it)
		}
		// Calls the confirm action with true, where onCancelled calls the reject action with
		// false.
		confirmActions[tag]?.let { confirmAction -> confirmAction.invoke(true) }
		confirmActions.remove(tag)
		rejectActions.remove(tag)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		applyEnterTransitionAnimation()
	}

	override fun onDestroy() {
		super.onDestroy()
		val rootView: View = findViewById(android.R.id.content)
		// Unregisters each listener added by observeKeyboardVisibility from the content view.
		keyboardListeners.forEach { rootView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
	}

	override fun finish() {
		super.finish()
		applyExitTransitionAnimation()
	}

	private fun applyEnterTransitionAnimation() {
		with(TransitionDefaults.defaults.enter) {
			overridePendingTransition(enterAnimRes, exitAnimRes)
		}
	}

	private fun applyExitTransitionAnimation() {
		with(TransitionDefaults.defaults.exit) {
			overridePendingTransition(enterAnimRes, exitAnimRes)
		}
	}
}
