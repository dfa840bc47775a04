package com.dortanex.mobile.apps.repository.database.entity

import androidx.annotation.Keep

@Keep
data class GuestRegistration(
        val resevationZuid: String,
        val progress: Int,
        val siteName: String)
