package apimodel;

import java.util.List;

/**
 * A device HTTP API answer: result "success" or an error, the data, and on an error its code,
 * reason and the per-channel errors.
 */
public class ApiResponse<T> {
    private String result;
    private T data;
    private String reason;
    private String errorCode;
    private List<ChannelError> chErrorCode;

    public String getResult() {
        return result;
    }

    public T getData() {
        return data;
    }

    public String getReason() {
        return reason;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public List<ChannelError> getChErrorCode() {
        return chErrorCode;
    }

    /**
     * Why one channel failed: the channel and the functions that must be turned off first.
     */
    public static class ChannelError {
        private String channel;
        private List<String> mutualArray;

        public String getChannel() {
            return channel;
        }

        public List<String> getMutualArray() {
            return mutualArray;
        }
    }
}
