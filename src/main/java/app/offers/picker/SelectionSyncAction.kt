package app.offers.picker


// Copies the answers of the main guest's copyable questions into the
// same-named questions of this guest, then refreshes the list.
internal class SelectionSyncAction(
    private val owner: RegistrationAdapter
) : Function0<Unit> {
    override fun invoke() {
        // If there is no main guest data, nothing is copied but the list still refreshes.
        owner.model.guestInfoDataModel.questions.forEachIndexed { index, target ->
            owner.model.mainGuestInfoDataModel?.flatMap { it.questions }
                ?.filter {
                    // If several sources match one name, the last one's answer wins.
                    it.canCopy == true &&
                        (it.name != null && target.name != null && it.name == target.name)
                }
                ?.forEach { source ->
                    owner.model.guestInfoDataModel.questions[index].answer = source.answer
                }
        }

        owner.onAction?.invoke()
        owner.notifyDataSetChanged()
    }
}
