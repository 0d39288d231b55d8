/*
 * Stand-in for the app's backend server: the reply envelope. Every API reply is
 * {"code": "...", "message": "...", "data": ...}; code "10000" is success, any other code is an
 * error whose message the app shows.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public final class Reply {

    /** Success. */
    public static final String OK = "10000";
    /** A required field is missing or malformed. */
    public static final String BAD_PARAM = "10001";
    /** The SMS verification code does not match the one sent to the phone. */
    public static final String WRONG_CODE = "10002";
    /** No token, or a token this server did not issue. */
    public static final String NOT_LOGGED_IN = "10003";
    /** The record does not exist or does not belong to the current user. */
    public static final String NOT_FOUND = "10004";
    /** No handler is registered for the path (sent with HTTP 404). */
    public static final String NO_SUCH_ENDPOINT = "10404";
    /** A handler failed unexpectedly. */
    public static final String SERVER_ERROR = "10500";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final String code;
    private final String message;
    private final JsonElement data;

    private Reply(String code, String message, JsonElement data) {
        this.code = code;
        this.message = message == null ? "" : message;
        this.data = data == null ? JsonNull.INSTANCE : data;
    }

    /** Success with the given data (a JsonElement, or any object Gson can serialise). */
    public static Reply ok(Object data) {
        return ok(data, "");
    }

    /** Success with data and a message (the app may show the message as a toast). */
    public static Reply ok(Object data, String message) {
        JsonElement tree = data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
        return new Reply(OK, message, tree);
    }

    /** An error: any code other than {@link #OK}, with the message the app shows. */
    public static Reply error(String code, String message) {
        if (OK.equals(code)) {
            throw new IllegalArgumentException("an error reply needs a code other than " + OK);
        }
        return new Reply(code, message, null);
    }

    public String code() {
        return code;
    }

    public String message() {
        return message;
    }

    public JsonElement data() {
        return data;
    }

    public boolean isOk() {
        return OK.equals(code);
    }

    /** The envelope as JSON text. */
    public String toJson() {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        envelope.add("data", data);
        return GSON.toJson(envelope);
    }

    @Override
    public String toString() {
        return toJson();
    }
}
