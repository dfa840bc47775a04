/*
 * Room and OnFetchRoomStateListener report a room's cleaning and inspection state.
 */
package com.dortanex.zdk

enum class RoomState {
    UNKNOWN,
    DIRTY,
    CLEAN,
    INSPECTED
}
