package app.repository

/**
 * Contract for classes that can update user settings.
 */
interface SettingsUpdater {

    /**
     * Updates settings.
     *
     * @param settings the settings to be saved.
     * @return a [Result] of the update.
     */
    suspend fun updateSettings(settings: Map<String, String>?): Result<Unit>

    /**
     * Clear settings.
     */
    suspend fun clearSettings()
}
