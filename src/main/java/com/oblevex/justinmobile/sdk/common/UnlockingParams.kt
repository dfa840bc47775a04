/*
 * Holds the opening mode and the lock technology generation for one unlocking run. The nested
 * builder starts at standard mode and V1, and lets callers override either before build().
 */
package com.oblevex.justinmobile.sdk.common

/**
 * Parameters of one unlocking run.
 */
class UnlockingParams(val unlockingMode: UnlockingMode, val technologyVersion: TechnologyVersion) {

    class Builder {
        private var unlockingMode = UnlockingMode.STANDARD_MODE
        private var technologyVersion = TechnologyVersion.V1

        fun unlockingMode(unlockingMode: UnlockingMode) = apply { this.unlockingMode = unlockingMode }

        fun technologyVersion(technologyVersion: TechnologyVersion) = apply { this.technologyVersion = technologyVersion }

        fun build() = UnlockingParams(unlockingMode, technologyVersion)
    }
}
