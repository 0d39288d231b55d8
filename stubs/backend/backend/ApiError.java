/*
 * Stand-in for the app's backend server: a refusal raised inside a handler (missing field, wrong
 * SMS code, not logged in, unknown record). The server turns it into an error reply with this code
 * and message.
 */
package backend;

public class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    public String code() {
        return code;
    }

    public Reply toReply() {
        return Reply.error(code, getMessage());
    }
}
