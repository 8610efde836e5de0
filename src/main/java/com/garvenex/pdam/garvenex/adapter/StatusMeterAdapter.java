/*
 * Feeds a ListView with TransaksiModel rows showing number, SPK number and date, customer name,
 * address and whether the meter was collected. The constructor keeps the caller's list by
 * reference, so adapter and caller share one list that add, appendAll, deleteAll and filter change
 * in place. getView binds each row through a cached TransaksiHolder. It falls back to the
 * empty_view layout for an empty list, a row without a nomor, or any failure while binding. filter
 * rebuilds the shown rows from a full list the caller keeps apart.
 */
package com.garvenex.pdam.garvenex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvenex.pdam.garvenex.R;
import com.garvenex.pdam.garvenex.models.TransaksiModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StatusMeterAdapter extends BaseAdapter {

    private Activity activity;
    private List<TransaksiModel> modelItems;

    /**
     * A null list becomes a new empty ArrayList, so getCount returns 0 and add or appendAll can
     * still grow it; a non-null list is kept, not copied.
     */
    public StatusMeterAdapter(Activity activity, List<TransaksiModel> modelItems) {

        if(modelItems == null) {
            this.modelItems = new ArrayList<TransaksiModel>();
        } else {
            this.modelItems = modelItems;
        }
        this.activity = activity;
    }

    /**
     * Replaces the backing list with the caller's list instead of copying it. From here on, the
     * caller and the adapter share one list. Only deleteAll calls notifyDataSetChanged; after the
     * others the caller must.
     */
    public void addAll(List<TransaksiModel> modelItems) {
        this.modelItems = modelItems;
    }
    public void appendAll(List<TransaksiModel> modelItems) {
        this.modelItems.addAll(modelItems);
    }
    public void add(TransaksiModel modelItem) {
        this.modelItems.add(modelItem);
    }

    /**
     * Clears in place, so a list handed in by the caller is emptied too, and tells the view.
     */
    public void deleteAll() {
        this.modelItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changes made through it reach the view only after
     * notifyDataSetChanged.
     */
    public List<TransaksiModel> getAll()
    {
        return this.modelItems;
    }

    @Override
    public int getCount() {
        return modelItems.size();
    }

    @Override
    public Object getItem(int location) {
        // Guards only the empty case, which getView turns into empty_view; on a non-empty list an
        // index past the end still throws.
        if(getCount() == 0) return null;
        return modelItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so after filter the same id can point to a different item.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TransaksiHolder transaksiHolder;
        // A recycled row is reused only when it carries a holder; the empty_view rows returned
        // below get no tag here, so when recycled they are replaced by a fresh row.
        if (view == null || view.getTag() == null) {
            view = inflater.inflate(R.layout.status_meter_adapter, null);
            view.findViewById(R.id.LlSpkAdapter);
            transaksiHolder = new TransaksiHolder();
            Log.v("Listview","i "+String.valueOf(i));
            transaksiHolder.tvNomor = view.findViewById(R.id.tvNomor);
            transaksiHolder.tvNoSpk = view.findViewById(R.id.tvNoSpk);
            transaksiHolder.tvTglSpk = view.findViewById(R.id.tvTglSpk);
            transaksiHolder.tvNosalNama = view.findViewById(R.id.tvNosalNama);
            transaksiHolder.tvALamat = view.findViewById(R.id.tvAlamat);
            transaksiHolder.tvStatusMeter = view.findViewById(R.id.tvStatusMeter);
            view.setTag(transaksiHolder);
        } else {
            transaksiHolder = (TransaksiHolder) view.getTag();
        }

        // Null means an empty list or a null element; the recycled or newly built row is then
        // dropped for empty_view.
        if(getItem(i) == null) {
            return inflater.inflate(R.layout.empty_view, null);
        }

        final TransaksiModel m = modelItems.get(i);
        Log.v("POSITION", String.valueOf(i));

        // A row needs a non-empty nomor to be shown.
        if (m == null || m.getNomor() == null || m.getNomor().isEmpty()) {
            return inflater.inflate(R.layout.empty_view, null);
        }

        // Any exception while binding, such as a null getTgl_spk or getIs_meter_diambil, makes
        // this row an empty_view instead of failing the whole list.
        try {
            transaksiHolder.tvNomor.setText(m.getNomor());
            transaksiHolder.tvNoSpk.setText(m.getNo_spk());
            transaksiHolder.tvTglSpk.setText(m.getTgl_spk().toString());
            transaksiHolder.tvNosalNama.setText(m.getNamapelanggan());
            transaksiHolder.tvALamat.setText(m.getAlamat());

            // "0" gives "Belum diambil", "1" gives "Sudah diambil tanggal" with the collection
            // date appended by concatenation, and any other value sets no text here.
            if (m.getIs_meter_diambil().equalsIgnoreCase("0")) {
                transaksiHolder.tvStatusMeter.setText("Belum diambil");
            } else if (m.getIs_meter_diambil().equalsIgnoreCase("1")) {
                transaksiHolder.tvStatusMeter.setText("Sudah diambil tanggal" + m.getTanggal_meter_diambil() );
            }

            // Highlight rows whose meter has not been collected yet
            if (String.valueOf(m.getIs_meter_diambil()).equalsIgnoreCase("0")) {
                view.setBackgroundColor(Color.parseColor("#9fa8da"));
            } else {
                view.setBackgroundColor(Color.WHITE);
            }


        } catch (Exception e) {
            return inflater.inflate(R.layout.empty_view, null);
        }


        return view;
    }

    static class TransaksiHolder {

        TextView tvNomor;
        TextView tvNoSpk;
        TextView tvTglSpk;
        TextView tvNosalNama;
        TextView tvALamat;
        TextView tvStatusMeter;
        TextView is_dikerjakan;
    }

    /**
     * Clears the backing list, then refills it from transaksiData. transaksiData must therefore be
     * a separate full list: if it is the same object, it is already empty when read. The match is
     * a case-insensitive substring test on six fields, a null one read as "null". An empty query
     * restores every row.
     */
    public void filter(String charText, List<TransaksiModel> transaksiData) {
        // The query and each field are lowercased with the same default locale, so the contains
        // test ignores case.
        charText = charText.toLowerCase(Locale.getDefault());

        modelItems.clear();
        Log.d("FILTER",charText);
        Log.d("FILTER SIZE", ""+transaksiData.size());
        if (charText.length() == 0) {
            modelItems.addAll(transaksiData);
        } else {

            for (int i=0; i < transaksiData.size();i++) {
                // A row is kept if any one field contains the query, and kept rows stay in
                // transaksiData's order; for example the query "12" keeps a row whose nosal is
                // "0012" even when no other field matches.
                if (String.valueOf(transaksiData.get(i).getNomor()).toLowerCase(Locale.getDefault()).contains(charText) ||
                        String.valueOf(transaksiData.get(i).getNo_spk()).toLowerCase(Locale.getDefault()).contains(charText) ||
                        String.valueOf(transaksiData.get(i).getTgl()).toLowerCase(Locale.getDefault()).contains(charText) ||
                        String.valueOf(transaksiData.get(i).getNosal()).toLowerCase(Locale.getDefault()).contains(charText) ||
                        String.valueOf(transaksiData.get(i).getNamapelanggan()).toLowerCase(Locale.getDefault()).contains(charText) ||
                        String.valueOf(transaksiData.get(i).getAlamat()).toLowerCase(Locale.getDefault()).contains(charText) ) {

                    modelItems.add(transaksiData.get(i));
                }
            }

        }

        // One notification after the rebuild redraws the list with the filtered rows.
        notifyDataSetChanged();
    }

}
