package com.fenvolin.jsbridge.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.fenvolin.jsbridge.R;
import com.fenvolin.jsbridge.imageChooser.ImageChooserManager;
import com.fenvolin.jsbridge.imageChooser.ui.ImageGridActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageChooserTest {

    /** The phone's gallery: the pictures a test puts in it. */
    public static class Gallery extends ContentProvider {
        static final List<String> paths = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        /** The media scan a camera intent asks for: the file's content uri. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Activity page;
    private final List<String> chosen = new ArrayList<String>();
    private int resultCode;

    private final ImageChooserListener listener = new ImageChooserListener() {
        @Override
        public void onChooseResult(int code, List<String> images, boolean origin) {
            resultCode = code;
            if (images != null) {
                chosen.addAll(images);
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        Gallery.paths.clear();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void picturesPickedFromTheAlbumComeBackCompressed() throws Exception {
        Gallery.paths.add(picture("a.png"));
        Gallery.paths.add(picture("b.png"));
        ImageChooser.start(page, new JSONObject("{\"type\":0,\"count\":2}"), listener);
        ShadowActivity.IntentForResult grid = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), grid.intent.getComponent().getClassName());

        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class, grid.intent).setup().get();
        GridView cells = (GridView) activity.findViewById(R.id.grid);
        assertEquals(3, cells.getAdapter().getCount()); // the camera cell and two pictures
        cells.performItemClick(null, 1, 1);
        cells.performItemClick(null, 2, 2);
        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());

        ImageChooser.onActivityResult(grid.requestCode, shadowOf(activity).getResultCode(),
                shadowOf(activity).getResultIntent(), page);
        assertEquals(102, resultCode);
        assertEquals(2, chosen.size());
        for (String url : chosen) {
            assertTrue(url, new File(Uri.parse(url).getPath()).length() > 0);
        }
    }

    @Test
    public void aPhotoTakenWithTheCameraComesBack() throws Exception {
        ImageChooser.start(page, new JSONObject("{\"type\":1}"), listener);
        ShadowActivity.IntentForResult shot = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());

        // the camera app writes the photo where it was asked to
        File photo = ImageChooserManager.getInstance().getTakeImageFile();
        new File(picture("shot.png")).renameTo(photo);
        ImageChooser.onActivityResult(shot.requestCode, Activity.RESULT_OK, new Intent(), page);
        assertEquals(102, resultCode);
        assertEquals("file://" + photo.getPath(), chosen.get(0));
    }

    @Test
    public void anUnknownTypeIsRefused() throws Exception {
        ImageChooser.start(page, new JSONObject("{\"type\":5}"), listener);
        assertEquals(100, resultCode);
        assertFalse(shadowOf(page).getNextStartedActivityForResult() != null);
    }

    private static String picture(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }
}
