/*
 * Hosts a VerificationView payment widget inside a frame with a progress bar. onViewCreated takes
 * the ScreenViewModel from the activity, which must be a PaymentHost. It adds the
 * VerificationView, tints the progress bar from the remote-config "primary" colour and pads for
 * the status bar. It also observes the view model so that each PaymentDataModel starts
 * verification through VerificationStartLambda. The widget's callbacks hide the progress bar and
 * post PaymentRegisterRunnable or PaymentBackRunnable to the UI thread. onDestroyView removes the
 * widget before the binding is dropped.
 */
package app.checkout

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.ProgressFrameBinding
import app.checkin.util.getStatusBarHeight
import app.contract.ScreenViewModel
import base.PaymentHost
import app.runnables.PaymentRegisterRunnable
import androidx.viewbinding.ViewBindings
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.VerificationView

class PaymentFragment : Fragment(), VerificationView.OnPaymentVerificationListener {

    /**
     * Non-null only while the view exists; onLoadingFinished tests for null, while the other
     * methods use checkNotNull and throw IllegalStateException if it is null.
     */
    private var binding: ProgressFrameBinding? = null

    /**
     * Public so PaymentBackRunnable and VerificationStartLambda can reach them; both are assigned
     * in onViewCreated and must be set before those helpers run.
     */
    lateinit var paymentViewModel: ScreenViewModel
    lateinit var verificationView: VerificationView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_folio_payment, container, false)
        val rootLayout = root as ConstraintLayout
        // Holds the ID looked up last, so the single throw below names whichever view was absent:
        // paymentContainer if the first lookup failed, progressBar otherwise.
        var missingId = R.id.paymentContainer
        val paymentContainer = ViewBindings.findChildViewById<View>(root, missingId) as FrameLayout?
        if (paymentContainer != null) {
            missingId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<View>(root, missingId) as ProgressBar?
            if (progressBar != null) {
                // The ConstraintLayout root fills two of the binding's slots.
                binding = ProgressFrameBinding(rootLayout, rootLayout, paymentContainer, progressBar)
                return checkNotNull(binding).root
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Detaches the widget while the binding is still available, since contentFrame is reached
        // through it.
        checkNotNull(binding).contentFrame.removeView(verificationView)
        super.onDestroyView()
        binding = null
    }

    override fun onLoadingFinished() {
        // The null check turns a call after onDestroyView into a no-op.
        if (binding != null && checkNotNull(binding).progressBar.visibility == View.VISIBLE) {
            checkNotNull(binding).progressBar.visibility = View.GONE
        }
    }

    override fun onRegisterPayment(paymentZuid: String) {
        // If the fragment has no activity, nothing is posted.
        activity?.runOnUiThread(PaymentRegisterRunnable(this, paymentZuid))
    }

    override fun onRegisterPaymentFailed(errorType: ErrorType) {
        activity?.runOnUiThread(PaymentBackRunnable(this))
    }

    override fun onResume() {
        super.onResume()
        paymentViewModel.openUrl(PaymentFragment::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unchecked cast: a host that is not a PaymentHost throws ClassCastException.
        val paymentHost = activity as PaymentHost
        paymentViewModel = paymentHost.coordinatorViewModel
        val verificationViewInstance = VerificationView(requireContext(), this)
        verificationView = verificationViewInstance
        checkNotNull(binding).contentFrame.addView(verificationViewInstance)

        // Color.parseColor throws IllegalArgumentException if the remote-config value is not a
        // colour string it accepts.
        val color = Color.parseColor(Firebase.remoteConfig.getString("primary"))
        checkNotNull(binding).progressBar.indeterminateTintList = ColorStateList.valueOf(color)

        // Falls back to no top padding when the host is not an AppCompatActivity.
        val statusBarHeight = (activity as? AppCompatActivity)?.getStatusBarHeight() ?: 0
        checkNotNull(binding).contentLayout.setPadding(0, statusBarHeight, 0, 0)
        // Observation is bound to viewLifecycleOwner rather than to the fragment itself.
        paymentViewModel.lifecycleOwner.observe(viewLifecycleOwner, VerificationStartLambda(this))
    }
}
