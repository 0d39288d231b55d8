/* Stand-in for the Bluetooth label printer (a device, reached through JCAPI): it keeps every
 * label it prints as a PNG file, label-1.png, label-2.png, ..., in the app's files directory
 * under label-printer/<its address without colons>/, numbered on from the files already there. */
package com.melbebex.www.jcprintersdk;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class LabelPrinter {

    private final File mDirectory;
    private int mPrinted;

    private LabelPrinter(File directory) {
        mDirectory = directory;
    }

    /** The printer with this Bluetooth address. */
    static LabelPrinter at(Context context, String address) {
        File root = new File(context.getApplicationContext().getFilesDir(), "label-printer");
        LabelPrinter printer = new LabelPrinter(new File(root, address.replace(":", "")));
        while (new File(printer.mDirectory, "label-" + (printer.mPrinted + 1) + ".png").exists()) {
            printer.mPrinted++;
        }
        return printer;
    }

    /** Prints copies of the label: one PNG file each. */
    synchronized void print(Bitmap label, int copies) throws IOException {
        if (!mDirectory.isDirectory() && !mDirectory.mkdirs()) {
            throw new IOException("cannot create " + mDirectory);
        }
        for (int i = 0; i < copies; i++) {
            mPrinted++;
            try (OutputStream out = new FileOutputStream(new File(mDirectory, "label-" + mPrinted + ".png"))) {
                label.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
