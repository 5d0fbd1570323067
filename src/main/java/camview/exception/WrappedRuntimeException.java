/*
 * Base unchecked exception for the exception subtypes in this package, which add no state and only
 * forward a message and an optional cause.
 */
package camview.exception;

/**Runtime exception wrapper.
 */
public class WrappedRuntimeException extends RuntimeException {


    private static final long serialVersionUID = -360986353760294587L;

    public WrappedRuntimeException(String message) {
        super(message);
    }

    public WrappedRuntimeException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
