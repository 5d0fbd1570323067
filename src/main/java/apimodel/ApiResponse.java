package apimodel;

/** A device HTTP API answer: result "success" or an error, the data, and the reason of an error. */
public class ApiResponse<T> {
    private String result;
    private T data;
    private String reason;

    public String getResult() {
        return result;
    }

    public T getData() {
        return data;
    }

    public String getReason() {
        return reason;
    }
}
