/*
 * Shows a searchable list of SPK rows read from the local Transaksi store and keeps that store in
 * step with a server. LoadLocalData rebuilds the list on each search change, on view creation
 * without the IsUpdateData flag, and after each successful SPK download. Pull-to-refresh runs
 * LoadJSONData, which posts the saved login NIP, upserts the returned rows, reports their NOMOR
 * values back and reloads the list. With the flag set, view creation downloads the meter type and
 * diameter tables instead. Static fields hold the activity, adapter, keyword and current instance,
 * so all instances share them.
 */
package com.garvenex.pdam.garvenex.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garvenex.pdam.garvenex.AppController;
import com.garvenex.pdam.garvenex.DetailSpk;
import com.garvenex.pdam.garvenex.R;
import com.garvenex.pdam.garvenex.adapter.TransaksiAdapter;
import com.garvenex.pdam.garvenex.helpers.DiameterRepository;
import com.garvenex.pdam.garvenex.helpers.JenisMeterRepository;
import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMGPSTracker;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.garvenex.pdam.garvenex.helpers.PDAMRequest;
import com.garvenex.pdam.garvenex.helpers.TransaksiRepository;
import com.garvenex.pdam.garvenex.models.TransaksiModel;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garvenex.database.Diameter;
import garvenex.database.JenisMeter;
import garvenex.database.Transaksi;

/**
 * Hosted by an activity whose intent may carry the boolean extra IsUpdateData. It registers an
 * options menu, and most of its tasks reach the hosting activity through the static activity field
 * rather than getActivity().
 */
public class ListSpk extends Fragment {

    private SimpleDateFormat dateFormat;
    /**
     * Static, so it points to the list of whichever instance last created its view; onCreateView
     * binds the adapter and the click listener to it.
     */
    private static ListView listView;
    /**
     * Set in both onCreate and onCreateView. LoadLocalData, the meter task and the diameter task
     * pass it to the repositories, and the click listener uses it to find views and start
     * DetailSpk.
     */
    private static Activity activity;
    private static TextView tvTidakAdaData;
    /**
     * Assigned in onCreateOptionsMenu from the search action's view.
     */
    SearchView searchView;
    SearchView.OnQueryTextListener queryTextListener;
    /**
     * Public and static so other code can reach the list's adapter; it is replaced with a new
     * adapter each time onCreateView runs.
     */
    public static TransaksiAdapter transaksiAdapter;
    /**
     * Last text seen by the search box listener. It is shared by all instances and is null until
     * the first query event.
     */
    private static String searchKeyword;
    private static PDAMGPSTracker gps;

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Read from the activity intent in onCreateView; true selects the meter and diameter downloads
     * over the initial local reload.
     */
    private Boolean IsUpdateData = false;
    private int mActivePosition;

    private String mParam1;
    private String mParam2;

