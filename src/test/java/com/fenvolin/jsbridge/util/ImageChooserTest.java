/*
 * Registers AppTestSupport's Gallery provider under the MediaStore authority to act as the photo
 * album, then starts ImageChooser with JSON options for type and count. The test plays out the
 * activity that was started and hands its result back through ImageChooser.onActivityResult, and
 * the listener records the result code and image paths. Type 0 opens the album grid, type 1 opens
 * the camera, and any other type is refused with code 100 without starting an activity. A
 * successful pick ends with code 102.
 */
package com.fenvolin.jsbridge.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.braravik.brand5.AppTestSupport.Gallery;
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
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageChooserTest {

    private Activity page;
    /**
     * Collects every path the listener receives; JUnit creates a fresh test instance per test, so
     * the list starts empty each time.
     */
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
        // Gallery.photos is static, so it is cleared to keep pictures from an earlier test out of
        // this one's grid.
        Gallery.photos.clear();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void picturesPickedFromTheAlbumComeBackCompressed() throws Exception {
        picture("a.png");
        picture("b.png");
        ImageChooser.start(page, new JSONObject("{\"type\":0,\"count\":2}"), listener);
        ShadowActivity.IntentForResult grid = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), grid.intent.getComponent().getClassName());

        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class, grid.intent).setup().get();
        GridView cells = (GridView) activity.findViewById(R.id.grid);
        // Position 0 is the camera cell, so the two pictures are at positions 1 and 2.
        assertEquals(3, cells.getAdapter().getCount()); // the camera cell and two pictures
        // The view is null because only the position and id are used to select a picture.
        cells.performItemClick(null, 1, 1);
        cells.performItemClick(null, 2, 2);
        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());

        // Passes the grid's result code and intent back, as the framework would when that activity
        // finishes.
        ImageChooser.onActivityResult(grid.requestCode, shadowOf(activity).getResultCode(),
                shadowOf(activity).getResultIntent(), page);
        assertEquals(102, resultCode);
        assertEquals(2, chosen.size());
        for (String url : chosen) {
            // Each returned file URL must point to a non-empty file on disk, which shows that a
            // compressed copy was written.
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
        // picture adds a file to the gallery, and moving it to the requested path plays the camera
        // app's part.
        new File(picture("shot.png")).renameTo(photo);
        // The result intent is empty because the photo's path comes from ImageChooserManager, not
        // from the camera's reply.
        ImageChooser.onActivityResult(shot.requestCode, Activity.RESULT_OK, new Intent(), page);
        assertEquals(102, resultCode);
        assertEquals("file://" + photo.getPath(), chosen.get(0));
    }

    @Test
    public void anUnknownTypeIsRefused() throws Exception {
        ImageChooser.start(page, new JSONObject("{\"type\":5}"), listener);
        // Refusal is reported at once with code 100, and no activity is started.
        assertEquals(100, resultCode);
        assertFalse(shadowOf(page).getNextStartedActivityForResult() != null);
    }

    private static String picture(String name) throws Exception {
        // Adds a file of that name under external storage to the Gallery provider and returns its
        // path.
        return Gallery.add(new File(Environment.getExternalStorageDirectory(), name)).getPath();
    }
}
