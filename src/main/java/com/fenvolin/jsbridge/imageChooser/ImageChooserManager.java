/*
 * Holds process-wide settings for picking pictures, which ImageGridActivity reads: the loader that
 * draws thumbnails, whether the camera cell shows, single or multiple pick, and the most pictures
 * allowed in multiple mode. takePicture also remembers the file it asks the camera to write. The
 * grid reads that file back through getTakeImageFile when the camera result comes in.
 */
package com.fenvolin.jsbridge.imageChooser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.fenvolin.jsbridge.imageChooser.loader.WdImageLoader;

import java.io.File;

/**
 * The picture choice's settings (loader, camera cell, single or multiple pick and its limit) and
 * the camera shot.
 */
public class ImageChooserManager {

    /**
     * Created eagerly, so every caller shares these settings and the last camera file.
     */
    private static final ImageChooserManager instance = new ImageChooserManager();

    /**
     * Null until setImageLoader is called. The grid calls it for every picture without a null
     * check, so it must be set before the grid opens.
     */
    private WdImageLoader imageLoader;
    private boolean showCamera = true;
    private boolean multiMode = true;
    /**
     * ImageGridActivity treats a value of 0 or less as no limit.
     */
    private int selectLimit = 9;
    private File takeImageFile;

    public static ImageChooserManager getInstance() {
        return instance;
    }

    public WdImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(WdImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /**
     * Opens the camera to take a picture into a new file under the pictures folder; the result
     * comes back to the activity with requestCode.
     */
    public void takePicture(Activity activity, int requestCode) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Named by the current time in milliseconds. It replaces the remembered file, so only the
        // latest shot can be read back.
        takeImageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(takeImageFile));
        activity.startActivityForResult(intent, requestCode);
    }

    public File getTakeImageFile() {
        return takeImageFile;
    }
}
