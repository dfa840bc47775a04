/*
 * Converts between TLV-encoded key data and a map of Tag objects keyed by identifier, and adjusts
 * a DigitalKey's tag set. parseTagMap keeps three required legacy tags and unpacks flag-prefixed
 * general purpose entries. serializeTagMap writes them back in the same layout. Tags in knownTags
 * are skipped in both directions, so they come only from this code itself. Decoding failures
 * surface as JustinException(402).
 */
package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.common.UnlockingMode
import com.oblevex.justinmobile.sdk.exceptions.JustinException
import com.oblevex.justinmobile.sdk.model.DigitalKey
import com.oblevex.justinmobile.sdk.util.commons.util.logger.ILogger
import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory
import java.util.concurrent.ConcurrentHashMap

object DigitalKeyTags {
    private val logger: ILogger = LoggerFactory.getLogger(DigitalKeyTags::class.java)
    /**
     * parseTagMap ignores these in its input and serializeTagMap leaves them out, so codeTen and
     * codeEleven exist only as parse placeholders and codeSixteen only through applyUnlockingMode.
     */
    private val knownTags: List<ByteArray> = listOf(*arrayOf(
        CommandCodes.instance.codeTen,
        CommandCodes.instance.codeEleven,
        CommandCodes.instance.codeSixteen
    ))

    /**
     * Decodes the tags in raw key data and returns them in a map.
     * @param br Raw key data
     * @return A map with identifiers as key, and the corresponding tags as value. Tags identified by a byte array.
     * @throws JustinException If parsing fails.
     */
    @Throws(JustinException::class)
    @JvmStatic
    fun parseTagMap(br: ByteArray?): Map<ByteArrayValue, Tag> {
        val res = ConcurrentHashMap<ByteArrayValue, Tag>()
        val tlvCodec = TlvCodec()

        // Any decoding failure, including a null input failing the non-null assertion, becomes
        // JustinException(402).
        val tlvElements = try {
            tlvCodec.decodeTlvs(br!!)
        }
        catch (e: Exception) {
            throw JustinException(402)
        }

        val elevenFlags = arrayListOf(Tag.FileAccessFlag.WRITABLE, Tag.FileAccessFlag.WRITE_WITHOUT_SECURITY)
        val tenFlags = arrayListOf(Tag.FileAccessFlag.WRITABLE, Tag.FileAccessFlag.WRITE_WITHOUT_SECURITY)

        // Placeholders with empty data are added first; because known tags in the input are
        // skipped, parsed data never replaces them.
        res[ByteArrayValue(CommandCodes.instance.codeEleven)] = Tag(ByteArrayValue(CommandCodes.instance.codeEleven), byteArrayOf(), elevenFlags, false)
        res[ByteArrayValue(CommandCodes.instance.codeTen)] = Tag(ByteArrayValue(CommandCodes.instance.codeTen), byteArrayOf(), tenFlags, false)

        //all of the items in the root tlv should be tags
        for (tlvElement in tlvElements) {
            val flags = arrayListOf<Tag.FileAccessFlag>()
            // The tag number is turned into bytes so it can be compared by content with the
            // command codes. Root elements matching no case below are dropped without error.
            val tagHash = ByteUtils.longToBytes(tlvElement.tagNumber)
            val tagName = tagHash.toByteArrayCopy()

            if(isKnownTag(tagName))
                continue

            //known tags
            when {
                // Tags zero, one and two are stored as legacy tags with no flags; if one appears
                // twice at root level, the later element wins.
                tagName.contentEquals(CommandCodes.instance.codeZero) -> res[ByteArrayValue(CommandCodes.instance.codeZero)] = Tag(ByteArrayValue(CommandCodes.instance.codeZero), tlvElement.value, flags, true)
                tagName.contentEquals(CommandCodes.instance.codeOne) -> res[ByteArrayValue(CommandCodes.instance.codeOne)] = Tag(ByteArrayValue(CommandCodes.instance.codeOne), tlvElement.value, flags, true)
                tagName.contentEquals(CommandCodes.instance.codeTwo) -> res[ByteArrayValue(CommandCodes.instance.codeTwo)] = Tag(ByteArrayValue(CommandCodes.instance.codeTwo), tlvElement.value, flags, true)
                tagName.contentEquals(CommandCodes.instance.codeThree) -> {
                    //general purpose tag: a flags byte followed by a single nested tlv
                    val innerNested = tlvElement.value

                    //every flag set in the first byte is added
                    try {
                        // A flag is added only when all bits of its flagValue are set in the first
                        // byte, so a byte carrying the bits of both READABLE and WRITABLE yields
                        // both flags. An empty value makes this index access throw, which is
                        // logged below and skips the element.
                        if ((innerNested[0].toInt() and Tag.FileAccessFlag.WRITE_WITHOUT_SECURITY.flagValue.toInt()).toByte() == Tag.FileAccessFlag.WRITE_WITHOUT_SECURITY.flagValue) flags.add(Tag.FileAccessFlag.WRITE_WITHOUT_SECURITY)
                        if ((innerNested[0].toInt() and Tag.FileAccessFlag.READ_WITHOUT_SECURITY.flagValue.toInt()).toByte() == Tag.FileAccessFlag.READ_WITHOUT_SECURITY.flagValue) flags.add(Tag.FileAccessFlag.READ_WITHOUT_SECURITY)
                        if ((innerNested[0].toInt() and Tag.FileAccessFlag.WRITABLE.flagValue.toInt()).toByte() == Tag.FileAccessFlag.WRITABLE.flagValue) flags.add(Tag.FileAccessFlag.WRITABLE)
                        if ((innerNested[0].toInt() and Tag.FileAccessFlag.READABLE.flagValue.toInt()).toByte() == Tag.FileAccessFlag.READABLE.flagValue) flags.add(Tag.FileAccessFlag.READABLE)
                        if ((innerNested[0].toInt() and Tag.FileAccessFlag.REMOVE_IF_ABSENT.flagValue.toInt()).toByte() == Tag.FileAccessFlag.REMOVE_IF_ABSENT.flagValue) flags.add(Tag.FileAccessFlag.REMOVE_IF_ABSENT)
                        if ((innerNested[0].toInt() and Tag.FileAccessFlag.OVERWRITE_IF_PRESENT.flagValue.toInt()).toByte() == Tag.FileAccessFlag.OVERWRITE_IF_PRESENT.flagValue) flags.add(Tag.FileAccessFlag.OVERWRITE_IF_PRESENT)

                        // Decoding starts at offset 1 to pass the flags byte; a malformed nested
                        // TLV fails the whole parse instead of being skipped.
                        val tlv = try {
                            tlvCodec.decodeTlvs(innerNested, 1)
                        }
                        catch (e: Exception) {
                            throw JustinException(402)
                        }
                        // A nested list with zero or several elements is ignored.
                        if (tlv.size == 1) {
                            val entry = tlv[0]
                            val identifier = ByteArrayValue(ByteUtils.longToBytes(entry.tagNumber).toByteArrayCopy())

                            // The nested tag is dropped if it is known, one of the three required
                            // tags, or already present, so the first entry for an identifier wins.
                            if(!isKnownTag(ByteUtils.longToBytes(entry.tagNumber).toByteArrayCopy())) {
                                val keyExists = res.containsKey(identifier)
                                val data = identifier.data

                                if (!data.contentEquals(CommandCodes.instance.codeZero) && !data.contentEquals(CommandCodes.instance.codeOne) && !data.contentEquals(CommandCodes.instance.codeTwo)) {
                                    if (!keyExists) {
                                        res[identifier] = Tag(identifier, entry.value, flags, false)
                                    }
                                }
                            }
                        }
                    }
                    catch(ex: JustinException) {
                        // Rethrowing keeps the nested decode failure fatal, while other exceptions
                        // only log and skip this element.
                        throw ex
                    }
                    catch(ex: Exception) {
                        logger.error("Error adding general purpose tags", ex)
                    }
                }
            }
        }

        //throw an exception, since this is not a valid key without certain hardcoded tags
        val zeroIdentifier = ByteArrayValue(CommandCodes.instance.codeZero)
        val oneIdentifier = ByteArrayValue(CommandCodes.instance.codeOne)
        val twoIdentifier = ByteArrayValue(CommandCodes.instance.codeTwo)

        // The placeholders do not count toward this check; all three required tags must come from
        // the input.
        if(!(res.containsKey(zeroIdentifier) && res.containsKey(oneIdentifier) && res.containsKey(twoIdentifier))) {
            throw JustinException(402)
        }

        return res
    }

