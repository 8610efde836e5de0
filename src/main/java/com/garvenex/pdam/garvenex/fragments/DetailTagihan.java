/*
 * Shows the bills for one transaction's customer number. onCreateView reads a transaction id
 * through PDAMHelpers.SP_GetValue under PDAMConstants.PASSED_ID and loads that Transaksi. It then
 * fetches each Tagihan with the same nosal, maps each one to a TagihanModel row for the list
 * adapter and sums their values into a rupiah total. When no bill matches, an empty message is
 * shown instead of the total. The static activity, listView and tagihanAdapter fields are shared
 * with the nested LoadTagihan task, which fills the same adapter from a background thread and then
 * updates the list.
 */
package com.garvenex.pdam.garvenex.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garvenex.pdam.garvenex.R;
import com.garvenex.pdam.garvenex.adapter.TagihanAdapter;
import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.garvenex.pdam.garvenex.helpers.TagihanRepository;
import com.garvenex.pdam.garvenex.helpers.TransaksiRepository;
import com.garvenex.pdam.garvenex.models.TagihanModel;

import java.util.ArrayList;
import java.util.List;

import garvenex.database.Tagihan;
import garvenex.database.Transaksi;

public class DetailTagihan extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    View rootView;
    private static Activity activity;
    private static ListView listView;
    private static TagihanAdapter tagihanAdapter;

    /**
     * Stores both strings in the arguments Bundle, so onCreate can read them back even when the
     * system recreates the fragment through the empty constructor.
     */
    public static DetailTagihan newInstance(String param1, String param2) {
        DetailTagihan fragment = new DetailTagihan();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public DetailTagihan() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The static LoadTagihan task reads this field as its Context for TagihanRepository.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A View can have only one parent, so a view kept from an earlier call is detached from
        // its old container before a fresh one is inflated.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            rootView = inflater.inflate(R.layout.fragment_detail_tagihan, container, false);
        } catch (InflateException e) {
            Log.v("Error Inflate", String.valueOf(e));
        }
        activity = getActivity();
        // The adapter starts with no data (null) and is filled below by appendAll; each view
        // creation replaces the static adapter with a new one.
        tagihanAdapter = new TagihanAdapter(activity, null);
        listView = rootView.findViewById(R.id.lvTagihan);
        listView.setAdapter(tagihanAdapter);

        // The stored transaction id leads to its nosal, and only bills with that nosal are listed.
        String id = PDAMHelpers.SP_GetValue(getActivity(), PDAMConstants.PASSED_ID);
        Transaksi transaksi = TransaksiRepository.getTransaksiForId(getActivity(), id);
        String nosal = transaksi.getNosal();

        List<Tagihan> tagihanList = TagihanRepository.getTagihanByNosal(activity, nosal);
        ArrayList<TagihanModel> rows = new ArrayList<>();
        Log.v("Tagihan", String.valueOf(tagihanList.size()));
        Log.v("TagNosal", String.valueOf(nosal));
        // Running sum of each bill's nilai; for bills of 50000 and 25000 it ends at 75000.0, and
        // that value is passed on as the string "75000.0" for formatting.
        Double totalTagihan = 0D;

        for (Integer i = 0; i < tagihanList.size(); i++) {
            TagihanModel row = new TagihanModel();
            row.setId(tagihanList.get(i).getId());
            row.setPeriode(tagihanList.get(i).getPeriode());
            // The row keeps nilai as text for display, while the Double itself is added to the
            // total on the next step.
            row.setNilai(String.valueOf(tagihanList.get(i).getNilai()));

            totalTagihan += tagihanList.get(i).getNilai();

            Log.v("TAGIHAN:ID", String.valueOf(tagihanList.get(i).getId()));
            Log.v("TAGIHAN:PER", String.valueOf(tagihanList.get(i).getPeriode()));
            Log.v("TAGIHAN:NIL", String.valueOf(tagihanList.get(i).getNilai()));

            rows.add(row);
        }
        // appendAll adds the rows, and notifyDataSetChanged makes the ListView redraw with them.
        tagihanAdapter.appendAll(rows);
        tagihanAdapter.notifyDataSetChanged();
        // An empty result shows only the empty message; the total view is made visible and its
        // text set only when at least one bill exists.
        if (tagihanList.size() == 0) {
            TextView emptyText = rootView.findViewById(R.id.emptyMessageTagihan);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.vTotalTagihan).setVisibility(View.VISIBLE);
            TextView tvTotal = rootView.findViewById(R.id.tvTotalTagihan);

            tvTotal.setText(PDAMHelpers.toRupiahFormat(totalTagihan + ""));
        }

        return rootView;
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

    /**
     * As a static nested class it reaches the list only through the static activity, listView and
     * tagihanAdapter fields, so onCreateView must have set them before it runs.
     */
    private static class LoadTagihan extends AsyncTask<String, Void, List<TagihanModel>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected List<TagihanModel> doInBackground(String... nosal) {
            ArrayList<TagihanModel> rows = new ArrayList<>();

            // Reads every Tagihan through getAllTagihanes, not the nosal-filtered query used by
            // onCreateView.
            List<Tagihan> tagihanList = TagihanRepository.getAllTagihanes(activity);
            Log.v("TAGIHAN:JUMLAH", String.valueOf(tagihanList.size()));

            for (Integer i = 0; i < tagihanList.size(); i++) {
                TagihanModel row = new TagihanModel();
                row.setId(tagihanList.get(i).getId());
                row.setPeriode(tagihanList.get(i).getPeriode());
                row.setNilai(String.valueOf(tagihanList.get(i).getNilai()));
                rows.add(row);
                Log.v("TAGIHAN:ROWS", String.valueOf(row));

                tagihanAdapter.add(row);
            }
            return rows;
        }

        @Override
        protected void onPostExecute(List<TagihanModel> result) {
            super.onPostExecute(result);
            // Runs on the UI thread: an empty result hides the list with GONE; otherwise the
            // adapter, which was given each row during doInBackground, is told to redraw.
            if (result.size() == 0) {
                listView.setVisibility(View.GONE);
            } else {
                tagihanAdapter.notifyDataSetChanged();
            }
        }
    }
}
