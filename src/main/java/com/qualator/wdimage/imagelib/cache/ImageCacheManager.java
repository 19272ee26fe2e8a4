/*
 * Wraps the Fresco image pipeline so callers can query and clear its caches through one lazily
 * created shared instance. checkInDiskCache first normalizes the uri's query. It then asks the
 * pipeline asynchronously whether the image is on disk, and on a hit resolves the cache file path
 * from the main or small-image file cache before calling back. The memory checks answer
 * synchronously, and the clear methods empty the pipeline's disk or memory caches.
 */
package com.qualator.wdimage.imagelib.cache;

import android.content.Context;
import android.net.Uri;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Preconditions;
import com.facebook.datasource.BaseBooleanSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.qualator.wdimage.imagelib.callback.CacheCheckCallback;

import java.io.File;

/**
 * @Description: 图片缓存管理
 */
public class ImageCacheManager {

    /**
     * Marked volatile so the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile ImageCacheManager instance;

    private ImageCacheManager() {
    }

    public static ImageCacheManager getInstance() {
        if (instance == null) {
            synchronized (ImageCacheManager.class) {
                if (instance == null) {
                    instance = new ImageCacheManager();
                }
            }
        }
        return instance;
    }

    public void checkInDiskCache(Context context, Uri uri, final CacheCheckCallback<String> callback) {
        Preconditions.checkNotNull(uri, "uri is null");
        Preconditions.checkNotNull(context, "context is null");
        uri = Uri.parse(ImageStatsReporter.normalizeUrl(uri.toString()));
        final Context applicationContext = context.getApplicationContext();
        // Copied into a final local because the anonymous subscriber below captures it, and the
        // reassigned parameter cannot be captured.
        final Uri normalizedUri = uri;
        DataSource<Boolean> diskInCacheSource = Fresco.getImagePipeline().isInDiskCache(uri);
        // A null source is answered at once as a miss, without subscribing.
        if (diskInCacheSource == null) {
            callback.onResult(false, null);
            return;
        }
        diskInCacheSource.subscribe(new BaseBooleanSubscriber() {
            @Override
            protected void onNewResultImpl(boolean isDiskInCache) {
                if (callback != null) {
                    if (isDiskInCache) {
                        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(normalizedUri).build();
                        // A fresh config is built here only to reach its cache key factory, which
                        // derives the key from the same normalized uri used for the disk check.
                        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig.newBuilder(applicationContext).build();

                        CacheKey cacheKey = imagePipelineConfig.getCacheKeyFactory()
                                .getEncodedCacheKey(imageRequest, null);
                        // An encoded image may sit in either the main or the small-image disk
                        // cache, so the main cache is tried first and the small one only on a
                        // miss.
                        BinaryResource resource = ImagePipelineFactory.getInstance()
                                .getMainFileCache().getResource(cacheKey);
                        if (resource == null) {
                            resource = ImagePipelineFactory.getInstance()
                                    .getSmallImageFileCache().getResource(cacheKey);
                        }
                        if (resource == null) {
                            callback.onResult(false, null);
                            return;
                        }
                        File cacheFile = ((FileBinaryResource) resource).getFile();
                        callback.onResult(true, cacheFile.getAbsolutePath());
                    } else {
                        callback.onResult(false, null);
                    }
                }
            }

            @Override
            protected void onFailureImpl(DataSource<Boolean> dataSource) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public boolean isInBitmapMemoryCache(Uri uri) {
        Preconditions.checkNotNull(uri, "uri is null");
        return Fresco.getImagePipeline().isInBitmapMemoryCache(uri);
    }

    /**
     * The key is built from the uri exactly as passed, without the query normalization that
     * checkInDiskCache applies.
     */
    public boolean isInEncodedMemoryCache(Uri uri) {
        Preconditions.checkNotNull(uri, "uri is null");
        CacheKey cacheKey = Fresco.getImagePipeline().getCacheKeyFactory()
                .getEncodedCacheKey(ImageRequest.fromUri(uri), null);
        return ImagePipelineFactory.getInstance().getEncodedMemoryCache().contains(cacheKey);
    }

    public void clearDiskCache() {
        Fresco.getImagePipeline().clearDiskCaches();
    }

    public void clearMemoryCache() {
        Fresco.getImagePipeline().clearMemoryCaches();

    }
}
