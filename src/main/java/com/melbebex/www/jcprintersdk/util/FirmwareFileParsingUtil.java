/* Stand-in for the printer SDK's firmware file reader (not in the tree): written from
 * B21WiFiPrinterInfoSetter, which reads the firmware image from a file path before sending it and
 * reports a missing file as error 1 when this returns null. */
package com.melbebex.www.jcprintersdk.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a firmware image file.
 */
public class FirmwareFileParsingUtil {

    private static final String TAG = "FirmwareFileParsingUtil";

    private FirmwareFileParsingUtil() {
    }

    /**
     * The whole content of the file at path, or null when there is no such readable, non-empty
     * file.
     */
    public static byte[] FileParsing(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile() || !file.canRead() || file.length() == 0) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            LogFileUtils.e(TAG, "FileParsing: " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }
}
