/*
 * Parses a printer's text replies, which arrive as raw bytes. isContainData does a byte-by-byte
 * substring search to check for a known key such as the density, speed, sensor type or ribbon
 * prefix. Each checker then reads the text after the key's length and trims it, returning -1 when
 * the key is absent. checkPrintQuantity instead reads a fixed five-digit field and forwards the
 * count to a PrintCallback.
 */
package com.melbebex.www.jcprintersdk.data

import com.melbebex.www.jcprintersdk.callback.PrintCallback

class DataCheckWithCommand {

    companion object{

        /**
         * Returns true when src appears as a contiguous run anywhere in sources, and false if
         * either array is empty.
         */
        fun isContainData(sources: ByteArray, src: ByteArray): Boolean {
            val sourcesLen = sources.size
            val srcLen = src.size
            if (sourcesLen == 0 || srcLen == 0) {
                return false
            }

            for (i in 0 until sourcesLen) {
                if (sources[i] == src[0]) {
                    // Skips start positions where the pattern would run past the end, so sources[i
                    // + j] stays in bounds.
                    if (i + srcLen > sourcesLen) {
                        continue
                    }

                    var j = 1
                    while (j < srcLen) {
                        if (sources[i + j] != src[j]) {
                            break
                        }
                        j++
                    }

                    // j reaches srcLen only when every byte of src matched at offset i.
                    if (j == srcLen) {
                        return true
                    }
                }
            }

            return false
        }

        fun checkPrinterDensity(byteArray: ByteArray): Int {
            if (isContainData(byteArray, "DENSITY = ".toByteArray())) {
                // The value is read from the key's length onward, as if the reply starts with the
                // key. For example, "DENSITY = 3\r\n" gives 3. Non-numeric text makes toInt throw.
                return (String(byteArray).substring("DENSITY = ".length)).trim().toInt()
            }
            return -1
        }

        fun checkPrinterSpeed(byteArray: ByteArray): Int {
            if (isContainData(byteArray, "SPEED = ".toByteArray())) {
                return (String(byteArray).substring("SPEED = ".length)).trim().toInt()
            }
            return -1
        }

        fun checkPrinterLabelType(byteArray: ByteArray): Int {
            if (isContainData(byteArray, "SENSOR TYPE = ".toByteArray())) {
                // Maps GAP to 1, CONTINUOUS to 3 and any other sensor value to 2.
                if ("GAP" == String(byteArray).substring("SENSOR TYPE = ".length).trim()) {
                    return 1
                } else {
                    if ("CONTINUOUS" == String(byteArray).substring("SENSOR TYPE = ".length).trim()) {
                        return 3
                    }
                    return 2
                }
            }
            return -1
        }

        fun checkPrintMode(byteArray: ByteArray): Int {
            // The key contains two spaces, and values other than "0" or "1" fall through to -1.
            if (isContainData(byteArray, "RIBBON  = ".toByteArray())) {
                if ("0" == String(byteArray).substring("RIBBON  = ".length).trim()) {
                    return 0
                } else {
                    if ("1" == String(byteArray).substring("RIBBON  = ".length).trim()) {
                        return 1
                    }
                }
            }
            return -1
        }

        fun checkPrintQuantity(pageData: ByteArray, printCallback: PrintCallback): Int {
            // The printed count is carried as 5 text digits starting at offset 4
            val mPageDataBytes = pageData.copyOfRange(4, 9)
            // copyOfRange throws if pageData is shorter than 9 bytes. For example, the digits
            // "00012" give 12.
            val currentProgress = String(mPageDataBytes).toInt()
            if (currentProgress != -1) {
                printCallback.onPrintProgress(currentProgress)
            }
            return currentProgress

        }

    }

}
