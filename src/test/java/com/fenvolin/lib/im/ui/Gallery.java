package com.fenvolin.lib.im.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The phone's media store as a test sets it: the photos it lists (test helper). */
public class Gallery extends ContentProvider {
    static final List<File> photos = new ArrayList<File>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File photo : photos) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                row[i] = MediaStore.Images.Media.DATA.equals(column) ? photo.getPath()
                        : MediaStore.Images.Media.DISPLAY_NAME.equals(column) ? photo.getName()
                        : MediaStore.Images.Media.DATE_MODIFIED.equals(column) ? photo.lastModified() / 1000
                        : (Object) (long) photos.indexOf(photo);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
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
