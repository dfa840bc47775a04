package app.checkin3

import app.door.InfoQuestionDataModel

data class GuestInfoDataModel(
    val page: Int,
    var progress: Int = 0,
    var questions: List<InfoQuestionDataModel>,
    val showCopyAddressButton: Boolean = false
) {
    /**
     * Hints of mandatory, editable, unfilled questions, rebuilt from the current questions on
     * every read.
     */
    val answerTexts: ArrayList<String>
        get() = questions.filter { it.mandatory && it.editable && !it.isFilled() && it.textHint != null }
            .map { it.textHint!! } as ArrayList<String>

    /** The copy-details button of the title row shows on the additional guests' pages. */
    val showDetails: Boolean get() = showCopyAddressButton

    /** The hints the host must hold after an answer changes: those still unfilled. */
    fun nextScreen(): ArrayList<String> = answerTexts
}
