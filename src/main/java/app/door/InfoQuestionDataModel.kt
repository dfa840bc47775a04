/*
 * Holds one guest form question with the user's answer and decides whether that answer is present
 * and acceptable. Constructor values fix the question's kind and rules, while answer,
 * countryCodeAnswer and notRequired are set later as the form is filled. isValid combines a
 * per-type check with isFilled and the editable and mandatory flags.
 */
package app.door

import android.util.Patterns

import app.tellano.PhoneNumberParser

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.dortanex.mobile.apps.repository.mock.model.InputTypeKeyboard

class InfoQuestionDataModel(
    var guestId: String = "-1",
    val name: String? = null,
    val type: String = "TITLE",
    val title: String? = null,
    val text: String? = null,
    var textHint: String? = null,
    var visible: Boolean = true,
    var editable: Boolean,
    var mandatory: Boolean = false,
    val inputType: InputTypeKeyboard = InputTypeKeyboard.TEXT,
    var pickerOptions : Map<String, String>? = null,
    val useDataList: String? = null,
    val canCopy: Boolean? = false,
    var notRequiredFor: Map<String, String>? = null,
) {

    var answer: String? = null
    val paymentBalance: String? = null
    var notRequired = false
    /**
     * Region code such as "DE", which PhoneNumberUtil turns into its calling code (49) before the
     * number is parsed.
     */
    var countryCodeAnswer: String? = null
    // Snapshot of the mandatory flag taken at construction time
    val required: Boolean = mandatory

    /**
     * A PHONE question counts as filled only when both the number and the region are non-blank;
     * other types need only a non-blank answer.
     */
    fun isFilled() : Boolean {
        return when(type) {
            "PHONE" -> !answer.isNullOrBlank() && !countryCodeAnswer.isNullOrBlank()
            else  -> !answer.isNullOrBlank()
        }
    }

    fun isValid() : Boolean {
        val valid = when {
            // Builds the full number by putting the region's calling code in front of the answer,
            // or nothing when no region is set; for example, region "DE" and answer "301234567"
            // give "49301234567". A parse that yields no phoneNumber counts as invalid.
            type ==  "PHONE" -> PhoneNumberParser("${countryCodeAnswer?.let { PhoneNumberUtil.getInstance().getCountryCodeForRegion(it).toString()} ?: ""}$answer").phoneNumber?.let{
                PhoneNumberParser.phoneNumberUtil.isValidNumber(it)
            } ?: false
            // A null answer is matched as an empty string and so fails the pattern.
            type == "EMAIL" -> Patterns.EMAIL_ADDRESS.matcher(answer ?: "").matches()
            // notRequired is checked only after the PHONE and EMAIL branches, so it never relaxes
            // those two types.
            notRequired -> true
            else -> !answer.isNullOrBlank()
        }
        // A filled editable answer must pass the check. Otherwise the question passes unless it is
        // editable, mandatory and invalid, so a blank optional field or any read-only field
        // returns true.
        return if(editable && isFilled())  valid else !mandatory || !editable || valid
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoQuestionDataModel) return false

        if (guestId != other.guestId) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (text != other.text) return false
        if (textHint != other.textHint) return false
        if (answer != other.answer) return false
        if (paymentBalance != other.paymentBalance) return false
        if (visible != other.visible) return false
        if (editable != other.editable) return false
        if (mandatory != other.mandatory) return false
        if (inputType != other.inputType) return false
        if (pickerOptions != other.pickerOptions) return false
        if (useDataList != other.useDataList) return false
        if (countryCodeAnswer != other.countryCodeAnswer) return false
        if (canCopy != other.canCopy) return false
        if (notRequiredFor != other.notRequiredFor) return false
        if (notRequired != other.notRequired) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal instances hash alike; changing answer or another
     * var changes the hash.
     */
    override fun hashCode(): Int {
        var result = guestId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (textHint?.hashCode() ?: 0)
        result = 31 * result + (answer?.hashCode() ?: 0)
        result = 31 * result + (paymentBalance?.hashCode() ?: 0)
        result = 31 * result + visible.hashCode()
        result = 31 * result + editable.hashCode()
        result = 31 * result + mandatory.hashCode()
        result = 31 * result + inputType.hashCode()
        result = 31 * result + (pickerOptions?.hashCode() ?: 0)
        result = 31 * result + (useDataList?.hashCode() ?: 0)
        result = 31 * result + (countryCodeAnswer?.hashCode() ?: 0)
        result = 31 * result + (canCopy?.hashCode() ?: 0)
        result = 31 * result + (notRequiredFor?.hashCode() ?: 0)
        result = 31 * result + notRequired.hashCode()
        return result
    }

    override fun toString(): String {
        return "InfoQuestionDataModel(guestId=$guestId, name=$name, type=$type, title=$title, text=$text, textHint=$textHint, answer=$answer, paymentBalance=$paymentBalance, visible=$visible, editable=$editable, mandatory=$mandatory, inputType=$inputType, pickerOptions=$pickerOptions, useDataList=$useDataList, countryCodeAnswer=$countryCodeAnswer, canCopy=$canCopy, notRequiredFor=$notRequiredFor, notRequired=$notRequired)"
    }


}
