package app.model

/**
 * A resource id and an optional second one.
 */
class IconResourceData(val resourceId: Int, val optionalResourceId: Int?)
