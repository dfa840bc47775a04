/*
 * Displays a list of hotel information cards with a loading spinner, styled with colors read from
 * Firebase Remote Config. onCreateView inflates the layout and binds the two required views by
 * hand. onViewCreated then applies the colors and subscribes to the activity-shared
 * SitesViewModel. Each selectedSite emission hides the spinner and installs a fresh adapter, while
 * loading emissions ask the host listener to hide its progress. The binding exists only between
 * onCreateView and onDestroyView.
 */
package app.account

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.HotelInfoAdapter
import app.binding.RecyclerProgressBinding
import app.checkin.util.FlowObserver
import app.checkin2.SitesViewModel
import app.model.ContentCardsScreen
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AboutHotelsFragment : BaseFragment() {

    // Shared with the hosting activity
    internal val viewModel: SitesViewModel by activityViewModel()
    private var binding: RecyclerProgressBinding? = null

    private val title = Firebase.remoteConfig.getString("about_hotel_heading")
    private val background = Firebase.remoteConfig.getString("topBarBackground")
    private val textColor = Firebase.remoteConfig.getString("topBarItem")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        val layout = inflater.inflate(R.layout.fragment_about_hotels, container, false)
        // id is reassigned before each lookup so the exception names the view that was missing; if
        // progressBar is absent, the message reports progressBar's resource name.
        var id = R.id.hotelInfoList
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(layout, id)
        if (recyclerView != null) {
            id = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(layout, id)
            if (progressBar != null) {
                val root = layout as ConstraintLayout
                binding = RecyclerProgressBinding(root, recyclerView, progressBar)
                return root
            }
        }
        val resourceName = layout.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views; any later binding!! access throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Color.parseColor throws IllegalArgumentException if the config string is not a parseable
        // color.
        binding!!.recyclerView.setBackgroundColor(
            Color.parseColor(
                Firebase.remoteConfig.getString("cardHolderBackground")
            )
        )
        binding!!.progressBar.indeterminateTintList = ColorStateList.valueOf(
            Color.parseColor(
                Firebase.remoteConfig.getString(
                    "primary"
                )
            )
        )

        // Every emission replaces the whole adapter rather than updating the existing one.
        FlowObserver.observe(this, viewModel.selectedSite) { contentCards: ContentCardsScreen ->
            binding!!.progressBar.visibility = View.GONE
            binding!!.recyclerView.adapter = HotelInfoAdapter(
                contentCards.hotelInfos, HotelInfoItemClickFunction(this)
            )
        }

        // The emitted value is ignored, and a null listener skips the call.
        FlowObserver.observe(this, viewModel.loading) {
            listener?.hideProgress()
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

}
