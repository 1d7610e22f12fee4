/*
 * Builds the Fresco pipeline configuration, plus the per-image requests, controllers and
 * hierarchies that the loader uses. The pipeline config pairs a memory-cache supplier, sized from
 * the heap, with two disk caches: a small-image cache under the app cache directory and a main
 * cache under the directory taken from ImageConfig. Requests made by the builders here feed the
 * controller builders, which reuse the target view's current controller. getCachedFile reads the
 * disk caches of the pipeline that Fresco.initialize set up, so it can only find files after that
 * initialization has run.
 */
package app.image;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * fresco image loader helper
 */
public final class FrescoHelper {

    /**
     * Disk cache limits in bytes. Each cache drops from its max size to its low-disk size and then
     * to its very-low-disk size as free space runs out: the main cache goes 50, 30, then 10 MB,
     * and the small cache 20, 10, then 5 MB.
     */
    private static final int MAIN_MAX_SIZE = ByteConstants.MB * 50;
    private static final int MAIN_LOW_DISK_SIZE = ByteConstants.MB * 30;
    private static final int MAIN_VERY_LOW_DISK_SIZE = ByteConstants.MB * 10;
    private static final int SMALL_MAX_SIZE = ByteConstants.MB * 20;
    private static final int SMALL_LOW_DISK_SIZE = ByteConstants.MB * 10;
    private static final int SMALL_VERY_LOW_DISK_SIZE = ByteConstants.MB * 5;
    /**
     * Subdirectory names under each cache's base path. The small cache sits under the app cache
     * dir and the main cache under ImageConfig's cache dir.
     */
    private static final String MAIN_CACHE_DIR_NAME = "imagepipeline_cache";
    private static final String SMALL_CACHE_DIR_NAME = "small_cache";

    /**
     * Created on the first getInstance call. The helper has no instance fields, so a single
     * instance serves every caller.
     */
    private static FrescoHelper instance;

    public static FrescoHelper getInstance() {
        if(instance == null) {
            instance = new FrescoHelper();
        }
        return instance;
    }

