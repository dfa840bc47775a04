/*
 * Contract for a screen showing site data: one-shot LiveEvent streams carry selected options,
 * maps, the site asset, errors, progress and navigation, and the methods trigger reloads, loading
 * state and messages.
 */
package app.checkin2

import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.maps.datamodel.MapDataModel
import app.prefs.LiveEvent

interface SiteDataView {
    val selectedOptions: LiveEvent<List<Pair<String, String>>>

    val maps: LiveEvent<List<MapDataModel>>

    val siteAsset: LiveEvent<SiteAsset>

    val errorEvent: LiveEvent<*>

    val progressEvent: LiveEvent<*>

    val navigationEvent: LiveEvent<*>

    fun refresh()

    fun reload()

    fun onLoaded()

    fun setLoading(loading: Boolean)

    fun hideProgress()

    fun showMessage(error: String)

}
