package app.coordinator

import app.contract.CardViewModel

/**
 * The host of GuestInfoFragment: hands it the form's view model and takes the page's unanswered
 * mandatory fields and its progress.
 */
interface FindReservationView {
    fun getCardViewModel(): CardViewModel
    fun setAnswers(answers: ArrayList<String>)
    fun setProgress(progress: Int)
}