    @JvmStatic
    fun serializeTagMap(key: Map<ByteArrayValue, Tag>): String {
        val tlvCodec = TlvCodec()

        //first serialize all of the general purpose tags to their shortcut serialized value
        val identifiers = ArrayList(key.keys).sorted()
        val tlvList = arrayListOf<TlvElement>()
        // Output order follows ByteArrayValue's sort order, not the map's iteration order.
        for(identifier in identifiers) {
            val tag = key[identifier]!!

            if(isKnownTag(tag.identifierRef.data)) {
                continue
            }
            // Legacy tags go back as top-level elements, as parseTagMap read them.
            if (tag.isLegacyTag) {
                tlvList.add(TlvElement(tag.identifierRef.data.toLongValue(), tag.rawData))
            }
            else {
                // Other tags are rebuilt in the codeThree layout: one nested TLV prefixed by a
                // byte that ORs every flagValue in flagList, which must be non-null here.
                val tlvValue = tlvCodec.encodeTlvs(listOf(*arrayOf(TlvElement(tag.identifierRef.data.toLongValue(), tag.rawData))))

                var flags: Byte = 0
                for (flag in tag.flagList!!) {
                    flags = (flags.toInt() or flag.flagValue.toInt()).toByte()
                }

                val flaggedValue = flags.prependToArray(tlvValue)
                tlvList.add(TlvElement(CommandCodes.instance.codeThree.toLongValue(), flaggedValue))
            }
        }

        val encodedTlv = tlvCodec.encodeTlvs(tlvList)

        return encodedTlv.toHexString()
    }

    private fun isKnownTag(tag: ByteArray) : Boolean {
        return knownTags.any { t -> t.contentEquals(tag) }
    }

    /**
     * Removes every tag whose data matches codeTen, codeEleven or codeSixteen.
     */
    fun removeKnownTags(digitalKey: DigitalKey) {
        digitalKey.tagSet.removeAll { t -> isKnownTag(t.data) }
    }

    /**
     * Only OFFICE_MODE sets a readable, non-legacy codeSixteen tag holding the mode's type byte;
     * every other mode leaves the key unchanged.
     */
    fun applyUnlockingMode(digitalKey: DigitalKey, unlockingMode: UnlockingMode) {
        when (unlockingMode) {
            UnlockingMode.OFFICE_MODE -> {
                val flags = arrayListOf(Tag.FileAccessFlag.READABLE)
                digitalKey.updateKeyTag(
                    Tag(
                        identifierRef = ByteArrayValue(CommandCodes.instance.codeSixteen),
                        rawData = byteArrayOf(unlockingMode.type),
                        flagList = flags,
                        isLegacyTag = false
                    )
                )
            }

            else -> { }
        }
    }

}
