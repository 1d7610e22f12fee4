/*
 * Callback for upload progress: bytes written, total length, ratio and runtime.
 */
package app.http.request;

public interface ProgressListener {
	void onProgress(long bytesWritten, long contentLength, float progress, long runtime);
}
