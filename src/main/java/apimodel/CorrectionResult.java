package apimodel;

/** The answer data of a settings change. */
public class CorrectionResult {
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
