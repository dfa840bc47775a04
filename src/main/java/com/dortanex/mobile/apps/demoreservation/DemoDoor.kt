/*
 * A single fixed door for the demo. DemoKey hands it out, and DemoAccountHandler.isDemoDoor
 * recognizes its zuid.
 */
package com.dortanex.mobile.apps.demoreservation

import com.dortanex.sdk.domain.DoorStatus
import com.dortanex.zdk.Door

class DemoDoor : Door {
    override val zuid: String get() = "demodoorzuid"

    override val title: String get() = "101"

    override val status: DoorStatus get() = DoorStatus.PRODUCTION
}
