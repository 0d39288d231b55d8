/* Stand-in for Google's android-serialport-api (android_serialport_api.SerialPort with the JNI library libserial_port.so, not
 * served by any registry): opens the serial device file for reading and writing in pure Java. Setting the line speed needs
 * termios, which plain Java cannot reach, so the port keeps the speed the device is already set to. */
package android_serialport_api;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class SerialPort {

    private static final String TAG = "SerialPort";

    private RandomAccessFile file;
    private FileInputStream inputStream;
    private FileOutputStream outputStream;

    /**
     * @throws SecurityException if the app may not read and write the device
     * @throws IOException       if the device cannot be opened
     */
    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (!device.exists()) {
            throw new IOException("no such device: " + device);
        }
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("no read/write access to " + device);
        }
        if (baudrate <= 0) {
            throw new IOException("invalid baud rate " + baudrate);
        }
        file = new RandomAccessFile(device, "rw");
        inputStream = new FileInputStream(file.getFD());
        outputStream = new FileOutputStream(file.getFD());
        Log.i(TAG, "opened " + device + " (requested " + baudrate + " baud, flags " + flags + ")");
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                Log.w(TAG, "close failed", e);
            }
            file = null;
        }
    }
}
