/* Stand-in for the printer SDK's Wi-Fi frame generator (not in the tree): written from its
 * callers (DataCheckWiFi, B21WiFiPrinterInfoSetter). The frames are DataGenerator's in the Wi-Fi
 * form InstructionSetWiFi builds: head 'W' 'F', and in frames the app sends the last byte of the
 * phone's IP address after the head. Not the printer maker's protocol, which is not in the tree. */
package com.melbebex.www.jcprintersdk.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the computed frames of the Wi-Fi protocol.
 */
public class DataGeneratorWifi {

    private static final int SEND_CRC = 0x91;

    private DataGeneratorWifi() {
    }

    /**
     * The frames of the check after each block of 200 rows: kind 0 and 1 are the printer's pass
     * and fail replies, 2 the app's request for the check.
     */
    public static byte[] generateCheckData200(int block, int kind) {
        byte[] frame = DataGenerator.generateCheckData200(block, kind);
        return kind == 2 ? toRequest(frame) : toReply(frame);
    }

    /**
     * Completes a Wi-Fi frame template with the CRC of everything after the two head bytes and
     * the AA AA tail.
     */
    public static byte[] generateCyclicRedundancyCheck(byte[] template) {
        return DataGenerator.generateCyclicRedundancyCheck(template);
    }

    /**
     * The four CRC bytes of data.
     */
    public static byte[] generateCyclicRedundancyCheckInstruction(byte[] data) {
        return DataGenerator.generateCyclicRedundancyCheckInstruction(data);
    }

    /**
     * The frame that sends the firmware's CRC (eight hex digits) to the printer.
     */
    public static byte[] generateCyclicRedundancyCheckSendInstruction(String checkValue) {
        byte[] value = DataGenerator.crcBytes(checkValue);
        byte[] template = {InstructionSetWiFi.FRAME_HEADER, InstructionSetWiFi.FRAME_HEADER_TAIL,
                InstructionSetWiFi.getInstance().getIpByte(), (byte) SEND_CRC, 0x00, 0x00, 0x04,
                value[0], value[1], value[2], value[3]};
        return DataGenerator.generateCyclicRedundancyCheck(template);
    }

    /**
     * The firmware's CRC as eight upper-case hex digits.
     */
    public static String generateCyclicRedundancyCheckValue(byte[] firmware) {
        return DataGenerator.generateCyclicRedundancyCheckValue(firmware);
    }

    /**
     * The firmware packet the printer asked for in request (W F 9A | number | 2 bytes | CRC |
     * AA AA), closed with the CRC.
     *
     * @param last 1 when it is the last packet
     */
    public static List<Byte> generateSendInstructionWithCrc(byte[] request, int last, byte[] firmware, int size) {
        byte[] body = DataGenerator.packetBody(request, last, firmware, size);
        byte ip = InstructionSetWiFi.getInstance().getIpByte();
        byte[] checked = new byte[body.length + 1];
        checked[0] = ip;
        System.arraycopy(body, 0, checked, 1, body.length);
        byte[] crc = DataGenerator.crc(checked, 0, checked.length);
        List<Byte> bytes = new ArrayList<>(checked.length + 8);
        bytes.add(InstructionSetWiFi.FRAME_HEADER);
        bytes.add(InstructionSetWiFi.FRAME_HEADER_TAIL);
        for (byte b : checked) {
            bytes.add(b);
        }
        for (byte b : crc) {
            bytes.add(b);
        }
        bytes.add(InstructionSetWiFi.FRAME_END);
        bytes.add(InstructionSetWiFi.FRAME_END_TAIL);
        return bytes;
    }

    /**
     * The instruction that starts a firmware update to version, or null when version is not a
     * number.
     */
    public static byte[] generateUpdateFirmwareInstruction(String version) {
        byte[] frame = DataGenerator.generateUpdateFirmwareInstruction(version);
        return frame == null ? null : toRequest(frame);
    }

    /**
     * The printer's answer to the update instruction: status 0 ready, 1 refused.
     */
    public static byte[] generateUpdateFirmwareInstructionCheck(int status) {
        return toReply(DataGenerator.generateUpdateFirmwareInstructionCheck(status));
    }

    /**
     * A Bluetooth frame as the printer sends it over Wi-Fi: the head becomes 'W' 'F'.
     */
    static byte[] toReply(byte[] frame) {
        byte[] bytes = frame.clone();
        bytes[0] = InstructionSetWiFi.FRAME_HEADER;
        bytes[1] = InstructionSetWiFi.FRAME_HEADER_TAIL;
        return bytes;
    }

    /**
     * A Bluetooth frame as the app sends it over Wi-Fi: 'W' 'F' and the IP byte, which the XOR
     * check then covers.
     */
    static byte[] toRequest(byte[] frame) {
        return InstructionSetWiFi.getInstance().bytesDataProcessing(frame);
    }
}
