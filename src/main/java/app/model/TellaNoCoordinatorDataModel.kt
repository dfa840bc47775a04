/*
 * Immutable pair of an optional reservation id and a multiple-sites flag.
 */
package app.model

data class TellaNoCoordinatorDataModel(
    val reservationId: String?,
    val multipleSites: Boolean,
)
