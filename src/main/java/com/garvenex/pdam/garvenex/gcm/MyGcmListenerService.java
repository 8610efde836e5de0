/*
 * When a push message arrives, this service starts two background tasks and posts a notification
 * at once. One task sends the saved login NIP to the SPK download endpoint and stores each
 * returned row as a Transaksi. It then joins the rows' NOMOR and NOSAL values into quoted,
 * comma-separated lists and queues four more requests: one marks those numbers as downloaded, and
 * the others fetch tagihan, angsuran and tutup sementara records for those NOSAL values, each
 * saved through its repository. The other task counts delivered transactions in the local store
 * and shows that count as the launcher icon badge.
 */
package com.garvenex.pdam.garvenex.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.gcm.GcmListenerService;
import com.garvenex.pdam.garvenex.AppController;
import com.garvenex.pdam.garvenex.R;
import com.garvenex.pdam.garvenex.TransactionListSPK;
import com.garvenex.pdam.garvenex.helpers.D_AngsuranRepository;
import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.garvenex.pdam.garvenex.helpers.PDAMRequest;
import com.garvenex.pdam.garvenex.helpers.TagihanRepository;
import com.garvenex.pdam.garvenex.helpers.TransaksiRepository;
import com.garvenex.pdam.garvenex.helpers.TutupSementaraRepository;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garvenex.database.D_Angsuran;
import garvenex.database.Tagihan;
import garvenex.database.Transaksi;
import garvenex.database.TutupSementara;

public class MyGcmListenerService extends GcmListenerService {

    String TAG = this.getClass().getName();
    private SimpleDateFormat dateFormat;
    /**
     * Each response callback reuses these fields for the record it is building. Every row replaces
     * the previous object before it is saved, so a field only holds the last row handled.
     */
    D_Angsuran d_angsuran;
    Tagihan tagihan;
    TutupSementara tutupSementara;
    Transaksi transaksi;
    Integer jumlahData;
    String nip;
    int countNotification = 0;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Bundle.getString returns null for a missing key, so a message without "message" or
        // "title" still runs the sync, and the notification then has no text in that slot.
        super.onMessageReceived(from, data);
        String message = data.getString("message");
        String title = data.getString("title");

