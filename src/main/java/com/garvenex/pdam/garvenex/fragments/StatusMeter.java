/*
 * Shows the rows from TransaksiRepository.getTransaksiIsMeterDiambil in a ListView, with a search
 * box in the options menu that filters them. onCreate enables the menu and stores the host
 * activity statically. onCreateView starts an unfiltered load and builds the static adapter. Each
 * query change starts the static LoadLocalData task, which maps Transaksi records to
 * TransaksiModel rows and replaces the adapter contents on the main thread. Tapping a row saves
 * the chosen SPK number and id to shared preferences, opens DetailSpk and finishes the current
 * activity.
 */
package com.garvenex.pdam.garvenex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.garvenex.pdam.garvenex.DetailSpk;
import com.garvenex.pdam.garvenex.R;
import com.garvenex.pdam.garvenex.adapter.StatusMeterAdapter;
import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.garvenex.pdam.garvenex.helpers.TransaksiRepository;
import com.garvenex.pdam.garvenex.models.TransaksiModel;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import garvenex.database.Transaksi;

public class StatusMeter extends Fragment  {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static so LoadLocalData can refill it. It is replaced each time onCreateView runs.
     */
    public static StatusMeterAdapter statusMeterAdapter;
    private static StatusMeter instance;
    /**
     * Holds the last text seen by the search listener. Loads receive the keyword as a parameter,
     * not through this field.
     */
    private static String searchKeyword;
    private static ListView listView;
    /**
     * Assigned in both onCreate and onCreateView and read by LoadLocalData and the item click
     * handler. The latest fragment instance overwrites it.
     */
    private static Activity activity;
    SearchView searchView;
    private SimpleDateFormat dateFormat;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * Filled in onCreateView from the host activity's "IsUpdateData" intent extra, which defaults
     * to false.
     */
    private Boolean IsUpdateData=false;

    public StatusMeter() {
        // Required empty public constructor
    }

    public static StatusMeter newInstance(String param1, String param2) {
        StatusMeter fragment = new StatusMeter();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Invoked only because onCreate calls setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);

