// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config, not served here). No Remote Config
// server can be had: values come from the defaults XML (setDefaultsAsync) and from the templates handed to publish(),
// which stands for the console publishing a template. A published template is fetched at once: the real-time
// listeners hear which keys differ from the active values, and activate() makes it the active one.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private var fetched: Map<String, String> = emptyMap()
    private var active: Map<String, String> = emptyMap()
    private val listeners = mutableListOf<ConfigUpdateListener>()

    /** Reads the `<defaultsMap><entry><key>..</key><value>..</value></entry>..` XML resource into the defaults. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = FirebaseApp.getInstance().applicationContext.resources.getXml(resourceId)
        var key: String? = null
        var value: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when {
                parser.eventType == XmlPullParser.START_TAG && parser.name == "key" -> key = parser.nextText()
                parser.eventType == XmlPullParser.START_TAG && parser.name == "value" -> value = parser.nextText()
                parser.eventType == XmlPullParser.END_TAG && parser.name == "entry" -> {
                    if (key != null && value != null) defaults[key] = value
                    key = null
                    value = null
                }
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    fun getBoolean(key: String): Boolean = read(key, false) {
        when {
            TRUE.matches(it) -> true
            FALSE.matches(it) -> false
            else -> null
        }
    }

    fun getLong(key: String): Long = read(key, 0L) { it.toLongOrNull() }

    /** Completes with true when a fetched template that was not active yet became the active one. */
    fun activate(): Task<Boolean> {
        val activated = fetched !== active
        active = fetched
        return Tasks.forResult(activated)
    }

    /** There is no server to fetch from: the last published template is what was fetched. */
    fun fetchAndActivate(): Task<Boolean> = activate()

    /** Drops the active, fetched and default values. */
    fun reset(): Task<Void> {
        defaults.clear()
        fetched = emptyMap()
        active = emptyMap()
        return Tasks.forResult(null)
    }

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener) {
        listeners += listener
    }

    fun publish(template: Map<String, String>) {
        val updatedKeys = (template.keys + active.keys).filterTo(HashSet()) { template[it] != active[it] }
        fetched = HashMap(template)
        if (updatedKeys.isNotEmpty()) listeners.forEach { it.onUpdate(ConfigUpdate(updatedKeys)) }
    }

    // A value that doesn't convert falls back to the default, then to the type's zero value, as Firebase does.
    private fun <T> read(key: String, missing: T, convert: (String) -> T?): T =
        active[key]?.let(convert) ?: defaults[key]?.let(convert) ?: missing

    companion object {
        private val TRUE = Regex("1|true|t|yes|y|on", RegexOption.IGNORE_CASE)
        private val FALSE = Regex("0|false|f|no|n|off|", RegexOption.IGNORE_CASE)
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
