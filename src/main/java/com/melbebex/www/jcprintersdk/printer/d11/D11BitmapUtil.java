/* Stand-in for the printer SDK's D11 row packer (not in the tree): written from D11PrintTask,
 * which hands it the black-and-white page from jcImageSdkApi. The row frames are those of
 * PacketDataUtil (not the printer maker's protocol, which is not in the tree). */
package com.melbebex.www.jcprintersdk.printer.d11;

import com.melbebex.www.jcprintersdk.util.PacketDataUtil;

import java.util.List;

/**
 * Packs a page into the D11's row frames.
 */
public class D11BitmapUtil {

    private D11BitmapUtil() {
    }

    /**
     * The page's rows in blocks of 200, each row a frame of bytesPerRow data bytes.
     *
     * @param imageBase64 the black-and-white page as base64 PNG text
     */
    public static List<List<List<Byte>>> getPacketData(byte[] imageBase64, int bytesPerRow, int rows) {
        return PacketDataUtil.fromBase64Image(imageBase64, bytesPerRow, rows);
    }
}
