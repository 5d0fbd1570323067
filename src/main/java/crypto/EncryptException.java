package crypto;

/** An encryption that could not be done. */
public class EncryptException extends Exception {
    public EncryptException(String message, Throwable cause) {
        super(message, cause);
    }
}
