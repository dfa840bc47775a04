/*
 * Recognizes the demo reservation and the demo door by exact, case-sensitive string equality
 * against fixed identifiers.
 */
package com.dortanex.mobile.apps.demoreservation

object DemoAccountHandler {
    private val demoZuid = "2983956637da6c2033430c84deda1c20"
    private val demoDoorZuid = "demodoorzuid"

    /**
     * DemoDoor reports this same zuid, so isDemoDoor(DemoDoor().zuid) is true.
     */
    fun isDemoDoor(zuid: String): Boolean {
        return zuid == demoDoorZuid
    }

    fun isDemoReservation(zuid: String): Boolean {
        return zuid == demoZuid
    }
}
