/*
 * Unchecked WrappedRuntimeException subtype that forwards its message and optional cause.
 */
package camview.exception;

public class TransferException extends WrappedRuntimeException {

    public TransferException(String message) {
        super(message);
    }

    public TransferException(String message, Throwable cause) {
        super(message, cause);
    }
}
