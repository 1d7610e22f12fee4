/*
 * Base progress listener with empty onProgress and notifyProgress bodies, leaving onComplete
 * abstract for subclasses to implement.
 */
package app.http.request;

public abstract  class AbstractProgressListener implements ProgressListener {

    @Override
    public void onProgress(long currentLength, long totalLength, float process, long speed) {

    }

    public void notifyProgress(final long currentLength, final long totalLength, final float process, final long speed) {

    }

    public abstract void onComplete(RequestResult result);
}
