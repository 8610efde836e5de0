/*
 * Stands in for the media store so a camera intent can be given a content URI for a file.
 * Phone.setUp registers it under the media store authority. A call registers a file path and
 * answers with an images content URI whose id is that file's position in the list. openFile turns
 * that id back into the file, so call must come before openFile for the same id. Queries, inserts,
 * deletes and updates change nothing.
 */
package com.garvenex.pdam.garvenex;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media store, as far as handing a photo file to the camera uses it: Android turns the
 * file:// output of an image capture into a content:// URI by scanning the file, and the camera app
 * writes through that URI into the file.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * A file's position in this list is its id in the URI; registering the same path twice gives
     * it two ids.
     */
    private final List<File> files = new ArrayList<>();

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The method name and extras are ignored; arg is taken as a file path.
        files.add(new File(arg));
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM,
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size() - 1));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // An id that was never handed out makes files.get throw instead of giving a
        // FileNotFoundException.
        return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as JPEG, whatever file it maps to.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
