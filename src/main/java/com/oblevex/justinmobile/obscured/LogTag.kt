package com.oblevex.justinmobile.obscured

import kotlin.jvm.JvmStatic

/**
 * Log tag name utilities that add a common prefix to every log tag.
 */
internal object LogTag {
    private val TAG_PREFIX = ""
    private val PREFIX_LENGTH = TAG_PREFIX.length
    /**
     * Android's log tag length limit of 23 characters.
     */
    private val MAX_TAG_LENGTH = 23

    /**
     * Helper function to apply a common prefix to all tags.
     */
    @JvmStatic
    fun prefixedTag(name: String): String =
        if (name.length > MAX_TAG_LENGTH - PREFIX_LENGTH) {
            // A name is cut to one character less than the room left after the prefix, so its tag
            // ends up at 22 characters.
            TAG_PREFIX + name.substring(0, MAX_TAG_LENGTH - PREFIX_LENGTH - 1)
        } else {
            TAG_PREFIX + name
        }

    /**
     * Helper function to create tags that are prefixed and appear in the logs using the simple class
     * name of the given class.
     * @param clazz input class to create the tag
     * @return final tag
     */
    @JvmStatic
    fun tagFor(clazz: Class<*>) = prefixedTag(clazz.simpleName)
}
