package apimodel;

/** A device HTTP API request: the data sent. */
public class RequestWrapper<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
