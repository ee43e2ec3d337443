/*
 * Turns the first bytes of an array into hex text for logs.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol.decoder;

/**
 * 调试输出用的十六进制转换
 */
class ByteUtils {

    private ByteUtils() {
    }

    static String byteArrayToStr(byte[] data, int maxBytes) {
        if (data == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < Math.min(data.length, maxBytes); i++) {
            // %02X prints a byte as unsigned, so (byte) 0xAB gives AB. {0x00, 0x01, 0xAB} with
            // maxBytes 2 gives "00 01" after trim, and maxBytes 0 gives "".
            builder.append(String.format("%02X ", data[i]));
        }
        return builder.toString().trim();
    }
}
