/*
 * Feeds a ListView with TransaksiModel rows using the activity_spk_adapter layout: number, SPK
 * number, SPK date as yyyy-MM-dd, customer name and address, with rows flagged as being worked on
 * shown in yellow. The caller's list is shared by reference. add, appendAll, deleteAll and filter
 * change it in place, and addAll swaps it; only deleteAll and filter notify the view. getView
 * caches row views in a TransaksiHolder, a type TundaTutupAdapter also uses. An empty list, a row
 * without nomor or a binding failure becomes the empty_view layout.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TransaksiAdapter extends BaseAdapter {

    private Activity activity;
    private List<TransaksiModel> modelItems;

    /**
     * A null list becomes an empty ArrayList; a non-null one is kept, not copied, so the caller
     * sees every in-place change.
     */
    public TransaksiAdapter(Activity activity, List<TransaksiModel> modelItems) {

        if(modelItems == null) {
            this.modelItems = new ArrayList<TransaksiModel>();
        } else {
            this.modelItems = modelItems;
        }
        this.activity = activity;
    }

    /**
     * Swaps in the caller's list without notifying the view; the previous list is left as it was.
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
     * Clears in place, so a list passed in by the caller is emptied as well, and tells the view.
     */
    public void deleteAll() {
        this.modelItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; edits made through it need notifyDataSetChanged to show.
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
        // Null only for an empty list, which getView turns into empty_view; a bad index on a
        // non-empty list still throws.
        if(getCount() == 0) return null;
        return modelItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TransaksiHolder transaksiHolder;
        // A recycled row is reused only if it carries a holder, so tagless empty_view rows are
        // replaced by a newly inflated row.
        if (view == null || view.getTag() == null) {
            view = inflater.inflate(R.layout.activity_spk_adapter, null);
            view.findViewById(R.id.LlSpkAdapter);
            transaksiHolder = new TransaksiHolder();
            Log.d("Listview","i "+String.valueOf(i));
            Log.d("Listview","is_dikerjakan " + transaksiHolder.is_dikerjakan);
            transaksiHolder.tvNomor = view.findViewById(R.id.tvNomor);
            transaksiHolder.tvNoSpk = view.findViewById(R.id.tvNoSpk);
            transaksiHolder.tvTglSpk = view.findViewById(R.id.tvTglSpk);
            transaksiHolder.tvNosalNama = view.findViewById(R.id.tvNosalNama);
            transaksiHolder.tvALamat = view.findViewById(R.id.tvAlamat);
            view.setTag(transaksiHolder);
        } else {
            transaksiHolder = (TransaksiHolder) view.getTag();
        }

        if(getItem(i) == null) {
            return inflater.inflate(R.layout.empty_view, null);
        }

        TransaksiModel m = modelItems.get(i);
        Log.d("POSITION", String.valueOf(i));
        // Dates print as a four-digit year, two-digit month and two-digit day, so month 3 and day
        // 5 show as "03" and "05".
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Rows lacking a nomor are drawn as empty_view, and the recycled row is dropped.
        if (m == null || m.getNomor() == null || m.getNomor().isEmpty()) {
            return inflater.inflate(R.layout.empty_view, null);
        }

        // Any exception while binding, such as a date the formatter rejects, yields empty_view for
        // that row only.
        try {
            transaksiHolder.tvNomor.setText(m.getNomor());
            transaksiHolder.tvNoSpk.setText(m.getNo_spk());
            transaksiHolder.tvTglSpk.setText(dateFormat.format(m.getTgl_spk()));
            transaksiHolder.tvNosalNama.setText(m.getNamapelanggan());
            transaksiHolder.tvALamat.setText(m.getAlamat());

            // Highlight rows that are already being worked on
            if (String.valueOf(m.getIs_dikerjakan()).equalsIgnoreCase("1")) {
                view.setBackgroundColor(Color.YELLOW);
            } else {
                view.setBackgroundColor(Color.WHITE);
            }


        } catch (Exception e) {
            return inflater.inflate(R.layout.empty_view, null);
        }


        return view;
    }

    /**
     * Package-private and static, so TundaTutupAdapter in the same package can reuse it; this
     * adapter fills five of its TextViews.
     */
    static class TransaksiHolder {

        TextView tvNomor;
        TextView tvNoSpk;
        TextView tvTglSpk;
        TextView tvNosalNama;
        TextView tvALamat;
        TextView is_dikerjakan;
    }

    /**
     * Clears the backing list before reading transaksiData, so transaksiData must be a distinct
     * full list. If it is the same object, the result is empty. The match is a case-insensitive
     * substring test over six fields, a null one read as "null". An empty query restores every
     * row.
     */
    public void filter(String charText, List<TransaksiModel> transaksiData) {
        // Query and fields are lowercased with the same default locale, so matching ignores case;
        // for example "ab" keeps a row whose address contains "AB".
        charText = charText.toLowerCase(Locale.getDefault());

        modelItems.clear();
        Log.d("FILTER",charText);
        Log.d("FILTER SIZE", ""+transaksiData.size());
        if (charText.length() == 0) {
            modelItems.addAll(transaksiData);
        } else {

            for (int i=0; i < transaksiData.size();i++) {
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

        // A single notification after the rebuild redraws the list.
        notifyDataSetChanged();
    }

}
