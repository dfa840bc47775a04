/*
 * Maps JSON input type names to Android InputType flag values, exposed through flag; NONE carries
 * 0.
 */
package com.dortanex.mobile.apps.repository.mock.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Code shrinking must not remove or rename these constants, since Gson matches them by name.
 */
@Keep
enum class InputTypeKeyboard(val flag: Int) {
    @SerializedName("text")
    TEXT(android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES),

    @SerializedName("number")
    NUMBER(android.text.InputType.TYPE_CLASS_NUMBER),

    @SerializedName("phone")
    PHONE(android.text.InputType.TYPE_CLASS_PHONE),

    @SerializedName("email")
    EMAIL(android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),

    @SerializedName("none")
    NONE(0),
}
