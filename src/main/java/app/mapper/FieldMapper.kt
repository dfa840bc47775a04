/*
 * Turns a guest-info field definition and optional picker options into a question model, filling
 * in defaults where flags are missing.
 */
package app.mapper

import app.door.InfoQuestionDataModel
import com.dortanex.mobile.apps.repository.mock.model.GuestInfoModel

object FieldMapper {

	fun toFieldModel(fieldModel: GuestInfoModel.FieldModel, dataList: LinkedHashMap<String, String>?): InfoQuestionDataModel {
		// Only mandatory == true marks the hint, so "Email" becomes "Email *". A null mandatory
		// counts as false, a null editable as true, and a null type becomes an empty string.
		val hint = if (fieldModel.mandatory == true)
			fieldModel.textHint + " *"
		else fieldModel.textHint

		return InfoQuestionDataModel(
			textHint = hint,
			name = fieldModel.name,
			type = fieldModel.type ?: "",
			title = fieldModel.label,
			text = fieldModel.text,
			editable = fieldModel.editable ?: true,
			mandatory = fieldModel.mandatory ?: false,
			inputType = fieldModel.inputType,
			useDataList = fieldModel.useDataList,
			canCopy = fieldModel.canCopy,
			pickerOptions = dataList
		)
	}
}
