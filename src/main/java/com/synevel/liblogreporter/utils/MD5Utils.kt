/*
 * Hashes a string's UTF-8 bytes with MD5 into lowercase hex. A missing algorithm is rethrown
 * unchecked, and an encoding failure yields an empty string.
 */
package com.synevel.liblogreporter.utils

import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

private fun bufferToHex(pBytes: ByteArray): String {
    val sb = StringBuilder()
    var bt: Int
    for (pByte in pBytes) {
        // Masking drops the sign and zero-padding keeps two digits per byte, so byte -1 becomes
        // 255 and gives "ff", and byte 10 gives "0a".
        bt = pByte.toInt() and 255
        if (bt < 16) {
            sb.append("0")
        }
        sb.append(Integer.toHexString(bt))
    }
    return sb.toString().lowercase()
}

fun toMd5(pMessage: String): String {
    return try {
        val bytes = pMessage.toByteArray(charset("UTF-8"))
        val messageDigest = MessageDigest.getInstance("MD5")
        messageDigest.reset()
        messageDigest.update(bytes)
        bufferToHex(messageDigest.digest())
    } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException(e)
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Renamed on the JVM because this extension and toMd5(String) would otherwise compile to the same
 * static signature.
 */
@JvmName("stringToMd5")
fun String.toMd5(): String = toMd5(this)
