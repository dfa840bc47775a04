package com.dortanex.zdk

/**
 * Room object.
 */
interface Room {
    /**
     * Get the room id.
     *
     * @return roomId
     */
    val roomId: String?

    /**
     * Get the room state.
     *
     * @return roomState
     */
    val roomState: RoomState?
}
