/* Stand-in for the printer SDK's B21WiFi row packer (not in the tree): written from B21WiFiPrintTask,
 * which hands it the black-and-white page from jcImageSdkApi. The row frames are those of
 * PacketDataUtil (not the printer maker's protocol, which is not in the tree). */
package com.melbebex.www.jcprintersdk.printer.b21wifi;

import com.melbebex.www.jcprintersdk.util.PacketDataUtil;

import java.util.List;

/**
 * Packs a page into the B21WiFi's row frames.
 */
public class B21WiFiBitmapUtil {

    private B21WiFiBitmapUtil() {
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