    /**
     * Receiver for onButtonPressed. Calls are skipped while it is null, and onDetach resets it to
     * null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Set to this in onCreateView, so getInstance returns null until some instance has created its
     * view.
     */
    private static ListSpk instance;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ListSpk.
     */
    public static ListSpk newInstance(String param1, String param2) {
        // The arguments go into a Bundle rather than fields because the framework restores a
        // fragment's arguments when it recreates the fragment through the no-argument constructor.
        ListSpk fragment = new ListSpk();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework calls this constructor when it recreates the fragment, and then reapplies the
     * saved arguments.
     */
    public ListSpk() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the constructor instead of
        // newInstance; both params then stay null and are logged as "null".
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Stored here because onCreateView reads the activity's intent before it reassigns this
        // field.
        activity = getActivity();
        // Without this call the framework would not invoke onCreateOptionsMenu, and the search box
        // would never be added.
        setHasOptionsMenu(true);
        Log.d("VIEWPAGER ", String.valueOf(mParam1));
        Log.d("VIEWPAGER ", String.valueOf(mParam2));
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menu_search must contain action_search, otherwise findItem returns null and the next
        // line throws NullPointerException.
        inflater.inflate(R.menu.menu_search, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();

        // Both callbacks filter the list live: every keystroke and every submit stores the text
        // and starts a fresh LoadLocalData. execute() queues the tasks on AsyncTask's serial
        // executor, so they finish in the order they were started and the last query's rows end up
        // shown.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.v("onQueryTextSubmit", query);
                searchKeyword = query;
                reloadLocalData(searchKeyword);
                // Returning false from either callback lets the SearchView carry out its default
                // action as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.v("onQueryTextChange", newText);
                searchKeyword = newText;
                reloadLocalData(searchKeyword);
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Returns the instance that last ran onCreateView, or null before any has. The click listener
     * uses it to reach an activity for shared preferences.
     */
    public static ListSpk getInstance(){
        return instance;
    }

    /**
     * The keyword last typed in the search box, or null before any search.
     */
    public static String getSearchKeyword() {
        return searchKeyword;
    }
    /**
     * Picks one of two start-up paths from the intent flag, wires pull-to-refresh, then installs a
     * new adapter and click listener on the list. The early reloadLocalData call runs before
     * transaksiAdapter is assigned. This works because the task's onPostExecute is posted to the
     * main thread and cannot run until this method has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_list_spk, container, false);
        // The flag comes from the hosting activity's intent. The activity field was set in
        // onCreate, so it is non-null here.
        IsUpdateData = activity.getIntent().getBooleanExtra("IsUpdateData", false);

        final SwipeRefreshLayout pullToRefresh = rootView.findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 3000 ms on a main-thread Handler before starting the download. The refresh
                // spinner is hidden as soon as the task starts, not when the server replies;
                // LoadJSONData holds its own progress dialog, which its response listeners
                // dismiss.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        new LoadJSONData().execute();
                        pullToRefresh.setRefreshing(false);
                    }
                }, 3000);
            }
        });

        //load data JSON to SQLITE
        if (IsUpdateData) {
            // With IsUpdateData true, only the reference tables are refreshed. The list is not
            // loaded here and stays empty until a search change or a pull-to-refresh fills it.
            // Each task only enqueues a Volley request.
            new LoadJSONDataMeter().execute();
            new LoadJSONDataDiamater().execute();
        } else {
            //load data langsung ke ListView
            reloadLocalData("");
        }

        // Published here so that getInstance(), used by the click listener below, returns this
        // fragment.
        instance = this;
        //set variable
        activity = getActivity();

        // A fresh adapter per view creation; LoadLocalData fills it through deleteAll and
        // appendAll.
        transaksiAdapter = new TransaksiAdapter(activity, null);
        listView = rootView.findViewById(R.id.lvSpk);
        listView.setAdapter(transaksiAdapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // activity.findViewById searches the whole activity layout and returns the first
                // tvNoSpk it meets, not necessarily the tapped row's. If that text is empty, an
                // alert is shown and nothing opens.
                if (((TextView) activity.findViewById(R.id.tvNoSpk)).getText().toString().isEmpty()) {
                    PDAMHelpers.alert(activity, "Tidak ada SPK");
                } else {

                    //Passed data ke activity detail
                    TransaksiModel transaksiModel = (TransaksiModel) transaksiAdapter.getItem(i);
                    // The tapped row's SPK number and its id, turned into text, are saved under
                    // PASSED_SPK and PASSED_ID. The intent below carries no extras, so the choice
                    // is recorded only here.
                    PDAMHelpers.SP_SetValue(getInstance().getActivity(), PDAMConstants.PASSED_SPK, transaksiModel.getNo_spk());
                    PDAMHelpers.SP_SetValue(getInstance().getActivity(), PDAMConstants.PASSED_ID, transaksiModel.getId()+"");
                    Intent intentDetail = new Intent(activity, DetailSpk.class);
                    startActivity(intentDetail);
                    // Finishing the host activity removes it from the back stack, so pressing back
                    // in DetailSpk does not return to this activity instance.
                    activity.finish();
                }
            }
        });

        return rootView;
    }

    /**
     * Whitespace-only text such as "   " is sent as "", while any other text is passed untrimmed;
     * for example " abc " stays " abc ". A null argument throws NullPointerException at trim().
     */
    public void reloadLocalData(String searchKeyword) {
        if (!searchKeyword.trim().isEmpty()) {
            new LoadLocalData().execute(searchKeyword);
        } else {
            new LoadLocalData().execute("");
        }
    }

    /**
     * Builds the display rows on a background thread and swaps them into the shared adapter on the
     * main thread.
     */
    private class LoadLocalData extends AsyncTask<String, Void, List<TransaksiModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected List<TransaksiModel> doInBackground(String... params) {

            // LoadLocalData is started only through reloadLocalData, which always passes exactly
            // one non-null string.
            final String searchKeyword = params[0];

            List<TransaksiModel> rows = new ArrayList<>();
            Log.v("String_param0", searchKeyword);
            // The rows come from TransaksiRepository filtered by the keyword; the repository
            // decides how an empty keyword matches.
            List<Transaksi> transaksiList = TransaksiRepository.getTransaksiIsDeliveredNull0(activity, searchKeyword);

            Log.d("JumlahData", String.valueOf(transaksiList.size()));

            // Each Transaksi becomes one TransaksiModel, kept in the order the repository returned
            // them.
            for (Integer i = 0; i < transaksiList.size(); i++) {
                TransaksiModel row = new TransaksiModel();
                // The id is parsed from its string form, so it must fit in an int; a larger value
                // makes parseInt throw NumberFormatException.
                row.setId(Integer.parseInt(transaksiList.get(i).getId().toString()));
                row.setNomor(transaksiList.get(i).getNomor());
                row.setNo_spk(transaksiList.get(i).getNo_spk());
                row.setTgl_spk(transaksiList.get(i).getTgl_spk());
                // The shown name joins getNosal() and getNamapelanggan() with " - ". For example,
                // "100" and "X" give "100 - X", and a null part prints as "null".
                row.setNamapelanggan(transaksiList.get(i).getNosal() + " - " + transaksiList.get(i).getNamapelanggan());
                row.setAlamat(transaksiList.get(i).getAlamat());
                row.setGps_lat(transaksiList.get(i).getGps_lat());
                row.setGps_long(transaksiList.get(i).getGps_long());
                row.setIs_dikerjakan(transaksiList.get(i).getIs_dikerjakan());

                Log.d("SPK", "is_dikerjakan" + transaksiList.get(i).getIs_dikerjakan());
                Log.d("SPK", "Nomor" + transaksiList.get(i).getNomor());
                Log.d("SPK", "No_SPK" + transaksiList.get(i).getNo_spk());
                Log.d("SPK", "tanggal spk" + transaksiList.get(i).getTgl_spk());
                Log.d("SPK", "nosal" + transaksiList.get(i).getNosal());
                Log.d("SPK", "nama pelanggan" + transaksiList.get(i).getNamapelanggan());
                Log.d("SPK", "alamat" + transaksiList.get(i).getAlamat());
                Log.d("SPK", "lat" + transaksiList.get(i).getGps_lat());
                Log.d("SPK", "long" + transaksiList.get(i).getGps_long());
                Log.d("SPK ", "Is Buka Blokir " + transaksiList.get(i).getIs_buka_blokir());
                Log.d("SPK ", "tgl Buka Blokir" + transaksiList.get(i).getTanggal_buka_blokir());
                Log.d("SPK ", "Is Tunda " + transaksiList.get(i).getIs_tunda());
                Log.d("SPK ", "tgl Tunda" + transaksiList.get(i).getTgl_tunda());
                Log.d("SPK ", "tgl Bayar" + transaksiList.get(i).getTanggal_bayar());
                rows.add(row);
            }
            return rows;
        }

        @Override
        protected void onPostExecute(List<TransaksiModel> result) {
            super.onPostExecute(result);
            // The old rows are cleared first, so an empty result leaves the list empty.
            // notifyDataSetChanged is called only after a non-empty result is appended.
            transaksiAdapter.deleteAll();
            Log.d("LISTTRANSAKSI", String.valueOf(result));
            Log.d("LISTTRANSAKSIDATA", String.valueOf(result.size()));
            if(result.size() != 0){
                transaksiAdapter.appendAll(result);
                transaksiAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Downloads the SPK rows for the saved NIP and merges them into the local store.
     * doInBackground only enqueues a Volley request and returns. Volley then calls the listeners
     * on the main thread, where the parsing, database writes, follow-up request and reload all
     * happen.
     */
    private class LoadJSONData extends AsyncTask<Void, Void, Void> {

        /**
         * Built when the task object is constructed on the main thread, from the fragment's
         * activity at that moment. Both response listeners dismiss it.
         */
        private ProgressDialog progressDialog = PDAMHelpers.progressDialog(getActivity());

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // A short pause before the request is built; an interrupt just ends the pause
                // early.
                Thread.sleep(250);
            } catch (InterruptedException ie) {
            }

            HashMap<String, String> postParams = new HashMap<String, String>();
            // The NIP saved at login selects which SPK rows the server returns.
            postParams.put("nip", PDAMHelpers.SP_GetValue(getActivity(), PDAMConstants.SAVED_LOGIN_NIP));
            Log.v("Login NIP", String.valueOf(PDAMHelpers.SP_GetValue(getActivity(), PDAMConstants.SAVED_LOGIN_NIP)));

            PDAMRequest pdamRequest = new PDAMRequest(Request.Method.POST, PDAMConstants.DOWNLOAD_SPK, postParams,
                    new Response.Listener<JSONObject>() {

                        public void onResponse(JSONObject response) {

                            Log.d("downloaded_SPK ", "test");
                            Log.d("downloaded_SPK ", response.toString());
                            JSONArray jsonArray = new JSONArray();
                            try {
                                // If the response has no data array, the empty array set above is
                                // kept and no rows are processed. The follow-up request and the
                                // reload still run.
                                jsonArray = response.getJSONArray("data");
                            } catch (JSONException e) {
                                Log.d("Error Json Array", e.toString());
                                e.printStackTrace();
                            }


                            // Collects the NOMOR of every row that was parsed and stored without a
                            // JSONException, so those numbers can be reported back to the server.
                            List<String> listNomorTt = new ArrayList<>();
                            String serialTT = null;
                            Log.v("downloaded_SPK ", "Object:SPK " + String.valueOf(response));
                            Log.v("downloaded_SPK ", "Array length :SPK " + String.valueOf(jsonArray.length()));
                            Log.v("downloaded_SPK ", "Array data SPK" + String.valueOf(jsonArray));

                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    //getting object from data array
                                    JSONObject masterData = jsonArray.getJSONObject(i);


                                    Log.v("DATAMASTER", String.valueOf(masterData.toString()));
                                    // A match on both NOMOR and NOSAL selects the update branch
                                    // over the insert branch. The update branch then loads the row
                                    // by NOMOR alone and overwrites all downloaded fields on it.
                                    List<Transaksi> dataTersimpan = TransaksiRepository.getTransaksiByNomorNosal(getActivity(), masterData.getString("NOMOR"), masterData.getString("NOSAL"));
                                    Log.d("downloaded_SPK ", "NOMOR " + masterData.getString("NOMOR"));
                                    Log.d("downloaded_SPK ", "SPK " + masterData.getString("NO_SPK"));
                                    Log.d("downloaded_SPK ", "tanggal SPK " + masterData.getString("TGL_SPK"));
                                    Log.d("downloaded_SPK ", "DIAMETER " + masterData.getString("DIAMETER"));
                                    Log.d("downloaded_SPK ", "is Dikerjakan " + masterData.getString("is_dikerjakan"));
                                    Log.d("downloaded_SPK ", "Tanggal Bayar " + masterData.getString("tanggal_bayar"));


                                    //cek data tersimpan
                                    if (dataTersimpan.size() > 0) {
                                        //jika data ada maka restore/replace data yang didapat dari server
                                        Transaksi transaksiSimpan = TransaksiRepository.getTransaksiByNomor(getActivity(), masterData.getString("NOMOR"));
                                        // Each value from the server replaces the stored value of
                                        // that field before the row is written back.
                                        transaksiSimpan.setNomor(masterData.getString("NOMOR"));
                                        transaksiSimpan.setNo_spk(masterData.getString("NO_SPK"));
                                        // Date.valueOf needs TGL_SPK in yyyy-mm-dd form. Any other
                                        // form throws IllegalArgumentException, which is not a
                                        // JSONException.
                                        transaksiSimpan.setTgl_spk(Date.valueOf(masterData.getString("TGL_SPK")));
                                        transaksiSimpan.setNo_slag(masterData.getString("NO_SLAG"));
                                        transaksiSimpan.setJenis_mtr(masterData.getString("JENIS_MTR"));
                                        transaksiSimpan.setSegel_id(masterData.getString("SEGEL_ID"));
                                        transaksiSimpan.setDiameter(masterData.getString("DIAMETER"));
                                        transaksiSimpan.setNamapelanggan(masterData.getString("NAMA"));
                                        transaksiSimpan.setNosal(masterData.getString("NOSAL"));
                                        transaksiSimpan.setAlamat(masterData.getString("ALAMAT"));
                                        transaksiSimpan.setGps_lat(masterData.getString("LATITUDE"));
                                        transaksiSimpan.setGps_long(masterData.getString("LONGITUDE"));
                                        transaksiSimpan.setIs_tunda(masterData.getString("is_tunda"));
                                        transaksiSimpan.setTgl_tunda(masterData.getString("tanggal_tunda"));
                                        transaksiSimpan.setIs_buka_blokir(masterData.getString("is_buka_blokir"));
                                        transaksiSimpan.setTanggal_buka_blokir(masterData.getString("tanggal_buka_blokir"));
                                        transaksiSimpan.setIs_tunda(masterData.getString("is_tunda"));
                                        transaksiSimpan.setTgl_tunda(masterData.getString("tanggal_tunda"));
                                        transaksiSimpan.setIs_buka_blokir(masterData.getString("is_buka_blokir"));
                                        transaksiSimpan.setTanggal_buka_blokir(masterData.getString("tanggal_buka_blokir"));
                                        transaksiSimpan.setIs_dikerjakan(masterData.getString("is_dikerjakan"));
                                        transaksiSimpan.setTanggal_bayar(masterData.getString("tanggal_bayar"));

                                        TransaksiRepository.insertOrUpdate(getContext(), transaksiSimpan);
                                    } else {
                                        // A new row gets the same fields as in the update branch,
                                        // and insertOrUpdate stores it.
                                        Transaksi row = new Transaksi();
                                        row.setNomor(masterData.getString("NOMOR"));
                                        row.setNo_spk(masterData.getString("NO_SPK"));
                                        row.setTgl_spk(Date.valueOf(masterData.getString("TGL_SPK")));
                                        row.setNo_slag(masterData.getString("NO_SLAG"));
                                        row.setJenis_mtr(masterData.getString("JENIS_MTR"));
                                        row.setSegel_id(masterData.getString("SEGEL_ID"));
                                        row.setDiameter(masterData.getString("DIAMETER"));
                                        row.setNamapelanggan(masterData.getString("NAMA"));
                                        row.setNosal(masterData.getString("NOSAL"));
                                        row.setAlamat(masterData.getString("ALAMAT"));
                                        row.setGps_lat(masterData.getString("LATITUDE"));
                                        row.setGps_long(masterData.getString("LONGITUDE"));
                                        row.setIs_tunda(masterData.getString("is_tunda"));
                                        row.setTgl_tunda(masterData.getString("tanggal_tunda"));
                                        row.setIs_buka_blokir(masterData.getString("is_buka_blokir"));
                                        row.setTanggal_buka_blokir(masterData.getString("tanggal_buka_blokir"));
                                        row.setIs_dikerjakan(masterData.getString("is_dikerjakan"));
                                        row.setTanggal_bayar(masterData.getString("tanggal_bayar"));

                                        TransaksiRepository.insertOrUpdate(getActivity(), row);
                                    }
                                    // Reached only after the row was saved, so a row whose fields
                                    // throw JSONException is neither stored nor reported.
                                    listNomorTt.add(masterData.getString("NOMOR"));

                                } catch (JSONException e) {
                                    // A bad element is logged and skipped, and the loop goes on
                                    // with the next one.
                                    Log.d("downloaded_SPK error ", e.toString());
                                    e.printStackTrace();
                                }
                            }

                            // Builds a quoted, comma-separated list; for example, NOMOR values A1
                            // and B2 give 'A1','B2'. With no rows, serialTT stays null.
                            if (listNomorTt.size() > 0) {
                                for (int x = 0; x < listNomorTt.size(); x++) {
                                    Log.d("NOMORTT", String.valueOf(listNomorTt.get(x).toString()));
                                    if (serialTT == null) {
                                        serialTT = "'" + listNomorTt.get(x).toString() + "'";
                                    } else {
                                        serialTT += ",'" + listNomorTt.get(x).toString() + "'";
                                    }
                                }
                            }

                            HashMap<String, String> postParams = new HashMap<String, String>();
                            // The UPDATE_DOWNLOADED_SPK request receives the numbers that were
                            // just stored, under the key nomorTt.
                            postParams.put("nomorTt", serialTT);
                            Log.d("downloaded_SPK ", "UPDATE DOWNLOAD SPK" + serialTT);
                            // The reply to this second request is only logged. A failure shows no
                            // alert and does not undo the local writes.
                            PDAMRequest pdamrequest2 = new PDAMRequest(Request.Method.POST, PDAMConstants.UPDATE_DOWNLOADED_SPK, postParams,
                                    new Response.Listener<JSONObject>() {
                                        public void onResponse(JSONObject response) {
                                            // Unlike the first listener, this one starts from
                                            // null, so a reply without data is logged as "null".
                                            JSONArray jsonArray = null;
                                            try {
                                                jsonArray = response.getJSONArray("data");
                                            } catch (JSONException e) {
                                                Log.d("Error Json Array", e.toString());
                                                e.printStackTrace();
                                            }
                                            Log.d("downloaded_SPK ", "respon update download spk " + jsonArray);

                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.d("downloaded_SPK ", "VOLLEYERROR UPDATE DOWNLOAD SPK " + error.toString());
                                }
                            });

                            // The reload and the dialog dismissal that follow run right after this
                            // request is queued, without waiting for its reply.
                            AppController.getInstance().addToRequestQueue(pdamrequest2);
                            //Untuk Refresh ulang data
                            reloadLocalData("");
                            progressDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("downloaded_SPK ", " volley error " + error.toString());
                            // On failure nothing is written locally, and the list keeps its
                            // current rows.
                            progressDialog.dismiss();
                            PDAMHelpers.alert(getActivity(), "Gagal mengakses server tutup tetap - List SPK");
                        }
                    });

            // doInBackground returns as soon as the request is queued, so the task's completion
            // says nothing about whether the download finished.
            AppController.getInstance().addToRequestQueue(pdamRequest);
            return null;
        }
    }

