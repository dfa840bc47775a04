/*
 * Checks DigitalKey's parsing of a key given as hex tag, length, value data, along with writing it
 * back, merging and the CRC helper. Parsing reads the legacy tags 0, 1 and 2, plus general tags
 * nested inside tag 3 with their flags. buildHexData writes all of them back with private-class
 * tag bytes, and the result must parse into equal tags. Keys missing required tags, or not written
 * in hex, are refused with error code 402.
 */
package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.exceptions.JustinException
import com.oblevex.justinmobile.sdk.model.DigitalKey
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class DigitalKeyTlvTest {

    private val kn = "00112233445566778899AABBCCDDEEFF"

    // legacy tags 0, 1, 2 (universal class), then general tag 5 under tag 3 with flags REMOVE_IF_ABSENT | OVERWRITE_IF_PRESENT
    private val keyHex = "0001AA" + "0102BBCC" + "0210" + kn + "03040305" + "0177"

    /**
     * Looks a tag up by its one-byte id wrapped in ByteArrayValue, and gets null when the key has
     * no such tag.
     */
    private fun tag(key: DigitalKey, id: Int) = key.getKeyTag(ByteArrayValue(byteArrayOf(id.toByte())))

    @Test
    fun parsesKeyTagsAndWritesThemBackAsPrivateTlvs() {
        val key = DigitalKey(keyHex)

        assertTrue(key.isValid())
        assertEquals(kn, tag(key, 2)!!.rawDataHex)
        val general = tag(key, 5)!!
        assertEquals("77", general.rawDataHex)
        assertEquals(false, general.isLegacyTag)
        assertEquals(setOf(Tag.FileAccessFlag.REMOVE_IF_ABSENT, Tag.FileAccessFlag.OVERWRITE_IF_PRESENT), general.flagList!!.toSet())

        val written = key.buildHexData()
        // Legacy tags 00, 01 and 02 come back as C0, C1 and C2. The container keeps its length 04
        // and flag byte 03, while the general tag 05 becomes C5.
        assertEquals("C001AA" + "C102BBCC" + "C210" + kn + "C30403C50177", written)
        val reread = DigitalKey(written!!)
        // Tags are compared by equality, so the rewrite must keep every tag's id, value and flags.
        for (id in listOf(0, 1, 2, 5)) assertEquals(tag(key, id), tag(reread, id))
    }

    // A value over 255 bytes takes a long-form length, 82 01 02 for 258: written back, it must keep all its bytes.
    @Test
    fun aLongGeneralTagIsWrittenBackWhole() {
        val value = "AB".repeat(258)
        // The container's length 0x0107 is 263: two bytes of flags and id, three of long-form
        // length, and 258 value bytes.
        val key = DigitalKey("0001AA" + "0102BBCC" + "0210" + kn + "03820107" + "0305" + "820102" + value)
        assertEquals(value, tag(key, 5)!!.rawDataHex)

        val reread = DigitalKey(key.buildHexData()!!)
        assertEquals(value, tag(reread, 5)!!.rawDataHex)
    }

    @Test
    fun rejectsKeysWithoutTheRequiredTagsOrHex() {
        // The first lacks tag 2 and the second can't be read as hex; both fail with the same code.
        for (bad in listOf("0001AA0102BBCC", "not hex")) {
            try {
                DigitalKey(bad)
                fail("accepted $bad")
            } catch (e: JustinException) {
                assertEquals(402, e.errorCode)
            }
        }
    }

    @Test
    fun mergeDropsRemovableTagsKeepsOthersAndTakesNewValues() {
        // old key also holds general tag 6 without flags
        val old = DigitalKey(keyHex + "03040006" + "0166")
        val updated = DigitalKey("0001AA" + "0101DD" + "0210" + kn + "03040107" + "0199")

        // Tag 5 carried REMOVE_IF_ABSENT and updated has no tag 5, so merge drops it. Tag 6 has no
        // flags and stays although updated lacks it. Tag 1 takes updated's value DD, and tag 7 is
        // added.
        old.merge(updated)

        assertNull(tag(old, 5))
        assertEquals("66", tag(old, 6)!!.rawDataHex)
        assertEquals("DD", tag(old, 1)!!.rawDataHex)
        assertNotNull(tag(old, 7))
    }

    @Test
    fun crc16IsX25LowByteFirst() {
        // The check value of CRC-16/X-25 over "123456789" is 0x906E, expected here low byte first
        // as 6E 90.
        assertArrayEquals(byteArrayOf(0x6E, 0x90.toByte()), Crc16.computeCrc16("123456789".toByteArray()))
    }
}
