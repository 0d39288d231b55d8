/* Stand-in for the printer SDK's frame generator (not in the tree): written from its callers
 * (DataCheck, DataProcess, the D11/D61 print tasks, the D11/D61/P1 setters). The printer maker's
 * byte protocol is not in the tree; the frames follow the layout the present code parses and the
 * codes listed in Constant, so they only work with a printer stand-in that speaks the same frames.
 * The CRC is CRC-32 (java.util.zip), sent big-endian. */
package com.melbebex.www.jcprintersdk.data;

import com.melbebex.www.jcprintersdk.Constant;
import com.melbebex.www.jcprintersdk.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;

/**
 * Builds the frames of the Bluetooth protocol that are computed rather than fixed.
 * <p>
 * Firmware update: the app sends the update instruction (0x97, version); the printer answers
 * 0x98 (0 ready, 1 refused). With the CRC check the printer then asks for the CRC (REQUEST_CRC)
 * and the app sends it (0x91). The printer asks for each 200-byte packet by number, counted from
 * 1 (0x9A: number, 2 spare bytes), and the app answers with the packet (0x9B: number, 1 when it
 * is the last, data length in 2 bytes, data). The printer ends with UPDATE_DATA_SEND_COMPLETE_*.
 */
public class DataGenerator {

    /**
     * Firmware bytes per packet.
     */
    static final int FIRMWARE_PACKET_SIZE = 200;

    private static final int CHECK_200_REPLY = 0xD3;
    private static final int CHECK_200_ASK = 0xD2;
    private static final int UPDATE_FIRMWARE = 0x97;
    private static final int UPDATE_FIRMWARE_REPLY = 0x98;
    private static final int SEND_CRC = 0x91;
    private static final int FIRMWARE_PACKET = 0x9B;

    private DataGenerator() {
    }

    /**
     * The frames of the check after each block of 200 rows: kind 0 is the printer's reply that
     * the block arrived whole, 1 its reply that it did not (the block is then checked again), 2
     * the app's request for the check.
     *
     * @param block the number of the block, counted from 1
     */
    public static byte[] generateCheckData200(int block, int kind) {
        switch (kind) {
            case 0:
                return Constant.frame(CHECK_200_REPLY, block >> 8, block, 0x01);
            case 1:
                return Constant.frame(CHECK_200_REPLY, block >> 8, block, 0x00);
            default:
                return Constant.frame(CHECK_200_ASK, block >> 8, block);
        }
    }

    /**
     * The printer's fault frame for a fault code from 0 to 7.
     */
    public static byte[] generateAbnormalResponse(int code) {
        return Constant.frame(Constant.ABNORMAL_RESPONSE_COMMAND, code);
    }

    /**
     * Completes a frame template (head, command and data) with the CRC of everything after the
     * two head bytes and the AA AA tail.
     */
    public static byte[] generateCyclicRedundancyCheck(byte[] template) {
        byte[] crc = crc(template, 2, template.length - 2);
        byte[] bytes = new byte[template.length + 6];
        System.arraycopy(template, 0, bytes, 0, template.length);
        System.arraycopy(crc, 0, bytes, template.length, 4);
        bytes[bytes.length - 2] = Constant.FRAME_END;
        bytes[bytes.length - 1] = Constant.FRAME_END;
        return bytes;
    }

    /**
     * The four CRC bytes of data.
     */
    public static byte[] generateCyclicRedundancyCheckInstruction(byte[] data) {
        return crc(data, 0, data.length);
    }

    /**
     * The frame that sends the firmware's CRC (eight hex digits) to the printer.
     */
    public static byte[] generateCyclicRedundancyCheckSendInstruction(String checkValue) {
        byte[] value = crcBytes(checkValue);
        byte[] template = {Constant.FRAME_HEAD, Constant.FRAME_HEAD, (byte) SEND_CRC, 0x00, 0x00, 0x04,
                value[0], value[1], value[2], value[3]};
        return generateCyclicRedundancyCheck(template);
    }

    /**
     * The firmware's CRC as eight upper-case hex digits.
     */
    public static String generateCyclicRedundancyCheckValue(byte[] firmware) {
        CRC32 crc32 = new CRC32();
        crc32.update(firmware, 0, firmware.length);
        return String.format(Locale.ENGLISH, "%08X", crc32.getValue());
    }

