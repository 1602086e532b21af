/*
 * Lists EntityType names, one TextView row per entry. Each row is read by position from the
 * caller's list, and the position also serves as the id.
 */
package com.melvozo.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.entity.EntityType;

import java.util.ArrayList;

/**
 * 分类列表适配器，每行显示一个 EntityType 的名称。
 */
public class TypeAdapter extends BaseAdapter {

    private ArrayList<EntityType> mArray;

    private Context mContext;

    /**
     * Keeps the caller's list, not a copy.
     */
    public TypeAdapter(Context context, ArrayList<EntityType> array) {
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
     * BaseAdapter's default getDropDownView calls this method, so drop-down rows use the same
     * layout as the closed view. The cast needs that layout's root to be a TextView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_textview, parent, false);
        }
        ((TextView) convertView).setText(mArray.get(position).getEntityTypeName());
        return convertView;
    }
}
