/*
 * Keeps the site title and reservation id in step with the spinner's selection.
 */
package app.booking

import android.view.View
import android.widget.AdapterView

class SiteSelectedListener(
    private val booking: BookingFragment,
    private val sites: List<Pair<String, String>>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val binding = booking.binding
        // Position indexes the same list the adapter labels came from; e.g. position 1 shows
        // sites[1].first and stores sites[1].second.
        binding.siteTitle.text = sites[position].first
        booking.viewModel.setReservationId(sites[position].second)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
