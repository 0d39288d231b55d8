/* Stand-in for the printer SDK's byte helper (not in the tree): written from its callers in
 * DataCheck, DataCheckWiFi, the print tasks and the setters. */
package com.melbebex.www.jcprintersdk.util;

/**
 * Byte conversions for the printer frames.
 */
public class ByteUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ByteUtil() {
    }

    /**
     * The byte as an unsigned value, 0 to 255.
     */
    public static int byte2int(byte b) {
        return b & 0xFF;
    }

    /**
     * Two lower-case hex digits, for example 0x0A gives "0a".
     */
    public static String toHex(byte b) {
        return new String(new char[]{HEX[(b >> 4) & 0x0F], HEX[b & 0x0F]});
    }

    /**
     * The bytes as hex digits without separators, for example {0x01, 0xAB} gives "01ab".
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(toHex(b));
        }
        return builder.toString();
    }

    /**
     * The bytes as upper-case hex pairs separated by spaces, for log lines.
     */
    public static String toHexLog(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(toHex(bytes[i]).toUpperCase());
        }
        return builder.toString();
    }
}
