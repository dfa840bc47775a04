/*
 * Shows a list of country entries in a spinner with a hint row, and shows the chosen entry as a
 * short label built from its region code and calling code. `setItems` keeps the typed list, passes
 * only the names to the base spinner, and installs a selection listener. On each selection the
 * listener works out a color and a label, writes them into the spinner's `R.id.textView`, and
 * forwards the entry's code to `selectListener`. Spinner positions map one-to-one onto
 * `countryData` indices.
 */
package com.dortanex.mobile.apps.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.dortanex.mobile.apps.R
import app.ui.components.CountryItem

class CountrySpinnerView(context: Context, attrs: AttributeSet?) : SpinnerViewWithHint(context, attrs) {
    /**
     * Shared library instance, used only to turn a region code into its numeric calling code.
     */
    val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    /**
     * Holds the list given to the last `setItems` call. The selection listener reads this property
     * each time it fires, so it always indexes the current list, not a copy taken when the
     * listener was made.
     */
    var countryData = listOf<CountryItem>()
    /**
     * Called with the selected entry's `code` on every selection, position 0 included. It stays
     * null until `setOnItemSelectListener` is called, and the call is skipped while it is null.
     */
    var selectListener: ((code: Any) -> Unit)? = null

    /**
     * The cast is unchecked because of type erasure. A list holding anything other than
     * `CountryItem` passes here and throws `ClassCastException` only when an element is read as
     * `CountryItem`.
     */
    @Suppress("UNCHECKED_CAST")
    override fun setItems(data: List<Any?>, withHint: Boolean) {
        countryData = data as List<CountryItem>

        // Only display names reach the base spinner. Spinner position i therefore shows
        // `countryData[i].name`.
        val items = countryData.map {
            it.name
        }

        // `true` is passed on whatever `withHint` was given.
        super.setItems(items, true)

        // Replaces any listener set by an earlier `setItems` call.
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                // Position 0 is the hint entry
                val color = if (pos == 0) context.getColor(R.color.hintTextColor) else Color.parseColor(Firebase.remoteConfig.getString("primaryText"))

                // Set in both branches below. Position 0 leaves it null, and the check further
                // down fills it in.
                var text: String?
                if (pos == 0) {
                    text = null
                } else {
                    // Any region code missing from the table below gives an empty `flag`, so the
                    // label then starts with a space.
                    val regionCode = countryData[pos].code
                    val flag = when (regionCode) {
                        "AD" -> "\ud83c\udde6\ud83c\udde9"
                        "AI" -> "\ud83c\udde6\ud83c\uddee"
                        "AO" -> "\ud83c\udde6\ud83c\uddf4"
                        "AW" -> "\ud83c\udde6\ud83c\uddfc"
                        "AZ" -> "\ud83c\udde6\ud83c\uddff"
                        "BD" -> "\ud83c\udde7\ud83c\udde9"
                        "BE" -> "\ud83c\udde7\ud83c\uddea"
                        "BF" -> "\ud83c\udde7\ud83c\uddeb"
                        "BG" -> "\ud83c\udde7\ud83c\uddec"
                        "BH" -> "\ud83c\udde7\ud83c\udded"
                        "BI" -> "\ud83c\udde7\ud83c\uddee"
                        "BJ" -> "\ud83c\udde7\ud83c\uddef"
                        "BW" -> "\ud83c\udde7\ud83c\uddfc"
                        "CA" -> "\ud83c\udde8\ud83c\udde6"
                        "CD" -> "\ud83c\udde8\ud83c\udde9"
                        "CR" -> "\ud83c\udde8\ud83c\uddf7"
                        "CU" -> "\ud83c\udde8\ud83c\uddfa"
                        "CV" -> "\ud83c\udde8\ud83c\uddfb"
                        "CW" -> "\ud83c\udde8\ud83c\uddfc"
                        "CY" -> "\ud83c\udde8\ud83c\uddfe"
                        "CZ" -> "\ud83c\udde8\ud83c\uddff"
                        "DE" -> "\ud83c\udde9\ud83c\uddea"
                        "DJ" -> "\ud83c\udde9\ud83c\uddef"
                        "DK" -> "\ud83c\udde9\ud83c\uddf0"
                        "DM" -> "\ud83c\udde9\ud83c\uddf2"
                        "DO" -> "\ud83c\udde9\ud83c\uddf4"
                        "DZ" -> "\ud83c\udde9\ud83c\uddff"
                        "EC" -> "\ud83c\uddea\ud83c\udde8"
                        "EE" -> "\ud83c\uddea\ud83c\uddea"
                        "EG" -> "\ud83c\uddea\ud83c\uddec"
                        "ER" -> "\ud83c\uddea\ud83c\uddf7"
                        "ET" -> "\ud83c\uddea\ud83c\uddf9"
                        "FI" -> "\ud83c\uddeb\ud83c\uddee"
                        "FJ" -> "\ud83c\uddeb\ud83c\uddef"
                        "FO" -> "\ud83c\uddeb\ud83c\uddf4"
                        "FR" -> "\ud83c\uddeb\ud83c\uddf7"
                        "GA" -> "\ud83c\uddec\ud83c\udde6"
                        "GD" -> "\ud83c\uddec\ud83c\udde9"
                        "GE" -> "\ud83c\uddec\ud83c\uddea"
                        "GF" -> "\ud83c\uddec\ud83c\uddeb"
                        "GH" -> "\ud83c\uddec\ud83c\udded"
                        "GI" -> "\ud83c\uddec\ud83c\uddee"
                        "GM" -> "\ud83c\uddec\ud83c\uddf2"
                        "GN" -> "\ud83c\uddec\ud83c\uddf3"
                        "GP" -> "\ud83c\uddec\ud83c\uddf5"
                        "GQ" -> "\ud83c\uddec\ud83c\uddf6"
                        "GR" -> "\ud83c\uddec\ud83c\uddf7"
                        "GT" -> "\ud83c\uddec\ud83c\uddf9"
                        "GU" -> "\ud83c\uddec\ud83c\uddfa"
                        "GW" -> "\ud83c\uddec\ud83c\uddfc"
                        "GY" -> "\ud83c\uddec\ud83c\uddfe"
                        "HK" -> "\ud83c\udded\ud83c\uddf0"
                        "HN" -> "\ud83c\udded\ud83c\uddf3"
                        "HR" -> "\ud83c\udded\ud83c\uddf7"
                        "HT" -> "\ud83c\udded\ud83c\uddf9"
                        "HU" -> "\ud83c\udded\ud83c\uddfa"
                        "ID" -> "\ud83c\uddee\ud83c\udde9"
                        "IE" -> "\ud83c\uddee\ud83c\uddea"
                        "IL" -> "\ud83c\uddee\ud83c\uddf1"
                        "IN" -> "\ud83c\uddee\ud83c\uddf3"
                        "IQ" -> "\ud83c\uddee\ud83c\uddf6"
                        "IR" -> "\ud83c\uddee\ud83c\uddf7"
                        "IS" -> "\ud83c\uddee\ud83c\uddf8"
                        "IT" -> "\ud83c\uddee\ud83c\uddf9"
                        "JM" -> "\ud83c\uddef\ud83c\uddf2"
                        "JP" -> "\ud83c\uddef\ud83c\uddf5"
                        "KH" -> "\ud83c\uddf0\ud83c\udded"
                        "KM" -> "\ud83c\uddf0\ud83c\uddf2"
                        "KY" -> "\ud83c\uddf0\ud83c\uddfe"
                        "SE" -> "\ud83c\uddf8\ud83c\uddea"
                        "SV" -> "\ud83c\uddf8\ud83c\uddfb"
                        "UA" -> "\ud83c\uddfa\ud83c\udde6"
                        "VG" -> "\ud83c\uddfb\ud83c\uddec"
                        "AR" -> "\ud83c\udde6\ud83c\uddf7"
                        "AS" -> "\ud83c\udde6\ud83c\uddf8"
                        "AT" -> "\ud83c\udde6\ud83c\uddf9"
                        "AU" -> "\ud83c\udde6\ud83c\uddfa"
                        "BM" -> "\ud83c\udde7\ud83c\uddf2"
                        "BN" -> "\ud83c\udde7\ud83c\uddf3"
                        "BO" -> "\ud83c\udde7\ud83c\uddf4"
                        "BR" -> "\ud83c\udde7\ud83c\uddf7"
                        "BS" -> "\ud83c\udde7\ud83c\uddf8"
                        "BT" -> "\ud83c\udde7\ud83c\uddf9"
                        "CK" -> "\ud83c\udde8\ud83c\uddf0"
                        "CL" -> "\ud83c\udde8\ud83c\uddf1"
                        "CM" -> "\ud83c\udde8\ud83c\uddf2"
                        "CN" -> "\ud83c\udde8\ud83c\uddf3"
                        "CO" -> "\ud83c\udde8\ud83c\uddf4"
                        "AF" -> "\ud83c\udde6\ud83c\uddeb"
                        "AG" -> "\ud83c\udde6\ud83c\uddec"
                        "AL" -> "\ud83c\udde6\ud83c\uddf1"
                        "AM" -> "\ud83c\udde6\ud83c\uddf2"
                        "BA" -> "\ud83c\udde7\ud83c\udde6"
                        "BB" -> "\ud83c\udde7\ud83c\udde7"
                        "BY" -> "\ud83c\udde7\ud83c\uddfe"
                        "BZ" -> "\ud83c\udde7\ud83c\uddff"
                        "CF" -> "\ud83c\udde8\ud83c\uddeb"
                        "CG" -> "\ud83c\udde8\ud83c\uddec"
                        else -> ""
                    }

                    // `getCountryCodeForRegion` gives 0 for a region the library doesn't know, so
                    // the label reads "+0". For "DE" it gives 49, so the label is "$flag +49".
                    text = "$flag +${phoneUtil.getCountryCodeForRegion(regionCode)}"
                }

                // Only position 0 reaches this branch, so the hint row shows the name of the first
                // entry, drawn in the hint color.
                if (text == null) {
                    text = countryData[0].name
                }

                // The label is looked up inside the spinner itself. If `p` is null or holds no
                // `R.id.textView`, the color and text are not applied, but the listener below
                // still fires.
                if (p != null) {
                    val txtView = p.findViewById<TextView>(R.id.textView)
                    txtView?.setTextColor(color)
                    txtView?.text = text
                }
                // At position 0 this passes `countryData[0].code`, so the hint row sends a code
                // just like a real choice.
                selectListener?.invoke(countryData[pos].code)
            }

            // Left empty, so nothing is forwarded and the label keeps its last value.
            override fun onNothingSelected(p: AdapterView<*>?) {}
        }
    }

    /**
     * Only stores the callback. The listener reads `selectListener` at each selection, so this
     * works whether it is called before or after `setItems`.
     */
    override fun setOnItemSelectListener(onItemSelect: (code: Any) -> Unit) {
        selectListener = onItemSelect
    }
}
