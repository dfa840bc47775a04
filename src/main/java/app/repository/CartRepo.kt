package app.repository

import com.dortanex.mobile.apps.repository.mock.model.CheckInModel

/**
 * The site's registration form, for the profile form.
 */
interface CartRepo {
    suspend fun loadCheckIn(siteZuid: String, country: String): Result<CheckInModel>
}