    /**
     * Downloads meter types (KODE, KETERANGAN) into JenisMeterRepository. Because this class is
     * static, it reaches the activity only through the static activity field.
     */
    private static class LoadJSONDataMeter extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Posts with no parameters. Each element of data must have KODE and KETERANGAN; an
            // element missing either is logged and skipped while the rest are stored.
            PDAMRequest jenisMeterRequest = new PDAMRequest(
                    Request.Method.POST,
                    PDAMConstants.DOWNLOAD_JENIS_METER,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray jsonArray = new JSONArray();
                            try {
                                jsonArray = response.getJSONArray("data");
                            } catch (JSONException e) {
                                Log.d("Error Json Array", e.toString());
                                e.printStackTrace();
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    //getting object from data array
                                    JSONObject masterDataJenisMeter = jsonArray.getJSONObject(i);
                                    JenisMeter rowJm = new JenisMeter();
                                    Log.d("JENISMETER", masterDataJenisMeter.toString());
                                    rowJm.setKode(masterDataJenisMeter.getString("KODE"));
                                    rowJm.setKeterangan(masterDataJenisMeter.getString("KETERANGAN"));

                                    // Each row is written as soon as it is parsed, so a failing
                                    // element leaves the earlier rows stored.
                                    JenisMeterRepository.insertOrUpdate(activity, rowJm);
                                } catch (JSONException e) {
                                    Log.d("error inset data", e.toString());
                                    e.printStackTrace();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A request failure only shows this alert; nothing is stored.
                            PDAMHelpers.alert(activity,
                                    "Gagal meng-akses server tutup tetap");
                        }
                    }
            );

            // Queued on the app-wide Volley queue; doInBackground returns null at once, and the
            // task does nothing after that.
            AppController.getInstance().addToRequestQueue(jenisMeterRequest);

            return null;
        }
    }

    /**
     * Follows the same flow as LoadJSONDataMeter for the diameter table, but it is an inner class
     * and each row keeps only the lowercase kode field.
     */
    private class LoadJSONDataDiamater extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            PDAMRequest pdamRequestDiameter = new PDAMRequest(
                    Request.Method.POST,
                    PDAMConstants.DOWNLOAD_DIAMETER,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray jsonArray = new JSONArray();
                            try {
                                jsonArray = response.getJSONArray("data");
                            } catch (JSONException e) {
                                Log.d("Error Json Array", e.toString());
                                e.printStackTrace();
                            }

                            // An element without kode is logged and skipped, and the remaining
                            // elements are still stored.
                            for (Integer i = 0; i < jsonArray.length(); i++) {
                                try {
                                    //getting object from data array
                                    JSONObject masterDataDiameter = jsonArray.getJSONObject(i);
                                    Diameter rowDim = new Diameter();
                                    rowDim.setKode(masterDataDiameter.getString("kode"));

                                    DiameterRepository.insertOrUpdate(activity, rowDim);
                                } catch (JSONException e) {
                                    Log.d("error inset data", e.toString());
                                    e.printStackTrace();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The two reference downloads show different alert texts on failure.
                            PDAMHelpers.alert(activity,
                                    "Gagal meng-akses server");
                        }
                    }
            );

            AppController.getInstance().addToRequestQueue(pdamRequestDiameter);

            return null;
        }
    }

    /**
     * Passes the uri to mListener only when one is set; with no listener the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped once the fragment leaves its activity, so later onButtonPressed calls do
        // nothing.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * The single callback through which a hosting activity would receive a Uri from this
         * fragment.
         */
        void onFragmentInteraction(Uri uri);
    }
}
