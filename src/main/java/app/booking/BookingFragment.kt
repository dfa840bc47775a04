/*
 * Hosts the booking form: it binds its views by hand, styles them from Firebase Remote Config and
 * wires them to an activity-scoped view model. Flows from the view model fill the header image,
 * the site spinner and the two date fields, while clicks open date pickers or send names and
 * cancel requests back. Date picks travel through DateSetListener into CheckinSelectedRef or
 * CheckoutSelectedRef. Spinner picks go through SiteSelectedListener, which reads binding and
 * viewModel from this fragment. The binding exists only between onCreateView and onDestroyView.
 */
package app.booking

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.BookingBinding
import app.checkin.util.collectFlow as collect
import app.offers.card.RemoteButtonStyler
import app.ui.components.DebouncedClickListener
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import image.loader.ImageLoader
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import androidx.viewbinding.ViewBindings
import java.util.Calendar
import java.util.Date

class BookingFragment : Fragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity share this state.
     */
    val viewModel: LoginViewModel by activityViewModel<ReservationLandingViewModel>()

    private var _binding: BookingBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    internal val binding: BookingBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        val view = inflater.inflate(R.layout.fragment_booking, container, false)

        // Every view below is required by the layout; a missing one is reported by its id
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val cancel = ViewBindings.findChildViewById<View>(view, R.id.cancel) as Button? ?: missing(R.id.cancel)
        // Views looked up without keeping a reference are only checked for presence.
        ViewBindings.findChildViewById<View>(view, R.id.checkOutTitle) as TextView? ?: missing(R.id.checkOutTitle)
        val checkinDate = ViewBindings.findChildViewById<View>(view, R.id.checkinDate) as TextView? ?: missing(R.id.checkinDate)
        ViewBindings.findChildViewById<View>(view, R.id.checkinGroup) as ConstraintLayout? ?: missing(R.id.checkinGroup)
        val checkoutDate = ViewBindings.findChildViewById<View>(view, R.id.checkoutDate) as TextView? ?: missing(R.id.checkoutDate)
        ViewBindings.findChildViewById<View>(view, R.id.checkoutGroup) as ConstraintLayout? ?: missing(R.id.checkoutGroup)
        ViewBindings.findChildViewById<View>(view, R.id.contentDescription) as TextView? ?: missing(R.id.contentDescription)
        val create = ViewBindings.findChildViewById<View>(view, R.id.create) as Button? ?: missing(R.id.create)
        val firstName = ViewBindings.findChildViewById<View>(view, R.id.firstName) as EditText? ?: missing(R.id.firstName)
        val headerImage = ViewBindings.findChildViewById<View>(view, R.id.headerImage) as AppCompatImageView?
            ?: missing(R.id.headerImage)
        val lastName = ViewBindings.findChildViewById<View>(view, R.id.lastName) as EditText? ?: missing(R.id.lastName)
        // The layout root must be a ScrollView, or this cast throws.
        val root = view as ScrollView
        val sitePicker = ViewBindings.findChildViewById<View>(view, R.id.sitePicker) as Spinner? ?: missing(R.id.sitePicker)
        val siteTitle = ViewBindings.findChildViewById<View>(view, R.id.siteTitle) as TextView? ?: missing(R.id.siteTitle)
        ViewBindings.findChildViewById<View>(view, R.id.titleTextView) as TextView? ?: missing(R.id.titleTextView)

        _binding = BookingBinding(
            root, cancel, checkinDate, checkoutDate, create, firstName,
            headerImage, lastName, root, sitePicker, siteTitle
        )
        return binding.root
    }

    /**
     * Opens a dialog preset to today's date; the picked date reaches listener through
     * DateSetListener.
     */
    private fun showDatePicker(listener: (Date) -> Unit) {
        // Initialize the DatePickerDialog
        val calendar = Calendar.getInstance()
        DatePickerDialog(
            requireContext(),
            DateSetListener(listener = listener),
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        ).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the binding is not held past the view's lifetime.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Passes this class's simple name, BookingFragment, on every resume.
        viewModel.setUsername(BookingFragment::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears view model state each time a new view is created.
        viewModel.reset()
        val remoteConfig = Firebase.remoteConfig

        // Color.parseColor throws IllegalArgumentException when the configured string is not a
        // valid color.
        binding.scrollView.setBackgroundColor(Color.parseColor(remoteConfig.getString("background")))
        // Turns literal backslash-n sequences in the config text into real line breaks.
        binding.firstName.hint = remoteConfig.getString("first_name_text_hint").replace("\\n", "\n")
        binding.lastName.hint = remoteConfig.getString("last_name_text_hint").replace("\\n", "\n")
        RemoteButtonStyler.applyTextCase(Firebase, "uppercasedButtons", binding.cancel)
        binding.cancel.text = remoteConfig.getString("cancel_action").replace("\\n", "\n")
        binding.cancel.setTextColor(Color.parseColor("#000000"))
        RemoteButtonStyler.applyTextCase(Firebase, "uppercasedButtons", binding.create)
        binding.create.setBackgroundColor(Color.parseColor(remoteConfig.getString("primary")))
        binding.create.setTextColor(Color.parseColor("#FFFFFF"))

        // collect is the imported collectFlow helper; each emitted asset reloads the header image,
        // passing R.drawable.header_landing alongside it.
        collect(viewModel.siteAsset) {
            ImageLoader.loadAssetImage(
                requireContext(),
                binding.headerImage,
                it,
                R.drawable.header_landing
            )
        }

        // Each emission rebuilds the spinner: the pair firsts become the labels, and the listener
        // maps a selected position back into the same list, so labels and pairs stay
        // index-aligned.
        collect(viewModel.loginState) { sites ->
            val adapter = ArrayAdapter(
                requireContext(),
                R.layout.spinner_booking,
                sites.map { it.first })
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.sitePicker.adapter = adapter
            binding.sitePicker.onItemSelectedListener = SiteSelectedListener(this, sites)
        }
        // Each emitted pair is destructured and written straight into the two date fields.
        collect(viewModel.errorState) { (reason, text) ->
            binding.checkinDate.text = reason
            binding.checkoutDate.text = text
        }
        // Each date field opens a picker whose result goes to the matching view model setter.
        binding.checkinDate.setOnClickListener(
            DebouncedClickListener {
                showDatePicker(CheckinSelectedRef(viewModel))
            }
        )
        binding.checkoutDate.setOnClickListener(
            DebouncedClickListener {
                showDatePicker(CheckoutSelectedRef(viewModel))
            }
        )
        binding.create.setOnClickListener(
            DebouncedClickListener {
                // Sends the current text of both name fields, read at click time.
                viewModel.saveCredentials(
                    binding.firstName.text.toString(),
                    binding.lastName.text.toString(),
                )
            }
        )
        binding.cancel.setOnClickListener(
            DebouncedClickListener {
                viewModel.cancelLogin()
            }
        )
    }
}
