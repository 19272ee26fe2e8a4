/*
 * Starts image picking from a JSON request and reports paths to a listener with code 100 (bad
 * type), 101 (no image) or 102 (images). start stores the listener and parses options into static
 * state. It then opens the grid activity for type 0 or the camera for type 1. The host activity
 * must forward its onActivityResult here. Grid picks are compressed into numbered JPEGs in a
 * kd_temp folder on external storage unless the origin flag is set. All state is static, so each
 * start replaces the previous request's listener and mode.
 */
package com.fenvolin.jsbridge.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.fenvolin.jsbridge.imageChooser.ImageChooserManager;
import com.fenvolin.jsbridge.imageChooser.bean.ImageItem;
import com.fenvolin.jsbridge.imageChooser.loader.WdImageLoader;
import com.fenvolin.jsbridge.imageChooser.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ImageChooser {

    /**
     * Replaced on every start. While it is null, results are still computed but nobody is told.
     */
    public static ImageChooserListener listener;

    /** 图片列表页面的请求码 */
    private static final int REQUEST_CODE_GRID = 1001;

    /** 拍照的请求码 */
    private static final int REQUEST_CODE_CHOOSER = 1000;

    /** 最大允许选择的照片数量 */
    private static int maxCount = 0;

    /** 选择类型：0 从图片列表选，1 拍照 */
    private static int selectType = -1;

    /** 是否拍照取图 */
    private static boolean albumMode = false;

    /** 是否从图片列表选图 */
    private static boolean cameraMode = false;

    /** 压缩文件临时存放文件夹 */
    private static String tempDir;

    public static void start(Context context, JSONObject options, ImageChooserListener listener) {
        ImageChooser.listener = listener;

        parseOptions(options);

        // Show-camera and the limit are set before the mode check, so they apply even when an
        // invalid type leaves nothing to open.
        final ImageChooserManager chooser = ImageChooserManager.getInstance();
        chooser.setImageLoader(new WdImageLoader());
        chooser.setShowCamera(true);
        chooser.setSelectLimit(maxCount);

        // cameraMode is set for type 0 and opens the grid; albumMode is set for type 1 and takes a
        // picture. With an invalid type neither is set, so only the 100 result is sent.
        if (cameraMode) {
            openGrid(context);
        } else if (albumMode) {
            openChooser(context);
        }
    }

    private static void openChooser(Context context) {
        final ImageChooserManager chooser = ImageChooserManager.getInstance();
        // A non-Activity context has no result channel, so nothing starts and the listener is
        // never called.
        if (context instanceof Activity) {
            chooser.takePicture((Activity) context, REQUEST_CODE_CHOOSER);
        }
    }

    private static void openGrid(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ImageGridActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_GRID);
        }
    }

    private static void parseOptions(JSONObject options) {
        reset();
        maxCount = options.optInt("count");
        selectType = options.optInt("type", -1);

        if (selectType != 0 && selectType != 1) {
            if (listener != null) {
                // 100：类型参数无效
                listener.onChooseResult(100, null, false);
            }
        } else {
            // A count of 0 turns off multi-select. reset has just turned it on, so every request
            // starts in multi mode.
            if (maxCount == 0) {
                ImageChooserManager.getInstance().setMultiMode(false);
            }
            if (selectType == 0) {
                cameraMode = true;
            } else {
                albumMode = true;
            }
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, Context context) {

        // A grid request that returns no Intent reports 101 and stops, before the camera branch is
        // checked.
        if ((null == data) && (REQUEST_CODE_GRID == requestCode)) {
            if (listener != null) {
                // 101：没有取到图片
                listener.onChooseResult(101, null, false);
            }
            return;
        }

        // Only result code 1004 from the grid counts as a selection. Other codes that carry data
        // are dropped without a callback.
        if (resultCode == 1004 && data !=null && requestCode == REQUEST_CODE_GRID) {

            @SuppressWarnings("unchecked")
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            boolean isOrigin = data.getBooleanExtra("isOrigin", false);
            List<String> result = new ArrayList<String>();
            // ImageUtils.deleteFile is run on the folder, which is then recreated, before the new
            // files are written.
            tempDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "kd_temp";
            ImageUtils.deleteFile(new File(tempDir));
            File dir = new File(tempDir);
            if (!dir.exists()) {
                dir.mkdir();
            }
            String dest = tempDir + File.separator + "compress";
            int i = 1;
            for (ImageItem imageItem : images) {
                if (isOrigin) {
                    result.add(imageItem.path);
                } else {
                    // tempDir is reused as the per-file path, so after the loop it holds the last
                    // file's path rather than the folder.
                    tempDir = dest + i + ".jpg";
                    ImageUtils.compressImage(imageItem.path, tempDir);
                    result.add("file://" + tempDir);
                    i++;
                }
            }
            if (listener != null) {
                // 102：成功取到图片
                listener.onChooseResult(102, result, isOrigin);
            }
        }

        // The camera result ignores resultCode. Only whether the taken image file exists decides
        // between 101 and 102, and origin is always false.
        if (REQUEST_CODE_CHOOSER == requestCode) {
        	final ImageChooserManager chooser = ImageChooserManager.getInstance();
            String resultUrl = "file://" + chooser.getTakeImageFile().getPath();
            File file = new File(chooser.getTakeImageFile().getPath());
            if (!file.exists()) {
                if (listener != null) {
                    listener.onChooseResult(101, null, false);
                }
            } else {
                List<String> list = new ArrayList<String>();
                list.add(resultUrl);
                if (listener != null) {
                    listener.onChooseResult(102, list, false);
                }
            }
        }
    }

    /**
     * 重置静态成员变量为初始值
     */
    private static void reset() {
        // Clearing the modes before parsing keeps the previous request's choice from carrying
        // over.
        ImageChooser.selectType = -1;
        ImageChooser.maxCount = 0;
        ImageChooser.cameraMode = false;
        ImageChooser.albumMode = false;
        ImageChooserManager.getInstance().setMultiMode(true);
    }
}
