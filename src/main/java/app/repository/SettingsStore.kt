package app.repository

/**
 * Contract for managing locally users settings.
 */
interface SettingsStore {

    /**
     * Loads current user settings.
     *
     * @return user settings.
     */
    suspend fun loadSettings(): Map<String, String>?

    /**
     * Saves current user settings.
     */
    suspend fun saveSettings(settings: Map<String, String>)
}
