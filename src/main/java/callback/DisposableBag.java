package callback;

/**
 * Receives the stages of a file download: transfer progress, the saved file, failure and end.
 */
public interface DisposableBag {
    void downloadFileProgress(int progress);

    void downloadFail();

    void downloadSuccess(String path);

    void writeFileProgress(int progress);

    void downloadFinish(String path);
}
