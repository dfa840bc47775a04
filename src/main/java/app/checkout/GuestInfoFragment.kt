/*
 * Shows a guest-information list in a RecyclerView, driven by the card view model that the hosting
 * activity supplies. onAttach requires the activity to implement FindReservationView and takes
 * both the listener and the view model from it. onCreateView builds the binding. onViewCreated
 * registers a back callback on Android 13+, subscribes to the view model's events, and, when
 * cardAction is present, installs a RegistrationAdapter and passes answers and progress to the
 * listener. onDestroyView unregisters that callback and drops the binding, and onDetach clears the
 * listener.
 */
package app.checkout

import app.navigation2.BackCallbackRegistry
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerBinding
import app.checkin.util.FlowObserver
import app.contract.CardViewModel
import app.coordinator.FindReservationView
import app.offers.picker.RegistrationAdapter
import androidx.viewbinding.ViewBindings
import com.dortanex.mobile.apps.R

class GuestInfoFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the `!!` reads in onViewCreated depend
     * on that window.
     */
    private var binding: RecyclerBinding? = null

    /**
     * Assigned in onAttach, which runs before onViewCreated and onResume read it.
     */
    private lateinit var guestViewModel: CardViewModel

    internal var listener: FindReservationView? = null

    /**
     * Kept so onDestroyView can unregister the exact instance that was registered; stays null
     * below Android 13.
     */
    private var imeBackCallback: ImeBackCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement FindReservationView fails fast here, so the rest of the
        // fragment can assume a listener and view model exist.
        if (context is FindReservationView) {
            listener = context
            guestViewModel = context.getCardViewModel()
        } else {
            throw RuntimeException("$context must implement ${FindReservationView::class.java.name}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_guest_info, container, false)

        val listId = R.id.list
        // Throws with the resource name when the layout has no R.id.list view, instead of failing
        // later on a null list.
        val list = ViewBindings.findChildViewById<View>(root, listId) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(listId))
        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        val viewBinding = RecyclerBinding(root as FrameLayout, list)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Gated on the same API level as registration, because getOnBackInvokedDispatcher only
        // exists from Android 13.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            imeBackCallback?.let {
                requireActivity().getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(it)
            }
        }
        // Cleared so that a recreated view registers a fresh callback and does not unregister a
        // stale one.
        imeBackCallback = null
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        guestViewModel.openUrl(GuestInfoFragment::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val callback = ImeBackCallback(this)
            imeBackCallback = callback
            BackCallbackRegistry.registerBackCallback(
                requireActivity().getOnBackInvokedDispatcher(),
                callback
            )
        }

        // On each event, asks the adapter to flag the first invalid entry; the safe cast makes
        // this a no-op when no RegistrationAdapter was installed.
        FlowObserver.observe(this, guestViewModel.events) {
            (binding!!.recyclerView.adapter as? RegistrationAdapter)?.notifyFirstInvalid()
        }

        // Without a cardAction the method stops here: no layout manager or adapter is set, and the
        // listener gets no answers or progress, though the observer and back callback above stay
        // active.
        val model = guestViewModel.cardAction ?: return
        val recyclerView = binding!!.recyclerView
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        layoutManager.smoothScrollToPosition(recyclerView, null, 0)
        val adapter = RegistrationAdapter(model, ScreenNavigationLambda(this, model))
        recyclerView.adapter = adapter

        // The local copy shadows the property, so both listener calls below use the same
        // reference.
        val listener = listener
        val guestInfoModel = model.guestInfoDataModel
        listener?.setAnswers(guestInfoModel.answerTexts)
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard for whichever view currently has focus; if nothing is focused,
        // nothing happens.
        requireActivity().currentFocus?.let {
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }

        listener?.setProgressValue(guestInfoModel.progress)
    }
}