        // LoadJSONData only queues a Volley request and returns, and the rows arrive later in
        // callbacks. So the badge count LoadedJSONData takes may not include rows from this
        // message's download.
        new LoadJSONData().execute();
        new LoadedJSONData().execute();
        // The notification is posted right away, whether the download later succeeds or fails.
        sendNotification(message, title);
    }

    /**
     * Gets the transactions TransaksiRepository returns as delivered, sets the launcher badge to
     * how many there are, and collects their NOMOR values. That list is only used to log its size
     * in onPostExecute.
     */
    private class LoadedJSONData extends AsyncTask<Void, Void, ArrayList>{

        @Override
        protected ArrayList doInBackground(Void... v){
            List<Transaksi> transaksiList = TransaksiRepository.getTransaksiIsDelivered(getApplicationContext(), "");
            ArrayList<String> nomorTt = new ArrayList<>();
            for(int i=0; i<transaksiList.size(); i++){
                nomorTt.add(transaksiList.get(i).getNomor());
            }
            int badgeCount = transaksiList.size();
            ShortcutBadger.applyCount(getApplicationContext(), badgeCount);
            return nomorTt;
        }

        @Override
        protected void onPostExecute(ArrayList result){
            Log.v("GCM:LOADED", String.valueOf(result.size()));
        }
    }

    /**
     * Runs the SPK download and, inside its response listener, the chained follow-up requests. The
     * lists and joined strings below belong to this task instance, and one instance is created per
     * message, so values do not carry over from one message to the next.
     */
    private class LoadJSONData extends AsyncTask<Void, Void, Integer> {
        int jumlahDataLoad;
        List listNomorTt = new ArrayList();
        List listNosal = new ArrayList();
        /**
         * Both joined strings start as null. If no row parses, they stay null, and that null is
         * what goes into the follow-up request maps.
         */
        String serialTT = null;
        String serialNOSAL = null;

        @Override
        protected Integer doInBackground(Void... v) {
            publishProgress();
            HashMap<String, String> loginParams = new HashMap<>();
            // The only parameter is the value saved under SAVED_LOGIN_NIP. The same value is read
            // again later as "petugas" for the tutup sementara request.
            loginParams.put("nip", PDAMHelpers.SP_GetValue(getApplicationContext(), PDAMConstants.SAVED_LOGIN_NIP));
            Log.v("JSON:DATANIP", String.valueOf(PDAMHelpers.SP_GetValue(getApplicationContext(), PDAMConstants.SAVED_LOGIN_NIP)));

            // All work after the download happens in this listener once the response arrives: the
            // inserts, the joining and the four follow-up requests. doInBackground only builds and
            // queues this request.
            PDAMRequest pdamRequest = new PDAMRequest(Request.Method.POST, PDAMConstants.DOWNLOAD_SPK, loginParams, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject obj) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = obj.getJSONArray("data");
                    } catch (JSONException e) {
                        Log.v("Error Json Array", e.toString());
                        e.printStackTrace();
                        // If there is no "data" array, the whole chain stops here: no rows are
                        // stored and none of the follow-up requests are sent.
                        return;
                    }
                    Log.v("JSON:Object", ":SPK"+obj);
                    Log.v("JSON:Array", ":SPK"+ String.valueOf(jsonArray.length()));
                    Log.v("JSON:Array", ":SPK"+ jsonArray);
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    for(int i = 0; i < jsonArray.length(); i++){
                        try {
                            JSONObject data = jsonArray.getJSONObject(i);
                            // A new Transaksi is built for each row, so a row that fails partway
                            // through never saves fields left over from the previous row.
                            transaksi = new Transaksi();
                            transaksi.setNomor(data.getString("NOMOR"));
                            transaksi.setNo_spk(data.getString("NO_SPK"));
                            // TGL_SPK must be yyyy-mm-dd, the form java.sql.Date.valueOf accepts.
                            // Any other form throws IllegalArgumentException, and the handler
                            // below skips the row.
                            transaksi.setTgl_spk(Date.valueOf(data.getString("TGL_SPK")));
                            transaksi.setNo_slag(data.getString("NO_SLAG"));
                            transaksi.setJenis_mtr(data.getString("JENIS_MTR"));
                            transaksi.setDiameter(data.getString("DIAMETER"));
                            transaksi.setSegel_id(data.getString("SEGEL_ID"));
                            transaksi.setNosal(data.getString("NOSAL"));
                            transaksi.setNamapelanggan(data.getString("NAMA"));
                            transaksi.setAlamat(data.getString("ALAMAT"));
                            transaksi.setNo_telp(data.getString("NO_TELP"));
                            transaksi.setGps_lat(data.getString("LATITUDE"));
                            transaksi.setGps_long(data.getString("LONGITUDE"));
                            // Every downloaded row is saved with is_dikerjakan set to "0".
                            transaksi.setIs_dikerjakan("0");
                            TransaksiRepository.insertOrUpdate(getApplicationContext(), transaksi);

                            //untuk get nomor delivery dan nosal
                            listNomorTt.add(data.getString("NOMOR"));
                            listNosal.add(data.getString("NOSAL"));
                        } catch(JSONException | IllegalArgumentException e){
                            Log.d("error inset data", e.toString());
                            e.printStackTrace();
                        }
                    }

                    // Each value is wrapped in single quotes with no escaping, and a comma goes
                    // before every value after the first. For example, NOMOR values 101 and 102
                    // give '101','102', and a single row gives '101'.
                    if(listNomorTt.size() > 0){
                        for(int intList = 0; intList < listNomorTt.size(); intList++){
                            Log.v("NOMORTT", String.valueOf(listNomorTt.get(intList).toString()));
                            if(serialTT == null){
                                serialTT = "'"+listNomorTt.get(intList).toString()+"'";
                            } else{
                                serialTT += ",'"+listNomorTt.get(intList).toString()+"'";
                            }
                        }
                    }

                    // The join works the same way as for NOMOR. A NOSAL shared by several rows
                    // appears once per row, so rows 7 and 7 give '7','7'.
                    if(listNosal.size() > 0){
                        for(int intNosal = 0; intNosal < listNosal.size(); intNosal++){
                            Log.v("NOSAL", String.valueOf(listNosal.get(intNosal).toString()));
                            if(serialNOSAL == null){
                                serialNOSAL = "'"+listNosal.get(intNosal).toString()+"'";
                            } else{
                                serialNOSAL += ",'"+listNosal.get(intNosal).toString()+"'";
                            }
                        }
                    }

                    //update download spk
                    HashMap<String, String> updateDelivery = new HashMap<>();
                    // The joined NOMOR list is sent to UPDATE_DOWNLOADED_SPK. The download rows
                    // are already saved locally at this point, whatever this request returns.
                    updateDelivery.put("nomorTt", serialTT);
                    Log.v("UPDATE DOWNLOAD SPK", String.valueOf(serialTT));
                    PDAMRequest pdamreq = new PDAMRequest(Request.Method.POST, PDAMConstants.UPDATE_DOWNLOADED_SPK, updateDelivery, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject obj) {
                            // The response is only logged. If "data" is missing, the catch does
                            // not return, so jsonArray stays null and "null" is logged.
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = obj.getJSONArray("data");
                            } catch (JSONException e) {
                                Log.d("Error Json Array", e.toString());
                                e.printStackTrace();
                            }
                            Log.v("JSONARRAY", String.valueOf(jsonArray));
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("VOLLEYERROR", "UPDATE DOWNLOAD SPK "+ error.toString());
                        }
                    });

                    // The four follow-up requests are queued one after another without waiting for
                    // each other. Their responses can arrive in any order, and a failure in one
                    // does not stop the others.
                    AppController.getInstance().addToRequestQueue(pdamreq);

                    //get tagihan by nosal
                    HashMap<String, String> tagihanBaru = new HashMap<>();
                    // The tagihan request sends only the joined NOSAL list.
                    tagihanBaru.put("nosalTagihan", serialNOSAL);
                    Log.v("TAGIHAN:NOSAL", String.valueOf(serialNOSAL));
                    PDAMRequest pdamreqTagihan = new PDAMRequest(Request.Method.POST, PDAMConstants.DOWNLOAD_TAGIHAN, tagihanBaru, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject obj) {
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = obj.getJSONArray("data");
                            } catch (JSONException e) {
                                Log.d("Error Json Array", e.toString());
                                e.printStackTrace();
                                return;
                            }
                            Log.v("TAGIHAN:ARRAY", String.valueOf(jsonArray));
                            Log.v("TAGIHAN:LENGTH", String.valueOf(jsonArray.length()));
                            for(int iTagihan = 0; iTagihan < jsonArray.length(); iTagihan++){
                                try {
                                    JSONObject data = jsonArray.getJSONObject(iTagihan);
                                    // Each tagihan row is saved on its own, so one bad row only
                                    // skips that row.
                                    tagihan = new Tagihan();
                                    tagihan.setNosal(data.getString("NOSAL"));
                                    tagihan.setPeriode(data.getString("PERIODE"));
                                    // TAGIHAN comes in as a string and is parsed, so "150000.50"
                                    // becomes 150000.5. A non-numeric value throws
                                    // NumberFormatException, which this JSONException catch does
                                    // not handle, so it escapes the listener and the remaining
                                    // rows are not stored.
                                    tagihan.setNilai(Double.parseDouble(data.getString("TAGIHAN")));
                                    TagihanRepository.insertOrUpdate(getApplicationContext(), tagihan);
                                } catch(JSONException e){
                                        Log.d("error inset data", e.toString());
                                        e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.v("VOLLEYERROR", "TAGIHAN "+ error.toString());
                        }
                    });

                    AppController.getInstance().addToRequestQueue(pdamreqTagihan);

                    //get angsuran by nosal
                    HashMap<String, String> angsuranBaru = new HashMap<>();
                    // The angsuran request sends the same joined NOSAL list under its own key.
                    angsuranBaru.put("nosalAngsuran", serialNOSAL);
                    Log.v("ANGSURAN:NOSAL", String.valueOf(serialNOSAL));
                    PDAMRequest pdamreqAngsuran = new PDAMRequest(Request.Method.POST, PDAMConstants.DOWNLOAD_DANGSURAN, angsuranBaru, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject obj) {
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = obj.getJSONArray("data");
                            } catch (JSONException e) {
                                Log.d("Error Json Array", e.toString());
                                e.printStackTrace();
                                return;
                            }
                            Log.v("ANGSURAN:ARRAY", String.valueOf(jsonArray));
                            Log.v("ANGSURAN:LENGTH", String.valueOf(jsonArray.length()));
                            for(int iAngsuran = 0; iAngsuran < jsonArray.length(); iAngsuran++){
                                try {
                                    JSONObject data = jsonArray.getJSONObject(iAngsuran);
                                    // The log lines read every field before the object is built. A
                                    // missing key throws at the first log that reads it, and the
                                    // row is skipped without being saved.
                                    Log.v("ANGSURAN:NOMOR", String.valueOf(data.getString("NOMOR")));
                                    Log.v("ANGSURAN:NOSAL", String.valueOf(data.getString("NOSAL")));
                                    Log.v("ANGSURAN:TGL", String.valueOf(data.getString("TGL")));
                                    Log.v("ANGSURAN:KE", String.valueOf(data.getString("KE")));
                                    Log.v("ANGSURAN:PERIODE", String.valueOf(data.getString("PERIODE")));
                                    Log.v("ANGSURAN:ANGSURAN", String.valueOf(data.getString("ANGSURAN")));
                                    d_angsuran = new D_Angsuran();
                                    d_angsuran.setNomor(data.getString("NOMOR"));
                                    d_angsuran.setNosal(data.getString("NOSAL"));
                                    d_angsuran.setTgl(data.getString("TGL"));
                                    d_angsuran.setKe(data.getString("KE"));
                                    d_angsuran.setPeriode(data.getString("PERIODE"));
                                    d_angsuran.setAngsuran(data.getString("ANGSURAN"));
                                    D_AngsuranRepository.insertOrUpdate(getApplicationContext(), d_angsuran);
                                } catch(JSONException e){
                                    Log.d("error inset data", e.toString());
                                    e.printStackTrace();
                                }
                            }
                            // This reads back the angsuran rows for PDAMConstants.PASSED_NOSAL
                            // only to log how many there are. The local list hides the field of
                            // the same name within this block.
                            List<D_Angsuran> d_angsuran = D_AngsuranRepository.getD_AngsuranByNosal(getApplicationContext(), PDAMConstants.PASSED_NOSAL);
                            Log.v("ANGSURAN_LOG", String.valueOf(d_angsuran.size()));
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.v("VOLLEYERROR: ", "ANGSURAN "+ error.toString());
                        }
                    });

                    AppController.getInstance().addToRequestQueue(pdamreqAngsuran);

                    //get tutup sementara by petugas dan nosal
                    HashMap<String, String> tutupSementaraNOSAL = new HashMap<>();
                    // Unlike the other follow-up requests, this one sends the saved NIP as
                    // "petugas" along with the joined NOSAL list.
                    tutupSementaraNOSAL.put("petugas", PDAMHelpers.SP_GetValue(getApplicationContext(), PDAMConstants.SAVED_LOGIN_NIP));
                    tutupSementaraNOSAL.put("nosalTs", serialNOSAL);
                    Log.v("TS", "Petugas "+ PDAMHelpers.SP_GetValue(getApplicationContext(), PDAMConstants.SAVED_LOGIN_NIP));
                    Log.v("TS", "Nosal TS "+serialNOSAL);
                    PDAMRequest pdamreqTutupSementara = new PDAMRequest(Request.Method.POST, PDAMConstants.DOWNLOAD_TUTUP_SEMENTARA, tutupSementaraNOSAL, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject obj) {
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = obj.getJSONArray("data");
                            } catch (JSONException e) {
                                Log.d("Error Json Array", e.toString());
                                e.printStackTrace();
                                return;
                            }
                            Log.v("TS:ARRAY", String.valueOf(jsonArray));
                            Log.v("TS:LENGTH", String.valueOf(jsonArray.length()));
                            for (int iTS = 0; iTS < jsonArray.length(); iTS++) {
                                try {
                                    JSONObject data = jsonArray.getJSONObject(iTS);
                                    // Every field is read once for logging before it is stored.
                                    // Any missing key throws here, and the row is skipped before a
                                    // TutupSementara is built.
                                    Log.v("TS:PETUGAS_TS", String.valueOf(data.getString("PETUGAS_TS")));
                                    Log.v("TS:NAMA_LENGKAP", String.valueOf(data.getString("NAMA_LENGKAP")));
                                    Log.v("TS:TELEPHONE", String.valueOf(data.getString("TELEPHONE")));
                                    Log.v("TS:NOMOR", String.valueOf(data.getString("NOMOR")));
                                    Log.v("TS:NOSAL", String.valueOf(data.getString("NOSAL")));
                                    Log.v("TS:SPK", String.valueOf(data.getString("NO_SPK")));
                                    Log.v("TS:TGL", String.valueOf(data.getString("TGL")));
                                    Log.v("TS:TGL_REALISASI", String.valueOf(data.getString("TGL_REALISASI")));
                                    Log.v("TS:REALISASI", String.valueOf(data.getString("REALISASI")));
                                    Log.v("TS:KETERANGAN", String.valueOf(data.getString("KETERANGAN")));
                                    Log.v("TS:NO_SLAG", String.valueOf(data.getString("NO_SLAG")));
                                    Log.v("TS:DIAMETER", String.valueOf(data.getString("DIAMETER")));
                                    Log.v("TS:JENIS_MTR", String.valueOf(data.getString("JENIS_MTR")));
                                    Log.v("TS:NO_SEGEL", String.valueOf(data.getString("NO_SEGEL")));
                                    Log.v("TS:STAND", String.valueOf(data.getString("STAND")));
                                    Log.v("TS:PATH", String.valueOf(data.getString("PATH")));
                                    tutupSementara = new TutupSementara();
                                    // The officer id and full name are stored together in one
                                    // field as "PETUGAS_TS - NAMA_LENGKAP". For example, "P01" and
                                    // "X" become "P01 - X".
                                    tutupSementara.setPetugas_ts(data.getString("PETUGAS_TS")+" - "+data.getString("NAMA_LENGKAP"));
                                    tutupSementara.setNomor(data.getString("NOMOR"));
                                    tutupSementara.setNosal(data.getString("NOSAL"));
                                    tutupSementara.setSpk(data.getString("NO_SPK"));
                                    tutupSementara.setTgl(data.getString("TGL"));
                                    tutupSementara.setTgl_realisasi(data.getString("TGL_REALISASI"));
                                    tutupSementara.setTelephone(data.getString("TELEPHONE"));
                                    tutupSementara.setRealisasi(data.getString("REALISASI"));
                                    tutupSementara.setKeterangan(data.getString("KETERANGAN"));
                                    tutupSementara.setNo_slag(data.getString("NO_SLAG"));
                                    tutupSementara.setDiameter(data.getString("DIAMETER"));
                                    tutupSementara.setJenis_mtr(data.getString("JENIS_MTR"));
                                    tutupSementara.setNo_segel(data.getString("NO_SEGEL"));
                                    tutupSementara.setStand(data.getString("STAND"));
                                    tutupSementara.setPath(data.getString("PATH"));
                                    // Rows are saved one at a time as they are parsed, so rows
                                    // before a failing row stay stored.
                                    TutupSementaraRepository.insertOrUpdate(getApplicationContext(), tutupSementara);
                                } catch(JSONException e){
                                    Log.d("error insert data", e.toString());
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.v("VOLLEYERROR: ", "TUTUP_SEMENTARA "+ error.toString());
                        }
                    });

                    AppController.getInstance().addToRequestQueue(pdamreqTutupSementara);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // If the SPK download fails, nothing is stored and none of the follow-up
                    // requests are sent. The notification has already been posted by
                    // onMessageReceived.
                    Log.v("Volley", ":DONWLOAD SPK "+ error.toString());
                }
            });

            AppController.getInstance().addToRequestQueue(pdamRequest);
            // This returns as soon as the request is queued, before any response, so onPostExecute
            // runs without any downloaded data.
            return jumlahDataLoad;
        }

        protected void onProgressUpdate(Void... v){
        }

        protected void onPostExecute(Integer result){
        }
    }
    /**
     * Builds a notification that opens TransactionListSPK with IsUpdateData set to false.
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities stacked above an existing TransactionListSPK
     * instead of opening another copy on top.
     */
    private void sendNotification(String message, String title){
        Intent detilAntrianIntent = new Intent(this, TransactionListSPK.class);
        detilAntrianIntent.putExtra("IsUpdateData", false);
        detilAntrianIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, detilAntrianIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri uriDefaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(uriDefaultSound)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The notification id is always 0, so each new message replaces the previous notification
        // instead of adding another one.
        manager.notify(0, notification.build());
    }
}
