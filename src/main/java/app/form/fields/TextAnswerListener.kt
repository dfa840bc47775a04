/*
 * Stores each text change as the model's answer and notifies the callback. A non-String value
 * throws ClassCastException.
 */
package app.form.fields

import app.door.InfoQuestionDataModel

internal class TextAnswerListener(
    private val dataModel: InfoQuestionDataModel,
    private val callback: ((InfoQuestionDataModel) -> Unit)?
) : (Any) -> Unit {
    override fun invoke(answer: Any) {
        dataModel.answer = answer as String
        callback?.invoke(dataModel)
    }
}
