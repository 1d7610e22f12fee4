/*
 * Request body wrapper that passes its content type, length and bytes through to another
 * RequestBody. While doing so it counts the bytes written and reports upload progress to an
 * optional listener. Each writeTo call wraps the outgoing sink in a new CountingSink, so the
 * counts restart whenever the body is written again. CountingSink reports at most every 100 ms,
 * and also when the count reaches the total length.
 */
package app.http.request;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    public interface UploadProgressListener{
        void onProgress(long currentLength, long totalLength, long speed);
    }
    public RequestBody delegate;
    public UploadProgressListener listener;
    public CountingSink countingSink;

    public ProgressRequestBody(RequestBody delegate){
        this.delegate = delegate;
    }

    public ProgressRequestBody(RequestBody delegate, UploadProgressListener listener){
        this.delegate = delegate;
        this.listener = listener;
    }

    public void setListener(UploadProgressListener listener){
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();

        }
        // -1 stands for an unknown length when the delegate throws.
        return -1;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        // The flush pushes the remaining buffered bytes through CountingSink, so the last chunk is
        // counted before writeTo returns.
        bufferedSink.flush();
    }

    public final class CountingSink extends ForwardingSink {

        public long bytesWritten = 0;
        public long totalBytes = 0;
        public long lastTime;
        public long lastBytes;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // The total is fetched on the first write and again while it is not positive, so an
            // unknown length of -1 is asked for on each write.
            if (totalBytes <= 0) {
                totalBytes = contentLength();
            }
            bytesWritten += byteCount;
            long currentTime = System.currentTimeMillis();
            // lastTime starts at 0, so the first write always reports. For example, 8192 bytes 150
            // ms after the last report gives step 0, raised to 1, so the speed is 8192.
            if (currentTime - lastTime >= 100 || bytesWritten == totalBytes) {
                long step = (currentTime - lastTime) / 1000;
                if (step == 0) step = step + 1;
                long speed = (bytesWritten - lastBytes) / step;
                UploadProgressListener listener = ProgressRequestBody.this.listener;
                if (listener != null) {
                    listener.onProgress(bytesWritten, totalBytes, speed);
                }
                lastTime = System.currentTimeMillis();
                lastBytes = bytesWritten;
            }
        }
    }
}
