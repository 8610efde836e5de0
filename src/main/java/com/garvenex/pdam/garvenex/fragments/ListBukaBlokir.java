/*
 * Lists the SPK transactions marked for buka blokir, optionally filtered by a search keyword.
 * reloadLocalData starts a LoadLocalData AsyncTask that queries TransaksiRepository off the UI
 * thread and turns each Transaksi into a TransaksiModel. Its onPostExecute then clears the shared
 * static adapter and fills it with the new rows. A pull-to-refresh gesture reruns the same task
 * after a delay. The static getInstance lets other code reach the fragment that last built its
 * view, so it can rerun the search.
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

public class ListBukaBlokir extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static String searchKeyword;
    /**
     * Set in onCreateView to the fragment that last built its view; it stays null until a view has
     * been created.
     */
    private static ListBukaBlokir instance;


    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    View rootView;
    private SimpleDateFormat dateFormat;
    /**
     * Public and static, so one adapter is shared by every instance and can be reached from
     * outside the class; each onCreateView replaces it.
     */
    public static TransaksiAdapter transaksiAdapter;
    private static ListView listView;


    /**
     * Set in onCreate and used by LoadLocalData as the Context for its repository query.
     */
    private static Activity activity;

    /**
     * Stores both strings in the arguments Bundle, so onCreate can read them back after the system
     * recreates the fragment through the empty constructor.
     */
    public static ListBukaBlokir newInstance(String param1, String param2) {
        ListBukaBlokir fragment = new ListBukaBlokir();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ListBukaBlokir() {
        // Required empty public constructor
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // membuat tampilan antar muka
        if (rootView != null) {
            // A View can have only one parent, so the previously built view is detached before a
            // new one replaces it.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {

            // The load starts before the adapter exists. This works because onPostExecute, where
            // the adapter is used, is queued on the UI thread, so it cannot run before this method
            // has returned and assigned transaksiAdapter.
            reloadLocalData("");

            rootView = inflater.inflate(R.layout.fragment_list_buka_blokir, container, false);
            instance = this;
            transaksiAdapter = new TransaksiAdapter(activity,null);
            listView = rootView.findViewById(R.id.lvSpkBukaBlokir);
            listView.setAdapter(transaksiAdapter);

            final SwipeRefreshLayout pullToRefresh = rootView.findViewById(R.id.pullToRefreshBukaBlokir);
            pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {

                    // After a 3000 ms delay on the UI thread the task is started and the spinner
                    // is stopped at once, so the spinner does not wait for the query to finish.
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            new LoadLocalData().execute();
                            pullToRefresh.setRefreshing(false);
                        }
                    }, 3000);

                }
            });


        } catch (InflateException e) {
            Log.v("Error Inflate", String.valueOf(e));
        }
        return rootView;
    }

    /**
     * Lets other code call reloadLocalData on the fragment that last ran onCreateView.
     */
    public static ListBukaBlokir getInstance() {
        return instance;
    }

    /**
     * Input made only of whitespace collapses to "", which lists every row; any other keyword is
     * passed untrimmed, so " abc " is searched as " abc ".
     */
    public void reloadLocalData(String keyword) {
        if (!keyword.trim().isEmpty()) {
            new LoadLocalData().execute(keyword);
        } else {
            new LoadLocalData().execute("");
        }
    }

    /**
     * A non-static inner class, so instance methods can create it, yet its results go to the
     * static transaksiAdapter shared by all instances.
     */
    private class LoadLocalData extends AsyncTask<String, Void, List<TransaksiModel>> {
        @Override
        protected List<TransaksiModel> doInBackground(String... search){
            // Pull-to-refresh passes no keyword; it then lists them all.
            String keyword = search.length > 0 ? search[0] : "";
            ArrayList<TransaksiModel> rows = new ArrayList<>();
            List<Transaksi> transaksiList = TransaksiRepository.getTransaksiIsBukaBlokir(activity, keyword);
            Log.d("SPK_BUKABLOKIR ", "data "+ transaksiList);
            Log.d("SPK_BUKABLOKIR ", "jumlah "+ String.valueOf(transaksiList.size()));
            for (Integer i = 0; i < transaksiList.size(); i++) {
                Log.d("SPK_BUKABLOKIR ", "Nomor" + transaksiList.get(i).getNomor());
                Log.d("SPK_BUKABLOKIR ", "tgl spk" + transaksiList.get(i).getTgl_spk().toString());
                Log.d("SPK_BUKABLOKIR ", "Is Buka Blokir" + transaksiList.get(i).getIs_buka_blokir());
                Log.d("SPK_BUKABLOKIR ", "tgl Buka Blokir" + transaksiList.get(i).getTanggal_buka_blokir());
                Log.d("SPK_BUKABLOKIR ", "Is Tunda" + transaksiList.get(i).getIs_tunda());
                Log.d("SPK_BUKABLOKIR ", "tgl Tunda" + transaksiList.get(i).getTgl_tunda());

                TransaksiModel row = new TransaksiModel();
                // The id's string form is parsed as an int; a value outside int range, such as
                // 3000000000, makes parseInt throw NumberFormatException.
                row.setId(Integer.parseInt(transaksiList.get(i).getId().toString()));
                row.setNomor(transaksiList.get(i).getNomor());
                row.setNo_spk(transaksiList.get(i).getNo_spk());
                row.setTgl_spk(transaksiList.get(i).getTgl_spk());
                // The displayed name joins customer number and name, so nosal 1001 with name A
                // gives "1001 - A".
                row.setNamapelanggan(transaksiList.get(i).getNosal()+" - "+transaksiList.get(i).getNamapelanggan());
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

            // Clearing first makes each load replace the list rather than add to it, so an empty
            // result leaves the list empty.
            transaksiAdapter.deleteAll();

            Log.d("SPK_BUKABLOKIR ", "jml buka blokir "+ String.valueOf(result.size()));
            if (result.size() == 0) {
                Log.d("SPK_BUKABLOKIR ", "adapter kosong");
            } else {
                Log.d("SPK_BUKABLOKIR ", "adapter isi");
                transaksiAdapter.appendAll(result);

                transaksiAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Forwards the uri only when a listener is set; onDetach clears it, so no call reaches a host
     * the fragment has left.
     */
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

}
