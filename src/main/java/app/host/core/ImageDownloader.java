/*
 * Downloads remote images into the avatar folder that HostManager sets up, and can report each
 * outcome to an Android handler. downloadImage is called from the image loader's listener. It
 * splits the incoming path to get a file name and a URL, then calls downloadFile. downloadFile
 * skips the request when the target file already exists; otherwise it submits an asynchronous GET
 * through HttpManager. The completion callback deletes the file on failure and signals success or
 * failure to the handler, if one was given.
 */
package app.host.core;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.util.log.Logger;
import app.host.util.FileUtil;
import app.host.util.UrlUtil;
import app.http.request.AbstractProgressListener;
import app.http.request.HttpManager;
import app.http.request.RequestBuilder;
import app.http.request.RequestResult;

import java.io.File;
import java.io.IOException;

public final class ImageDownloader {

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAIL = 2;
    /**
     * Created lazily by getInstance without any locking.
     */
    public static ImageDownloader instance;

    public ImageDownloader() {
    }

    /**
     * Sends nothing when the handler is null. The message object is the URL alone, or the URL and
     * image key joined by a comma; for example "u" and "k" give "u,k".
     */
    private void sendMessage(Handler handler, int what, int arg1, String url, String imageKey) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = arg1;
            if (imageKey == null) {
                message.obj = url;
            } else {
                message.obj = url + "," + imageKey;
            }
            handler.sendMessage(message);
        }

    }

    public static ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    /**
     * The split result must have at least four entries: index 2 is the local file name and index 3
     * the remote URL. No handler is passed here, so no result message is sent from this path.
     */
    public void downloadImage(String path) {
        Logger.i("info", "path ==== " + path);
        String[] strings = UrlUtil.split(path);
        String fileName = strings[2];
        Logger.i("info", "fileName ==== " + fileName);
        downloadFile(strings[3], HostManager.getInstance().getAvatarPath() + fileName, RequestBuilder.UploadType.IMG, null,
                null, true);
    }

    private void downloadFile(final String url, final String nativeFilePath, RequestBuilder.UploadType uploadType,
                              final String imageKey, final Handler handler, Boolean isImg) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // For images, an existing file acts as a cache hit, and no request is made.
        if (isImg) {
            if (new File(nativeFilePath).exists()) {
                return;
            }
        }

        // The request asks for a file result and carries the local path as its tag. The callback
        // closes over the path, URL, key and handler.
        HttpManager.getInstance().submitAsync(RequestBuilder.create().addParam("hqjy", "hqjy").setEnabled(true)
                .setMethod(RequestBuilder.HttpMethod.GET)
                .setUrl(url).setResultType(RequestBuilder.ResultType.FILE).setTag(nativeFilePath)
                .setUploadType(uploadType).setCallback(
                        new AbstractProgressListener() {
                            @Override
                            public void onComplete(RequestResult result) {
                                int state = result.getCode();
                                // Only two result codes are acted on: 10002 counts as failure and
                                // 100001 as success. Any other code produces no message.
                                switch (state) {
                                    case 10002:
                                        try {
                                            Logger.f("info", "load------request----fail");
                                            // Removes whatever was written at the local path so
                                            // that a failed download does not later pass the
                                            // existence check as a cached file.
                                            FileUtil.deleteFile(nativeFilePath);
                                            sendMessage(handler, RESULT_FAIL, -1, url, imageKey);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case 100001:
                                        Logger.f("info", "load------save----success");
                                        sendMessage(handler, RESULT_SUCCESS, 0, nativeFilePath, imageKey);
                                        break;
                                }
                            }
                        })
        );
    }

}
