/*
 * Process-wide holder that configures the Fresco image pipeline from an ImageConfig and then
 * exposes the chosen flags, format and application context to the rest of the library. Until init
 * runs, the flags read false and the strings null. The pipeline fetches through an OkHttp client
 * wrapped in WdOkHttpNetworkFetcher, caches to a named disk folder sized from the config, and
 * enables downsampling. The two header maps start empty and are returned directly, so callers fill
 * them in place.
 */
package com.qualator.wdimage.imagelib;

import android.content.Context;
import android.support.v4.util.SimpleArrayMap;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Preconditions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.qualator.wdimage.imagelib.cache.StorageUtils;
import com.qualator.wdimage.imagelib.fetch.WdOkHttpNetworkFetcher;

import okhttp3.OkHttpClient;

public class ImageComponent {

    /**
     * volatile, so the double-checked locking in getInstance cannot publish a partly constructed
     * instance to another thread.
     */
    private static volatile ImageComponent instance;

    private Context appContext;

    private boolean debug;
    private boolean useUrlFormat;
    private boolean useGzip;
    private boolean useUrlHeaders;
    private String imgFormat;
    private String cacheName;

    private SimpleArrayMap<String, String> primaryHeaderMap = new SimpleArrayMap<String, String>();
    private SimpleArrayMap<String, String> secondaryHeaderMap = new SimpleArrayMap<String, String>();

    // Never runs; only keeps a reference to Predicate in this class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private ImageComponent() {
    }

    public static ImageComponent getInstance() {
        if (instance == null) {
            synchronized (ImageComponent.class) {
                if (instance == null) {
                    instance = new ImageComponent();
                }
            }
        }
        return instance;
    }

    public void initWithDefaults(Context context) {
        init(context, null);
    }

    public void init(Context context, ImageConfig imageConfig) {
        // A null context fails in checkNotNull; the stored context is the application context, not
        // the caller's component.
        appContext = Preconditions.checkNotNull(context).getApplicationContext();

        // A null config means the defaults from a fresh builder.
        if (imageConfig == null)
            imageConfig = ImageConfig.newBuilder().build();
        debug = imageConfig.isDebug();
        useUrlFormat = imageConfig.isUrlFormat();
        imgFormat = imageConfig.getImgFormat();
        useGzip = imageConfig.isGzip();
        useUrlHeaders = imageConfig.isUseUrlHeaders();
        // The folder name gets a fixed suffix, e.g. a cache dir of "wd" yields "wd_image_cache"
        // under StorageUtils' cache directory.
        cacheName = imageConfig.getDiskCacheDir() + "_image_cache";

        ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(context);

        // Hostname checks on this client go through TrustAllHostnameVerifier, which defers to the
        // platform's default verifier.
        OkHttpClient.Builder mNetBuilder = new OkHttpClient.Builder().hostnameVerifier(new TrustAllHostnameVerifier());

        OkHttpClient mNet = mNetBuilder.build();

        configBuilder.setNetworkFetcher(new WdOkHttpNetworkFetcher(mNet));

        configBuilder.setBitmapsConfig(imageConfig.getBitmapConfig());

        // Config sizes are megabytes converted to bytes with int arithmetic, e.g. 80 becomes
        // 83,886,080.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(StorageUtils.getCacheDir(context))
                .setBaseDirectoryName(cacheName)
                .setMaxCacheSize(imageConfig.getMaxDiskCacheSize() * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(imageConfig.getMaxDiskCacheSizeOnLowDiskSpace() * 1024 * 1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(imageConfig.getMaxDiskCacheSizeOnVeryLowDiskSpace() * 1024 * 1024)
                .build();
        configBuilder.setMainDiskCacheConfig(diskCacheConfig);

        configBuilder.setDownsampleEnabled(true);

        // logConfig reads the debug field, so it must come after the assignments above; it prints
        // only in debug mode.
        logConfig(imageConfig);

        // Fresco is initialized last, once every builder setting is in place; a second init call
        // reassigns the fields and calls initialize again.
        Fresco.initialize(context, configBuilder.build());
    }

    public boolean isDebug() {
        return debug;
    }

    public Context getAppContext() {
        return appContext;
    }

    public boolean isUrlFormat() {
        return useUrlFormat;
    }

    public String getImgFormat() {
        return imgFormat;
    }

    public boolean isGzip() {
        return useGzip;
    }

    public boolean isUseUrlHeaders() {
        return useUrlHeaders;
    }

    /**
     * The live map is returned rather than a copy, so a caller's edits are seen by every later
     * reader.
     */
    public SimpleArrayMap<String, String> getPrimaryHeaderMap() {
        return primaryHeaderMap;
    }

    public SimpleArrayMap<String, String> getSecondaryHeaderMap() {
        return secondaryHeaderMap;
    }

    private void logConfig(ImageConfig imageConfig) {
        if (debug) {
            StringBuilder builder = new StringBuilder();
            builder.append("WDImageComponent init...Config:")
                    .append("DiskCacheDir->").append(imageConfig.getDiskCacheDir()).append(",")
                    .append("MaxDiskCacheSize->").append(imageConfig.getMaxDiskCacheSize()).append(",")
                    .append("MaxDiskCacheSizeOnLowDiskSpace->").append(imageConfig.getMaxDiskCacheSizeOnLowDiskSpace()).append(",")
                    .append("MaxDiskCacheSizeOnVeryLowDiskSpace->").append(imageConfig.getMaxDiskCacheSizeOnVeryLowDiskSpace()).append(",")
                    .append("BitmapConfig->").append(imageConfig.getBitmapConfig()).append(",")
                    .append("UrlFormat->").append(imageConfig.isUrlFormat()).append(",")
                    .append("ImgFormat->").append(imageConfig.getImgFormat()).append(",")
                    .append("IsDebug->").append(imageConfig.isDebug());

            Log.d("WdImage", builder.toString());
        }
    }

}
