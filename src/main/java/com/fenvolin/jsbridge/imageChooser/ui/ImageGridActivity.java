/*
 * Loads the paths of the device's pictures once in onCreate. GridAdapter shows them after an
 * optional camera cell, so positions shift by one when the camera shows. A tap on the camera cell
 * asks ImageChooserManager to take a picture, and the shot comes back in onActivityResult. A tap
 * on a picture ends the screen at once in single mode, or toggles the picture in selected, within
 * the limit, in multiple mode. Every way out goes through finishWith, and settings are read from
 * the manager each time rather than copied.
 */
package com.fenvolin.jsbridge.imageChooser.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvolin.jsbridge.R;
import com.fenvolin.jsbridge.imageChooser.ImageChooserManager;
import com.fenvolin.jsbridge.imageChooser.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The album grid: the camera cell first (when the manager shows it), then the device's pictures,
 * newest first. A pick (or, in multiple mode, OK) ends the screen with RESULT_ITEMS and the
 * chosen items under "extra_result_items".
 */
public class ImageGridActivity extends Activity {

    /**
     * Used as the result code itself in place of RESULT_OK, so callers must check for this value.
     */
    public static final int RESULT_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final int REQUEST_CAMERA = 1001;

    /**
     * The pictures in the order the query returned them, newest added first.
     */
    private final ArrayList<ImageItem> images = new ArrayList<ImageItem>();
    /**
     * Holds the same objects as images; ImageItem has no equals, so contains and remove match by
     * identity.
     */
    private final ArrayList<ImageItem> selected = new ArrayList<ImageItem>();
    private ImageChooserManager chooser;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        chooser = ImageChooserManager.getInstance();
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setVisibility(chooser.isMultiMode() ? View.VISIBLE : View.GONE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected this still ends the screen, with an empty list.
                finishWith(selected);
            }
        });
        loadImages();

        GridView grid = (GridView) findViewById(R.id.grid);
        final GridAdapter adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = adapter.getItem(position);
                // Null means the camera cell.
                if (item == null) {
                    chooser.takePicture(ImageGridActivity.this, REQUEST_CAMERA);
                } else if (!chooser.isMultiMode()) {
                    ArrayList<ImageItem> one = new ArrayList<ImageItem>();
                    one.add(item);
                    finishWith(one);
                } else if (selected.contains(item)) {
                    selected.remove(item);
                } else if (chooser.getSelectLimit() > 0 && selected.size() >= chooser.getSelectLimit()) {
                    Toast.makeText(ImageGridActivity.this, getString(R.string.image_select_limit,
                            chooser.getSelectLimit()), Toast.LENGTH_SHORT).show();
                } else {
                    selected.add(item);
                }
                // Redraws so the selection highlight follows the change.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file no longer exists, are left out.
                if (path != null && new File(path).exists()) {
                    images.add(new ImageItem(path));
                }
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot or a missing file leaves the grid open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK
                && chooser.getTakeImageFile() != null && chooser.getTakeImageFile().exists()) {
            ArrayList<ImageItem> shot = new ArrayList<ImageItem>();
            shot.add(new ImageItem(chooser.getTakeImageFile().getPath()));
            finishWith(shot);
        }
    }

    private void finishWith(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        // A new ArrayList goes into the extra, not the live selected list.
        data.putExtra(EXTRA_RESULT_ITEMS, new ArrayList<ImageItem>(items));
        // This screen always sends false for "isOrigin".
        data.putExtra("isOrigin", false);
        setResult(RESULT_ITEMS, data);
        finish();
    }

    private class GridAdapter extends BaseAdapter {

        private int offset() {
            // Read live from the manager, so getCount and getItem shift positions by the same
            // amount.
            return chooser.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getCount() {
            return images.size() + offset();
        }

        /**
         * Null for the camera cell.
         */
        @Override
        public ImageItem getItem(int position) {
            // With the camera shown, position 0 gives null and position 3 gives images.get(2).
            return position < offset() ? null : images.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cell height is a third of the grid's width, and the loader decodes to about that
            // size.
            int size = parent.getWidth() / 3;
            // Reuses the recycled ImageView when there is one.
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setPadding(4, 4, 4, 4);
            ImageItem item = getItem(position);
            if (item == null) {
                view.setImageResource(android.R.drawable.ic_menu_camera);
                view.setBackgroundColor(Color.DKGRAY);
            } else {
                chooser.getImageLoader().displayImage(item.path, view, size);
                // Selected pictures get a blue background that shows around the 4-pixel padding.
                view.setBackgroundColor(selected.contains(item) ? Color.parseColor("#FF00A0E9") : Color.TRANSPARENT);
            }
            return view;
        }
    }
}
