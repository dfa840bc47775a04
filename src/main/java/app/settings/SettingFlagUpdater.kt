/*
 * Invoked as a function, it writes the constructor's flag under the registry's enabled key.
 */
package app.settings

import v1.SettingStore
import v1.SettingsRegistry

class SettingFlagUpdater(
    private val enabled: Boolean
) : (SettingStore) -> Unit {

    override fun invoke(store: SettingStore) {
        store[SettingsRegistry.enabledKey] = enabled
    }
}
