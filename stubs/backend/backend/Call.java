/*
 * Stand-in for the app's backend server: one API call as a handler sees it, with helpers for
 * reading fields, finding the current user from the token and replying in the caller's language.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Call {

    private final CanteenBackend backend;
    private final String path;
    private final Map<String, String> fields;
    private final Map<String, String> headers;
    private final List<FilePart> files;
    private final String host;

    Call(CanteenBackend backend, String path, Map<String, String> fields, Map<String, String> headers,
         List<FilePart> files, String host) {
        this.backend = backend;
        this.path = path;
        this.fields = Collections.unmodifiableMap(fields);
        this.headers = headers;
        this.files = Collections.unmodifiableList(new ArrayList<>(files));
        this.host = host;
    }

    public CanteenBackend backend() {
        return backend;
    }

    public Store store() {
        return backend.store();
    }

    /** The registered path this call matched, e.g. "sysVUser/login". */
    public String path() {
        return path;
    }

    public Map<String, String> fields() {
        return fields;
    }

    /** A field's value, trimmed; null when absent or blank. */
    public String field(String name) {
        String v = fields.get(name);
        if (v == null) {
            return null;
        }
        v = v.trim();
        return v.isEmpty() || "null".equals(v) ? null : v;
    }

    public String field(String name, String def) {
        String v = field(name);
        return v == null ? def : v;
    }

    /** A field that must be present; otherwise the call is refused with {@link Reply#BAD_PARAM}. */
    public String required(String name) {
        String v = field(name);
        if (v == null) {
            throw new ApiError(Reply.BAD_PARAM, text("缺少参数：" + name, "Missing parameter: " + name));
        }
        return v;
    }

    /** A required whole number. Retrofit sends numbers as text, e.g. "101" or "101.0". */
    public long requiredLong(String name) {
        return parseLong(name, required(name));
    }

    public long longField(String name, long def) {
        String v = field(name);
        return v == null ? def : parseLong(name, v);
    }

    public int intField(String name, int def) {
        return (int) longField(name, def);
    }

    private Long parseLong(String name, String v) {
        try {
            return v.contains(".") ? (long) Double.parseDouble(v) : Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new ApiError(Reply.BAD_PARAM, text("参数格式错误：" + name, "Malformed parameter: " + name));
        }
    }

    /** A request header, case-insensitively. */
    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    public List<FilePart> files() {
        return files;
    }

    /** The file part with this name, else the first file part, else null. */
    public FilePart file(String name) {
        for (FilePart part : files) {
            if (part.name().equals(name)) {
                return part;
            }
        }
        return files.isEmpty() ? null : files.get(0);
    }

    /**
     * The session token: the "token" header that Util.getRequestHeader builds for the app's
     * requests, else a "token"/"Token" field.
     */
    public String token() {
        String t = header("token");
        if (t == null || t.trim().isEmpty()) {
            t = field("token");
        }
        if (t == null || t.trim().isEmpty()) {
            t = field("Token");
        }
        return t == null || t.trim().isEmpty() ? null : t.trim();
    }

    /** The user the token was issued to; refuses the call with {@link Reply#NOT_LOGGED_IN} otherwise. */
    public JsonObject currentUser() {
        String token = token();
        Long userId = token == null ? null : backend.userIdForToken(token);
        JsonObject user = userId == null ? null : store().byId("users", userId);
        if (user == null) {
            throw new ApiError(Reply.NOT_LOGGED_IN, text("请先登录", "Please log in first"));
        }
        return user;
    }

    /** "en" when the call asks for English, else "cn" (the app sends language=cn|en). */
    public String language() {
        String lang = field("language");
        if (lang == null) {
            lang = header("lang");
        }
        return lang != null && lang.toLowerCase(Locale.ROOT).startsWith("en") ? "en" : "cn";
    }

    public boolean english() {
        return "en".equals(language());
    }

    /** Picks the text for the caller's language. */
    public String text(String cn, String en) {
        return english() ? en : cn;
    }

    /**
     * An absolute URL on this server for a stored path ("/files/..."), built from the Host the
     * caller used, so an image path in a reply can be loaded as is. Absolute URLs pass unchanged.
     */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String h = host != null && !host.isEmpty() ? host : "127.0.0.1:" + backend.port();
        return "http://" + h + (path.startsWith("/") ? path : "/" + path);
    }
}
