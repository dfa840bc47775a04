package app.prefs

import android.content.Context
import android.content.SharedPreferences

class PreferencesStore(context: Context) {
    private val preferences: SharedPreferences = context.getSharedPreferences(
        "SharedPrefsKey",
        Context.MODE_PRIVATE
    )
    /**
     * One editor is shared by every setter. Each commit writes synchronously on the calling
     * thread.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()

    /**
     * Returns the empty default when the key was never set.
     */
    val activeReservationKey: String?
        get() = preferences.getString("activeReservationKey", "")

    fun setActiveReservationKey(activeReservationZuid: String) {
        editor.putString("activeReservationKey", activeReservationZuid).commit()
    }

    val activeSiteZuid: String?
        get() = preferences.getString("activeSiteZuid", "")

    fun setActiveSiteZuid(siteZuid: String) {
        editor.putString("activeSiteZuid", siteZuid).commit()
    }

    /**
     * Returns whether commit succeeded, but the public setters discard it.
     */
    fun saveBoolean(key: String, value: Boolean): Boolean {
        return editor.putBoolean(key, value).commit()
    }

    fun setReservationSharedKey(value: Boolean) {
        saveBoolean("reservationSharedKey", value)
    }

    fun setDataSyncDone(value: Boolean) {
        saveBoolean("dataSyncDone", value)
    }
}
