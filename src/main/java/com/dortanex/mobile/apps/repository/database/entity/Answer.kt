package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep

@Keep
class Answer(val name: String, val answerValue: String?) {

    /**
     * Null, empty and whitespace-only answers all count as invalid.
     */
    fun isAnswerValid(): Boolean {
        return (!answerValue.isNullOrBlank())
    }
}
