/*
 * Lets a field worker take up to three photos for the transaction whose id is stored under
 * PASSED_ID in shared preferences, one each for the 0, 50 and 100 slots. A tap on a slot records a
 * file suffix and a caption, then launches the camera, which writes to one fixed temporary file on
 * external storage. onActivityResult turns that photo upright from its EXIF orientation, stamps
 * transaction numbers and the caption onto it, saves it under the SPK number plus suffix, and
 * stores the saved path in the matching field of the Transaksi record. loadedImage fills all three
 * slots when the view is built, while loadImage refreshes only the slot just captured.
 */
package com.garvenex.pdam.garvenex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvenex.pdam.garvenex.R;
import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.garvenex.pdam.garvenex.helpers.TransaksiRepository;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import garvenex.database.Transaksi;

public class DetailFoto extends Fragment {
    /**
     * Each view is both the tap target that starts a capture for its slot and the view refreshed
     * once that slot's photo is saved.
     */
    private ImageView img0, img50, img100;
    private Uri fileUri;
    /**
     * Sent with the camera intent; onActivityResult branches on resultCode only and does not
     * compare this value.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static Bitmap GAMBAR_KAMERA;

    /**
     * Path returned by PDAMHelpers.saveImage for the latest capture; loadImage reads it to decide
     * which bitmap to show.
     */
    String savedImagePath;
    /**
     * Suffix such as "_GAMBAR_50" set by the tapped slot; it is appended to the saved file name,
     * picks which Transaksi path field is written, and, through its emptiness, decides whether the
     * caption line is drawn.
     */
    String imageSuffixName;
    /**
     * The same path is reused for every capture, so each new photo overwrites the previous
     * temporary file.
     */
    private String photoTtTempPath;
    /**
     * Base file name from the SPK number, with backslashes replaced by underscores.
     */
    private String filename;
    private String imagesBase64;
    /**
     * Text drawn after "PROSES : " on the photo; each tap handler sets it to describe the stage of
     * the job.
     */
    String keteranganImage = "";

    View rootView;
    /**
     * Reloaded in both onActivityResult and getImagePatch, so it holds whichever load ran last.
     */
    Transaksi transaksi;
    /**
     * Read once in onCreateView; onActivityResult uses this copy, while the dialog handlers and
     * the tasks re-read the preference.
     */
    String id;

