/*
 * Fetches the hotel site and publishes its phone number as a tel: URI into the given LiveData.
 */
package app.checkin2

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SitePhoneLoader(
    private val host: CheckInViewModel2,
    private val phoneData: MutableLiveData<Uri?>
) {
    suspend fun load(){
        val hotelSite = host.hotelSiteRepository.getHotelSite()
        hotelSite?.let { site ->
            withContext(Dispatchers.Main) {
                site.phone?.let {
                    val uri = Uri.parse("tel:$it")
                    phoneData.value = uri
                }

            }
        }
    }
}
