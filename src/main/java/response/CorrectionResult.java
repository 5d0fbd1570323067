package response;

/** The answer data of a settings change on the device's HTTP API. */
public class CorrectionResult {
    private String reason;

    public String getReason() {
        return reason;
    }
}
