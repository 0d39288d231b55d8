/*
 * Stand-in for the app's backend server: what one request carried, kept so tests can check what
 * reached the server (CanteenBackend.requests()).
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class RecordedRequest {

    private final String method;
    private final String path;
    private final Map<String, String> fields;
    private final Map<String, String> headers;
    private final List<String> files;

    RecordedRequest(String method, String path, Map<String, String> fields, Map<String, String> headers,
                    List<FilePart> fileParts) {
        this.method = method;
        this.path = path;
        this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
        Map<String, String> lower = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            lower.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
        }
        this.headers = Collections.unmodifiableMap(lower);
        List<String> names = new ArrayList<>();
        for (FilePart part : fileParts) {
            names.add(part.name() + "=" + part.filename());
        }
        this.files = Collections.unmodifiableList(names);
    }

    public String method() {
        return method;
    }

    /** The path as registered (e.g. "sysVUser/login"), or the normalised path if nothing matched. */
    public String path() {
        return path;
    }

    /** Form fields (and the text parts of a multipart body), in the order sent. */
    public Map<String, String> fields() {
        return fields;
    }

    public String field(String name) {
        return fields.get(name);
    }

    /** A request header by name, case-insensitively (e.g. "token"). */
    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** The file parts as "partName=filename". */
    public List<String> files() {
        return files;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + fields + (files.isEmpty() ? "" : " files=" + files);
    }
}
