/*
 * Static utilities used across screens: string values in one private preferences file, ready-made
 * dialogs, Rupiah formatting, and photo handling from capture to upload. Photos are saved as JPEGs
 * into one folder per day, decoded back at a reduced size and turned into Base64 text for sending.
 * The day folder can then be removed by the same yyyyMMdd name that saveImage used.
 */
package com.garvenex.pdam.garvenex.helpers;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Small shared helpers: the app's one SharedPreferences file, dialogs, Rupiah text, and the photo
 * files kept under PHOTO_FOLDER/yyyyMMdd in external storage.
 */
public class PDAMHelpers {

    /**
     * Every preference read and write uses this one file name, so all keys in PDAMConstants share
     * one namespace.
     */
    private static final String PREFERENCES = "garvenex";
    private static final String PHOTO_FOLDER = "TutupTetap";

    public static String SP_GetValue(Context context, String key) {
        // A key that was never set gives an empty string, never null.
        return preferences(context).getString(key, "");
    }

    public static void SP_SetValue(Context context, String key, String value) {
        // apply writes to disk in the background, but the new value is visible to SP_GetValue in
        // this process at once.
        preferences(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** A ProgressDialog that is already showing. */
    public static ProgressDialog progressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Mohon tunggu...");
        dialog.setCancelable(false);
        // Shown before it is returned, so the caller only has to dismiss it.
        dialog.show();
        return dialog;
    }

    /** A MaterialDialog with this message, not shown yet. */
    public static MaterialDialog progressDialog(Context context, String message) {
        // Touching outside the dialog does not close it. The caller decides when to show and
        // dismiss it.
        return new MaterialDialog(context).setMessage(message).setCanceledOnTouchOutside(false);
    }

    public static void alert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    /** "35000.0" becomes "Rp 35.000". */
    public static String toRupiahFormat(String nilai) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("in", "ID"));
        // The separators are set explicitly so the output does not depend on what the locale's own
        // symbols hold.
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        // The pattern has no decimal places, so DecimalFormat rounds half to even: "1234.5" gives
        // "Rp 1.234" and "1235.5" gives "Rp 1.236". Text that is not a number throws
        // NumberFormatException.
        return new DecimalFormat("Rp #,##0", symbols).format(Double.parseDouble(nilai));
    }

    /** Saves the bitmap as name.jpg in today's photo folder and returns the file's path. */
    public static String saveImage(Context context, String name, Bitmap bitmap) {
        // The folder is named with today's date as yyyyMMdd in the device's default time zone.
        // Passing the same name to delDirectoryFiles later removes that day's photos.
        File folder = photoFolder(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        folder.mkdirs();
        // A second photo saved under the same name on the same day overwrites the first.
        File file = new File(folder, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 out of 100. The try-with-resources closes the stream even when compress
            // fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("saveImage", e.toString());
        }
        // The path is returned whether or not the write succeeded. An IOException only leaves a
        // log entry.
        return file.getAbsolutePath();
    }

    private static File photoFolder(String dateFolder) {
        return new File(new File(Environment.getExternalStorageDirectory(), PHOTO_FOLDER), dateFolder);
    }

    /** Decodes a camera photo, scaled down by powers of two to at most 1280 pixels a side. */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the width and height are read into bounds, and no
        // pixels are allocated.
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles until the longer side divided by it is at most 1280. For a
        // 4000x3000 photo: 4000/1 = 4000 and 4000/2 = 2000, both too large, then 4000/4 = 1000, so
        // it decodes at 1000x750. If the bounds pass could not read the file, both sides stay 0
        // and the loop is skipped.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap bitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Deletes the newest image in the media store, the copy a camera app keeps of a capture. */
    public static void deleteLatestFromDCIM(Context context) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Sorted by DATE_ADDED, newest first, so the first row is the latest image in the store,
        // whichever app added it.
        Cursor cursor = context.getContentResolver().query(images,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                // Column 1 is DATA, the file path, and column 0 is _ID, in the order of the
                // projection above. The file is deleted first, then its media-store row, so
                // galleries stop listing it.
                new File(cursor.getString(1)).delete();
                context.getContentResolver().delete(ContentUris.withAppendedId(images, cursor.getLong(0)), null, null);
            }
        } finally {
            cursor.close();
        }
    }

    /** Appends the text and a line break to folder + fileName. */
    public static void writeToFile(String folder, String text, String fileName) {
        new File(folder).mkdirs();
        // The true argument opens the file for appending, so each call adds one line instead of
        // replacing the contents.
        try (FileWriter writer = new FileWriter(new File(folder, fileName), true)) {
            writer.write(text + "\n");
        } catch (IOException e) {
            Log.e("writeToFile", e.toString());
        }
    }

    /** Moves a date in Date.toString() form by days and gives it in the format. */
    public static String getCalculatedDate(String date, String format, int days) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The pattern matches Date.toString output. Locale.US lets the English day and month
            // names parse whatever the device language is.
            calendar.setTime(new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(date));
        } catch (ParseException e) {
            // When parsing fails, the calendar keeps the current time, so the days are counted
            // from now.
            Log.e("getCalculatedDate", e.toString());
        }
        // Adding to DAY_OF_YEAR rolls across month and year boundaries, and a negative count moves
        // the date back.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat(format).format(calendar.getTime());
    }

    /** Deletes the dated photo folder and the files in it. */
    public static void delDirectoryFiles(String folder) {
        File directory = photoFolder(folder);
        // listFiles gives null when the folder is missing, so a missing day folder skips the loop.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        // A directory can only be deleted once it is empty, which is why its files are removed
        // first. Subfolders are not descended into.
        directory.delete();
    }

    /** The file's bytes in Base64, or "" when it can't be read. */
    public static String converToBase64(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            // The whole file is read into one array, sized by casting its length to int.
            byte[] bytes = new byte[(int) file.length()];
            file.readFully(bytes);
            // Base64.DEFAULT breaks the output into lines of 76 characters.
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            Log.e("converToBase64", e.toString());
            // An unreadable file gives an empty string instead of an exception, so callers must
            // treat "" as a failed read.
            return "";
        }
    }
}
