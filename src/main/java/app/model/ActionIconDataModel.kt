package app.model

/**
 * Data model bundling which action icons (phone, map, chat) are visible.
 */
data class ActionIconDataModel(
    val phoneIconVisible: Boolean,
    val mapIconVisible: Boolean,
    val chatIconVisible: Boolean
)
