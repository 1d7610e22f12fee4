/*
 * Implements the image loader on top of Fresco and keeps a second copy of network images in
 * ImageConfig's image directory. The constructor initializes Fresco with FrescoHelper's pipeline
 * config, so it must run before any load. Loads go through FrescoHelper's request and controller
 * builders. With a listener, a successful network load copies the cached file into the image
 * directory on a TaskManager task. A failed or empty load calls the config's HeadPhotoListener
 * when no local copy exists yet. removeCache and clearCache clear both Fresco's caches and those
 * local copies.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import app.common.host.core.util.NetworkChecker;
import app.host.util.FileUtil;
import app.host.util.UrlUtil;
import app.http.StreamFileWriter;
import app.task.TaskManager;
import app.util.log.Logger;

public class FrescoImageLoader implements ImageLoader<SimpleDraweeView> {
    private final String TAG = FrescoImageLoader.class.getSimpleName();

    private Context context;
    private ImageConfig config;

    /**
     * Context and config are kept for resource URIs, the network check and every local-copy path.
     */
    public FrescoImageLoader(Context context, ImageConfig config) {
        this.context = context;
        this.config = config;
        Fresco.initialize(context, FrescoHelper.getInstance().createImagePipelineConfig(context, config));
    }

    @Override
    public void clearCache() {
        // Clears Fresco's memory and disk caches, then deletes the whole local image directory.
        Fresco.getImagePipeline().clearCaches();
        FileUtil.deleteDir(config.getImageDir());
    }

    @Override
    public void removeCache(String url) {
        // Null or empty URLs are ignored.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = null;
            if (url.contains("file://")) {
                uri = Uri.parse(url);
            } else {
                String[] imageUrls = UrlUtil.split(url);
                if (imageUrls != null && imageUrls.length > 0) {
                    uri = Uri.parse("file://" + config.getImageDir() + imageUrls[2]);
                    Uri mainUri = Uri.parse(imageUrls[3]);
                    //先删除主图内存缓存
                    Fresco.getImagePipeline().evictFromMemoryCache(mainUri);
                    //再删除主图磁盘缓存
                    Fresco.getImagePipeline().evictFromDiskCache(mainUri);
                }
            }

            // Evicts the local URI from both caches, then deletes the file at its path and the
            // temp-named sibling that cacheFrescoFile writes. An IOException from deletion is
            // printed and dropped.
            if (uri != null) {
                Fresco.getImagePipeline().evictFromMemoryCache(uri);
                Fresco.getImagePipeline().evictFromDiskCache(uri);
                try {
                    File local = new File(uri.getPath());
                    FileUtil.deleteFile(local.getPath());
                    // On API 18 and newer the local copy is stored under its .webp name.
                    FileUtil.deleteFile(new File(local.getParentFile(), FileUtil.getTempFileName(local.getName())).getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public ImageConfig getConfig() {
        return config;
    }

    @Override
    public File getCachedFile(String uri) {
        // Returns null when neither disk cache holds the URI.
        return FrescoHelper.getInstance().getCachedFile(uri);
    }

    private BaseControllerListener createControllerListener(final String uri) {
        BaseControllerListener controllerListener = null;
        if (uri.contains("http://") || uri.contains("https://")) {
            controllerListener = new BaseControllerListener() {
                @Override
                public void onFailure(String id, Throwable throwable) {
                    // A failure triggers the download callback only while the network is
                    // available.
                    if (NetworkChecker.isNetworkAvailable(context)) {
                        downloadHeadPhoto(uri);
                    }
                }

                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    // A set image with data is copied locally. A null image info is handled like a
                    // failure but skips the network check.
                    if (imageInfo != null) {
                        cacheFrescoFile(uri);
                    } else {
                        downloadHeadPhoto(uri);
                    }
                }
            };
        }
        return controllerListener;
    }

    /**
     * Does nothing unless the pipeline already holds an existing file for the URI. The copy is
     * handed to TaskManager as a Callable that returns null.
     */
    private void cacheFrescoFile(final String uri) {
        final File cachedFile = FrescoHelper.getInstance().getCachedFile(uri);
        if (cachedFile != null && cachedFile.exists()) {
            TaskManager.getInstance().execute(new Callable() {
                @Override
                public Object call() throws Exception {
                    String fileName = FileUtil.getFileName(uri);
                    String src = config.getImageDir() + fileName;
                    String tmp = config.getImageDir() + FileUtil.getTempFileName(fileName);

                    File srcFile = new File(src);
                    File tmpFile = new File(tmp);
                    // Both the plain and the temp-named paths are checked, so an image already
                    // copied under either name is not copied again.
                    if (!srcFile.exists() && !tmpFile.exists()) {
                        try {
                            // From API 18 the cached bytes are streamed to the temp-named path;
                            // older releases copy the file to the plain name. These two names must
                            // stay in step with downloadHeadPhoto and removeCache. An IOException
                            // is printed and the copy is skipped.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                Logger.i(TAG, "fresco_load_scuess===>wep");
                                InputStream inputStream = new FileInputStream(cachedFile);
                                StreamFileWriter.writeToFile(inputStream, tmp);
                            } else {
                                FileUtil.copyFile(cachedFile, new File(src));
                                Logger.i(TAG, "fresco_load_scuess===>");
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }

                    return null;
                }
            });
        }
    }

    /**
     * Calls the HeadPhotoListener with the original URI only when the URI yields a file name and
     * neither the plain nor the temp-named local copy exists. With no listener configured it does
     * nothing.
     */
    private void downloadHeadPhoto(String uri) {
        //如果不存在，则下载
        String fileName = FileUtil.getFileName(uri);
        if (!TextUtils.isEmpty(fileName)) {
            File src = new File(config.getImageDir() + fileName);
            File tmpFile = new File(config.getImageDir() + FileUtil.getTempFileName(fileName));

            if (!src.exists() && !tmpFile.exists()) {
                if (config.getListener() != null) {
                    config.getListener().onHeadPhotoDownloaded(uri);
                    Logger.i(TAG, "LoadHeadPhotoForHttp_success===>");
                }
            }
        }
    }

    /**
     * Empty URLs are ignored. The new controller replaces the view's current one, which is passed
     * along for reuse, and 0 for width and height means no resize.
     */
    private void loadImage(SimpleDraweeView ctrlImageView, String url, int width, int height, boolean needListener) {
        if (!TextUtils.isEmpty(url)) {
            ImageRequest imageRequest = FrescoHelper.getInstance().buildImageRequest(url, width, height);
            DraweeController draweeController = FrescoHelper.getInstance().buildDraweeController(imageRequest, ctrlImageView, needListener ? createControllerListener(url) : null);
            ctrlImageView.setController(draweeController);
        }
    }

    /**
     * Bypasses FrescoHelper: width and height are ignored, and there is no rotation and no
     * listener. Any exception while building is printed and swallowed, leaving the view's
     * controller unchanged.
     */
    public static void loadImageDirect(SimpleDraweeView ctrlImageView, String phtoUrl, int width, int height) {
        try {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(phtoUrl)).build();
            ctrlImageView.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(ctrlImageView.getController())
                    .setImageRequest(imageRequest)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayImageWithListener(final SimpleDraweeView ctrlImageView, String url) {
        loadImage(ctrlImageView, url, 0, 0, true);
    }

    @Override
    public void displayImageDirect(final SimpleDraweeView ctrlImageView, String url, int width, int height) {
        loadImageDirect(ctrlImageView, url, width, height);
    }

    @Override
    public void displayImage(SimpleDraweeView ctrlImageView, String url) {
        loadImage(ctrlImageView, url, 0, 0, false);
    }

    @Override
    public String getUrl(Object source, int imageSource) {
        if (source instanceof String) {
            if (ImageLoader.SOURCE_URL == imageSource) {
                return (String) source;
            } else if (ImageLoader.SOURCE_FILE == imageSource) {
                return "file://" + source;
            } else if (ImageLoader.SOURCE_ASSET == imageSource) {
                return "asset://" + source;
            }
        } else if (ImageLoader.SOURCE_RESOURCE == imageSource){
            try {
                // A non-Integer source throws ClassCastException here; it is caught, and the
                // method falls through to return "".
                int resId = (int) source;
                return "res://" + context.getPackageName() + "/" + resId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return "";
        }
        return "";
    }

    @Override
    public void displayImageWithSize(SimpleDraweeView ctrlImageView, String url, int width, int height) {
        // Same as displayImage, but passes width and height so the image is resized when both are
        // nonzero.
        loadImage(ctrlImageView, url, width, height, false);
    }
}
