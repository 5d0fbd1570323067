/*
 * Unchecked WrappedRuntimeException subtype whose two constructors forward the message, and
 * optionally the cause, unchanged.
 */
package camview.exception;

public class EncryptionException extends WrappedRuntimeException {
    private static final long serialVersionUID = 18652370184765725L;

    public EncryptionException(String message) {
        super(message);
    }

    public EncryptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
