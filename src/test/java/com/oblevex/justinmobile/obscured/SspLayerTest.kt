/*
 * Drives one SspLayer through session opening, with hand-written cipher, padding and CRC helpers
 * on the test side so every reply can be decrypted and checked. openStep1 and step2 each return
 * the cipher block that the next message must use as IV, so the steps only work in order on the
 * same layer. A second session-opening check therefore needs a fresh test instance, which has its
 * own layer.
 */
package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.model.DigitalKey
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Plays the lock's side of the secure session: AES-CBC under the key's kN, ISO 9797-1 padding,
 * CRC_A over each message, the IV chained from the last cipher block.
 */
class SspLayerTest {

    private val kn = "00112233445566778899AABBCCDDEEFF".toHexBytes()
    /**
     * A key holding just the legacy tags 0, 1 and 2, with kn as the value of tag 2; the cipher
     * helpers use kn as the AES key.
     */
    private val key = DigitalKey("0001AA" + "0102BBCC" + "0210" + kn.toHexString())

    /**
     * One object plays both roles JustinManager needs. It ignores error codes and always offers
     * the test's key, with false as the second value of the filter pair.
     */
    private val peer = object : ConnectionStatusListener, KeyProvider {
        override fun setErrorCode(errorCode: Int) {}
        override fun onKeyReceived() {}
        override val key: DigitalKey = this@SspLayerTest.key
        override fun createKeyFilter(data: ByteArray) = Pair(key, false)
    }
    private val layer = SspLayer(JustinManager(peer, peer))

    private fun crcA(data: ByteArray): ByteArray {
        // CRC_A as in ISO/IEC 14443-3: it starts at 0x6363 and shifts right with the reflected
        // polynomial 0x8408, with no final XOR.
        var crc = 0x6363
        for (b in data) {
            crc = crc xor (b.toInt() and 0xFF)
            repeat(8) { crc = if (crc and 1 != 0) (crc ushr 1) xor 0x8408 else crc ushr 1 }
        }
        // Low byte first, matching the CRC bytes placed after each message's content.
        return byteArrayOf(crc.toByte(), (crc shr 8).toByte())
    }

    private fun aes(mode: Int, data: ByteArray, iv: ByteArray): ByteArray =
        Cipher.getInstance("AES/CBC/NoPadding").run {
            init(mode, SecretKeySpec(kn, "AES"), IvParameterSpec(iv))
            doFinal(data)
        }

    /**
     * ISO 9797-1 method 2 puts 0x80 after the data, then zeros up to a multiple of 16. So 35 bytes
     * become 48, and a full 32 still gains a block, also reaching 48.
     */
    private fun pad(data: ByteArray) = data.copyOf((data.size / 16 + 1) * 16).also { it[data.size] = 0x80.toByte() }

    /**
     * Moves the last byte to the front, so bytes 1 to 16 become 16, 1, 2 up to 15.
     */
    private fun rotateRight(data: ByteArray) = byteArrayOf(data.last()) + data.copyOf(data.size - 1)

    /** Step 1 in clear; returns randomB and the IV for step 2. */
    private fun openStep1(): Pair<ByteArray, ByteArray> {
        // Packet 01 01 opens the session; the 33-byte answer is one header byte, 0x03, followed by
        // two AES blocks.
        val response = layer.handlePacket(byteArrayOf(0x01, 0x01))
        assertEquals(33, response.size)
        assertEquals(0x03.toByte(), response[0])
        val cipher = response.copyOfRange(1, 33)
        // The first reply starts the chain from an IV of 16 zero bytes.
        val plain = aes(Cipher.DECRYPT_MODE, cipher, ByteArray(16))
        assertEquals(0x01.toByte(), plain[0])
        // The plain layout is: byte 0 the step, bytes 1 to 16 randomB, bytes 17 and 18 the CRC
        // over the first 17 bytes, then the padding mark at 19.
        assertArrayEquals(crcA(plain.copyOf(17)), plain.copyOfRange(17, 19))
        assertEquals(0x80.toByte(), plain[19])
        // The second cipher block becomes the IV for step 2.
        return plain.copyOfRange(1, 17) to cipher.copyOfRange(16, 32)
    }

