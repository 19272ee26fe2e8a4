/*
 * Adapts Fresco to the app's image-loading abstraction. init registers one loader instance and a
 * SchemeUriWrapper with ImageConfig. newImageView creates SimpleDraweeViews with a square aspect
 * and a default placeholder, and loadImage fills such a view from an ImageRequest2. The public
 * loadImage sets placeholder, rounding, center-crop and a postprocessor, then calls the private
 * overload, which builds the Fresco request and controller and reports the outcome to the
 * LoadCallback. The res prefix in Scheme reads the package stored by getInstance, so init has to
 * run before Scheme is first used.
 */
package com.fenvolin.android.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.widget.ImageView;

import com.android.internal.util.Predicate;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.fenvolin.lib.im.image.AbstractImageLoader;
import com.fenvolin.lib.im.image.ImageConfig;
import com.fenvolin.lib.im.image.ImageRequest2;
import com.fenvolin.lib.im.image.LoadCallback;

public class FrescoLoaderUtil extends AbstractImageLoader {
    static String sResourcePackage = "";
    private static FrescoLoaderUtil sInstance;

    // Never runs; only keeps a reference to Predicate
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Lazy single instance; the package is recorded only on the first call, so later calls with a
     * different pkg keep the first one.
     */
    public static FrescoLoaderUtil getInstance(String pkg) {
        if (sInstance == null) {
            sInstance = new FrescoLoaderUtil();
            sResourcePackage = pkg;
        }
        return sInstance;
    }

    @Override
    public ImageView newImageView(Context context) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        // An aspect ratio of 1.0 makes the view's height follow its width, giving square images.
        simpleDraweeView.setAspectRatio(1.0f);
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        builder.setPlaceholderImage(context.getResources().getDrawable(R.color.fresco_im_bg_default_holder), ScalingUtils.ScaleType.CENTER_CROP);
        simpleDraweeView.setHierarchy(builder.build());
        return simpleDraweeView;
    }


    @Override
    public void loadImage(ImageView imageView, ImageRequest2 imageInfo, LoadCallback callback) {
        // Views not created by newImageView are ignored, and the callback is never called for
        // them.
        if (imageView instanceof SimpleDraweeView) {
            SimpleDraweeView simpleDraweeView = ((SimpleDraweeView) imageView);
            final ImageRequest2 imageRequest = imageInfo;
            GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();

            // Zero means no override, so the view keeps the default placeholder set in
            // newImageView.
            if (imageRequest.placeholder != 0) {
                hierarchy.setPlaceholderImage(imageRequest.placeholder);
            }

            // When forceReload is set, the corners are rounded to half the requested width; for
            // example, width 120 gives radius 60, a circle on a square view. Rounding params
            // already on the hierarchy are reused, so their other settings are kept.
            if (imageRequest.forceReload) {
                RoundingParams roundingParams = hierarchy.getRoundingParams();
                if (roundingParams == null) {
                    roundingParams = new RoundingParams();
                }
                roundingParams.setCornersRadius(imageRequest.width / 2);
                hierarchy.setRoundingParams(roundingParams);
            }
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            // Runs on the decoded bitmap and lets the request's transformation change it in place
            // before display.
            Postprocessor processor = new BasePostprocessor() {
                @Override
                public String getName() {
                    return super.getName();
                }

                @Override
                public void process(Bitmap bitmap) {
                    if (imageRequest.transformation != null) {
                        imageRequest.transformation.transform(bitmap);
                    }
                }
            };
            loadImage(simpleDraweeView, imageRequest.url, imageRequest.width, imageRequest.height, processor, callback);
        }

    }

    private static void loadImage(SimpleDraweeView simpleDraweeView, String url,
                                  int targetWidth, int targetHeight, Postprocessor processor, final LoadCallback callback) {
        // ResizeOptions lets Fresco decode at about the target size instead of full resolution. A
        // size that is not positive (a view left at match_parent) decodes at full size.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(targetWidth > 0 && targetHeight > 0 ? new ResizeOptions(targetWidth, targetHeight) : null)
                .setPostprocessor(processor).build();
        // Only the final image or a failure reaches the callback; intermediate progressive frames
        // are ignored.
        ControllerListener controllerListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onIntermediateImageSet(String id, Object imageInfo) {
                //do nothing
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (callback != null) {
                    callback.onError();
                }
            }
        };

        // Passing the old controller lets Fresco reuse it when the view is rebound; tap-to-retry
        // lets the user reload after a failure.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController())
                .setTapToRetryEnabled(true)
                .setControllerListener(controllerListener)
                .build();
        simpleDraweeView.setController(controller);
    }

    public static void init(String resourcePackage, Context context) {
        // The context argument is not used; only the package name is passed on.
        ImageConfig.init(getInstance(resourcePackage), new SchemeUriWrapper());
    }

    public enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("asset"), DRAWABLE("res"), UNKNOWN("");

        private String scheme;
        private String uriPrefix;

        // Never runs; only keeps a reference to Predicate
        static {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        Scheme(String scheme) {
            this.scheme = scheme;
            if (scheme.equals("res")) {
                this.uriPrefix = scheme + "://" + sResourcePackage + "/";
            } else {
                this.uriPrefix = scheme + "://";
            }
        }

        public String wrap(String uri) {
            return this.uriPrefix + uri;
        }
    }


}
