/*
 * Reacts to an answered question by showing or hiding the questions that share its non-null
 * useDataList. Only a question of type PICKER changes anything. Each changed row is redrawn by its
 * index in the question list, and then the owner's onAction is called. With no answer, every
 * linked question is shown again.
 */
package app.offers.picker

import app.door.InfoQuestionDataModel

// Handles an answered question. For a PICKER question, finds the questions
// linked to it via useDataList and shows or hides them based on their
// "notRequiredFor" map.
internal class PickerSelectionHandler(
    private val owner: RegistrationAdapter
) : Function1<InfoQuestionDataModel, Unit> {
    override fun invoke(pickerQuestion: InfoQuestionDataModel) {
        val linked = owner.model.guestInfoDataModel.questions
            .filter { target ->
                val useData = target.useDataList
                useData != null && pickerQuestion.useDataList != null && useData == pickerQuestion.useDataList
            }

        linked.forEach { target ->
            if (pickerQuestion.type != "PICKER") return@forEach
            val answer = pickerQuestion.answer ?: run {
                // nothing selected yet — show everything
                target.mandatory = target.required
                target.visible = true
                owner.notifyItemChanged(owner.model.guestInfoDataModel.questions.indexOf(target))
                return@forEach
            }

            val map = target.notRequiredFor
            if (map == null) {
                target.notRequired = false
            } else {
                // Only map values are matched; e.g. notRequiredFor {"k": "No"} with answer "No"
                // hides the question, makes it optional, drops its answer and sets notRequired.
                val matched = map.containsValue(answer)
                target.mandatory = !matched && target.required
                target.visible = !matched
                if (matched) {
                    target.answer = null
                    target.notRequired = true
                }
                owner.notifyItemChanged(owner.model.guestInfoDataModel.questions.indexOf(target))
            }
        }

        // Called even when no question is linked or the answered question is not a PICKER.
        owner.onAction?.invoke()
    }
}
