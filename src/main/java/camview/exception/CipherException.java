/*
 * Unchecked WrappedRuntimeException subtype; both constructors pass message and cause straight to
 * the parent.
 */
package camview.exception;

public class CipherException extends WrappedRuntimeException {
    private static final long serialVersionUID = 18652370184765725L;

    public CipherException(String message) {
        super(message);
    }

    public CipherException(String message, Throwable cause) {
        super(message, cause);
    }
}
