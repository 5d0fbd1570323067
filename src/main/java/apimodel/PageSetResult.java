package apimodel;

/** The answer data of a page set. */
public class PageSetResult {
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
