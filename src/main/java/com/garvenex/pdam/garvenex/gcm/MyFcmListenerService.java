/*
 * Reacts to each incoming Firebase data message by posting a notification that opens
 * TransactionListSPK and setting the launcher badge to the number of delivered transactions stored
 * locally. It then posts the saved login NIP to DOWNLOAD_SPK and inserts or updates one Transaksi
 * per returned SPK row. Only inside that first response are four follow-up POSTs queued: one
 * reports the stored NOMOR values back to the server, and three fetch Tagihan, D_Angsuran and
 * TutupSementara rows for the stored NOSAL values. Each response handler upserts its rows through
 * its own repository, and nothing makes one follow-up wait for another.
 */
package com.garvenex.pdam.garvenex.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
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
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garvenex.database.D_Angsuran;
import garvenex.database.Tagihan;
import garvenex.database.Transaksi;
import garvenex.database.TutupSementara;

/**
 * A FirebaseMessagingService subclass, so the platform calls onMessageReceived for each data
 * message delivered to the app. All database work and network calls start from sendNotification.
 */
public class MyFcmListenerService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * These four fields are scratch holders for newly built rows. Each else-branch below assigns a
     * fresh object to one of them and hands it straight to insertOrUpdate. They are not read
     * anywhere else in the shown code.
     */
    Transaksi transaksi;
    Tagihan tagihan;
    TutupSementara tutupSementara;
    D_Angsuran d_angsuran;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Only the data payload (getData) is used. The sender and the whole map are logged, and the
     * map is passed on unchanged, so the keys "title" and "message" must arrive in the data part
     * for the custom view to show text.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "Notification Message Body: " + remoteMessage.getData());
        sendNotification(remoteMessage.getData());
    }

    /**
     * Builds the custom_notification layout with a fixed work-order icon and copies the "title"
     * and "message" entries into its two text views. getData yields String values, so the
     * CharSequence casts hold. A missing key gives null, which leaves that text view empty.
     */
    private RemoteViews getComplexNotificationView(Map messageBody) {
        Log.d("messageBody", String.valueOf(messageBody));
        RemoteViews notificationView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.custom_notification);

        notificationView.setImageViewResource(R.id.ivNotifikasi,R.drawable.workorder);
        notificationView.setTextViewText(R.id.tvJudul, (CharSequence) messageBody.get("title"));
        notificationView.setTextViewText(R.id.tvKeterangan, (CharSequence) messageBody.get("message"));
        return notificationView;
    }

    /**
     * Work happens in a fixed order: show the notification, set the badge from local data, then
     * start the network download chain. The method returns as soon as the first request is queued,
     * and the remaining work runs in the Volley callbacks below.
     */
    private void sendNotification(Map messageBody) {
        // IsUpdateData=false is read by TransactionListSPK. FLAG_ACTIVITY_CLEAR_TOP brings an
        // existing instance of that activity to the top instead of stacking a new one above it.
        Intent intent = new Intent(this, TransactionListSPK.class);
        intent.putExtra("IsUpdateData", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT means the PendingIntent can be sent only once. Every
        // notification from this service shares the same request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The content text is the map's toString, for example "{title=T, message=M}". On API 16
        // and above the custom RemoteViews set below takes the place of this default layout.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Tutup Tetap Notification")
                .setContentText(messageBody.toString())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationBuilder.setContent(getComplexNotificationView(messageBody));
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new message replace the previous notification instead of
        // adding another one.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

        // The badge count comes from the local table before the download below runs. Rows inserted
        // by the responses that follow only show in the badge on the next message; for example, 3
        // delivered rows give a badge of 3 even if the server then returns 5 new SPKs.
        List<Transaksi> transaksiList = TransaksiRepository.getTransaksiIsDelivered(getApplicationContext(), "");
        ArrayList<String> nomorTT = new ArrayList<>();

        for (int i=0; i < transaksiList.size(); i++ ){
            nomorTT.add(transaksiList.get(i).getNomor());
        }

        int count = transaksiList.size();
        ShortcutBadger.applyCount(getApplicationContext(), count);


        HashMap<String, String> postParams = new HashMap<>();
        // The NIP is read from shared preferences under SAVED_LOGIN_NIP, the same key used again
        // for the petugas parameter further down.
        postParams.put("nip", PDAMHelpers.SP_GetValue(getApplicationContext(), PDAMConstants.SAVED_LOGIN_NIP));
        Log.d("SPK ", "JSON:DATANIP "+ PDAMHelpers.SP_GetValue(getApplicationContext(), PDAMConstants.SAVED_LOGIN_NIP));
        // The anonymous listener is created anew on each call, so its fields (the NOMOR and NOSAL
        // lists and the joined strings) start empty or null for every message.
        PDAMRequest jsOReq = new PDAMRequest(Request.Method.POST, PDAMConstants.DOWNLOAD_SPK, postParams,
                new Response.Listener<JSONObject>() {
                    String serialTT;
                    // listNomorTt and listNosal collect the keys of rows that were stored without
                    // error. They feed the quoted lists sent to the follow-up requests.
                    List listNomorTt = new ArrayList();
                    List listNosal = new ArrayList();
                    String serialNOSAL = null;
                    int jumlahDataLoad;
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray data = null;
                        try {
                            // If the response has no "data" array, the handler returns here. None
                            // of the four follow-up requests are then queued.
                            data = response.getJSONArray("data");
                        } catch (JSONException e) {
                            Log.d("SPK ","Error Json Array "+ e.toString());
                            e.printStackTrace();
                            return;
                        }

                        Log.d("SPK ","Object "+response);
                        Log.d("SPK ", "Jumlah "+String.valueOf(data.length()));
                        Log.d("SPK ","Array "+data);

                        // Each SPK row is matched locally by the pair NOMOR and NOSAL. A match
                        // updates the row fetched by NOMOR, and no match builds a new Transaksi.
                        // Both branches set the same fields from the same JSON keys.
                        for (int i=0;i<data.length();i++ ){
                            JSONObject spk;
                            try {
                                spk= data.getJSONObject(i);
                                List<Transaksi> listCheck = TransaksiRepository.getTransaksiByNomorNosal(getApplicationContext(),spk.getString("NOMOR"), spk.getString("NOSAL"));
                                if (listCheck.size() > 0) {
                                    Transaksi checkNomor = TransaksiRepository.getTransaksiByNomor(getApplicationContext(),spk.getString("NOMOR"));
                                    // Every field is overwritten from the server row, so local
                                    // edits to these columns are replaced by the server's values.
                                    checkNomor.setNomor(spk.getString("NOMOR"));
                                    checkNomor.setNo_spk(spk.getString("NO_SPK"));
                                    // TGL_SPK must be in yyyy-mm-dd form. Otherwise
                                    // java.sql.Date.valueOf throws IllegalArgumentException, and the
                                    // catch below skips the row.
                                    checkNomor.setTgl_spk(Date.valueOf(spk.getString("TGL_SPK")));
                                    checkNomor.setNo_slag(spk.getString("NO_SLAG"));
                                    checkNomor.setJenis_mtr(spk.getString("JENIS_MTR"));
                                    checkNomor.setSegel_id(spk.getString("SEGEL_ID"));
                                    checkNomor.setDiameter(spk.getString("DIAMETER"));
                                    checkNomor.setNamapelanggan(spk.getString("NAMA"));
                                    checkNomor.setNosal(spk.getString("NOSAL"));
                                    checkNomor.setAlamat(spk.getString("ALAMAT"));
                                    checkNomor.setGps_lat(spk.getString("LATITUDE"));
                                    checkNomor.setGps_long(spk.getString("LONGITUDE"));
                                    checkNomor.setIs_tunda(spk.getString("is_tunda"));
                                    checkNomor.setTgl_tunda(spk.getString("tanggal_tunda"));
                                    checkNomor.setIs_buka_blokir(spk.getString("is_buka_blokir"));
                                    checkNomor.setTanggal_buka_blokir(spk.getString("tanggal_buka_blokir"));
                                    checkNomor.setIs_dikerjakan(spk.getString("is_dikerjakan"));
                                    checkNomor.setTanggal_bayar(spk.getString("tanggal_bayar"));
                                    TransaksiRepository.insertOrUpdate(getApplicationContext(), checkNomor);
                                } else {
                                    // A new row goes through the same insertOrUpdate call as the
                                    // update branch, assigned to the shared transaksi field first.
                                    transaksi = new Transaksi();
                                    transaksi.setNomor(spk.getString("NOMOR"));
                                    transaksi.setNo_spk(spk.getString("NO_SPK"));
                                    transaksi.setTgl_spk(Date.valueOf(spk.getString("TGL_SPK")));
                                    transaksi.setNo_slag(spk.getString("NO_SLAG"));
                                    transaksi.setJenis_mtr(spk.getString("JENIS_MTR"));
                                    transaksi.setSegel_id(spk.getString("SEGEL_ID"));
                                    transaksi.setDiameter(spk.getString("DIAMETER"));
                                    transaksi.setNamapelanggan(spk.getString("NAMA"));
                                    transaksi.setNosal(spk.getString("NOSAL"));
                                    transaksi.setAlamat(spk.getString("ALAMAT"));
                                    transaksi.setGps_lat(spk.getString("LATITUDE"));
                                    transaksi.setGps_long(spk.getString("LONGITUDE"));
                                    transaksi.setIs_tunda(spk.getString("is_tunda"));
                                    transaksi.setTgl_tunda(spk.getString("tanggal_tunda"));
                                    transaksi.setIs_buka_blokir(spk.getString("is_buka_blokir"));
                                    transaksi.setTanggal_buka_blokir(spk.getString("tanggal_buka_blokir"));
                                    transaksi.setIs_dikerjakan(spk.getString("is_dikerjakan"));
                                    transaksi.setTanggal_bayar(spk.getString("tanggal_bayar"));
                                    TransaksiRepository.insertOrUpdate(getApplicationContext(), transaksi);
                                }
                                // Reached only after every getString and the date parse for this
                                // row have succeeded. A skipped row therefore never enters the
                                // lists and is not reported back in nomorTt.
                                listNomorTt.add(spk.getString("NOMOR"));
                                listNosal.add(spk.getString("NOSAL"));

                            } catch (JSONException | IllegalArgumentException e) {
                                Log.d("error inset data",e.toString());
                                e.printStackTrace();
                            }
                        }

                        // Join the numbers as a quoted, comma-separated list for the server
                        if (listNomorTt.size() > 0 ) {
                            // Example: stored NOMOR values A1 and B2 give the string 'A1','B2'.
                            // With no stored rows the block is skipped and serialTT stays null.
                            for (int i = 0;i < listNomorTt.size();i++){
                                Log.d("NOMORTT", String.valueOf(listNomorTt.get(i).toString()));
                                if (serialTT ==null){
                                    serialTT = "'"+listNomorTt.get(i).toString()+"'";
                                }else{
                                    serialTT  = serialTT+",'"+listNomorTt.get(i).toString()+"'";
                                }

                            }

                        }

                        // Built the same way as serialTT, with no removal of duplicates. Two SPKs
                        // for NOSAL N1 give 'N1','N1'. This one string is shared by the Tagihan,
                        // Angsuran and TutupSementara requests.
                        if (listNosal.size() > 0 ) {

                            for (int i = 0;i < listNosal.size();i++){
                                Log.d("NOSAL", String.valueOf(listNosal.get(i).toString()));
                                if (serialNOSAL ==null){
                                    serialNOSAL = "'"+listNosal.get(i).toString()+"'";
                                }else{
                                    serialNOSAL  = serialNOSAL+",'"+listNosal.get(i).toString()+"'";
                                }
                            }

                        }

                        // The joined NOMOR list is sent as nomorTt. It holds null when no SPK row
                        // was stored in this response.
                        HashMap<String, String> postParam = new HashMap<>();
                        postParam.put( "nomorTt", serialTT );
                        Log.d("UPDATE_DOWNLOAD_SPK", String.valueOf(serialTT));
                        // The response to UPDATE_DOWNLOADED_SPK is only logged. If "data" is
                        // missing, the exception is logged and the log line prints null.
                        PDAMRequest jsonRequest = new PDAMRequest(Request.Method.POST, PDAMConstants.UPDATE_DOWNLOADED_SPK, postParam,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        JSONArray data = null;
                                        try {
                                            data = response.getJSONArray("data");
                                        } catch (JSONException e) {
                                            Log.d("Error Json Array",e.toString());
                                            e.printStackTrace();
                                        }
                                        Log.d("UPDATE_DOWNLOAD_SPK ","array " +data);
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Log.d("UPDATE_DOWNLOAD_SPK ","error "+error.toString());
                                    }
                                });

                        // The four follow-up requests are queued one after another from this
                        // callback. Nothing here orders their responses, and each one writes only
                        // its own table.
                        AppController.getInstance().addToRequestQueue(jsonRequest);
                        HashMap<String, String> postParamTagihan = new HashMap<>();
                        // nosalTagihan carries the quoted NOSAL list, for example 'N1','N2'.
                        postParamTagihan.put("nosalTagihan", serialNOSAL);
                        Log.d("TAGIHAN ", "NOSAL "+serialNOSAL);
                        PDAMRequest jsTagihan = new PDAMRequest(Request.Method.POST, PDAMConstants.DOWNLOAD_TAGIHAN, postParamTagihan,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        JSONArray dataTagihan = null;
                                        try {
                                            dataTagihan = response.getJSONArray("data");
                                        } catch (JSONException e) {
                                            Log.d("Error Json Array",e.toString());
                                            e.printStackTrace();
                                            return;
                                        }
                                        Log.d("TAGIHAN ","ARRAY "+dataTagihan);
                                        Log.d("TAGIHAN ", "LENGTH "+String.valueOf(dataTagihan.length()));

                                        // Tagihan rows are keyed locally by NOSAL plus PERIODE. An
                                        // existing pair is updated in place; otherwise a new
                                        // Tagihan is inserted.
                                        for (int i=0;i<dataTagihan.length();i++){
                                            JSONObject masterDatatagihan;
                                            try {
                                                masterDatatagihan = dataTagihan.getJSONObject(i);
                                                List<Tagihan> listCheckTagihan = TagihanRepository.listGetTagihanByNosalPeriode(getApplicationContext(),masterDatatagihan.getString("NOSAL"), masterDatatagihan.getString("PERIODE"));
                                                if (listCheckTagihan.size() > 0)
                                                {
                                                    Tagihan checkTagihan = TagihanRepository.getTagihanByNosalPeriode(getApplicationContext(),masterDatatagihan.getString("NOSAL"), masterDatatagihan.getString("PERIODE"));
                                                    checkTagihan.setNosal(masterDatatagihan.getString("NOSAL"));
                                                    checkTagihan.setPeriode(masterDatatagihan.getString("PERIODE"));
                                                    // TAGIHAN arrives as a string and is parsed to a
                                                    // double, so "125000" is stored as 125000.0.
                                                    checkTagihan.setNilai(Double.parseDouble(masterDatatagihan.getString("TAGIHAN")));
                                                    TagihanRepository.insertOrUpdate(getApplicationContext(), checkTagihan);
                                                }
                                                else
                                                {
                                                    tagihan = new Tagihan();
                                                    tagihan.setNosal(masterDatatagihan.getString("NOSAL"));
                                                    tagihan.setPeriode(masterDatatagihan.getString("PERIODE"));
                                                    tagihan.setNilai(Double.parseDouble(masterDatatagihan.getString("TAGIHAN")));
                                                    TagihanRepository.insertOrUpdate(getApplicationContext(), tagihan);
                                                }

                                            } catch (JSONException e) {
                                                Log.d("TAGIHAN ", "error inset data"+e.toString());
                                                e.printStackTrace();
                                            }

                                        }


                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("TAGIHAN ","error "+error.toString());
                            }
                        });
                        AppController.getInstance().addToRequestQueue(jsTagihan);

                        HashMap<String, String> postParamDAngsuran = new HashMap<>();
                        // nosalAngsuran uses the same quoted NOSAL list as the Tagihan request.
                        postParamDAngsuran.put("nosalAngsuran", serialNOSAL);
                        Log.d("ANGSURAN ", "NOSAL "+serialNOSAL);
                        PDAMRequest jsDAngsuran = new PDAMRequest(Request.Method.POST, PDAMConstants.DOWNLOAD_DANGSURAN, postParamDAngsuran,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        JSONArray dataAngsuran = null;
                                        try {
                                            dataAngsuran = response.getJSONArray("data");
                                        } catch (JSONException e) {
                                            Log.d("Error Json Array",e.toString());
                                            e.printStackTrace();
                                            return;
                                        }
                                        Log.d("ANGSURAN ","ARRAY "+dataAngsuran);
                                        Log.d("ANGSURAN ", "LENGTH "+String.valueOf(dataAngsuran.length()));
                                        for (int i=0;i<dataAngsuran.length();i++){
                                            JSONObject masterAngsuran;
                                            try {
                                                masterAngsuran = dataAngsuran.getJSONObject(i);
                                                // D_Angsuran rows are keyed by NOSAL plus PERIODE.
                                                // The log calls that follow read every key the
                                                // setters use, so a missing key throws before any
                                                // write and the row is skipped by the catch.
                                                List<D_Angsuran> listCheckD_Angsuran = D_AngsuranRepository.listGetD_AngsuranByNosalPeriode(getApplicationContext(),masterAngsuran.getString("NOSAL"), masterAngsuran.getString("PERIODE"));
                                                Log.d("ANGSURAN ", "NOMOR "+ masterAngsuran.getString("NOMOR"));
                                                Log.d("ANGSURAN ", "NOSAL "+ masterAngsuran.getString("NOSAL"));
                                                Log.d("ANGSURAN ", "TGL "+ masterAngsuran.getString("TGL"));
                                                Log.d("ANGSURAN ", "KE "+ masterAngsuran.getString("KE"));
                                                Log.d("ANGSURAN ", "PERIODE "+ masterAngsuran.getString("PERIODE"));
                                                Log.d("ANGSURAN ", "ANGSURAN "+ masterAngsuran.getString("ANGSURAN"));

                                                if (listCheckD_Angsuran.size() > 0)
                                                {

                                                    // The update branch fetches the existing row through
                                                    // getD_AngsuranByNosalPeriode with the same NOSAL and
                                                    // PERIODE as the check above.
                                                    D_Angsuran checkD_Angsuran = D_AngsuranRepository.getD_AngsuranByNosalPeriode(getApplicationContext(),masterAngsuran.getString("NOSAL"), masterAngsuran.getString("PERIODE"));
                                                    // All six columns, including NOMOR, are overwritten
                                                    // from the server row. NOMOR is not part of the
                                                    // lookup key.
                                                    checkD_Angsuran.setNomor(masterAngsuran.getString("NOMOR"));
                                                    checkD_Angsuran.setNosal(masterAngsuran.getString("NOSAL"));
                                                    checkD_Angsuran.setTgl(masterAngsuran.getString("TGL"));
                                                    checkD_Angsuran.setKe(masterAngsuran.getString("KE"));
                                                    checkD_Angsuran.setPeriode(masterAngsuran.getString("PERIODE"));
                                                    checkD_Angsuran.setAngsuran(masterAngsuran.getString("ANGSURAN"));
                                                    D_AngsuranRepository.insertOrUpdate(getApplicationContext(), checkD_Angsuran);
                                                }
                                                else
                                                {
                                                    d_angsuran = new D_Angsuran();
                                                    d_angsuran.setNomor(masterAngsuran.getString("NOMOR"));
                                                    d_angsuran.setNosal(masterAngsuran.getString("NOSAL"));
                                                    d_angsuran.setTgl(masterAngsuran.getString("TGL"));
                                                    d_angsuran.setKe(masterAngsuran.getString("KE"));
                                                    d_angsuran.setPeriode(masterAngsuran.getString("PERIODE"));
                                                    d_angsuran.setAngsuran(masterAngsuran.getString("ANGSURAN"));
                                                    D_AngsuranRepository.insertOrUpdate(getApplicationContext(), d_angsuran);
                                                }

                                            } catch (JSONException e) {
                                                Log.d("ANGSURAN ", "error inset data"+e.toString());
                                                e.printStackTrace();
                                            }

                                        }

                                        // This reads the rows for PDAMConstants.PASSED_NOSAL after
                                        // the loop, and only their count is logged.
                                        List<D_Angsuran> listD_angsuran = D_AngsuranRepository.getD_AngsuranByNosal(getApplicationContext(),PDAMConstants.PASSED_NOSAL);
                                        Log.d("ANGSURAN ", "LOG "+String.valueOf(listD_angsuran.size()));
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("ANGSURAN ","Volley Error "+ error.toString());
                            }
                        });
                        AppController.getInstance().addToRequestQueue(jsDAngsuran);


                        HashMap<String, String> postParamTutupSementara = new HashMap<>();
                        // TutupSementara is requested by both the officer NIP and the quoted NOSAL
                        // list.
                        postParamTutupSementara.put("petugas",PDAMHelpers.SP_GetValue(getApplicationContext(), PDAMConstants.SAVED_LOGIN_NIP));
                        postParamTutupSementara.put("nosalTs", serialNOSAL);
                        Log.d("TS","Petugas " + PDAMHelpers.SP_GetValue(getApplicationContext(), PDAMConstants.SAVED_LOGIN_NIP));
                        Log.d("TS","Nosal TS " + serialNOSAL);
                        PDAMRequest jsTutupSementara = new PDAMRequest(Request.Method.POST, PDAMConstants.DOWNLOAD_TUTUP_SEMENTARA, postParamTutupSementara,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        JSONArray dataTS = null;
                                        try {
                                            dataTS = response.getJSONArray("data");
                                        } catch (JSONException e) {
                                            Log.d("Error Json Array",e.toString());
                                            e.printStackTrace();
                                            return;
                                        }
                                        Log.d("TS ","ARRAY "+dataTS);
                                        Log.d("TS ", "LENGTH "+String.valueOf(dataTS.length()));


                                        // Missing "data" ends this handler early. Otherwise each
                                        // row is upserted by NOSAL alone.
                                        for (int i=0;i<dataTS.length();i++){
                                            JSONObject masterTS;
                                            try {
                                                masterTS = dataTS.getJSONObject(i);
                                                // Because the lookup uses only NOSAL, at most one
                                                // TutupSementara per NOSAL is kept. If two rows
                                                // share N1, the later one in the array overwrites
                                                // the earlier. PERIODE is logged but not stored.
                                                List<TutupSementara> listCheckTS = TutupSementaraRepository.listGetTutupSementaraByNosal(getApplicationContext(),masterTS.getString("NOSAL"));
                                                Log.d("TS ", "PETUGAS_TS "+ masterTS.getString("PETUGAS_TS"));
                                                Log.d("TS ", "NAMA_LENGKAP "+ masterTS.getString("NAMA_LENGKAP"));
                                                Log.d("TS ", "TELEPHONE "+ masterTS.getString("TELEPHONE"));
                                                Log.d("TS ", "NOMOR "+ masterTS.getString("NOMOR"));
                                                Log.d("TS ", "NOSAL "+ masterTS.getString("NOSAL"));
                                                Log.d("TS ", "SPK "+ masterTS.getString("NO_SPK"));
                                                Log.d("TS ", "TGL "+ masterTS.getString("TGL"));
                                                Log.d("TS ", "TGL_REALISASI "+ masterTS.getString("TGL_REALISASI"));
                                                Log.d("TS ", "REALISASI "+ masterTS.getString("REALISASI"));
                                                Log.d("TS ", "KETERANGAN "+ masterTS.getString("KETERANGAN"));
                                                Log.d("TS ", "NO_SLAG "+ masterTS.getString("NO_SLAG"));
                                                Log.d("TS ", "DIAMETER "+ masterTS.getString("DIAMETER"));
                                                Log.d("TS ", "JENIS_MTR "+ masterTS.getString("JENIS_MTR"));
                                                Log.d("TS ", "NO_SEGEL "+ masterTS.getString("NO_SEGEL"));
                                                Log.d("TS ", "STAND "+ masterTS.getString("STAND"));
                                                Log.d("TS ", "PATH "+ masterTS.getString("PATH"));
                                                Log.d("TS ", "PERIODE "+ masterTS.getString("PERIODE"));

                                                if (listCheckTS.size() > 0)
                                                {

                                                    TutupSementara checkTS = TutupSementaraRepository.getTutupSementaraByNosal(getApplicationContext(),masterTS.getString("NOSAL"));
                                                    // The officer field joins two values with " - ".
                                                    // PETUGAS_TS P01 and NAMA_LENGKAP X are stored as
                                                    // P01 - X.
                                                    checkTS.setPetugas_ts(masterTS.getString("PETUGAS_TS")+ " - "+masterTS.getString("NAMA_LENGKAP"));
                                                    checkTS.setNomor(masterTS.getString("NOMOR"));
                                                    checkTS.setNosal(masterTS.getString("NOSAL"));
                                                    checkTS.setSpk(masterTS.getString("NO_SPK"));
                                                    checkTS.setTgl(masterTS.getString("TGL"));
                                                    checkTS.setTgl_realisasi(masterTS.getString("TGL_REALISASI"));
                                                    checkTS.setTelephone(masterTS.getString("TELEPHONE"));
                                                    checkTS.setRealisasi(masterTS.getString("REALISASI"));
                                                    checkTS.setKeterangan(masterTS.getString("KETERANGAN"));
                                                    checkTS.setNo_slag(masterTS.getString("NO_SLAG"));
                                                    checkTS.setDiameter(masterTS.getString("DIAMETER"));
                                                    checkTS.setJenis_mtr(masterTS.getString("JENIS_MTR"));
                                                    checkTS.setNo_segel(masterTS.getString("NO_SEGEL"));
                                                    checkTS.setStand(masterTS.getString("STAND"));
                                                    checkTS.setPath(masterTS.getString("PATH"));
                                                    TutupSementaraRepository.insertOrUpdate(getApplicationContext(), checkTS);
                                                }
                                                else
                                                {
                                                    // A new TutupSementara is filled with exactly the
                                                    // same mapping as the update branch above.
                                                    tutupSementara = new TutupSementara();
                                                    tutupSementara.setPetugas_ts(masterTS.getString("PETUGAS_TS")+ " - "+masterTS.getString("NAMA_LENGKAP"));
                                                    tutupSementara.setNomor(masterTS.getString("NOMOR"));
                                                    tutupSementara.setNosal(masterTS.getString("NOSAL"));
                                                    tutupSementara.setSpk(masterTS.getString("NO_SPK"));
                                                    tutupSementara.setTgl(masterTS.getString("TGL"));
                                                    tutupSementara.setTgl_realisasi(masterTS.getString("TGL_REALISASI"));
                                                    tutupSementara.setTelephone(masterTS.getString("TELEPHONE"));
                                                    tutupSementara.setRealisasi(masterTS.getString("REALISASI"));
                                                    tutupSementara.setKeterangan(masterTS.getString("KETERANGAN"));
                                                    tutupSementara.setNo_slag(masterTS.getString("NO_SLAG"));
                                                    tutupSementara.setDiameter(masterTS.getString("DIAMETER"));
                                                    tutupSementara.setJenis_mtr(masterTS.getString("JENIS_MTR"));
                                                    tutupSementara.setNo_segel(masterTS.getString("NO_SEGEL"));
                                                    tutupSementara.setStand(masterTS.getString("STAND"));
                                                    tutupSementara.setPath(masterTS.getString("PATH"));
                                                    TutupSementaraRepository.insertOrUpdate(getApplicationContext(), tutupSementara);
                                                }

                                            } catch (JSONException e) {
                                                Log.d("TS ", "error insert data"+e.toString());
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("TS ","Volley Error "+ error.toString());
                            }
                        });
                        // The last follow-up is queued here, and the outer onResponse ends without
                        // waiting for any of the four.
                        AppController.getInstance().addToRequestQueue(jsTutupSementara);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // If the first request fails, the error is only logged. No local rows change and
                // no follow-up requests are sent.
                Log.d("SPK ","Volley Error "+ error.toString());
            }
        });
        // Adding the first request to the shared AppController queue starts the whole download
        // chain described above.
        AppController.getInstance().addToRequestQueue(jsOReq);
    }

    /**
     * An AsyncTask that repeats the delivered-transaction count and badge update from
     * sendNotification off the main thread. It returns the NOMOR list of those rows to
     * onPostExecute.
     */
    private class LoadedJSONData extends AsyncTask<Void,Void,ArrayList> {

        @Override
        protected ArrayList doInBackground(Void... params) {
            // Same query and empty-string argument as in sendNotification, so the badge and the
            // returned list agree with that count.
            List<Transaksi> transaksiList = TransaksiRepository.getTransaksiIsDelivered(getApplicationContext(), "");
            ArrayList<String> nomorTT = new ArrayList<>();

            for (int i=0; i < transaksiList.size(); i++ ){
                nomorTT.add(transaksiList.get(i).getNomor());
            }

            int count = transaksiList.size();
            // The badge is set inside doInBackground, before the result reaches the main thread.
            ShortcutBadger.applyCount(getApplicationContext(), count);
            return nomorTT;
        }


        @Override
        protected void onPostExecute(ArrayList arrayList) {
            // Runs on the main thread with the list from doInBackground and only logs how many
            // NOMOR values it holds.
            Log.d("GCM:LOADED", String.valueOf(arrayList.size()));

        }
    }
}
