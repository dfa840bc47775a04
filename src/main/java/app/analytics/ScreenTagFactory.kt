package app.analytics

import kotlin.jvm.internal.Intrinsics

object ScreenTagFactory {

    // Checks that a caller's non-null parameter really is non-null, then builds the screen tag.
    @JvmStatic
    fun createScreenTag(value: String?, parameterName: String, tag: String, className: String): ScreenTag {
        // Throws NullPointerException naming parameterName if value is null; value itself is not
        // stored.
        Intrinsics.checkNotNullParameter(value, parameterName)
        return ScreenTag(tag, className)
    }

}
