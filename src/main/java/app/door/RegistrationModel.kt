/*
 * Pairs a guest's info model with an optional list of main guest models and gives the pair value
 * equality. The list takes part in equals and hashCode through List equality, so order and each
 * element's own equals matter. A null list hashes as 0 and only equals another null.
 */
package app.door

import app.checkin3.GuestInfoDataModel

class RegistrationModel(
    val guestInfoDataModel: GuestInfoDataModel,
    val mainGuestInfoDataModel: List<GuestInfoDataModel>? ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegistrationModel) return false

        if (guestInfoDataModel != other.guestInfoDataModel) return false
        if (mainGuestInfoDataModel != other.mainGuestInfoDataModel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = guestInfoDataModel.hashCode()
        result = 31 * result + (mainGuestInfoDataModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RegistrationModel(guestInfoDataModel=$guestInfoDataModel, mainGuestInfoDataModel=$mainGuestInfoDataModel)"
    }


}
