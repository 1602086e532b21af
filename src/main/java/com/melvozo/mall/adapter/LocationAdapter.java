/*
 * Feeds Location names to a spinner. getView uses one layout for the closed spinner and
 * getDropDownView uses another for the open list, and both go through bindView. A position doubles
 * as the item id. Every read goes to the caller's list, and addItems extends that same list.
 */
package com.melvozo.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.entity.Location;

import java.util.ArrayList;

/**
 * 地区下拉框的适配器，显示 Location 的名称。
 */
public class LocationAdapter extends BaseAdapter {

    private ArrayList<Location> mArray;

    private Context mContext;

    /**
     * Keeps the caller's list, not a copy: addItems grows the caller's list too, so the caller can
     * read the selected Location by position from its own list.
     */
    public LocationAdapter(Context context, ArrayList<Location> array) {
        this.mContext = context;
        this.mArray = array;
    }

    @Override
    public int getCount() {
        return mArray.size();
    }

    @Override
    public Object getItem(int position) {
        return mArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends after the current items. Call notifyDataSetChanged afterwards.
     */
    public void addItems(ArrayList<Location> array) {
        this.mArray.addAll(array);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(R.layout.spinner_textview, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(R.layout.spinner_drop, position, convertView, parent);
    }

    /**
     * Reuses convertView when one is given and casts it straight to TextView, so both layouts must
     * have a TextView as their root. Inflating with parent and false applies the parent's layout
     * params without attaching the view; the adapter view attaches it itself.
     */
    private View bindView(int layoutId, int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        ((TextView) convertView).setText(mArray.get(position).getLocationName());
        return convertView;
    }
}