        searchView = (SearchView) searchItem.getActionView();
        // Both submit and every text change store the text and start a new load, so typing "ab"
        // runs one query for "a" and another for "ab". Clearing the box reloads everything.
        // Returning false keeps the SearchView's default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.v("onQueryTextSubmit",query);
                searchKeyword = query;
                reloadLocalData(searchKeyword);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.v("onQueryTextChange",newText);
                searchKeyword = newText;
                reloadLocalData(searchKeyword);
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Always passes exactly one parameter, which doInBackground needs. Blank-after-trim text
     * becomes "", and other text is passed untrimmed. Null text throws at trim.
     */
    public void reloadLocalData(String searchKeyword) {
        if(!searchKeyword.trim().isEmpty()){
            new LoadLocalData().execute(searchKeyword);
        } else {
            new LoadLocalData().execute("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        activity = getActivity();
        // Required for onCreateOptionsMenu to be called and the search item to appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_status_meter, container, false);

        IsUpdateData = activity.getIntent().getBooleanExtra("IsUpdateData", false);


        // The task's onPostExecute runs on the main thread after this method returns, so
        // statusMeterAdapter, assigned below, exists by the time rows are applied.
        reloadLocalData("");
        instance = this;
        // Refreshes the static activity, which a fragment created after this one's onCreate may
        // have overwritten.
        activity = getActivity();
        statusMeterAdapter =  new StatusMeterAdapter(activity, null);
        listView = rootView.findViewById(R.id.lvSpk);
        listView.setAdapter(statusMeterAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tvNoSpk view is looked up in the host activity, not in this fragment's
                // layout. While its text is empty, a tap only shows an alert.
                if(((TextView)activity.findViewById(R.id.tvNoSpk)).getText().toString().isEmpty()){
                    PDAMHelpers.alert(activity, "Tidak ada SPK");
                }
                else {
                    TransaksiModel transaksiModel = (TransaksiModel) statusMeterAdapter.getItem(position);

                    // Stores the SPK number and the id as text, so id 7 is saved as "7". The
                    // context comes from ListSpk.getInstance(), so this relies on that instance
                    // being non-null and attached. DetailSpk is then started and the current
                    // activity finished.
                    PDAMHelpers.SP_SetValue(ListSpk.getInstance().getActivity(),PDAMConstants.PASSED_SPK,transaksiModel.getNo_spk());
                    PDAMHelpers.SP_SetValue(ListSpk.getInstance().getActivity(),PDAMConstants.PASSED_ID,""+transaksiModel.getId());
                    Intent intentDetail = new Intent(activity, DetailSpk.class);
                    startActivity(intentDetail);
                    activity.finish();
                }
            }
        });

        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    private static class LoadLocalData extends AsyncTask<String, Void, List<TransaksiModel>>
    {

        @Override
        protected List<TransaksiModel> doInBackground(String... params) {
            // Reads params[0] without a length check. An execute call with no parameter would
            // throw here, which is why every caller goes through reloadLocalData.
            String searchKeyword= params[0];
            ArrayList<TransaksiModel> rows = new ArrayList<>();
            Log.v("String_param0",searchKeyword);
            List<Transaksi> transaksiList = TransaksiRepository.getTransaksiIsMeterDiambil(activity, searchKeyword,"0");

            Log.d("JumlahData", String.valueOf(transaksiList.size()));

            for(Integer i = 0; i < transaksiList.size();i++) {

                TransaksiModel row = new TransaksiModel();
                row.setId(Integer.parseInt(transaksiList.get(i).getId().toString()));
                row.setNomor(transaksiList.get(i).getNomor());
                row.setNo_spk(transaksiList.get(i).getNo_spk());
                // java.sql.Date.valueOf accepts only year-month-day text joined by hyphens. Any
                // other form of tgl_spk.toString() throws IllegalArgumentException.
                row.setTgl_spk(Date.valueOf(transaksiList.get(i).getTgl_spk().toString()));
                row.setNamapelanggan(transaksiList.get(i).getNosal() + " - " +transaksiList.get(i).getNamapelanggan());
                row.setAlamat(transaksiList.get(i).getAlamat());
                row.setGps_lat(transaksiList.get(i).getGps_lat());
                row.setGps_long(transaksiList.get(i).getGps_long());
                row.setIs_dikerjakan(transaksiList.get(i).getIs_dikerjakan());
                // Unlike the other lists, each row also carries the meter-taken flag and its date
                // for StatusMeterAdapter.
                row.setIs_meter_diambil(transaksiList.get(i).getIs_meter_diambil());
                row.setTanggal_meter_diambil(transaksiList.get(i).getTanggal_meter_diambil());
                Log.d("SPK", "is_dikerjakan" + transaksiList.get(i).getIs_dikerjakan());
                Log.d("SPK", "Nomor" + transaksiList.get(i).getNomor());
                Log.d("SPK", "N0_SPK" + transaksiList.get(i).getNo_spk());
                Log.d("SPK", "tanggal spk" + transaksiList.get(i).getTgl_spk());
                Log.d("SPK", "nosal" + transaksiList.get(i).getNosal());
                Log.d("SPK", "nama pelanggan" + transaksiList.get(i).getNamapelanggan());
                Log.d("SPK", "alamat" + transaksiList.get(i).getAlamat());
                Log.d("SPK", "lat" + transaksiList.get(i).getGps_lat());
                Log.d("SPK", "long" + transaksiList.get(i).getGps_long());

                rows.add(row);

            }



            return rows;
        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<TransaksiModel> result) {
            super.onPostExecute(result);


            // Clearing happens for every result, so a search with no matches empties the list.
            // Rows are appended and the adapter notified only when there are any.
            statusMeterAdapter.deleteAll();
            Log.d("LISTTRANSAKSI", String.valueOf(result));
            Log.d("LISTTRANSAKSIDATA", String.valueOf(result.size()));
            if(result.size() == 0 ){

            }
            else {
                statusMeterAdapter.appendAll(result);
                statusMeterAdapter.notifyDataSetChanged();
            }

        }
    }



}
