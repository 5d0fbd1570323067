package response;

import java.util.List;

/**
 * A reply of the device's HTTP API: on failure an error code and reason, the reply data and the
 * per-channel errors. Only the members ResponseErrorUtils reads; the network module (issue 3,
 * data half) holds the full class.
 */
public class ApiResponse<T> {
    private String errorCode;
    private String reason;
    private T data;
    private List<ChannelError> chErrorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public String getReason() {
        return reason;
    }

    public T getData() {
        return data;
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
