/*
 * Uploads locally stored field work to the server in stages and removes local data once everything
 * for a record has been accepted. sendToServer first retries photos of records already at upload
 * status "2". It then posts every status "1" Transaksi as one JSON array. Each object the server
 * echoes back is matched by NOMOR and set to "2", and each one triggers a rekondisi post for that
 * NOMOR and a post of the pending buka blokir rows. Photos of the accepted records are sent one
 * per request through sendImageToServer, whose response sets that photo's flag to "2", and a
 * record whose three photo flags are all "2" is removed by deleteAllDataBySPK along with the rows
 * sharing its NOSAL. The work runs in AsyncTasks and Volley callbacks that share instance fields
 * such as nomor, transaksi, filename and the JSON strings.
 */
package com.garvenex.pdam.garvenex.helpers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garvenex.pdam.garvenex.AppController;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garvenex.database.BukaBlokir;
import garvenex.database.Rekondisi;
import garvenex.database.Transaksi;

/**
 * Built with a Context that every repository call in the upload path receives, except
 * deleteAllDataBySPK, which uses AppController.getContext() instead.
 */
public class PDAMSendToServer {

    Context context;
    /**
     * jsonData holds the realisasi batch built in sendToServer. gambar_0, gambar_50 and gambar_100
     * hold the stored path of the photo being sent. id holds the record id that
     * sendImagesAndDeleteUploaded passes to sendImageToServer.
     */
    String jsonData, gambar_0, gambar_50, gambar_100, id;
    /**
     * Rebuilt for each NOMOR in the realisasi response; the literal "" means that NOMOR has no
     * rekondisi rows to post.
     */
    String jsonDataRekondisi;
    /**
     * Rebuilt for each element of the realisasi response from every buka blokir row still at "0";
     * "" means none are pending.
     */
    String jsonDataBukaBlokir;
    /**
     * Photo index posted as fotoKe, set in sendImageToServer and overwritten by each call.
     */
    int fotoKe = 0;
    /**
     * Holds the NOMOR of the last element processed in the realisasi response.
     */
    String nomor;
    /**
     * Last Transaksi marked "2" in the realisasi response handler, reassigned for each element of
     * that response.
     */
    Transaksi transaksi;
    /**
     * imagesBase64 carries the encoded photo posted under the images key by sendImageToServer.
     */
    String imagesBase64,imagesBase64Gambar0,imagesBase64Gambar50,imagesBase64Gambar100;
    /**
     * filename keeps the full stored path of the photo being sent; only one "/"-separated segment
     * of it is posted.
     */
    String filename, filenameGambar0, filenameGambar50, filenameGambar100;

    public PDAMSendToServer(Context c) {
        context = c;
    }