    /**
     * The firmware packet the printer asked for in request (55 55 9A | number | 2 bytes | check |
     * AA AA), closed with the XOR check.
     *
     * @param last 1 when it is the last packet
     */
    public static List<Byte> generateSendInstructionWithBbc(byte[] request, int last, byte[] firmware, int size) {
        byte[] body = packetBody(request, last, firmware, size);
        byte check = 0;
        for (byte b : body) {
            check ^= b;
        }
        List<Byte> bytes = new ArrayList<>(body.length + 5);
        bytes.add(Constant.FRAME_HEAD);
        bytes.add(Constant.FRAME_HEAD);
        for (byte b : body) {
            bytes.add(b);
        }
        bytes.add(check);
        bytes.add(Constant.FRAME_END);
        bytes.add(Constant.FRAME_END);
        return bytes;
    }

    /**
     * The firmware packet the printer asked for in request, closed with the CRC.
     *
     * @param last 1 when it is the last packet
     */
    public static List<Byte> generateSendInstructionWithCrc(byte[] request, int last, byte[] firmware, int size) {
        byte[] body = packetBody(request, last, firmware, size);
        byte[] crc = crc(body, 0, body.length);
        List<Byte> bytes = new ArrayList<>(body.length + 8);
        bytes.add(Constant.FRAME_HEAD);
        bytes.add(Constant.FRAME_HEAD);
        for (byte b : body) {
            bytes.add(b);
        }
        for (byte b : crc) {
            bytes.add(b);
        }
        bytes.add(Constant.FRAME_END);
        bytes.add(Constant.FRAME_END);
        return bytes;
    }

    /**
     * The instruction that starts a firmware update to version (for example "1.25", sent as 125
     * in two bytes), or null when version is not such a number.
     */
    public static byte[] generateUpdateFirmwareInstruction(String version) {
        int hundredths = versionHundredths(version);
        if (hundredths < 0) {
            return null;
        }
        return Constant.frame(UPDATE_FIRMWARE, hundredths >> 8, hundredths);
    }

    /**
     * The printer's answer to the update instruction: status 0 ready, 1 refused.
     */
    public static byte[] generateUpdateFirmwareInstructionCheck(int status) {
        return Constant.frame(UPDATE_FIRMWARE_REPLY, status);
    }

    /**
     * Command, packet number, last flag, data length and the data of the packet the request asks
     * for; packet n (from 1) holds firmware bytes (n - 1) * 200 up to n * 200.
     */
    static byte[] packetBody(byte[] request, int last, byte[] firmware, int size) {
        int number = ByteUtil.byte2int(request[3]) * 256 + ByteUtil.byte2int(request[4]);
        int total = Math.min(size, firmware.length);
        int start = Math.max(0, Math.min((number - 1) * FIRMWARE_PACKET_SIZE, total));
        int end = Math.min(start + FIRMWARE_PACKET_SIZE, total);
        int length = end - start;
        byte[] body = new byte[6 + length];
        body[0] = (byte) FIRMWARE_PACKET;
        body[1] = (byte) (number >> 8);
        body[2] = (byte) number;
        body[3] = (byte) last;
        body[4] = (byte) (length >> 8);
        body[5] = (byte) length;
        System.arraycopy(firmware, start, body, 6, length);
        return body;
    }

    /**
     * A version such as "1.25" in hundredths (125), or -1 when it is not a number from 0 to
     * 655.35.
     */
    static int versionHundredths(String version) {
        if (version == null) {
            return -1;
        }
        try {
            long hundredths = Math.round(Double.parseDouble(version.trim()) * 100);
            return hundredths < 0 || hundredths > 0xFFFF ? -1 : (int) hundredths;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The four CRC-32 bytes, big-endian, of length bytes of data from offset.
     */
    static byte[] crc(byte[] data, int offset, int length) {
        CRC32 crc32 = new CRC32();
        crc32.update(data, offset, Math.max(0, length));
        long value = crc32.getValue();
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * Eight hex digits as four bytes; text that is not a hex number gives four zero bytes.
     */
    static byte[] crcBytes(String checkValue) {
        long value = 0;
        if (checkValue != null) {
            try {
                value = Long.parseLong(checkValue.trim(), 16);
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
