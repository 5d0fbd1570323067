package exceptions;

/** A failed authentication of a service call, with its error code (601: version too old). */
public class AuthException extends Exception {
    private final int code;

    public AuthException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
