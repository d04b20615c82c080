package de.norvadex.mfcbalance.util

import android.nfc.Tag
import android.nfc.tech.MifareClassic
import java.io.IOException
import kotlin.math.pow

// - Class for reading data from Mifare Classic tags
class MfcReader(private val tag: Tag)
{
    // - Instructions to show to user (in case of errors)
    // Make setter for this attribute private, so only the class itself is able to modify it
    var instructions = ""
        /**
         * Assigned only on paths where getNumber returns null, so it holds the reason for the last
         * failure.
         */
        private set

    // - Get number from tag data
    fun getNumber(sector: Int, keyBytes: ByteArray, blockInSector: Int, byteOffset: Int, numberSize: Int, byteorder: String): UInt?
    {
        // -- Debug output
        DebugLog.addLine(0, "Getting MifareClassic tag object")
        // -- Get MfC tag object
        val mfcTag = MifareClassic.get(tag)
        // -- Check if returned tag object is null
        if (mfcTag == null)
        {
            // --- Debug output
            DebugLog.addLine(1,"Object is null; aborting")
            // --- Set instructions
            instructions = "Incompatible Tag"
            // --- Return null
            return null
        }
        // -- Debug output
        DebugLog.addLine(1,"Success!")
        // -- Debug output
        DebugLog.addLine(0,"Validating settings")
        // -- Check if requested sector number is in range
        val sectorCount = mfcTag.sectorCount
        // --- Debug output
        DebugLog.addLine(1, "Highest sector index: ${sectorCount - 1}")
        // --- Check if sector is out of range
        if (sector > sectorCount - 1)
        {
            // --- Debug output
            DebugLog.addLine(2, "Sector ($sector) out of range; aborting")
            // --- Set instructions
            instructions = "Sector ($sector) out of Range (0 - ${sectorCount - 1})"
            // --- Return null
            return null
        }
        // -- Check if requested block number is in range
        val blockCount = mfcTag.getBlockCountInSector(sector)
        // --- Debug output
        DebugLog.addLine(1, "Highest block index in sector: ${blockCount - 1}")
        // --- Check if requested block is out of range
        if(blockInSector > blockCount - 1)
        {
            // --- Debug output
            DebugLog.addLine(2, "Block ($blockInSector) out of range; aborting")
            // --- Set instructions
            instructions = "Block ($blockInSector) out of Range (0 - ${blockCount - 1})"
            // --- Return null
            return null
        }
        // -- Check if byte offset is out of range
        // --- Calculate offset limit
        val offsetLimit = (MifareClassic.BLOCK_SIZE - (numberSize / 8))
        // --- Debug output
        DebugLog.addLine(1, "Highest possible byte offset: $offsetLimit")
        // --- Check if offset is out of range
        if(byteOffset > offsetLimit)
        {
            // --- Debug output
            DebugLog.addLine(2, "Byte offset ($byteOffset) out of range; aborting")
            // --- Set instructions
            instructions = "Byte Offset ($byteOffset) out of Range (0 - $offsetLimit)"
            // --- Return null
            return null
        }
        // -- Debug output
        DebugLog.addLine(0, "Reading data")
        // -- Connect to MfC tag
        try
        {
            // All range checks run before connecting, so bad settings never touch the tag.
            // numberSize is in bits, and a block holds 16 bytes. A 32-bit number therefore allows
            // offsets up to 16 - 4 = 12. Only upper bounds are checked. Authentication tries the
            // same key as key A first, then as key B. Either a false result or an IOException
            // moves on to the next slot, and the first success reads the block and returns.
            mfcTag.connect()
        }
        catch (e: IOException)
        {
            // --- Debug output
            DebugLog.addLine(1, "Failed to connect; aborting")
            // --- Set instructions
            instructions = "Connection Error"
            // --- Return null
            return null
        }
        // --- Debug output
        DebugLog.addLine(1, "Connected")
        // -- Authenticate sector
        // --- Define key slot list
        val keySlotList = arrayOf("A","B")
        // --- Try authenticating on key slots
        for(keySlot in keySlotList)
        {
            // --- Debug output
            DebugLog.addLine(1, "Trying auth on key slot $keySlot")
            // --- Catch authentication failed exception
            try
            {
                // --- Try authentication
                if(if(keySlot=="A") !mfcTag.authenticateSectorWithKeyA(sector,keyBytes) else !mfcTag.authenticateSectorWithKeyB(sector,keyBytes))
                {
                    // --- Debug output
                    DebugLog.addLine(2, "Failure (returned false)")
                    // --- Skip to next iteration
                    continue
                }
            }
            catch (e: IOException)
            {
                // --- Debug output
                DebugLog.addLine(2, "Failure (IOException)")
                // --- Skip to next iteration
                continue
            }
            // --- Authentication success
            // --- Debug output
            DebugLog.addLine(2, "Success!")
            // --- Debug output
            DebugLog.addLine(1, "Authenticated")
            // --- Translate sector & block to block index for reading
            val blockIndex = mfcTag.sectorToBlock(sector) + blockInSector
            // --- Debug output
            DebugLog.addLine(1, "Reading block at index $blockIndex")
            // --- Read requested block
            val blockData: ByteArray
            // --- Catch failed reading of block
            try
            {
                // --- Try reading block
                blockData = mfcTag.readBlock(blockIndex)
            }
            catch (e: IOException)
            {
                // --- Reading failure
                // --- Debug output
                DebugLog.addLine(2, "Reading failed; aborting")
                // --- Set instructions
                instructions = "Read Error"
                // --- Disconnect MfC tag; the read error stays the reason
                try { mfcTag.close() } catch (e: IOException) { }
                // --- Return null
                return null
            }
            // --- Reading success
            // --- Debug output
            DebugLog.addLine(2, "Success!")
            // --- Debug output
            DebugLog.addLine(2, "Block data: ${byteArrayToHexString(blockData)}")
            // -- Disconnect MfC tag
            try
            {
                // After a successful read the tag is closed here. If close throws, the block
                // already read is discarded and null is returned.
                mfcTag.close()
            }
            catch (e: IOException)
            {
                // --- Debug output
                DebugLog.addLine(1, "Failed to disconnect; aborting")
                // --- Set instructions
                instructions = "Connection Error"
                // --- Return null
                return null
            }
            // --- Debug output
            DebugLog.addLine(1, "Disconnected")
            // -- Return extracted number
            return numberExtract(blockData,byteOffset,numberSize,byteorder)
        }
        // --- Debug output
        DebugLog.addLine(1, "Failed to authenticate; aborting")
        // --- Set instructions
        instructions = "Authentication Error"
        // -- Disconnect MfC tag; the authentication error stays the reason
        try { mfcTag.close() } catch (e: IOException) { }
        // --- Return null
        return null
    }

