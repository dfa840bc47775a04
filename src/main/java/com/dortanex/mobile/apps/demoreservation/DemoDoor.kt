package com.dortanex.mobile.apps.demoreservation

import com.dortanex.sdk.domain.DoorStatus
import com.dortanex.zdk.Door

class DemoDoor : Door {
    /**
     * Must equal the door zuid in DemoAccountHandler, or isDemoDoor returns false.
     */
    override fun getZuid(): String = "demodoorzuid"

    override fun getTitle(): String = "101"

    override fun getStatus(): DoorStatus = DoorStatus.PRODUCTION
}
