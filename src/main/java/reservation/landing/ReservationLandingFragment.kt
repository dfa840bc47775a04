/*
 * Takes its CheckInViewModel from the hosting ReservationLandingActivity, so the fragment only
 * works inside that activity type, or the cast fails. The binding lives from onCreateView to
 * onDestroyView, and observers are tied to viewLifecycleOwner. onViewCreated drives the progress
 * overlay and info cards from view-model streams and draws the stored reservations once.
 * showReservations builds a fresh adapter whose item events go to viewModel.handleEvent.
 */
package reservation.landing

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ReservationLandingBinding
import app.checkin.CheckInViewModel
import app.checkin.util.observe
import app.navigation2.BackCallbackRegistry
import com.dortanex.mobile.apps.reservationlanding.coordinator.ReservationLandingActivity
import reservation.state.DetailsHolder

/**
 * Lists the found reservations as cards. Choosing one hands it to the view model, which shows the
 * terms, check-in and loading cards and moves on. Args: "canGoBack" lets back close the screen.
 */
class ReservationLandingFragment : Fragment() {

    /**
     * A getter rather than a stored field, so each access re-reads the activity's view model;
     * using it before the fragment is attached throws from requireActivity.
     */
    private val viewModel: CheckInViewModel
        get() = (requireActivity() as ReservationLandingActivity).viewModel

    private var binding: ReservationLandingBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only API 33 and later has onBackInvokedDispatcher; a missing arguments bundle or absent
        // flag counts as false, so no callback is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && arguments?.getBoolean("canGoBack") == true) {
            BackCallbackRegistry.registerBackCallback(requireActivity().onBackInvokedDispatcher, FragmentBackCallback(this))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = ReservationLandingBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(viewLifecycleOwner, viewModel.getCheckinRepository()) { progress ->
            binding?.progressBarContainer?.run {
                setBackgroundColor(progress.backgroundColor)
                visibility = if (progress.isVisible) View.VISIBLE else View.GONE
            }
        }
        observe(viewLifecycleOwner, viewModel.getSettings()) { card ->
            (requireActivity() as ReservationLandingActivity).showInfoCard(card)
        }
        // Shows whatever DetailsHolder is already stored; if none is set yet, the list stays empty
        // here.
        viewModel.getViewModelStore().value?.let { showReservations(it) }
    }

    override fun onResume() {
        super.onResume()
        // Reports this fragment's simple class name to the view model each time the fragment
        // resumes.
        viewModel.showMessage(ReservationLandingFragment::class.java.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here; showReservations then
        // returns without effect.
        binding = null
    }

    fun showReservations(holder: DetailsHolder) {
        // Skips silently when the view is not created yet or already destroyed.
        val viewBinding = binding ?: return
        viewBinding.reservationList.layoutManager = LinearLayoutManager(context)
        // A null items list becomes empty; each call replaces the layout manager and adapter with
        // new ones.
        viewBinding.reservationList.adapter =
            ReservationLandingAdapter(viewBinding, holder.items.orEmpty(), viewModel::handleEvent)
    }
}
