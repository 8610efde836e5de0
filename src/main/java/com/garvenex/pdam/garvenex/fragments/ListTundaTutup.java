/*
 * Lists the rows returned by TransaksiRepository.getTransaksiIsTundaTutup in a ListView, using the
 * same flow as the other transaction lists. onCreate keeps the host activity in a static field.
 * onCreateView creates a fresh static adapter, starts an unfiltered load and wires
 * pull-to-refresh. The static LoadLocalData task queries the repository in the background,
 * converts each Transaksi into a TransaksiModel and swaps the adapter contents on the main thread.
 * The static fields tie every load to the most recently created fragment.
 */
package com.garvenex.pdam.garvenex.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garvenex.pdam.garvenex.R;
import com.garvenex.pdam.garvenex.adapter.TransaksiAdapter;
import com.garvenex.pdam.garvenex.helpers.TransaksiRepository;
import com.garvenex.pdam.garvenex.models.TransaksiModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import garvenex.database.Transaksi;

public class ListTundaTutup extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static because LoadLocalData is a static nested class with no reference to a fragment. Each
     * onCreateView replaces it.
     */
    public static TransaksiAdapter transaksiAdapter;
    private static ListTundaTutup instance;
    private static String searchKeyword;
    private static ListView listView;
    /**
     * Context for the repository query in doInBackground. It is overwritten by any later
     * instance's onCreate.
     */
    private static Activity activity;
    View rootView;
    private SimpleDateFormat dateFormat;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;

    public ListTundaTutup() {
        // Required empty public constructor
    }

    public static ListTundaTutup newInstance(String param1, String param2) {
        ListTundaTutup fragment = new ListTundaTutup();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without newInstance there is no argument bundle, so both params remain null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Detaches a view left from an earlier creation from its former parent before a new one is
        // inflated.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            // Safe to start before transaksiAdapter is assigned, because the result is posted to
            // the main thread and handled only after this method returns.
            reloadLocalData("");

            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_list_tunda_tutup, container, false);
            instance = this;
            transaksiAdapter = new TransaksiAdapter(activity, null);
            listView = rootView.findViewById(R.id.lvSpkTunda);
            listView.setAdapter(transaksiAdapter);

            final SwipeRefreshLayout pullToRefresh = rootView.findViewById(R.id.pullToRefreshTundaTutup);

            pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The delayed load gets no parameter, so it always runs with an empty keyword.
                    // setRefreshing(false) runs right after the task starts, not after it
                    // finishes.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Asynctask
                            new LoadLocalData().execute();
                            pullToRefresh.setRefreshing(false);

                        }
                    }, 3000);
                }
            });
        } catch (InflateException e) {
            // Only logs the failure. The method then returns rootView unchanged, which is null the
            // first time.
            Log.v("Error Inflate", String.valueOf(e));
        }

        return rootView;
    }

    /**
     * Null until some instance of this fragment has created its view.
     */
    public static ListTundaTutup getInstance() {
        return instance;
    }

    /**
     * A keyword that trims to empty is replaced by "". Any other keyword is passed exactly as
     * given, surrounding spaces included. A null keyword fails at trim.
     */
    public void reloadLocalData(String searchKeyword) {
        if(!searchKeyword.trim().isEmpty()){
            new LoadLocalData().execute(searchKeyword);
        } else {
            new LoadLocalData().execute("");
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener so onButtonPressed does nothing after the fragment leaves its
        // activity.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }




private static class LoadLocalData extends AsyncTask<String, Void, List<TransaksiModel>>
{

    @Override
    protected List<TransaksiModel> doInBackground(String... params) {
        // An empty params array, as sent by pull-to-refresh, means no filter.
        String searchKeyword = params.length > 0 ? params[0] : "";
        ArrayList<TransaksiModel> rows = new ArrayList<>();

        List<Transaksi> transaksiList = TransaksiRepository.getTransaksiIsTundaTutup(activity,searchKeyword);

        Log.d("JumlahData", String.valueOf(transaksiList.size()));

        for(Integer i = 0; i < transaksiList.size();i++) {

            Log.d("SPK_TUNDA ", "Nomor" + transaksiList.get(i).getNomor());
            // This line calls toString on tgl_spk, so a row with a null tgl_spk throws here.
            Log.d("SPK_TUNDA ", "TGL SPK" + transaksiList.get(i).getTgl_spk().toString());
            Log.d("SPK_TUNDA ", "Is tunda" + transaksiList.get(i).getIs_tunda());
            Log.d("SPK_TUNDA ", "tgl tunda" + transaksiList.get(i).getTgl_tunda());


            TransaksiModel row = new TransaksiModel();
            // The id passes through its string form into parseInt, which throws for values beyond
            // int range.
            row.setId(Integer.parseInt(transaksiList.get(i).getId().toString()));
            row.setNomor(transaksiList.get(i).getNomor());
            row.setNo_spk(transaksiList.get(i).getNo_spk());
            row.setTgl_spk(transaksiList.get(i).getTgl_spk());
            // Display text is nosal, " - ", then name, e.g. "0012 - X".
            row.setNamapelanggan(transaksiList.get(i).getNosal() + " - " +transaksiList.get(i).getNamapelanggan());
            row.setAlamat(transaksiList.get(i).getAlamat());
            row.setGps_lat(transaksiList.get(i).getGps_lat());
            row.setGps_long(transaksiList.get(i).getGps_long());
            row.setIs_dikerjakan(transaksiList.get(i).getIs_dikerjakan());

            rows.add(row);

        }



        return rows;
    }

    @Override
    protected void onPostExecute(List<TransaksiModel> result) {
        super.onPostExecute(result);

        // The list is emptied on every result. New rows are appended and the adapter notified only
        // when the result is non-empty.
        transaksiAdapter.deleteAll();
        Log.d("SPK_TUNDA ", "jml tunda " + String.valueOf(result.size()));


        if(result.size() == 0 ){
            Log.d("SPK_TUNDA ", "adapter kosong");
        }
        else {
            Log.d("SPK_TUNDA ", "adapter isi");
            transaksiAdapter.appendAll(result);
            transaksiAdapter.notifyDataSetChanged();
        }


    }
}
}