    public DetailFoto() {}
    private static String realPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app may outlive this screen: what its result needs comes back with the state.
        if (savedInstanceState != null) {
            imageSuffixName = savedInstanceState.getString("imageSuffixName");
            photoTtTempPath = savedInstanceState.getString("photoTtTempPath");
            keteranganImage = savedInstanceState.getString("keteranganImage");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("imageSuffixName", imageSuffixName);
        outState.putString("photoTtTempPath", photoTtTempPath);
        outState.putString("keteranganImage", keteranganImage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches a view kept from an earlier call from its old parent before a new one is
        // inflated.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        // If inflation throws, the exception is only logged and rootView keeps its previous value
        // for the lookups below.
        try {
            rootView = inflater.inflate(R.layout.fragment_detail_foto, container, false);
        } catch (InflateException e) {
            Log.v("Error Inflate", String.valueOf(e));
        }
        id = PDAMHelpers.SP_GetValue(getActivity(), PDAMConstants.PASSED_ID);

        // Its onPostExecute is posted to the UI thread, so it runs only after this method has
        // finished assigning img0, img50 and img100 below.
        new loadedImage().execute();

        img0    = rootView.findViewById(R.id.img0);
        img50   = rootView.findViewById(R.id.img50);
        img100  = rootView.findViewById(R.id.img100);
        img0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caption is set after captureImage returns, which still works because it is
                // read only when the camera result arrives; the log shows the previous capture's
                // path, since savedImagePath changes only in onActivityResult.
                captureImage( "_GAMBAR_0");
                keteranganImage = "Situasi Lapangan";
                Log.v("FOTO:ImagePath", String.valueOf(savedImagePath));
            }
        });
        img50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captureImage( "_GAMBAR_50");
                keteranganImage = "Sebelum Dikerjakan";
                Log.v("FOTO:ImagePath", String.valueOf(savedImagePath));
            }
        });
        img100.setOnClickListener(new View.OnClickListener() {
            // The 100 slot first asks whether the customer's meter was taken, records the answer
            // on the transaction, then captures with a caption that reflects that answer.
            @Override
            public void onClick(View view) {
                // Initialize a new instance of AlertDialog.Builder
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Initialize a new instance of LayoutInflater service
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // Inflate the custom layout/view
                View customView = inflater.inflate(R.layout.confirm_dialog,null);
                builder.setView(customView);
                LinearLayout btnYa      = customView.findViewById(R.id.btnTutup);
                LinearLayout btnTidak   = customView.findViewById(R.id.btnTidak);
                TextView txtMessage     = customView.findViewById(R.id.txtMessage);
                TextView txtTitle       = customView.findViewById(R.id.txtTitle);
                TextView txtIya         = customView.findViewById(R.id.txtIya);
                TextView txtTidak       = customView.findViewById(R.id.txtTidak);
                ImageView imgIya        = customView.findViewById(R.id.imgIya);
                ImageView imgTidak      = customView.findViewById(R.id.imgTidak);
                imgIya.setImageDrawable(getResources().getDrawable(R.drawable.check));
                imgTidak.setImageDrawable(getResources().getDrawable(R.drawable.cancel));

                // Finally, make the alert dialog using builder
                final AlertDialog dialog = builder.show();
                txtMessage.setText("Apakah meter pelanggan diambil ?");
                txtTitle.setText( "NOTIFIKASI APLIKASI" );
                txtIya.setText( "Iya" );
                txtTidak.setText( "Tidak" );
                btnYa.setOnClickListener(new LinearLayout.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Re-reads the id and record at click time instead of using the fields,
                        // then flags the meter as taken.
                        String id           = PDAMHelpers.SP_GetValue(getActivity(), PDAMConstants.PASSED_ID);
                        Transaksi transaksi = TransaksiRepository.getTransaksiForId(getActivity(),id);
                        transaksi.setIs_meter_diambil("1");

                        // Untuk Menyimpan tanggal Meter Diambil
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar calender   = Calendar.getInstance();
                        long selectedDate   = calender.getTimeInMillis();
                        String tanggal      = dateFormat.format(selectedDate);
                        transaksi.setTanggal_meter_diambil(tanggal);

                        // The flag and date are saved before the camera opens, so they remain even
                        // if the capture is then cancelled.
                        TransaksiRepository.insertOrUpdate(getActivity(), transaksi);
                        keteranganImage = "Meter Sudah Diambil";
                        captureImage( "_GAMBAR_100");
                        Log.v("FOTO:ImagePath", String.valueOf(savedImagePath));
                    }
                });
                btnTidak.setOnClickListener(new LinearLayout.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        String id           = PDAMHelpers.SP_GetValue(getActivity(), PDAMConstants.PASSED_ID);
                        Transaksi transaksi = TransaksiRepository.getTransaksiForId(getActivity(),id);
                        // The "no" answer sets the flag to "0" and leaves any earlier taken date
                        // unchanged.
                        transaksi.setIs_meter_diambil("0");

                        TransaksiRepository.insertOrUpdate(getActivity(), transaksi);
                        keteranganImage = "Meter Belum Diambil";
                        captureImage( "_GAMBAR_100");
                        Log.v("FOTO:ImagePath", String.valueOf(savedImagePath));
                    }
                });
            }
        });

        // Checking camera availability
        if (!isDeviceSupportCamera()) {
            Toast.makeText(getActivity(),"Maaf, handphone Anda tidak suport camera",Toast.LENGTH_LONG).show();
        }

        return rootView;
    }

    /**
     * Checking device has camera hardware or not
     * */
    private boolean isDeviceSupportCamera() {
        if (getActivity().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }


    /**
     * Capturing Camera Image will lauch camera app requrest image capture
     */
    private void captureImage(String image_name) {
        // photoTtTempPath and imageSuffixName are set here, before the camera starts, so
        // onActivityResult knows where the photo is and which slot it belongs to.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File
                    (
                        Environment.getExternalStorageDirectory(),
                        "tutup_tetap_temp.jpg"
                    );
        photoTtTempPath     = file.getAbsolutePath();
        imageSuffixName     = image_name;
        // EXTRA_OUTPUT makes the camera write the full-size image to the file instead of returning
        // a thumbnail in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * Receiving activity result method will be called after closing the camera
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("HASIL:requestCode", String.valueOf(requestCode));
        Log.v("HASIL:resultCode", String.valueOf(resultCode));
        Log.v("HASIL:RESULT_OK", String.valueOf(Activity.RESULT_OK));

        // Only RESULT_OK reads the temporary file; a cancel or other code just shows a toast and
        // leaves stored paths unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Returns the upright, captioned copy of the temporary photo.
            Bitmap bitmapResult = getImagePatch(photoTtTempPath);
            Log.v("HASAN:bitmap", String.valueOf(bitmapResult));

            transaksi 	= TransaksiRepository.getTransaksiForId(getActivity(),id);
            // A null SPK number becomes the text "null"; e.g. an SPK number 12\04 gives "12_04",
            // saved as "12_04_GAMBAR_50" for the 50 slot.
            filename    = String.valueOf(transaksi.getNo_spk()).replace("\\", "_");

            // Simpan di device Foldering menggunakan filename
            if(imageSuffixName!=""){
                savedImagePath = PDAMHelpers.saveImage(getActivity(), filename+imageSuffixName, bitmapResult);
            }else{
                savedImagePath = PDAMHelpers.saveImage(getActivity(), filename, bitmapResult);
            }
            Log.v("NAMAFILE", savedImagePath);

            // Simpan di Database
            Transaksi transaksiSimpan = TransaksiRepository.getTransaksiForId(getActivity(),id);
            Log.v("HASAN:ID", String.valueOf(PDAMHelpers.SP_GetValue(getActivity(), PDAMConstants.PASSED_ID)));

            // An unrecognised suffix still saves the file but updates no field and refreshes no
            // slot.
            if("_GAMBAR_0".equals(imageSuffixName))
            {
                transaksiSimpan.setGambar_0(savedImagePath);
                TransaksiRepository.insertOrUpdate(getContext(), transaksiSimpan);
                new loadImage().execute();
            }else if( "_GAMBAR_50".equals(imageSuffixName)){
                transaksiSimpan.setGambar_50(savedImagePath);
                TransaksiRepository.insertOrUpdate(getContext(), transaksiSimpan);
                new loadImage().execute();
            }else if( "_GAMBAR_100".equals(imageSuffixName)){
                transaksiSimpan.setGambar_100(savedImagePath);
                TransaksiRepository.insertOrUpdate(getContext(), transaksiSimpan);
                new loadImage().execute();
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            // User cancelled the image capture
            Toast.makeText(getActivity(),"User cancelled image capture",Toast.LENGTH_SHORT).show();
        } else {
            // failed to capture image
            Toast.makeText(getActivity(),
                    "Sorry! Failed to capture image",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes the temporary photo, rotates it upright, then draws up to four caption lines in red
     * onto a copy; PDAMHelpers.deleteLatestFromDCIM is called before the copy is returned.
     */
    private Bitmap getImagePatch(String pathImage) {
        Bitmap bitmap = PDAMHelpers.decodeFile(pathImage);
        try {
            ExifInterface ei = new ExifInterface(pathImage);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            // EXIF orientation 6, 3 and 8 need a 90, 180 and 270 degree clockwise turn to display
            // upright; any other value, including the normal default, leaves the matrix as
            // identity.
            if(orientation == 6){
                matrix.postRotate(90);
            }
            else if(orientation == 3){
                matrix.postRotate(180);
            }
            else if(orientation == 8){
                matrix.postRotate(270);
            }
            // A 90 or 270 degree turn swaps the sides, e.g. a 4000x3000 image becomes 3000x4000.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e){
            e.printStackTrace();
        }

        // Simpan Bitmapnya diatas typefaces
        String id           = PDAMHelpers.SP_GetValue(getActivity(), PDAMConstants.PASSED_ID);
        transaksi           = TransaksiRepository.getTransaksiForId(getActivity(), id);

        String NOREG        = String.valueOf(transaksi.getNomor());
        String NOSPK        = String.valueOf(transaksi.getNo_spk());
        String NOSAL        = String.valueOf(transaksi.getNosal());
        // E.g. "_GAMBAR_50" becomes " GAMBAR 50", trimmed to "GAMBAR 50"; only its emptiness is
        // used below, while the text drawn is keteranganImage.
        String PROGRESS     = String.valueOf(imageSuffixName.replace("_", " "));
        PROGRESS = PROGRESS.trim();

        // Now we need to do the typeface in here
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if(bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // draw the photo onto a new mutable bitmap
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmapConfig);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // new antialised Paint
        Paint paint     =  new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        // The size is in pixels, so it does not scale with the photo's resolution.
        paint.setTextSize(20);
        paint.setStyle(Paint.Style.FILL);
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

        int x           = 10;
        // Starts at the vertical middle; ascent is negative, so subtracting half of (descent +
        // ascent) moves the baseline down, e.g. height 4000, ascent -18.5 and descent 4.9 give
        // 2000 + 6.8, truncated to 2006.
        int y           = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)) ;
        // Gap added before each line: it grows by 10 after the first line and by 5 after the
        // second and third, so with all four lines drawn the baselines sit 10, 30, 55 and 85
        // pixels below the start.
        int penambahan  = 10;

        // If the getter returns null, String.valueOf gives "null", which is not empty, so the line
        // is drawn with that text.
        if(!NOREG.isEmpty()){
            String str  = "Nomer TT : "+ NOREG;
            // text bounds
            Rect bounds = new Rect();
            paint.getTextBounds(str, 0, str.length(), bounds);
            y = y + penambahan;
            canvas.drawText(str, x, y, paint);
            penambahan = penambahan+10;
        }

        if(!NOSPK.isEmpty()){
            String str  = "NO SPK : "+ NOSPK;
            // text bounds
            Rect bounds = new Rect();
            paint.getTextBounds(str, 0, str.length(), bounds);
            y = y + penambahan;
            canvas.drawText(str, x, y, paint);
            penambahan = penambahan+5;
        }

        if(!NOSAL.isEmpty()){
            String str  = "NOSAL : "+ NOSAL;
            // text bounds
            Rect bounds = new Rect();
            paint.getTextBounds(str, 0, str.length(), bounds);
            y = y + penambahan;
            canvas.drawText(str, x, y, paint);
            penambahan = penambahan+5;
        }

        if(!PROGRESS.isEmpty()){
            String str  = "PROSES : "+ keteranganImage;
            // text bounds
            Rect bounds = new Rect();
            paint.getTextBounds(str, 0, str.length(), bounds);
            y = y + penambahan;
            canvas.drawText(str, x, y, paint);
        }

        PDAMHelpers.deleteLatestFromDCIM(getActivity());

        return newBitmap;
    }

    /**
     * Refreshes only the ImageView for the capture just saved, using savedImagePath and
     * imageSuffixName.
     */
    private class loadImage extends AsyncTask<String, String, Transaksi>{
        String imagePathName    = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Transaksi doInBackground(String... strings) {
            // Reads the record on a worker thread.
            String id           = PDAMHelpers.SP_GetValue(getActivity(), PDAMConstants.PASSED_ID);
            return TransaksiRepository.getTransaksiForId(getActivity(),id);
        }

        @Override
        protected void onPostExecute(final Transaksi transaksi) {
            // The slot is chosen from imageSuffixName as it stands when this runs, and the bitmap
            // is decoded from savedImagePath on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    //Jika untuk gambar 0
                    if("_GAMBAR_0".equals(imageSuffixName))
                    {
                        img0.setImageBitmap(PDAMHelpers.bitmapFromPath(savedImagePath));
                    }else if("_GAMBAR_50".equals(imageSuffixName)){
                        img50.setImageBitmap(PDAMHelpers.bitmapFromPath(savedImagePath));
                    }else if("_GAMBAR_100".equals(imageSuffixName)){
                        img100.setImageBitmap(PDAMHelpers.bitmapFromPath(savedImagePath));
                    }
                }
            });
        }
    }

    /**
     * Fills every slot that already has a stored path, so earlier captures reappear when the view
     * is built.
     */
    private class loadedImage extends AsyncTask<String, String, Transaksi>{
        String imagePathName    = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Transaksi doInBackground(String... strings) {
            String id           = PDAMHelpers.SP_GetValue(getActivity(), PDAMConstants.PASSED_ID);
            return TransaksiRepository.getTransaksiForId(getActivity(),id);
        }

        @Override
        protected void onPostExecute(final Transaksi transaksi) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // String.valueOf turns a null path into the text "null".
                    String string_gambar_0 = String.valueOf(transaksi.getGambar_0());
                    String string_gambar_50 = String.valueOf(transaksi.getGambar_50());
                    String string_gambar_100 = String.valueOf(transaksi.getGambar_100());

                    Log.v("GAMBAR:gambar0", String.valueOf(string_gambar_0));
                    Log.v("GAMBAR:gambar50", String.valueOf(string_gambar_50));
                    Log.v("GAMBAR:gambar100", String.valueOf(string_gambar_100));

                    if(string_gambar_0 != "null"){
                        img0.setImageBitmap(PDAMHelpers.bitmapFromPath(transaksi.getGambar_0()));
                    }
                    if(string_gambar_50 != "null"){
                        img50.setImageBitmap(PDAMHelpers.bitmapFromPath(transaksi.getGambar_50()));
                    }
                    if(string_gambar_100 != "null"){
                        img100.setImageBitmap(PDAMHelpers.bitmapFromPath(transaksi.getGambar_100()));
                    }

                }
            });
        }
    }
}
