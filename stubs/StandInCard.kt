/*
 * Stand-in for a MIFARE Classic 1K card (a device: not rebuilt, only played). It answers the
 * commands Android's MifareClassic sends through android.nfc.INfcTag the way a card does: 16
 * sectors of 4 blocks of 16 bytes, read from a text file with one line of 32 hex digits per block
 * (blank lines and lines starting with # are skipped). Each sector's trailer (its last block)
 * holds key A in bytes 0-5 and key B in bytes 10-15.
 */
package de.norvadex.mfcbalance.stubs

import android.nfc.INfcTag
import android.nfc.Tag
import android.nfc.TransceiveResult
import android.nfc.tech.NfcA
import android.nfc.tech.TagTechnology
import android.os.Bundle
import java.io.File

class StandInCard(private val blocks: List<ByteArray>) : INfcTag.Default() {
    /** Answers the card gives before it leaves the field; after that every command finds it gone. */
    var answersBeforeLoss = Int.MAX_VALUE
    private var authenticatedSector = -1

    init {
        require(blocks.size == 64 && blocks.all { it.size == 16 }) { "a 1K card has 64 blocks of 16 bytes" }
    }

    override fun isTagUpToDate(cookie: Long) = true
    override fun isPresent(handle: Int) = answersBeforeLoss > 0

    override fun transceive(handle: Int, data: ByteArray, raw: Boolean): TransceiveResult {
        if (answersBeforeLoss-- <= 0) return TransceiveResult(TransceiveResult.RESULT_TAGLOST, null)
        val block = data[1].toInt() and 0xff
        val trailer = blocks[block / 4 * 4 + 3]
        return when (data[0].toInt() and 0xff) {
            // Authenticate with key A (0x60) or B (0x61): [command, block, 4 bytes of the UID, key]
            0x60, 0x61 -> {
                val key = if (data[0].toInt() == 0x60) trailer.copyOfRange(0, 6) else trailer.copyOfRange(10, 16)
                authenticatedSector = if (key.contentEquals(data.copyOfRange(6, 12))) block / 4 else -1
                if (authenticatedSector >= 0) TransceiveResult(TransceiveResult.RESULT_SUCCESS, ByteArray(0))
                else TransceiveResult(TransceiveResult.RESULT_FAILURE, null)
            }
            // Read a block of the authenticated sector; key A never reads back
            0x30 -> if (block / 4 != authenticatedSector) TransceiveResult(TransceiveResult.RESULT_FAILURE, null)
                else TransceiveResult(TransceiveResult.RESULT_SUCCESS, blocks[block].copyOf().also {
                    if (block % 4 == 3) it.fill(0, 0, 6)
                })
            else -> TransceiveResult(TransceiveResult.RESULT_FAILURE, null)
        }
    }

    /** The tag Android hands to the app when this card touches the phone; the UID is block 0's first 4 bytes. */
    fun tag(): Tag {
        val nfcA = Bundle().apply {
            putShort(NfcA.EXTRA_SAK, 0x08)
            putByteArray(NfcA.EXTRA_ATQA, byteArrayOf(0x04, 0x00))
        }
        return Tag(blocks[0].copyOf(4), intArrayOf(TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC),
            arrayOf(nfcA, null), 1, 1L, this)
    }

    companion object {
        fun fromFile(file: File) = StandInCard(file.readLines().map { it.trim() }
            .filter { it.isNotEmpty() && !it.startsWith("#") }
            .map { line -> ByteArray(16) { line.substring(it * 2, it * 2 + 2).toInt(16).toByte() } })
    }
}
