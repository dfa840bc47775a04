/*
 * Maps a selected option label to its value in the model's picker options, stores that value as
 * the answer and notifies the callback. Non-string selections are ignored.
 */
package app.form.fields

import app.door.InfoQuestionDataModel

class OptionSelectedListener(
        private val dataModel: InfoQuestionDataModel,
        private val callback: ((InfoQuestionDataModel) -> Unit)?
): (Any) -> Unit {
    override fun invoke(option: Any) {
        if (option is String) {
            dataModel.answer = dataModel.pickerOptions?.get(option)
            callback?.invoke(dataModel)
        }
    }
}
