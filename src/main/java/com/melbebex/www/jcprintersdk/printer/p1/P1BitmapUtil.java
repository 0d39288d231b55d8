/* Stand-in for the printer SDK's P1 row packer (not in the tree): written from P1PrintTask,
 * which hands it the page as rows of printer bytes (84 bytes, 672 dots, per row) with the blank
 * rows at top and bottom taken off. The row frames are those of PacketDataUtil (not the printer
 * maker's protocol, which is not in the tree). */
package com.melbebex.www.jcprintersdk.printer.p1;

import com.melbebex.www.jcprintersdk.util.PacketDataUtil;

import java.util.List;

/**
 * Packs a page into the P1's row frames.
 */
public class P1BitmapUtil {

    private P1BitmapUtil() {
    }

    /**
     * The rows in blocks of 200, each row a frame of bytesPerRow data bytes.
     *
     * @param rowBytes the rows, bytesPerRow bytes each, one bit per dot
     */
    public static List<List<List<Byte>>> getPacketData(byte[] rowBytes, int bytesPerRow, int rows) {
        return PacketDataUtil.fromRows(rowBytes, bytesPerRow, rows);
    }

    /**
     * The frame for count blank rows starting at the row rowHigh * 256 + rowLow.
     */
    public static List<Byte> generateBlankLineData(int count, byte rowHigh, byte rowLow) {
        return PacketDataUtil.blankRows(count, rowHigh, rowLow);
    }
}
