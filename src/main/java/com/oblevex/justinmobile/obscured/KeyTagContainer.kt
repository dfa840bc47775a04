/*
 * Holds a digital key's tags, parsed from a hex string and keyed by tag identifier, and serializes
 * them back through DigitalKeyTags. Equality and hashing use only the identifiers, so two
 * containers of the same class with the same tags but different contents compare equal.
 */
package com.oblevex.justinmobile.obscured

import android.text.TextUtils
import com.oblevex.justinmobile.sdk.common.OpenForTesting
import com.oblevex.justinmobile.sdk.exceptions.JustinException

@OpenForTesting
abstract class KeyTagContainer
{
	private val AUTHENTICATION_LENGTH: Byte = 32
	internal val keyTags: MutableMap<ByteArrayValue, Tag>

	// Both getters return the live map and its key view, not copies, so removing an identifier
	// from tagSet removes that tag.
	internal open val tagSet: MutableSet<ByteArrayValue> get() = keyTags.keys
	internal open val tags: MutableMap<ByteArrayValue, Tag>? get() = keyTags

	@Throws(JustinException::class)
	constructor(hexData: String)
	{
		// Invalid hex becomes JustinException 402. Errors from parseTagMap are not caught here.
		var tagsArray: ByteArray?
		try {
			tagsArray = hexData.toHexBytes()
		} catch (e: IllegalArgumentException) {
			throw JustinException(402)
		}

		this.keyTags = DigitalKeyTags.parseTagMap(tagsArray).toMutableMap()
	}

	open fun buildHexData(): String?
	{
		return DigitalKeyTags.serializeTagMap(this.keyTags)
	}

	internal open fun containsKeyTag(tagId: ByteArrayValue): Boolean
	{
		return this.keyTags.containsKey(tagId)
	}

	override fun equals(other: Any?): Boolean
	{
		if (this === other) {
			return true
		} else if (other != null && this::class.java == other.javaClass) {
			val that = other as KeyTagContainer
			return this.keyTags.keys == that.keyTags.keys
		} else {
			return false
		}
	}

	internal open fun getKeyTag(tagId: ByteArrayValue): Tag?
	{
		return this.keyTags[tagId]
	}

	// Combines key hashes as the set's hash, independent of iteration order.
	override fun hashCode(): Int =
		this.keyTags.keys.hashCode()

	open fun isValid(): Boolean
	{
		val commandCodes = CommandCodes.instance
		val tag2Value = ByteArrayValue(commandCodes.codeTwo)
		val tag1Value = ByteArrayValue(commandCodes.codeOne)
		// The codeTwo tag must hold non-empty hex text of exactly 32 characters. The codeOne tag
		// needs only non-empty hex text, of any length.
		if (this.keyTags.containsKey(tag2Value) && !TextUtils.isEmpty(this.keyTags[tag2Value]!!.rawDataHex) && this.keyTags[tag2Value]!!.rawDataHex.isHexString() && this.keyTags[tag2Value]!!.rawDataHex.length == this.AUTHENTICATION_LENGTH.toInt() && this.keyTags.containsKey(
				tag1Value
			) && !TextUtils.isEmpty(this.keyTags[tag1Value]!!.rawDataHex) && this.keyTags[tag1Value]!!.rawDataHex.isHexString()
		) {
			return true
		} else {
			return false
		}
	}

	internal open fun updateKeyTag(tag: Tag)
	{
		// A tag whose identifier is already present replaces the old entry.
		this.keyTags.put(tag.identifierRef, tag)
	}
}
