package com.oblevex.justinmobile.sdk.model

import com.oblevex.justinmobile.obscured.KeyTagContainer
import com.oblevex.justinmobile.obscured.Tag
import com.oblevex.justinmobile.sdk.exceptions.JustinException

/**
 * Represents a digital key and provides operations over it.
 * @param hexData Hex data.
 */
open class DigitalKey
/**
 * Constructs a new DigitalKey.
 *
 * @throws JustinException If [hexData] cannot be parsed.
 */
@Throws(JustinException::class)
constructor(hexData: String) : KeyTagContainer(hexData) {

    /**
     * Merges a [DigitalKey] (this) with the contents of another [DigitalKey] (updatedDigitalKey).
     * @param updatedDigitalKey The [DigitalKey] storing the data that will be merged with the current one.
     * @return A resulting [DigitalKey] after the merge.
     */
    @Synchronized
    fun merge(updatedDigitalKey: DigitalKey): DigitalKey {
        // Tags missing from the new key are dropped, unless the old tag is a non-legacy tag without REMOVE_IF_ABSENT
        tagSet.removeAll {
            val oldKeyToMerge: Tag? = getKeyTag(it)
            if (updatedDigitalKey.getKeyTag(it) == null) { // It's not in the new key
                // A null old tag or null flagList also makes this true, so such ids are removed.
                oldKeyToMerge?.isLegacyTag == true || oldKeyToMerge?.flagList?.lastIndexOf(
                    Tag.FileAccessFlag.REMOVE_IF_ABSENT
                ) != -1
            } else {
                false
            }
        }

        // Example: old A(legacy), B(REMOVE_IF_ABSENT), C(no flags); new A, D. Result: A replaced
        // by new A, B removed, C kept, D added.
        for (id in tagSet) {
            val oldKeyToMerge: Tag? = getKeyTag(id)
            val newKeyToMerge: Tag? = updatedDigitalKey.getKeyTag(id)
            if (newKeyToMerge != null) { // it's there in the new key

                // Assumes every id left in tagSet maps to a tag. Legacy tags are always replaced
                // by the new version.
                if (oldKeyToMerge!!.isLegacyTag) {
                    keyTags[newKeyToMerge.identifierRef] = newKeyToMerge
                    continue
                }

                // A non-legacy tag is replaced only when the new tag carries OVERWRITE_IF_PRESENT.
                // The new tag's flagList must be non-null.
                val lastModifierFlag = newKeyToMerge.flagList!!.lastIndexOf(Tag.FileAccessFlag.OVERWRITE_IF_PRESENT)

                if (lastModifierFlag != -1) {
                    keyTags[newKeyToMerge.identifierRef] = newKeyToMerge
                }
            }
        }

        for (id in updatedDigitalKey.tagSet) {
            if (!containsKeyTag(id)) {
                val newKeyToAdd: Tag = updatedDigitalKey.getKeyTag(id)!!
                keyTags[newKeyToAdd.identifierRef] = newKeyToAdd
            }
        }

        // Mutates and returns this key. The lock covers only this instance, not updatedDigitalKey.
        return this
    }
}
