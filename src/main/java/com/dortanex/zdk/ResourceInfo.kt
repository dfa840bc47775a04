/*
 * Read-only group of three optional URI strings: icon, image and thumbnail.
 */
package com.dortanex.zdk

interface ResourceInfo {
    val iconUri: String?
    val imageUri: String?
    val thumbnailUri: String?
}
