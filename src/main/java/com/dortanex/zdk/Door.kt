package com.dortanex.zdk

import com.dortanex.sdk.domain.DoorStatus

/**
 * Only title is nullable; zuid and status always have a value.
 */
interface Door {
    /**
     * Returns door's zuid
     */
    val zuid: String
    /**
     * Returns door's DoorStatus
     */
    val status: DoorStatus

    /**
     * Returns door's title
     */
    val title: String?
}
