/*
 * Opens the phone dialer showing the chosen contact's number; which indexes contacts, and each
 * pair's second value is the number.
 */
package app.account

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

class PhoneDialClickListener(val fragment: NoReservationFragment, val contacts: List<Pair<String, String>>) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        val i = Intent("android.intent.action.DIAL")
        i.data = Uri.parse("tel:" + contacts[which].second)
        fragment.startActivity(i)
    }
}
