package com.oblevex.justinmobile.sdk.common

/**
 * Lock technology generation to scan for.
 */
enum class TechnologyVersion {
    V1
}
