/*
 * Wraps a ResponseBody so that each read of its source reports the running byte count, the total
 * length and whether the stream has ended to a ProgressListener, while length and media type pass
 * straight through to the wrapped body.
 */
package com.module.pdfloader.downloadmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody delegate;
    private final ProgressListener progressListener;
    /**
     * Created once in source() and reused, so repeated calls share one byte counter rather than
     * wrapping again and restarting the count from zero.
     */
    private BufferedSource bufferedSource;

    public interface ProgressListener {
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.delegate = responseBody;
        this.progressListener = progressListener;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long bytesRead = 0;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long _bytesRead = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing; reads of 8192, 8192 and then -1 on
                // a 16384-byte body report (8192, 16384, false), (16384, 16384, false) and (16384,
                // 16384, true).
                bytesRead += _bytesRead != -1 ? _bytesRead : 0;
                progressListener.onProgress(bytesRead, delegate.contentLength(), _bytesRead == -1);
                return _bytesRead;
            }
        };
    }

    @Override
    @NonNull
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(delegate.source()));
        }
        return bufferedSource;
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public @Nullable
    MediaType contentType() {
        return delegate.contentType();
    }
}
