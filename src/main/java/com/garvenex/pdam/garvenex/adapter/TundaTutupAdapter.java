/*
 * Declares a row adapter over TransaksiModel whose getView repeats TransaksiAdapter's binding,
 * with the same layout and the shared TransaksiHolder, but shows the SPK date through toString.
 * getCount always returns 0 and getItem always returns null. A ListView therefore asks it for no
 * rows, and any direct getView call takes the empty_view branch before modelItems is read.
 */
package com.garvenex.pdam.garvenex.adapter;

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

import java.util.List;

public class TundaTutupAdapter extends BaseAdapter {

    private Activity activity;
    private List<TransaksiModel> modelItems;

    @Override
    public int getCount() {
        // With zero rows, a ListView never calls getView on this adapter.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TransaksiAdapter.TransaksiHolder transaksiHolder;
        // Unlike TransaksiAdapter, only a null view is inflated; any other recycled view has its
        // tag cast to TransaksiHolder.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_spk_adapter, null);

            transaksiHolder = new TransaksiAdapter.TransaksiHolder();

            Log.v("Listview","i "+String.valueOf(i));
            Log.v("Listview","is_dikerjakan " + transaksiHolder.is_dikerjakan);

            transaksiHolder.tvNomor = view.findViewById(R.id.tvNomor);
            transaksiHolder.tvNoSpk = view.findViewById(R.id.tvNoSpk);
            transaksiHolder.tvTglSpk = view.findViewById(R.id.tvTglSpk);
            transaksiHolder.tvNosalNama = view.findViewById(R.id.tvNosalNama);
            transaksiHolder.tvALamat = view.findViewById(R.id.tvAlamat);
            view.setTag(transaksiHolder);
        } else {
            transaksiHolder = (TransaksiAdapter.TransaksiHolder) view.getTag();
        }

        // getItem always returns null, so this branch returns empty_view every time.
        if(getItem(i) == null) {
            return inflater.inflate(R.layout.empty_view, null);
        }

        TransaksiModel m = modelItems.get(i);
        Log.v("POSITION", String.valueOf(i));

        if (m == null || m.getNomor() == null || m.getNomor().isEmpty()) {
            return inflater.inflate(R.layout.empty_view, null);
        }

        try {
            transaksiHolder.tvNomor.setText(m.getNomor());
            transaksiHolder.tvNoSpk.setText(m.getNo_spk());
            // The date shows through toString rather than TransaksiAdapter's yyyy-MM-dd pattern.
            transaksiHolder.tvTglSpk.setText(m.getTgl_spk().toString());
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
}
