/*
 * Stand-in for the app's backend server: reads request bodies. Retrofit sends @FieldMap calls as
 * application/x-www-form-urlencoded (UTF-8) and @Multipart calls as multipart/form-data, where text
 * parts are fields and parts with a filename are files.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RequestParser {

    private static final Pattern PART_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern PART_FILENAME = Pattern.compile("(?:^|;)\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern BOUNDARY = Pattern.compile("boundary=(\"([^\"]+)\"|[^;\\s]+)", Pattern.CASE_INSENSITIVE);

    /** Fields and file parts of one request. */
    static final class Parsed {
        final Map<String, String> fields = new LinkedHashMap<>();
        final List<FilePart> files = new ArrayList<>();
    }

    private RequestParser() {
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Query parameters come first, then the body fields (a body field wins over a query parameter
     * of the same name).
     */
    static Parsed parse(String contentType, byte[] body, String rawQuery) {
        Parsed parsed = new Parsed();
        if (rawQuery != null && !rawQuery.isEmpty()) {
            parseUrlEncoded(rawQuery, parsed.fields);
        }
        if (body == null || body.length == 0) {
            return parsed;
        }
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            Matcher m = BOUNDARY.matcher(contentType);
            if (!m.find()) {
                throw new ApiError(Reply.BAD_PARAM, "multipart body without a boundary");
            }
            String boundary = m.group(2) != null ? m.group(2) : m.group(1);
            parseMultipart(body, boundary, parsed);
        } else if (type.startsWith("application/json")) {
            parseJson(new String(body, StandardCharsets.UTF_8), parsed.fields);
        } else {
            // application/x-www-form-urlencoded, or no type at all
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), parsed.fields);
        }
        return parsed;
    }

    static void parseUrlEncoded(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Top-level primitives of a JSON object become fields; nested values keep their JSON text. */
    private static void parseJson(String text, Map<String, String> into) {
        JsonElement root;
        try {
            root = new JsonParser().parse(text);
        } catch (RuntimeException e) {
            throw new ApiError(Reply.BAD_PARAM, "malformed JSON body");
        }
        if (!root.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> e : ((JsonObject) root).entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull()) {
                continue;
            }
            into.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    static void parseMultipart(byte[] body, String boundary, Parsed into) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) {
            throw new ApiError(Reply.BAD_PARAM, "multipart body without its boundary");
        }
        pos += delimiter.length;
        while (pos + 1 < body.length) {
            if (body[pos] == '-' && body[pos + 1] == '-') {
                break; // closing delimiter
            }
            pos = skipLineEnd(body, pos);
            int headersEnd = indexOf(body, headerEnd, pos);
            if (headersEnd < 0) {
                throw new ApiError(Reply.BAD_PARAM, "multipart part without headers");
            }
            String headerText = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
            int contentStart = headersEnd + headerEnd.length;
            int contentEnd = indexOf(body, nextDelimiter, contentStart);
            if (contentEnd < 0) {
                throw new ApiError(Reply.BAD_PARAM, "multipart part without a closing boundary");
            }
            byte[] content = new byte[contentEnd - contentStart];
            System.arraycopy(body, contentStart, content, 0, content.length);
            addPart(headerText, content, into);
            pos = contentEnd + nextDelimiter.length;
        }
    }

    private static void addPart(String headerText, byte[] content, Parsed into) {
        String disposition = null;
        String type = null;
        for (String line : headerText.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if ("content-disposition".equals(name)) {
                disposition = value;
            } else if ("content-type".equals(name)) {
                type = value;
            }
        }
        if (disposition == null) {
            return;
        }
        Matcher nameMatcher = PART_NAME.matcher(disposition);
        String partName = nameMatcher.find() ? nameMatcher.group(1) : "";
        Matcher fileMatcher = PART_FILENAME.matcher(disposition);
        if (fileMatcher.find()) {
            into.files.add(new FilePart(partName, fileMatcher.group(1), type, content));
        } else {
            into.fields.put(partName, new String(content, StandardCharsets.UTF_8));
        }
    }

    private static int skipLineEnd(byte[] body, int pos) {
        if (pos < body.length && body[pos] == '\r') {
            pos++;
        }
        if (pos < body.length && body[pos] == '\n') {
            pos++;
        }
        return pos;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