    private fun step2(randomA: ByteArray, randomBPrime: ByteArray, iv: ByteArray): Pair<ByteArray, ByteArray> {
        val content = byteArrayOf(0x02) + randomA + randomBPrime
        // 1 + 16 + 16 content bytes plus 2 CRC bytes make 35, padded to 48 before encryption under
        // the chained IV.
        val cipher = aes(Cipher.ENCRYPT_MODE, pad(content + crcA(content)), iv)
        // Returns the layer's reply together with the last block just sent, which is the IV for
        // decrypting that reply.
        return layer.handlePacket(byteArrayOf(0x03) + cipher) to cipher.copyOfRange(cipher.size - 16, cipher.size)
    }

    @Test
    fun openSessionAnswersEachStepUnderTheChainedIv() {
        val (randomB, iv1) = openStep1()
        val randomA = ByteArray(16) { (it + 1).toByte() }

        // The layer expects randomB rotated right by one byte.
        val (response, iv2) = step2(randomA, rotateRight(randomB), iv1)

        assertEquals(33, response.size)
        val plain = aes(Cipher.DECRYPT_MODE, response.copyOfRange(1, 33), iv2)
        assertEquals(0x02.toByte(), plain[0])
        // The layer proves it read randomA by returning it rotated right.
        assertArrayEquals(rotateRight(randomA), plain.copyOfRange(1, 17))
        assertArrayEquals(crcA(plain.copyOf(17)), plain.copyOfRange(17, 19))
    }

    @Test
    fun sessionErrorsAreProtocolExceptions() {
        val (randomB, iv1) = openStep1()
        // Passing randomB unrotated must be refused.
        expectProtocolError("RandomB' mismatch") { step2(ByteArray(16), randomB, iv1) }

        // The first layer has already raised an error, so the remaining errors are checked on a
        // new test instance with its own layer.
        val fresh = SspLayerTest()
        val (_, iv) = fresh.openStep1()
        // Sending OPEN again after step 1 is out of order for the layer.
        expectProtocolError("Inconsistent machine state") { fresh.layer.handlePacket(byteArrayOf(0x01, 0x01)) }
        val content = byteArrayOf(0x02) + ByteArray(32)
        // The content has the right length but zero CRC bytes, so it fails the CRC check.
        val badCrc = fresh.aes(Cipher.ENCRYPT_MODE, fresh.pad(content + byteArrayOf(0, 0)), iv)
        expectProtocolError("Invalid CRC") { fresh.layer.handlePacket(byteArrayOf(0x03) + badCrc) }
    }

    // A key that can't be read at start leaves the layer waiting for an OPEN, which loads it.
    @Test
    fun aKeyThatCannotBeReadAtStartIsLoadedByOpen() {
        val noKeyYet = object : ConnectionStatusListener, KeyProvider {
            override fun setErrorCode(errorCode: Int) {}
            override fun onKeyReceived() {}
            override val key: DigitalKey get() = throw IllegalStateException("no key yet")
            override fun createKeyFilter(data: ByteArray) = Pair(this@SspLayerTest.key, false)
        }
        // Reading the key throws here, yet nine zero bytes still get the one-byte answer 00
        // instead of an exception.
        assertArrayEquals(byteArrayOf(0x00), JustinManager(noKeyYet, noKeyYet).handlePacket(ByteArray(9), false))
    }

    /**
     * Passes only when the block throws IsoProtocolException with the text in its message; any
     * other exception propagates and fails the test.
     */
    private fun expectProtocolError(message: String, block: () -> Unit) {
        try {
            block()
            fail("no error")
        } catch (e: IsoProtocolException) {
            assertEquals(true, e.message!!.contains(message))
        }
    }
}
