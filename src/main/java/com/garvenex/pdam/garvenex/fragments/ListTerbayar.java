/*
 * Lists the rows returned by TransaksiRepository.getTransaksiTerbayar in a ListView, loading them
 * off the main thread. onCreate stores the host activity in a static field. onCreateView builds
 * the adapter and list, starts an unfiltered load and sets up pull-to-refresh. The static
 * LoadLocalData task uses that static activity to query the repository and maps each Transaksi to
 * a TransaksiModel. On the main thread it then replaces the contents of the static
 * transaksiAdapter. Because these fields are static, every load fills the adapter of the fragment
 * whose onCreateView ran last.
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

public class ListTerbayar extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static so the static LoadLocalData task can reach it. Each onCreateView replaces it with a
     * new adapter, and a finished load refills whichever adapter is current at that moment.
     */
    public static TransaksiAdapter transaksiAdapter;
    private static ListTerbayar instance;
    private static String searchKeyword;
    private static ListView listView;
    /**
     * Set in onCreate and read by LoadLocalData as the context for the repository query. A later
     * instance of this fragment overwrites it.
     */
    private static Activity activity;
    View rootView;
    private SimpleDateFormat dateFormat;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;

    public ListTerbayar() {
        // Required empty public constructor
    }

    public static ListTerbayar newInstance(String param1, String param2) {
        ListTerbayar fragment = new ListTerbayar();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the public constructor instead of
        // newInstance; mParam1 and mParam2 then stay null.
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
        // A view kept from an earlier pass may still be attached to its old container, so it is
        // detached before the field is reassigned by the inflate below.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            // The load can start before the adapter exists. onPostExecute is delivered on the main
            // thread only after this method returns, and by then transaksiAdapter has been
            // assigned.
            reloadLocalData("");


            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_list_terbayar, container, false);
            instance = this;
            // Starts with no data; rows arrive through appendAll in LoadLocalData.onPostExecute.
            transaksiAdapter = new TransaksiAdapter(activity, null);
            listView = rootView.findViewById(R.id.lvSpkTerbayar);
            listView.setAdapter(transaksiAdapter);

            final SwipeRefreshLayout pullToRefresh = rootView.findViewById(R.id.pullToRefreshTerbayar);

            pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // After 3000 ms a load runs with no parameter, which doInBackground treats as
                    // an empty keyword, so a refresh always shows the unfiltered list. The spinner
                    // is switched off as soon as the task starts, not when its rows arrive.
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
            // On failure the error is only logged, and rootView keeps its earlier value, which is
            // null on first creation.
            Log.v("Error Inflate", String.valueOf(e));
        }

        return rootView;
    }

    /**
     * Returns the fragment whose onCreateView ran last, or null before any has run.
     */
    public static ListTerbayar getInstance() {return instance;}


    /**
     * Both branches start a load. A keyword that is blank after trimming is sent as "", so "  "
     * loads everything. A non-blank keyword is sent untrimmed, so " ab " is searched with its
     * spaces. A null keyword throws at trim.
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    private static class LoadLocalData extends AsyncTask<String, Void, List<TransaksiModel>>
    {

        @Override
        protected List<TransaksiModel> doInBackground(String... params) {
            // Accepts zero parameters, as the refresh path sends, and falls back to an empty
            // keyword.
            String searchKeyword = params.length > 0 ? params[0] : "";
            ArrayList<TransaksiModel> rows = new ArrayList<>();

            List<Transaksi> transaksiList = TransaksiRepository.getTransaksiTerbayar(activity, searchKeyword);
            Log.d("SPK_TERBAYAR ", "data " + transaksiList);

            Log.d("SPK_TERBAYAR ", "jumlah " + String.valueOf(transaksiList.size()));

            for(Integer i = 0; i < transaksiList.size();i++) {

                Log.d("SPK_TERBAYAR ", "Nomor " + transaksiList.get(i).getNomor());
                Log.d("SPK_TERBAYAR ", "tanggal spk " + transaksiList.get(i).getTgl_spk());
                Log.d("SPK_TERBAYAR ", "Is Buka Blokir " + transaksiList.get(i).getIs_buka_blokir());

                Log.d("SPK_TERBAYAR ", "tgl Buka Blokir " + transaksiList.get(i).getTanggal_buka_blokir());
                Log.d("SPK_TERBAYAR ", "tgl Bayar " + transaksiList.get(i).getTanggal_bayar());


                Log.d("SPK_TERBAYAR ", "Is Tunda " + transaksiList.get(i).getIs_tunda());
                Log.d("SPK_TERBAYAR ", "tgl Tunda " + transaksiList.get(i).getTgl_tunda());


            TransaksiModel row = new TransaksiModel();
            // The id is converted to an int through its string form. A value outside int range
            // makes parseInt throw NumberFormatException.
            row.setId(Integer.parseInt(transaksiList.get(i).getId().toString()));
            row.setNomor(transaksiList.get(i).getNomor());
            row.setNo_spk(transaksiList.get(i).getNo_spk());
            row.setTgl_spk(transaksiList.get(i).getTgl_spk());
            // Joins nosal and name with " - ", so nosal 0012 and name X display as "0012 - X".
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

            // The adapter is always cleared first, so an empty result leaves the list empty.
            // appendAll and notifyDataSetChanged run only when rows exist.
            transaksiAdapter.deleteAll();
            Log.d("SPK_TERBAYAR ", "jml terbayar " + String.valueOf(result.size()));


            if(result.size() == 0 ){
                Log.d("SPK_TERBAYAR ", "adapter kosong");
            }
            else {
                Log.d("SPK_TERBAYAR ", "adapter isi");
                transaksiAdapter.appendAll(result);
                transaksiAdapter.notifyDataSetChanged();
            }


        }
    }
}
