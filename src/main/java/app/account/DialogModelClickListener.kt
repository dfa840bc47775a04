/*
 * Maps a dialog item choice to its model by index and asks the owner's listener, if there is one,
 * to show that map.
 */
package app.account

import android.content.DialogInterface
import com.dortanex.mobile.apps.maps.datamodel.MapDataModel

class DialogModelClickListener(val owner: NoReservationFragment, val models: List<MapDataModel>) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, select: Int) {
        val model = models[select]
        owner.listener?.showMap(model)
    }

}
