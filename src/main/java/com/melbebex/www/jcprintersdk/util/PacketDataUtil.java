/* Part of the stand-in for the printer SDK's row packers (B21BitmapUtil, B3SBitmapUtil, ...; not
 * in the tree): the packing they share. The row frames are those described in Constant (not the
 * printer maker's protocol, which is not in the tree). */
package com.melbebex.www.jcprintersdk.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.melbebex.www.jcprintersdk.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a black-and-white page into row frames, in blocks of 200 rows (the printer checks each
 * block, see DataCheck.printCheckData200).
 * <p>
 * A row of dots is 55 55 85 | row (2 bytes) | 1 | black dots in the left, middle and right third
 * of the row (1 byte each, at most 255) | number of data bytes | data, one bit per dot, the
 * leftmost dot in the high bit | XOR | AA AA. A run of blank rows is 55 55 84 | first row | 0 |
 * number of rows | XOR | AA AA.
 */
public class PacketDataUtil {

    public static final int ROWS_PER_BLOCK = 200;

    private PacketDataUtil() {
    }

    /**
     * Packs rows rows of the black-and-white image (base64 PNG text, as jcImageSdkApi returns
     * it) into rows of bytesPerRow bytes. Rows or dots the image does not have are blank; dots
     * beyond bytesPerRow * 8 are cut off. An image that cannot be read gives blank rows.
     */
    public static List<List<List<Byte>>> fromBase64Image(byte[] imageBase64, int bytesPerRow, int rows) {
        Bitmap image = imageBase64 == null ? null : Base64BitmapUtil.base64ToBitmap(new String(imageBase64));
        byte[] data = new byte[Math.max(0, bytesPerRow) * Math.max(0, rows)];
        if (image != null) {
            int width = Math.min(image.getWidth(), bytesPerRow * 8);
            int height = Math.min(image.getHeight(), rows);
            int[] pixels = new int[image.getWidth()];
            for (int y = 0; y < height; y++) {
                image.getPixels(pixels, 0, image.getWidth(), 0, y, image.getWidth(), 1);
                for (int x = 0; x < width; x++) {
                    if (isBlack(pixels[x])) {
                        data[y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                    }
                }
            }
        }
        return fromRows(data, bytesPerRow, rows);
    }

    /**
     * Packs rows already in printer bytes (bytesPerRow bytes each, one bit per dot); missing rows
     * are blank.
     */
    public static List<List<List<Byte>>> fromRows(byte[] rowBytes, int bytesPerRow, int rows) {
        List<List<List<Byte>>> blocks = new ArrayList<>();
        if (bytesPerRow <= 0) {
            return blocks;
        }
        for (int blockStart = 0; blockStart < rows; blockStart += ROWS_PER_BLOCK) {
            int blockEnd = Math.min(rows, blockStart + ROWS_PER_BLOCK);
            List<List<Byte>> block = new ArrayList<>();
            int row = blockStart;
            while (row < blockEnd) {
                if (isBlankRow(rowBytes, bytesPerRow, row)) {
                    int count = 1;
                    while (row + count < blockEnd && count < 255 && isBlankRow(rowBytes, bytesPerRow, row + count)) {
                        count++;
                    }
                    block.add(blankRows(count, (byte) (row >> 8), (byte) row));
                    row += count;
                } else {
                    block.add(dotRow(rowBytes, bytesPerRow, row));
                    row++;
                }
            }
            blocks.add(block);
        }
        return blocks;
    }

    /**
     * The frame for count blank rows starting at the row rowHigh * 256 + rowLow.
     */
    public static List<Byte> blankRows(int count, byte rowHigh, byte rowLow) {
        List<Byte> bytes = new ArrayList<>(10);
        bytes.add(Constant.EMPTY_ROW_DATA_HEADER[0]);
        bytes.add(Constant.EMPTY_ROW_DATA_HEADER[1]);
        bytes.add(Constant.EMPTY_ROW_DATA_HEADER[2]);
        bytes.add(rowHigh);
        bytes.add(rowLow);
        bytes.add((byte) 0);
        bytes.add((byte) count);
        bytes.add((byte) 0);
        bytes.add(Constant.FRAME_END);
        bytes.add(Constant.FRAME_END);
        fixCheck(bytes);
        return bytes;
    }

    private static List<Byte> dotRow(byte[] rowBytes, int bytesPerRow, int row) {
        int[] dots = new int[3];
        int dotsPerThird = (bytesPerRow * 8 + 2) / 3;
        int start = row * bytesPerRow;
        for (int i = 0; i < bytesPerRow; i++) {
            int value = start + i < rowBytes.length ? rowBytes[start + i] & 0xFF : 0;
            for (int bit = 0; bit < 8; bit++) {
                if ((value & (0x80 >> bit)) != 0) {
                    dots[Math.min(2, (i * 8 + bit) / dotsPerThird)]++;
                }
            }
        }
        List<Byte> bytes = new ArrayList<>(bytesPerRow + 13);
        bytes.add(Constant.FRAME_HEAD);
        bytes.add(Constant.FRAME_HEAD);
        bytes.add(Constant.ROW_DATA_COMMAND);
        bytes.add((byte) (row >> 8));
        bytes.add((byte) row);
        bytes.add((byte) 1);
        for (int count : dots) {
            bytes.add((byte) Math.min(255, count));
        }
        bytes.add((byte) bytesPerRow);
        for (int i = 0; i < bytesPerRow; i++) {
            bytes.add(start + i < rowBytes.length ? rowBytes[start + i] : 0);
        }
        bytes.add((byte) 0);
        bytes.add(Constant.FRAME_END);
        bytes.add(Constant.FRAME_END);
        fixCheck(bytes);
        return bytes;
    }

    /**
     * Sets the XOR check (third byte from the end) over everything between the head and it.
     */
    private static void fixCheck(List<Byte> bytes) {
        int checkIndex = bytes.size() - 3;
        byte check = 0;
        for (int i = 2; i < checkIndex; i++) {
            check ^= bytes.get(i);
        }
        bytes.set(checkIndex, check);
    }

    private static boolean isBlankRow(byte[] rowBytes, int bytesPerRow, int row) {
        int start = row * bytesPerRow;
        for (int i = start; i < start + bytesPerRow && i < rowBytes.length; i++) {
            if (rowBytes[i] != 0) {
                return false;
            }
        }
        return true;
    }

    private static boolean isBlack(int pixel) {
        int alpha = Color.alpha(pixel);
        int red = (Color.red(pixel) * alpha + 255 * (255 - alpha)) / 255;
        int green = (Color.green(pixel) * alpha + 255 * (255 - alpha)) / 255;
        int blue = (Color.blue(pixel) * alpha + 255 * (255 - alpha)) / 255;
        return (red * 299 + green * 587 + blue * 114) / 1000 < 128;
    }
}