    /**
     * Starts a whole upload pass on a background thread and returns at once. Results arrive later
     * through Volley listeners, and the method offers no callback, so a caller cannot tell when
     * the pass has finished.
     */
    public void sendToServer() {

        // doInBackground runs off the main thread, so the repository reads and JSON building here
        // do not block the UI. The Volley listeners run later, when the queued requests complete.
        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {
                // Photos the server has not accepted yet, and SPKs that are finished, from
                // earlier passes.
                sendImagesAndDeleteUploaded(TransaksiRepository.getTransaksiIsDelivered(context, "2"));
                // A JSONException or FileNotFoundException is only printed, and jsonData then
                // keeps whatever value it held before this call.
                try {
                    jsonData = getAllDataAndGenerateJSON();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // getAllDataAndGenerateJSON returns the literal "" when no record is at status
                // "1", and no request is built in that case.
                if (jsonData != "") {
                    HashMap<String, String> postParams = new HashMap<>();
                    // The whole array goes in the single POST_PARAM entry; the rekondisi and buka
                    // blokir posts below use the same key.
                    postParams.put("POST_PARAM", jsonData);

                    Log.d("DATA_MBALIK_", "jsonData " + jsonData);

                    // The listener and error listener are called by Volley after the request
                    // completes; nothing after addToRequestQueue waits for them.
                    PDAMRequestArray pdamRequest = new PDAMRequestArray(
                            Request.Method.POST, PDAMConstants.UPLOAD_REALISASI, postParams,new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray reponse) {
                            // Every raw response is written to log_tt.txt in the external storage
                            // root, and the error listener below writes there too.
                            PDAMHelpers.writeToFile(Environment.getExternalStorageDirectory().toString()
                                            + File.separator,
                                    reponse.toString(), "log_tt.txt");

                            Log.d("DATA_MBALIK_", "SPK_Response " + reponse);

                            Log.d("DATA_MBALIK_", "SPK_Response_length " + String.valueOf(reponse.length()));

                            // Collects the records the server confirmed in this response, so that
                            // only their photos are sent at the end of the handler.
                            List<Transaksi> accepted = new ArrayList<>();
                            if (reponse.length() > 0) {
                                // Each element is expected to be an object with a NOMOR. An
                                // element that throws JSONException is skipped by the catch at the
                                // end of the loop body, and the loop goes on with the next one.
                                for (int i = 0; i < reponse.length(); i++) {
                                    try {
                                        Log.d("DATA_MBALIK_", "SPK Response Nomor " +
                                                reponse.get(i).toString());

                                        // Stored in the nomor field, so the most recent value is
                                        // also what sendImageToServer's log line shows.
                                        nomor = reponse.getJSONObject(i).getString("NOMOR");

                                        Log.d("DATA_MBALIK_", "SPK Response array " + nomor);

                                        // The Java literals collapse each pair of backslash
                                        // characters into one, so a NOMOR received as A\\B (two
                                        // backslashes) is looked up as A\B.
                                        transaksi = TransaksiRepository.
                                                getTransaksiByNomor(context,
                                                        nomor.replace("\\\\","\\"));

                                        // getTransaksiByNomor must find a record here, because its
                                        // result is used without a null check.
                                        Log.d("DATA_MBALIK_", "SPK NOMER " + transaksi.getNomor());
                                        Log.d("DATA_MBALIK_", "SPK NOMER_NOSAL " + transaksi.getNosal());

                                        //Update Status SPK terkirim
                                        transaksi.setIsUploaded("2");
                                        // Status "2" takes the record out of the next
                                        // getAllDataAndGenerateJSON batch, which reads only status
                                        // "1", and puts it in the photo retry at the start of
                                        // sendToServer.
                                        TransaksiRepository.insertOrUpdate(context, transaksi);
                                        accepted.add(transaksi);

                                        // SEND TO SERVER REALISASI REKONDISI JIKA DIKIRIM
                                        try {
                                            // Uses the same unescaped NOMOR as the lookup above,
                                            // so the rekondisi rows posted belong to the record
                                            // just marked.
                                            jsonDataRekondisi = getAllRekondisiAndGenerateJSON(nomor
                                                    .replace("\\\\","\\"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }

                                        if (jsonDataRekondisi != "") {
                                            HashMap<String, String> postParamsRekondisi = new HashMap<>();

                                            Log.d("DATA_MBALIK_ ", "Rekondisi jsonDataRekondisi " + jsonDataRekondisi);

                                            postParamsRekondisi.put("POST_PARAM", jsonDataRekondisi);

                                            PDAMRequestArray pdamRequestRekondisi = new PDAMRequestArray(
                                                    Request.Method.POST, PDAMConstants.UPLOAD_REKONDISI,
                                                    postParamsRekondisi, new Response.Listener<JSONArray>() {
                                                @Override
                                                public void onResponse(JSONArray reponse) {
                                                    // The response is only logged; no rekondisi row
                                                    // changes state in this handler.
                                                    if (reponse.length() > 0) {
                                                        for (int i = 0; i < reponse.length(); i++) {
                                                            try {
                                                                Log.d("DATA_MBALIK_", "Rekondisi Response Nomor " +
                                                                        reponse.get(i).toString());
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                }
                                            }, new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError volleyError) {
                                                    Log.d("DATA_MBALIK_", "Rekondisi volley error " + volleyError.toString());
                                                }
                                            });

                                            // Queued independently, so its outcome has no effect
                                            // on the realisasi status already saved above.
                                            AppController.getInstance().addToRequestQueue(pdamRequestRekondisi);
                                        }

                                        // SEND TO SERVER BUKA BLOKIR JIKA DIKIRIM
                                        try {
                                            // Runs once per accepted element and each time reads
                                            // every buka blokir row still at "0", not only those
                                            // of this NOMOR. Rows leave "0" only when the response
                                            // handler below sets them to "2".
                                            jsonDataBukaBlokir = getAllBukaBlokirAndGenerateJSON();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }

                                        if (jsonDataBukaBlokir != "") {
                                            HashMap<String, String> postParamsBukaBlokir = new HashMap<>();

                                            Log.d("DATA_MBALIK_", "Buka Blokir jsonDataBukaBlokir " + jsonDataBukaBlokir);

                                            postParamsBukaBlokir.put("POST_PARAM", jsonDataBukaBlokir);

                                            PDAMRequestArray pdamRequestBukaBlokir = new PDAMRequestArray(
                                                    Request.Method.POST, PDAMConstants.UPLOAD_BUKABLOKIR,
                                                    postParamsBukaBlokir, new Response.Listener<JSONArray>() {
                                                @Override
                                                public void onResponse(JSONArray reponse) {
                                                    if (reponse.length() > 0) {
                                                        for (int i = 0; i < reponse.length(); i++) {
                                                            try {
                                                                Log.d("DATA_MBALIK_", "Buka Blokir Response NOSAL " +
                                                                        reponse.get(i).toString());
                                                                if (reponse.get(i).toString() != "") {
                                                                    // NOSAL selects the row to update;
                                                                    // getBukaBlokirWithNosal must return a row, since it
                                                                    // is used without a null check.
                                                                    String nosal = String.valueOf(reponse.getJSONObject(i)
                                                                            .getString("NOSAL")
                                                                            .toString());

                                                                    BukaBlokir bukaBlokir = BukaBlokirRepository.
                                                                            getBukaBlokirWithNosal(context,
                                                                                    nosal);
                                                                    // Status "2" keeps the row out of later batches,
                                                                    // because getAllBukaBlokirAndGenerateJSON selects
                                                                    // only "0".
                                                                    bukaBlokir.setIsUploaded("2");
                                                                    BukaBlokirRepository.insertOrUpdate(context, bukaBlokir);
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                }
                                            }, new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError volleyError) {
                                                    Log.d("DATA_MBALIK_", "Buka Blokir volley error " + volleyError.toString());
                                                }
                                            });

                                            AppController.getInstance().addToRequestQueue(pdamRequestBukaBlokir);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                            // These two queries only feed the log counts; neither list is used
                            // after the log lines.
                            List<Transaksi> transaksiList2 = TransaksiRepository
                                    .getTransaksiIsDelivered(context, "2");
                            Log.d("Jumlah_TT:", "STATUS_2 " + String.valueOf(transaksiList2.size()));

                            List<Transaksi> transaksiList = TransaksiRepository
                                    .getTransaksiIsDelivered(context, "1");
                            Log.d("Jumlah_TT:", "STATUS_1 " + String.valueOf(transaksiList.size()));

                            Log.d("DATA_MBALIK_", "Jumlah accepted " +
                                    "  " + String.valueOf(accepted.size()));

                            // Runs after the loop, so every accepted record has already been saved
                            // with status "2" before its photos are sent.
                            sendImagesAndDeleteUploaded(accepted);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            PDAMHelpers.writeToFile(Environment.getExternalStorageDirectory().toString()
                                            + File.separator,
                                    volleyError.toString(), "log_tt.txt");
                            // A failed realisasi post leaves every record at "1", so the same
                            // batch is rebuilt and sent on the next sendToServer call.
                            Log.d("DATA_MBALIK_", "Upload Realisasi volley error " + volleyError.toString());
                        }
                    });

                    AppController.getInstance().addToRequestQueue(pdamRequest);


                }

                return null;
            }
        }.execute();
    }
    /**
     * Sends the photos still flagged "1" of these SPKs, which the server already holds (status
     * "2"), and removes each SPK whose three photos are all at "2".
     */
    private void sendImagesAndDeleteUploaded(List<Transaksi> transaksiListAllStatus2) {
        // For each record, every photo whose flag is "1" gets its own request; a photo whose flag
        // is null or any other value is skipped.
        if (transaksiListAllStatus2.size() > 0){
            for (int i = 0; i < transaksiListAllStatus2.size(); i++) {
                Log.d("DATA_MBALIK_", "Gambar STATUS " +
                        transaksiListAllStatus2.get(i).getNomor() +
                        " - " + transaksiListAllStatus2.get(i).getIsUploaded());

                Log.d("DATA_MBALIK_", "Gambar Gambar0 " +
                        transaksiListAllStatus2.get(i).getIsuploaded_gambar_0());

                Log.d("DATA_MBALIK_", "Gambar Gambar50 " +
                        transaksiListAllStatus2.get(i).getIsuploaded_gambar_50());

                Log.d("DATA_MBALIK_", "Gambar Gambar100 " +
                        transaksiListAllStatus2.get(i).getIsuploaded_gambar_100());
                // Kept in the id field, but sendImageToServer receives it as its own parameter, so
                // its callbacks keep the id of their record when this loop moves on.
                id = String.valueOf(transaksiListAllStatus2.get(i).getId());

                // The null check comes first because equals is called on the flag itself.
                if (transaksiListAllStatus2.get(i).getIsuploaded_gambar_0() != null){
                    if (transaksiListAllStatus2.get(i).getIsuploaded_gambar_0().equals("1")){

                        Log.d("DATA_MBALIK_", "Gambar Gambar0 Up");
                        sendImageToServer(id,"Gambar_0");
                    }
                }

                if (transaksiListAllStatus2.get(i).getIsuploaded_gambar_50() != null){
                    if (transaksiListAllStatus2.get(i).getIsuploaded_gambar_50().equals("1")){

                        Log.d("DATA_MBALIK_", "Gambar Gambar50 Up");
                        sendImageToServer(id,"Gambar_50");
                    }
                }

                if (transaksiListAllStatus2.get(i).getIsuploaded_gambar_100() != null) {
                    if (transaksiListAllStatus2.get(i).getIsuploaded_gambar_100().equals("1")) {

                        Log.d("DATA_MBALIK_", "Gambar Gambar100 Up");
                        sendImageToServer(id, "Gambar_100");
                    }
                }
            }

            // This check reads the flags held by the Transaksi objects in the list passed in. The
            // uploads started above run asynchronously and are not awaited, so their "2" is not
            // waited for before this check.
            if (transaksiListAllStatus2.size() > 0){
                for (int i = 0; i < transaksiListAllStatus2.size(); i++){

                    // A record is removed only when all three flags are exactly "2"; a null or "1"
                    // on any of them keeps it. Calling equals on the literal keeps null flags from
                    // throwing.
                    if ("2".equals(transaksiListAllStatus2.get(i)
                            .getIsuploaded_gambar_0()) && "2".equals(transaksiListAllStatus2.get(i)
                            .getIsuploaded_gambar_50()) && "2".equals(transaksiListAllStatus2.get(i)
                            .getIsuploaded_gambar_100()) ) {

                        // getId must be non-null here, because toString is called on it.
                        String passedId = transaksiListAllStatus2.get(i).getId().toString();
                        deleteAllDataBySPK(passedId);

                    }

                }
            }
        }
    }

    /**
     * Deletes one Transaksi by id together with the buka blokir, angsuran, tagihan and tutup
     * sementara rows that share its NOSAL, then clears one dated photo folder. The id must exist,
     * since the record is read without a null check.
     */
    public void deleteAllDataBySPK(String passedId){
        Transaksi transaksiDetail = TransaksiRepository.getTransaksiForId(AppController.getContext(), passedId);
        // NOSAL is read before any delete runs, because the four deletes below are keyed by it and
        // the Transaksi holding it is removed last.
        String passedNosal = transaksiDetail.getNosal();

        BukaBlokirRepository.deleteBukaBlokirWithNosal(AppController.getContext(), passedNosal);
        D_AngsuranRepository.deleteD_AngsuranWithNosal(AppController.getContext(), passedNosal);
        TagihanRepository.deleteTagihanWithNosal(AppController.getContext(), passedNosal);
        TutupSementaraRepository.deleteTutupSementaraWithNosal(AppController.getContext(), passedNosal);
        TransaksiRepository.deleteTransaksiWithId(AppController.getContext(), passedId);

        // The current time is turned into its Date.toString text and passed with the pattern
        // yyyyMMdd and an offset of -3 to getCalculatedDate. The name it returns picks the folder
        // whose files delDirectoryFiles removes, so the folder depends on the day the call runs
        // and not on the record just deleted.
        Calendar c = Calendar.getInstance();
        String tanggalSekarang = String.valueOf(c.getTime());
        String folderName = PDAMHelpers
                .getCalculatedDate(tanggalSekarang, "yyyyMMdd",-3);

        PDAMHelpers.delDirectoryFiles(folderName);
    }

    /**
     * Builds one JSON array of every buka blokir row whose upload flag is "0", or returns "" when
     * there are none, so callers post nothing. Each of the five values is converted with toString
     * and trimmed, so each must be non-null.
     */
    public String getAllBukaBlokirAndGenerateJSON() throws JSONException, FileNotFoundException {

        List<BukaBlokir> bukaBlokirList;
        bukaBlokirList = BukaBlokirRepository
                .getAllBukaBlokirByUpload(context, "0");

        if (bukaBlokirList.size() > 0){
            JSONArray bukaBlokirArray = new JSONArray();
            Log.d("BUKA_BLOKIR " , "Jumlah " + String.valueOf(bukaBlokirList.size()));

            for (int i = 0; i < bukaBlokirList.size(); i++) {
                JSONObject bukablokir = new JSONObject();

                try {
                    bukablokir.put("PERIODE", bukaBlokirList.get(i).getPeriode()
                            .toString().trim());
                    bukablokir.put("NOSAL", bukaBlokirList.get(i).getNosal()
                            .toString().trim());
                    bukablokir.put("TGL", bukaBlokirList.get(i).getTgl()
                            .toString().trim());
                    bukablokir.put("KETERANGAN", bukaBlokirList.get(i).getKeterangan()
                            .toString().trim());
                    bukablokir.put("USER_ID", bukaBlokirList.get(i).getUser_id()
                            .toString().trim());

                    // Putting at index i keeps the array in the same order as the list returned by
                    // the repository.
                    bukaBlokirArray.put(i, bukablokir);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return bukaBlokirList.size() > 0 ? bukaBlokirArray.toString() : "0";
        }else{
            return "";
        }
    }

    /**
     * Builds a JSON array of the rekondisi rows stored for one NOMOR, or returns "" when it has
     * none. All five values are trimmed with no null fallback, so each row must have every one
     * set.
     */
    public String getAllRekondisiAndGenerateJSON(String nomor) throws JSONException, FileNotFoundException {

        List<Rekondisi> rekondisiList;
        rekondisiList = RekondisiRepository
                .getRekondisiByNomor(context, nomor);

        if (rekondisiList.size() > 0){
            JSONArray rekondisiArray = new JSONArray();
            Log.d("REKON_KIRIM " , "Jumlah " + String.valueOf(rekondisiList.size()));

            for (int i = 0; i < rekondisiList.size(); i++) {
                JSONObject rekondisi = new JSONObject();

                try {

                    rekondisi.put("NOMOR", rekondisiList.get(i).getNomor()
                            .toString().trim());
                    rekondisi.put("JENIS", rekondisiList.get(i).getJenis()
                            .toString().trim());
                    rekondisi.put("PANJANG", rekondisiList.get(i).getPanjang()
                            .toString().trim());
                    rekondisi.put("LEBAR", rekondisiList.get(i).getLebar()
                            .toString().trim());
                    rekondisi.put("PERIODE", rekondisiList.get(i).getPeriode()
                            .toString().trim());
                    rekondisiArray.put(i, rekondisi);

                    // The same five values are logged after the object has been added to the
                    // array.
                    Log.d("REKON_KIRIM ", "NOMOR " +
                            rekondisiList.get(i).getNomor().toString().trim());
                    Log.d("REKON_KIRIM ", "JENIS " +
                            rekondisiList.get(i).getJenis().toString().trim());
                    Log.d("REKON_KIRIM ", "PANJANG " +
                            rekondisiList.get(i).getPanjang().toString().trim());
                    Log.d("REKON_KIRIM ", "LEBAR " +
                            rekondisiList.get(i).getLebar().toString().trim());
                    Log.d("REKON_KIRIM ", "PERIODE " +
                            rekondisiList.get(i).getPeriode().toString().trim());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return rekondisiList.size() > 0 ? rekondisiArray.toString() : "0";
        }else{
            return "";
        }
    }

    /**
     * Builds the realisasi batch, with one JSON object per Transaksi at upload status "1" keyed by
     * the server's field names, or returns "" when none are waiting. Most unset optional values
     * become "", while TUTUP and STAND become "0".
     */
    public String getAllDataAndGenerateJSON() throws JSONException, FileNotFoundException {

        List<Transaksi> transaksiList;

        // Status "1" is the only status read, so records already confirmed with "2" are never part
        // of this batch.
        transaksiList = TransaksiRepository
                .getTransaksiIsDelivered(context, "1");

        Log.d("JUMLAH_Transaksi", String.valueOf(transaksiList.size()));

        if (transaksiList.size() > 0){

            JSONArray transaksiArray = new JSONArray();
            for (int i = 0; i < transaksiList.size(); i++) {
                JSONObject transaksi = new JSONObject();

                try {
                    // These log lines call toString on NOMOR and NO_SPK, so both must be non-null
                    // for a record to reach the JSON below.
                    Log.d("TRAN_KIRIM", " NOMOR "
                            + transaksiList.get(i).getNomor().toString().trim());

                    Log.d("TRAN_KIRIM", " NO_SPK "
                            + transaksiList.get(i).getNo_spk()
                            .toString().trim());

                    Log.d("TRAN_KIRIM", " Tutup "
                            + transaksiList.get(i).getTutup());

                    Log.d("TRAN_KIRIM", " Slag "
                            + transaksiList.get(i).getNo_slag());

                    Log.d("TRAN_KIRIM", " Jenis_mtr "
                            + transaksiList.get(i).getJenis_mtr());

                    Log.d("TRAN_KIRIM", " Diameter "
                            + transaksiList.get(i).getDiameter());

                    Log.d("TRAN_KIRIM", " is_tunda "
                            + transaksiList.get(i).getIs_tunda());

                    Log.d("TRAN_KIRIM", " is_buka_blokir "
                            + transaksiList.get(i).getIs_buka_blokir());

                    Log.d("TRAN_KIRIM", " Keterangan "
                            + transaksiList.get(i).getKeterangan());

                    Log.d("TRAN_KIRIM", " Realisasi"
                            + transaksiList.get(i).getRealisasi());

                    Log.d("TRAN_KIRIM", " setIsuploaded_gambar_0 "
                            + transaksiList.get(i).getIsuploaded_gambar_0());

                    Log.d("TRAN_KIRIM", " setIsuploaded_gambar_50 "
                            + transaksiList.get(i).getIsuploaded_gambar_50());

                    Log.d("TRAN_KIRIM", " setIsuploaded_gambar_100 "
                            + transaksiList.get(i).getIsuploaded_gambar_100());

                    Log.d("TRAN_KIRIM", " setTgl_tunda "
                            + transaksiList.get(i).getTgl_tunda());

                    Log.d("TRAN_KIRIM", " setTgl_realisasi "
                            + transaksiList.get(i).getTgl_realisasi());

                    Log.d("TRAN_KIRIM", " setIsUploaded "
                            + transaksiList.get(i).getIsUploaded());

                    Log.d("TRAN_KIRIM", " getSegel_id "
                            + transaksiList.get(i).getSegel_id());

                    Log.d("TRAN_KIRIM", " getStand "
                            + transaksiList.get(i).getStand());

                    // This trimmed value only feeds the log line; the JSON below reads and trims
                    // the date again on its own.
                    String tanngalMeterDiambiil;
                    if (transaksiList.get(i).getTanggal_meter_diambil() == null){
                        tanngalMeterDiambiil = "";
                    }else {
                        tanngalMeterDiambiil = transaksiList.get(i).getTanggal_meter_diambil().trim();
                    }

                    Log.d("TRAN_KIRIM", " tanggal_meter_diambil "
                            + tanngalMeterDiambiil);

                    transaksi.put("NOMOR", transaksiList.get(i).getNomor()
                            .toString().trim() != null ?
                            transaksiList.get(i).getNomor().toString().trim() : "");
                    transaksi.put("NO_SPK", transaksiList.get(i).getNo_spk()
                            .toString().trim() != null ?
                            transaksiList.get(i).getNo_spk().toString().trim() : "");
                    // TUTUP falls back to "0" rather than "" when unset, as STAND does further
                    // down.
                    transaksi.put("TUTUP", transaksiList.get(i).getTutup() != null
                            ? transaksiList.get(i).getTutup().toString().trim() : "0");
                    transaksi.put("NO_SLAG",  transaksiList.get(i).getNo_slag() != null ?
                            transaksiList.get(i).getNo_slag().toString().trim() : "");
                    transaksi.put("JENIS_MTR", transaksiList.get(i).getJenis_mtr()
                            != null ? transaksiList.get(i).getJenis_mtr().toString().trim() : "");
                    transaksi.put("DIAMETER",  transaksiList.get(i).getDiameter() != null ?
                            transaksiList.get(i).getDiameter().toString().trim() : "");
                    transaksi.put("REALISASI",  transaksiList.get(i).getRealisasi()
                            != null ?
                            transaksiList.get(i).getRealisasi().toString().trim() : "");
                    transaksi.put("KETERANGAN", transaksiList.get(i).getKeterangan()
                            != null ?
                            transaksiList.get(i).getKeterangan().toString().trim() : "");
                    transaksi.put("IS_TUNDA",  transaksiList.get(i).getIs_tunda() != null ?
                            transaksiList.get(i).getIs_tunda().toString().trim() : "");
                    transaksi.put("TGL_TUNDA", transaksiList.get(i).getTgl_tunda() != null ?
                            transaksiList.get(i).getTgl_tunda().toString().trim() : "");
                    transaksi.put("IS_BUKA_BLOKIR", transaksiList.get(i)
                            .getIs_buka_blokir() != null ?
                            transaksiList.get(i).getIs_buka_blokir()
                                    .toString().trim() : "");
                    transaksi.put("TANGGAL_BUKA_BLOKIR", transaksiList.get(i)
                            .getTanggal_buka_blokir()  != null ?
                            transaksiList.get(i).getTanggal_buka_blokir().toString().trim() : "");
                    // TGL_REALISASI has no fallback, so every record at status "1" must carry a
                    // realisation date.
                    transaksi.put("TGL_REALISASI", transaksiList.get(i)
                            .getTgl_realisasi().toString().trim());
                    transaksi.put("NO_SEGEL", transaksiList.get(i).getSegel_id() != null
                            ? transaksiList.get(i).getSegel_id().trim() : "");
                    transaksi.put("STAND",  transaksiList.get(i).getStand() != null ?
                            transaksiList.get(i).getStand().trim() : "0");
                    // GPS coordinates are sent as trimmed strings, or "" when none were recorded.
                    transaksi.put("REALISASI_LAT",  transaksiList.get(i).getGps_realisasi_lat()
                            != null ? transaksiList.get(i).getGps_realisasi_lat()
                            .trim() : "");
                    transaksi.put("REALISASI_LONG",  transaksiList.get(i).getGps_realisasi_long()
                            != null ? transaksiList.get(i).getGps_realisasi_long()
                            .trim() : "");

                    // The last three keys are lower case, unlike the rest of the object.
                    transaksi.put("is_meter_diambil",
                            transaksiList.get(i).getIs_meter_diambil()
                                    != null ? transaksiList
                                    .get(i).getIs_meter_diambil().trim() : "");

                    transaksi.put("tanggal_meter_diambil",
                            transaksiList.get(i).getTanggal_meter_diambil()
                                    != null ? transaksiList.get(i)
                                    .getTanggal_meter_diambil().trim() : "");

                    transaksi.put("is_pelanggaran",
                            transaksiList.get(i).getIs_pelanggaran()
                                    != null ? transaksiList
                                    .get(i).getIs_pelanggaran().trim() : "");

                    transaksiArray.put(i, transaksi);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Log.d("Transaksi_Array", transaksiArray.toString());
            return transaksiList.size() > 0 ? transaksiArray.toString() : "0";

        }else{
            return "";
        }
    }

    /**
     * Posts one photo of record id, named by gambar as Gambar_0, Gambar_50 or Gambar_100, on its
     * own background task. A successful response sets that photo's flag to "2", while a failure is
     * only logged and leaves the flag at "1" for a later pass.
     */
    public void sendImageToServer(String id, String gambar) {
        // Each call starts a new AsyncTask, so several photo uploads can be in flight at once,
        // each capturing its own id and gambar.
        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {

                // The query receives the record id, upload status "2", the photo name and flag
                // "1"; an empty result means nothing is sent.
                List<Transaksi> transaksiListAllStatus2 = TransaksiRepository.
                        getTransaksiIsDeliveredGambar(context, id, "2", gambar, "1");

                Log.d("Jumlah_TT", "NOMOR" + nomor);

                if (transaksiListAllStatus2.size() > 0) {

                    // Hanya data pertama yang dikirim
                    for(int i = 0; i < transaksiListAllStatus2.size(); i++) {
                        // gambar picks which stored path is encoded and which fotoKe is posted:
                        // Gambar_0 gives 1, Gambar_50 gives 2 and Gambar_100 gives 3.
                        if ("Gambar_0".equals(gambar)){
                            gambar_0 = transaksiListAllStatus2.get(i).getGambar_0().toString();
                            // The stored path is passed to PDAMHelpers.converToBase64, and its
                            // result is what the request posts under images.
                            imagesBase64 = PDAMHelpers.converToBase64(gambar_0);
                            filename = String.valueOf(transaksiListAllStatus2.get(i).getGambar_0());
                            fotoKe = 1;
                        }
                        if ("Gambar_50".equals(gambar)) {
                            gambar_50 = transaksiListAllStatus2.get(i).getGambar_50().toString();
                            imagesBase64 = PDAMHelpers.converToBase64(gambar_50);
                            filename = String.valueOf(transaksiListAllStatus2.get(i).getGambar_50());
                            fotoKe = 2;
                        }
                        if ("Gambar_100".equals(gambar)) {
                            gambar_100 = transaksiListAllStatus2.get(i).getGambar_100().toString();
                            imagesBase64 = PDAMHelpers.converToBase64(gambar_100);
                            filename = String.valueOf(transaksiListAllStatus2.get(i).getGambar_100());
                            fotoKe = 3;
                        }
                        // Only index 6 of the split path is posted, so the stored path must split
                        // on "/" into at least seven parts. For /a/b/c/d/e/photo.jpg the leading
                        // slash yields an empty first part, and index 6 is photo.jpg.
                        String[] filenameJpeg = filename.split("/");

                        Log.d("Jumlah_TT: ", "STATUS " +
                                transaksiListAllStatus2.get(i).getNomor() + " - " + filenameJpeg[6]);

                        HashMap<String, String> postParams = new HashMap<>();
                        postParams.put("images", imagesBase64);
                        postParams.put("filename", filenameJpeg[6]);
                        // getNo_spk must be non-null, because toString is called on it here and
                        // again in the log line below.
                        postParams.put("no_spk", transaksiListAllStatus2.get(i).getNo_spk().toString());
                        postParams.put("gambar", gambar);
                        postParams.put("fotoKe", fotoKe +"");


                        Log.d("Gambar ", "filename " + filenameJpeg[6]);
                        Log.d("Gambar ", "no_spk " + transaksiListAllStatus2.get(i).getNo_spk().toString());

                        PDAMRequestArray imageRequest = new PDAMRequestArray(
                                Request.Method.POST, PDAMConstants.UPLOAD_IMAGE, postParams,
                                new Response.Listener<JSONArray>() {
                                    @Override
                                    public void onResponse(JSONArray reponse) {
                                        Log.d("Gambar", "Respone" + reponse.toString());
                                        // The flag is set once per element of the response, and
                                        // the record is reloaded by id each time. An empty array
                                        // leaves the flag at "1", so the photo is offered again on
                                        // a later pass.
                                        for (int i = 0; i < reponse.length(); i++){
                                            Transaksi transaksi = TransaksiRepository.
                                                    getTransaksiForId(context, id);

                                            if ("Gambar_0".equals(gambar)){
                                                transaksi.setIsuploaded_gambar_0("2");
                                            }
                                            if ("Gambar_50".equals(gambar)) {
                                               transaksi.setIsuploaded_gambar_50("2");
                                            }
                                            if ("Gambar_100".equals(gambar)) {
                                                transaksi.setIsuploaded_gambar_100("2");
                                            }

                                            // Writes the new flag through the repository, so a
                                            // later status "2" query can see all three flags at
                                            // "2" and let sendImagesAndDeleteUploaded remove the
                                            // record.
                                            TransaksiRepository.insertOrUpdate(context,transaksi);

                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Log.d("Gambar ", "Error " + volleyError.toString());
                            }
                        });
                        AppController.getInstance().addToRequestQueue(imageRequest);
                        break;

                    }
                }
                return null;
            }
        }.execute();
    }

}
