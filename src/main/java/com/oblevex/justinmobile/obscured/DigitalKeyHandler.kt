/*
 * Contract for consuming a DigitalKey and listing the permissions it needs.
 */
package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.model.DigitalKey

interface DigitalKeyHandler {
    fun handleKey(digitalKey: DigitalKey)
    fun getPermissions() : Array<String>
}
