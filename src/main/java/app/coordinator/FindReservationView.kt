package app.coordinator

import app.contract.CardViewModel

/**
 * The activity that hosts the guest-info form (GuestInfoFragment): it hands the fragment its view
 * model and keeps the hints of the mandatory fields still unfilled and the progress.
 */
interface FindReservationView {
    fun getCardViewModel(): CardViewModel
    fun setAnswers(unAnswered: ArrayList<String>)
    fun setProgressValue(progress: Int)
    fun showScreen(unAnswered: ArrayList<String>)
}
