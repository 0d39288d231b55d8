/*
 * Stand-in for the app's backend server: one file part of a multipart request (an uploaded photo),
 * or a file the server holds in memory and serves back by GET.
 */
package backend;

public final class FilePart {

    private final String name;
    private final String filename;
    private final String contentType;
    private final byte[] bytes;

    public FilePart(String name, String filename, String contentType, byte[] bytes) {
        this.name = name;
        this.filename = filename;
        this.contentType = contentType == null || contentType.isEmpty() ? "application/octet-stream" : contentType;
        this.bytes = bytes;
    }

    /** The form field name of the part (the app uses "file"). */
    public String name() {
        return name;
    }

    public String filename() {
        return filename;
    }

    public String contentType() {
        return contentType;
    }

    public byte[] bytes() {
        return bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    byte[] rawBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        return name + "=" + filename + " (" + contentType + ", " + bytes.length + " bytes)";
    }
}
