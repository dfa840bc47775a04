/*
 * Carries whether the reservation landing progress bar shows, plus the color int for its
 * background.
 */
package reservation.state

data class ReservationLandingProgressBarModel(
    val isVisible: Boolean,
    val backgroundColor: Int
)
