/*
 * Binds TagihanModel items to ListView rows showing a period and an amount formatted as rupiah by
 * PDAMHelpers.toRupiahFormat. The caller's list is kept by reference and changed in place by the
 * add methods and deleteAll. None of those notify the view, so callers must call
 * notifyDataSetChanged after them.
 */
package com.garvenex.pdam.garvenex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvenex.pdam.garvenex.R;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.garvenex.pdam.garvenex.models.TagihanModel;

import java.util.ArrayList;
import java.util.List;

public class TagihanAdapter extends BaseAdapter {

    private Activity activity;
    private List<TagihanModel> modelItems;

    /**
     * A null list becomes an empty ArrayList; otherwise the caller's list is shared, not copied.
     */
    public TagihanAdapter(Activity activity, List<TagihanModel> modelItems) {

        if(modelItems == null) {
            this.modelItems = new ArrayList<TagihanModel>();
        } else {
            this.modelItems = modelItems;
        }
        this.activity = activity;
    }

    public void add(List<TagihanModel> modelItems) {
        this.modelItems.addAll(modelItems);
    }
    public void add(TagihanModel modelItem) {
        this.modelItems.add(modelItem);
    }
    public void appendAll(List<TagihanModel> modelItems) {
        this.modelItems.addAll(modelItems);
    }

    public void deleteAll() {
        this.modelItems.clear();
    }


    @Override
    public int getCount() {
        return modelItems.size();
    }

    @Override
    public Object getItem(int location) {
        // There is no empty or range check: an index past the end throws, so the null test in
        // getView only catches null elements.
        return modelItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView periode, nilai;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Any recycled view is reused, and both TextViews are looked up again on every call, since
        // no holder is kept.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_tagihan_adapter, null);
        }
        Object m = getItem(i);

        if(m == null)
            return inflater.inflate(R.layout.empty_view, null);

        periode = view.findViewById(R.id.tvPeriode);
        nilai = view.findViewById(R.id.tvNilai);

        final TagihanModel item = modelItems.get(i);

        periode.setText(item.getPeriode());
        // The amount is turned into a String by concatenation before it is formatted.
        nilai.setText(PDAMHelpers.toRupiahFormat(""+item.getNilai()));


        return view;
    }

}