    /**
     * Picks the bitmap memory-cache budget from the heap limit. Under 32 MB gives 4 MB and under
     * 64 MB gives 6 MB. Above that it returns a quarter of the heap, except on Gingerbread and
     * older, which get 8 MB. For example, a 256 MB heap on a newer release yields 64 MB.
     */
    private int computeMemoryCacheSize() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory());
        if(maxMemory < ByteConstants.MB * 32) { //总内存小于32M
            return ByteConstants.MB * 4;
        }else if(maxMemory < ByteConstants.MB * 64){//总内存小于64M
            return ByteConstants.MB * 6;
        }else { // 总内存大于64M
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
                return ByteConstants.MB * 8;
            }else {
                return maxMemory / 4;
            }
        }
    }

    /**
     * Assembles the pipeline config. Downsampling is on, so resize options shrink images during
     * decode. config.getCacheDir must be set, because new File throws NullPointerException on a
     * null path.
     */
    private ImagePipelineConfig buildImagePipelineConfig(Context context, ImageConfig config) {
        //内存缓存配置
        Supplier<MemoryCacheParams> bitmapCacheParamsSupplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                // Lollipop and newer cap the cache at 56 entries and older releases at 256; both
                // take their byte limit from computeMemoryCacheSize. The size is computed each
                // time get runs, not when the config is built.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    return new MemoryCacheParams(
                            computeMemoryCacheSize(), // Max total memory cache size
                            56, // Max entries in the cache
                            Integer.MAX_VALUE, // Max eviction queue size will not limit
                            Integer.MAX_VALUE, // Max cache entry size
                            Integer.MAX_VALUE); // Size of the per-bucket LRU Queue
                }else {
                    return new MemoryCacheParams(
                            computeMemoryCacheSize(), // Max total memory cache size
                            256, // Max entries in the cache
                            Integer.MAX_VALUE, // Max eviction queue size will not limit
                            Integer.MAX_VALUE, // Max cache entry size
                            Integer.MAX_VALUE); // Size of the per-bucket LRU Queue
                }
            }
        };

        //小图磁盘缓存配置
        DiskCacheConfig smallDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName(SMALL_CACHE_DIR_NAME)
                .setMaxCacheSize(SMALL_MAX_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(SMALL_LOW_DISK_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(SMALL_VERY_LOW_DISK_SIZE)
                .build();

        //普通磁盘缓存配置
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(new File(config.getCacheDir()))
                .setBaseDirectoryName(MAIN_CACHE_DIR_NAME)
                .setMaxCacheSize(MAIN_MAX_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAIN_LOW_DISK_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAIN_VERY_LOW_DISK_SIZE)
                .build();

        //config核心配置类
        ImagePipelineConfig imagePipelineConfig;
        // When ImageConfig carries an OkHttp client, network fetches go through it; otherwise
        // Fresco's default fetcher is used. Apart from that the two branches set identical
        // options, so a change to one must be mirrored in the other.
        if(config.getHttpClient() != null) {
            imagePipelineConfig = OkHttpImagePipelineConfigFactory.newBuilder(context, config.getHttpClient())
                    .setDownsampleEnabled(true)
                    .setBitmapMemoryCacheParamsSupplier(bitmapCacheParamsSupplier)
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .setSmallImageDiskCacheConfig(smallDiskCacheConfig)
                    .build();
        }else {
            imagePipelineConfig = ImagePipelineConfig.newBuilder(context)
                    .setDownsampleEnabled(true)
                    .setBitmapMemoryCacheParamsSupplier(bitmapCacheParamsSupplier)
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .setSmallImageDiskCacheConfig(smallDiskCacheConfig)
                    .build();
        }
        return imagePipelineConfig;
    }

    /**
     * FrescoImageLoader calls this before Fresco.initialize; it hands straight to
     * buildImagePipelineConfig.
     */
    public ImagePipelineConfig createImagePipelineConfig(Context context, ImageConfig config) {
        return buildImagePipelineConfig(context, config);
    }

    /**
     * Width and height of 0 skip ResizeOptions, so the image is decoded at full size.
     */
    public ImageRequest buildImageRequest(String photoUrl) {
        return buildImageRequest(photoUrl, 0, 0);
    }

    /**
     * build image request
     * @param photoUrl image url
     * @param width view width
     * @param height view height
     * @return imageRequest
     */
    public ImageRequest buildImageRequest(String photoUrl, int width, int height) {
        // Auto-rotate applies the image's EXIF orientation. FULL_FETCH lets the pipeline go all
        // the way to the network when every cache misses.
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(photoUrl))
                .setAutoRotateEnabled(true)//旋转
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);// 设置最低可以接受的加载等级
        // Resize applies only when both sides are nonzero; for example, 200 by 0 loads at full
        // size. With downsampling enabled in the pipeline config, resizing lowers decode memory.
        if(width != 0 && height != 0) {
            requestBuilder.setResizeOptions(new ResizeOptions(width, height));//设置解码图片大小
        }
        return requestBuilder.build();
    }

    /**
     * 构建一个要处理的request postprocessor
     */
    public ImageRequest buildPostprocessedRequest(String photoUrl, BasePostprocessor basePostprocessor) {
        // Same source, rotation and fetch level as buildImageRequest, but with no resizing and
        // with a postprocessor that runs on the decoded bitmap.
        return ImageRequestBuilder.newBuilderWithSource(Uri.parse(photoUrl))
                .setAutoRotateEnabled(true)//旋转
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)// 设置最低可以接受的加载等级
                .setPostprocessor(basePostprocessor)
                .build();
    }

    /**
     * build draweeController
     * @param imageRequest bitmap请求
     * @param ctrlView draweeView
     * @return drawee控制器
     */
    public DraweeController buildDraweeController(ImageRequest imageRequest, SimpleDraweeView ctrlView) {
        // No listener is passed, so load outcomes are not reported.
        return buildDraweeController(imageRequest, ctrlView, null);
    }

    /**
     * The listener may be null, as it is from the two-argument overload. The returned controller
     * is not attached yet; the caller must set it on the view.
     */
    public DraweeController buildDraweeController(ImageRequest imageRequest, SimpleDraweeView ctrlView, BaseControllerListener controlerListener) {
        return Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)//自动加载GIF格式的动图
                .setControllerListener(controlerListener)//控制监听器
                .setImageRequest(imageRequest)
                .setOldController(ctrlView.getController())//与ctrlView重用
                .setTapToRetryEnabled(true)//图片加载失败轻触重试
                .build();
    }

    /**
     * 文件缓存
     */
    public static File getCachedFile(String uri) {
        // Stays null when no disk cache holds the image.
        File localFile = null;
        // The key comes from a fresh request for the URI with a null caller context, so the lookup
        // depends only on the URI.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(uri)), null);
        if (cacheKey != null) {
            // The main cache is checked before the small-image cache, so if both hold the key, the
            // main cache's file is returned.
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                // The cast relies on the disk cache storing entries as files, as Fresco's default
                // disk storage does.
                FileBinaryResource resource = (FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                localFile = resource.getFile();
            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                FileBinaryResource resource = (FileBinaryResource) ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
                localFile = resource.getFile();
            }
        }
        return localFile;
    }

    /**
     * 配置controller builder
     */
    public static SimpleDraweeControllerBuilder configureController(
            SimpleDraweeControllerBuilder simpleDraweeControllerBuilder,
            Uri uri,
            Object callerContext,
            DraweeController oldController) {
        // Sets the source URI, the caller context and the controller to reuse on the given
        // builder. It returns that same builder, so the caller can chain further options before
        // building.
        return simpleDraweeControllerBuilder
                .setUri(uri)
                .setCallerContext(callerContext)
                .setOldController(oldController);
    }

    /**
     * 图片解码配置
     */
    public static ImageDecodeOptions createImageDecodeOptions() {
        // Returns fresh options on each call; only the last-frame preview flag differs from the
        // defaults.
        return ImageDecodeOptions.newBuilder()
                .setUseLastFrameForPreview(true)// preview an animated image with its last frame
                .build();
    }

    /**
     * 创建hierarchy
     */
    public static GenericDraweeHierarchy buildHierarchy(Context context){
        // Builds a hierarchy that shows a progress bar while loading and clips the image to a
        // circle.
        return new GenericDraweeHierarchyBuilder(context.getResources())
                .setProgressBarImage(new ProgressBarDrawable())
                .setRoundingParams(RoundingParams.asCircle())
                .build();
    }
}