    // - Companion object for defining static functions
    companion object
    {
        // -- Convert hex string to byte array
        fun hexStringToByteArray(string: String): ByteArray
        {
            // --- Prepare blank byte array to store parsed hex string
            val resultList = ByteArray(Math.ceil(string.length.toDouble() / 2).toInt())
            // --- Loop through hex string while creating result array
            for (i in resultList.indices)
            {
                // Each pair of hex digits becomes one byte, and toByte keeps the low 8 bits, so
                // "ff" becomes -1. The string must have even length: with odd length the last
                // substring runs past the end and throws. Non-hex characters throw
                // NumberFormatException.
                resultList[i] = string.substring(i * 2, i * 2 + 2).toInt(16).toByte()
            }
            // --- Return result array
            return resultList
        }

        // -- Convert byte array to hex string
        fun byteArrayToHexString(array: ByteArray): String
        {
            var returnString = ""
            for(byte in array)
            {
                // toUByte prints negative bytes as two unsigned hex digits, and padStart keeps
                // leading zeros. For example, bytes 0x01, 0xAB give "01ab".
                returnString += byte.toUByte().toString(16).padStart(2, '0')
            }
            return returnString
        }

        // -- Extract number from given byte array
        fun numberExtract(blockData: ByteArray, byteOffset: Int, numberSize: Int, byteorder: String): UInt
        {
            // --- Debug output
            DebugLog.addLine(0, "Extracting number")
            // --- Initialize number variable
            var myNumber: UInt = 0u
            // --- Get number bytes
            val numberBytes = blockData.copyOfRange(byteOffset, (byteOffset + (numberSize / 8)))
            // --- Debug output
            DebugLog.addLine(1, "Number bytes ($byteOffset - ${byteOffset + (numberSize / 8)}): ${byteArrayToHexString(numberBytes)}")
            // --- Check byte order
            if (byteorder == "le")
            {
                // ---- reverse byte order
                numberBytes.reverse()
            }
            // --- Debug output
            DebugLog.addLine(1, "Byte order corrected ($byteorder): ${byteArrayToHexString(numberBytes)}")
            // --- Loop through array backwards
            // ---- Debug output
            DebugLog.addLine(1, "Assembling number from bytes")
            // ---- Highest power of 256 belongs to the first byte
            for (i in numberBytes.lastIndex downTo 0)
            {
                // Powers of 256 are powers of two, so the Float result is exact. For a 32-bit
                // number the factors are 16777216, 65536, 256 and 1. A factor of 256^4 or higher
                // does not fit in a UInt.
                val factor = 256.0f.pow(i).toUInt()
                // lastIndex - i gives the first byte the highest power. After an "le" reversal,
                // bytes 02 01 read as 0x0102 = 258. Any other byteorder value is treated as
                // big-endian.
                val byteValue = numberBytes[numberBytes.lastIndex - i].toUByte().toUInt()
                val currentAddition = factor * byteValue
                // ---- Debug output
                DebugLog.addLine(2, "Adding: $factor * $byteValue = $currentAddition")
                // Up to 4 bytes, the sum is at most 0xFFFFFFFF and stays within UInt.
                myNumber += currentAddition
            }
            // --- Debug output
            DebugLog.addLine(2, "Number: $myNumber")
            // --- Return number
            return myNumber
        }
    }
}
