/*
 * Full-screen preview of one image message. onCreate reads the "imgUrl" extra, finishing at once
 * if it is empty, and an optional thumbnail URL. It sizes the thumbnail to fit the screen with
 * calculateImageSize and loads it through the configured loader with a FinishPreviewCallback. When
 * resizeImageView is called, it loads the full image at a size fitted to the container and keeps
 * the decoded bitmap so the context menu's save item can write it. loadingController tracks
 * whether the loading layout has been hidden. Tapping the image or pressing back closes with a
 * scale-out animation.
 */
package com.fenvolin.lib.im.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.image.ImageConfig;
import com.fenvolin.lib.im.image.ImageRequest2;
import com.fenvolin.lib.im.image.ImageSize;
import com.fenvolin.lib.im.image.ImageUtils;
import com.fenvolin.lib.im.image.Transformation;
import com.fenvolin.lib.device.BitmapUtils;
import com.fenvolin.lib.device.ScreenUtils;

/*******************************************************************************
 * 图片消息预览
 *******************************************************************************/
public class IMImgMsgPreviewActivity extends IMActivity {

    /**
     * Set by the pre-draw listener so the container size is captured only on the first draw pass.
     */
    boolean sizeInitialized;
    LinearLayout previewContainer;
    private ImageView imageView;
    private LinearLayout loadingContainer;
    private HideLayoutCallback loadingController;
    private String imageUrl;
    
    /**
     * Filled by the transformation in resizeImageView once the full image decodes; while it stays
     * null, saving is refused.
     */
    Bitmap bitmap;
    /**
     * maxWidth and maxHeight bound calculateImageSize. They start as the screen size, are replaced
     * by the container size at first draw, and resizeImageView replaces maxHeight with the
     * measured height when that height is positive.
     */
    int maxWidth;
    int maxHeight;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Window features must be requested before any content is set, so this runs ahead of
    	// super.onCreate and setContentView.
    	getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_im_img_msg_preveiw_activity);
        String imgUrl = getIntent().getStringExtra("imgUrl");
        // Without a full-image URL there is nothing to preview. The activity closes, but the base
        // onCreate has already registered its receiver, which onDestroy releases.
        if (TextUtils.isEmpty(imgUrl)) {
            finish();
            return;
        }
        String thumbImgUrl = getIntent().getStringExtra("thumbImgUrl");
        boolean isreceive = getIntent().getBooleanExtra("isreceive", false);

        previewContainer = (LinearLayout)findViewById(R.id.previewIV);
        imageView = ImageConfig.getLoader().createView(this);
        previewContainer.addView(imageView);
        loadingContainer = (LinearLayout)findViewById(R.id.ly_loading_container);

        // Screen size is the only bound available before layout, so the thumbnail is fitted to it.
        maxWidth = ScreenUtils.getWidth(this);
        maxHeight = ScreenUtils.getHeight(this);
        ImageSize size = calculateImageSize(thumbImgUrl);
        ImageRequest2 request = new ImageRequest2();
        request.height = size.height;
        request.width = size.width;
        request.url = thumbImgUrl;
        imageView.setTag(thumbImgUrl);
        // Identity transformation: the thumbnail bitmap is not stored in the bitmap field, so
        // saving waits for the full image.
        request.transformation = new Transformation() {
            @Override
            public Bitmap transform(Bitmap src) {
                return src;
            }
        };
        ImageConfig.getLoader().load(imageView, request, new FinishPreviewCallback(this));

        // Wraps the loading layout; onMenuItemSelected checks its isHidden state before allowing a
        // save.
        loadingController = new HideLayoutCallback(loadingContainer);
        imageUrl = imgUrl;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        loadingContainer.setVisibility(View.VISIBLE);
        // Only received images get the long-press context menu that offers saving.
        if (isreceive) {
            imageView.setOnCreateContextMenuListener(this);
        }

        // The listener stays registered and runs before every draw, but sizeInitialized limits the
        // size capture to the first pass, when the container has been laid out.
        getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (sizeInitialized) {
                            return true;
                        }
                        sizeInitialized = true;
                        maxWidth = previewContainer.getWidth();
                        maxHeight = previewContainer.getHeight();
                        return true;
                    }
                });
    }

    /**
     * Fits the image's own size into maxWidth x maxHeight while keeping its aspect ratio. A
     * strictly wider image gets the bound width, and any other image gets the bound height; the
     * other side is scaled to match. If that scaled side overflows its bound, it is clamped and
     * the first side is recomputed. Example with bounds 1080x1920: a 2000x1000 source gives width
     * 1080 and height 540, and a 1000x3000 source gives height 1920 and width 640.
     */
    public ImageSize calculateImageSize(String url) {
        ImageSize source = ImageUtils.imageSize(url);
        ImageSize size = new ImageSize();
        if (source.width > source.height) {
            size.width = maxWidth;
            size.height = scaleHeight(source.width, source.height, size.width);
            if (size.height > maxHeight) {
                size.height = maxHeight;
                size.width = scaleWidth(source.width, source.height, size.height);
            }
        } else {
            size.height = maxHeight;
            size.width = scaleWidth(source.width, source.height, size.height);
            if (size.width > maxWidth) {
                size.width = maxWidth;
                size.height = scaleHeight(source.width, source.height, size.width);
            }
        }
        return size;
    }

    private int scaleWidth(int width, int height, int h) {
        // Solves width/height = result/h, e.g. 1000x3000 at h=1920 gives 640. The 1f makes the
        // division floating point, and the int cast truncates the fraction.
        return (int) (width * h * 1f / height);
    }

    private int scaleHeight(int width, int height, int w) {
        return (int) (height * w * 1f / width);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shared by the image click and the back key; the exit animation is set right after finish so
     * it applies to this close.
     */
    final void onBack() {
        finish();
        overridePendingTransition(0, R.anim.lib_im_anim_scale_out);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("提示信息");
        menu.add(0, 1, 0, "保存到手机");
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case 1://保存
                // Saving needs both the loading layout hidden and a bitmap captured by
                // resizeImageView's transformation; otherwise a toast says the image is still
                // downloading.
                if (loadingController.isHidden() && bitmap != null) {
                    // The save is posted to the loading view's queue, so it runs after the menu
                    // callback returns.
                    loadingContainer.post(new Runnable(){
                        public void run() {
                            BitmapUtils.saveBitmap(IMImgMsgPreviewActivity.this, bitmap, "", "");
                        }
                    });
                } else {
                    Toast.makeText(this, "图片下载中", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected void onDestroy() {
        // Drops the reference to the full image so the activity no longer holds it.
        bitmap = null;
        super.onDestroy();
    }

    public void resizeImageView() {
        // A measured height of 0 means the container is not laid out yet, so the previous bound is
        // kept.
        if(previewContainer.getMeasuredHeight() > 0){
            maxHeight = previewContainer.getMeasuredHeight();
        }
        ImageSize size = calculateImageSize(imageUrl);
        ImageRequest2 request = new ImageRequest2();
        request.url = imageUrl;
        request.height = size.height;
        request.width = size.width;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = request.width;
        params.height = request.height;
        imageView.setLayoutParams(params);
        imageView.setTag(request.url);
        request.transformation = new Transformation() {
            @Override
            public Bitmap transform(Bitmap src) {
                // Captures the decoded full image for the save menu item and returns it unchanged.
                bitmap = src;
                return src;
            }
        };
        ImageConfig.getLoader().load(imageView, request, loadingController);
    }
}
