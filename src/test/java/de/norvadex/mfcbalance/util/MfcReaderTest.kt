/*
 * Tests MfcReader against a StandInCard. It covers settings checked before any card contact, the
 * given key tried in slot A and then slot B, a card lost in the middle of a read, and how bytes
 * become a number in either byte order. The debug log text shows which key slots were tried.
 */
package de.norvadex.mfcbalance.util

import de.norvadex.mfcbalance.stubs.StandInCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MfcReaderTest {
    private val keyA = MfcReader.hexStringToByteArray("a0a1a2a3a4a5")
    private val keyB = MfcReader.hexStringToByteArray("b0b1b2b3b4b5")

    // Sector 2's trailer holds key A and key B; block 9 (sector 2, block 1) holds 01 02 03 04 from byte 4
    private fun card() = StandInCard(List(64) { block ->
        when (block) {
            9 -> MfcReader.hexStringToByteArray("00000000010203040000000000000000")
            11 -> keyA + MfcReader.hexStringToByteArray("ff078069") + keyB
            else -> ByteArray(16)
        }
    })

    @Test fun settingsOutOfRangeAreRefusedBeforeTheCardIsRead() {
        // With answersBeforeLoss at 0, any command would find the card gone, so these messages
        // show the ranges are checked first.
        val reader = MfcReader(card().apply { answersBeforeLoss = 0 }.tag())
        assertNull(reader.getNumber(16, keyA, 0, 0, 16, "be"))
        assertEquals("Sector (16) out of Range (0 - 15)", reader.instructions)
        assertNull(reader.getNumber(2, keyA, 4, 0, 16, "be"))
        assertEquals("Block (4) out of Range (0 - 3)", reader.instructions)
        assertNull(reader.getNumber(2, keyA, 1, 13, 32, "be"))
        // 32 bits are 4 bytes, so the last offset in a 16-byte block is 12.
        assertEquals("Byte Offset (13) out of Range (0 - 12)", reader.instructions)
    }

    @Test fun keyIsTriedAsKeyAThenAsKeyB() {
        DebugLog.clear()
        assertEquals(0x01020304u, MfcReader(card().tag()).getNumber(2, keyA, 1, 4, 32, "be"))
        // Key A matched first, so slot B was never tried.
        assertFalse(DebugLog.mutableDebugTextRef.value.contains("key slot B"))
        DebugLog.clear()
        // 16 bits from offset 4 take only the bytes 01 02.
        assertEquals(0x0102u, MfcReader(card().tag()).getNumber(2, keyB, 1, 4, 16, "be"))
        assertTrue(DebugLog.mutableDebugTextRef.value.contains("Trying auth on key slot A\n-----> Failure (returned false)\n--> Trying auth on key slot B\n-----> Success!"))
        val tag = card().tag()
        val reader = MfcReader(tag)
        assertNull(reader.getNumber(2, MfcReader.hexStringToByteArray("ffffffffffff"), 1, 4, 16, "be"))
        // A key that matches neither slot fails both and gives this message.
        assertEquals("Authentication Error", reader.instructions)
        // The failed attempt lets go of the tag, so the next one connects
        assertEquals(0x0102u, MfcReader(tag).getNumber(2, keyA, 1, 4, 16, "be"))
    }

    @Test fun cardLostWhileReadingIsAReadError() {
        // One answer lets authentication through; the block read then finds the card gone.
        val reader = MfcReader(card().apply { answersBeforeLoss = 1 }.tag())
        assertNull(reader.getNumber(2, keyA, 1, 4, 16, "be"))
        assertEquals("Read Error", reader.instructions)
    }

    @Test fun numberIsAssembledInTheGivenByteOrder() {
        val block = MfcReader.hexStringToByteArray("ff0102030400000000000000000000ff")
        assertEquals(0x01020304u, MfcReader.numberExtract(block, 1, 32, "be"))
        assertEquals(0x04030201u, MfcReader.numberExtract(block, 1, 32, "le"))
        // 24 bits read 3 bytes starting at offset 2.
        assertEquals(0x020304u, MfcReader.numberExtract(block, 2, 24, "be"))
        assertEquals(0xffu, MfcReader.numberExtract(block, 15, 8, "le"))
        // All-ones bytes give the largest UInt, so no sign carries over from Kotlin's negative
        // bytes.
        assertEquals(0xffffffffu, MfcReader.numberExtract(ByteArray(16) { -1 }, 0, 32, "be"))
    }
}
