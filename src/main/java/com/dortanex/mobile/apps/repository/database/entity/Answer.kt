/*
 * Room entity that stores one answer per name, since the name is the primary key; the value may be
 * null.
 */
package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
class Answer(@PrimaryKey val name: String, val answerValue: String?) {

    fun isAnswerValid(): Boolean {
        // Null, empty and whitespace-only values all count as invalid.
        return (!answerValue.isNullOrBlank())
    }
}
