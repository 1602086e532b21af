/*
 * Supplies a fixed grid of eight category tiles, each with a background drawable, a title and a
 * short description. The grid uses no data list. The content is hard-coded by position in getView,
 * and getItem returns null. Recycled tiles keep their ViewHolder in the view tag. Every position
 * in 0..7 rewrites all three views.
 */
package com.melvozo.mall.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.NearByListActivity;

public class NearByGridAdapter extends BaseAdapter {
	
	/**
	 * The activity is used only for its layout inflater.
	 */
	private NearByListActivity mActivity;
	
	public NearByGridAdapter(NearByListActivity activity) {
		this.mActivity = activity;
	}
	
	@Override
	public int getCount() {
		// The count of eight matches positions 0 through 7 handled in getView. Adding a tile means
		// raising this and adding a branch.
		return 8;
	}

	@Override
	public Object getItem(int position) {
		// No item object backs a tile, so click handlers have to work from the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, which is stable here because the tiles never change.
		return position;
	}

	class ViewHolder {
		TextView mNearTv;
		TextView mNearDescTv;
		ImageView mNearIm;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// Inflate and look up the three child views only when no recycled tile is offered.
		if(null == convertView) {
			mHolder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.nearby_grid_item, null);
			mHolder.mNearIm = (ImageView)convertView.findViewById(R.id.nearby_bg_im);
			mHolder.mNearTv = (TextView)convertView.findViewById(R.id.nearby_title_tv);
			mHolder.mNearDescTv = (TextView)convertView.findViewById(R.id.nearby_desc_tv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder)convertView.getTag();
		}
		// Each branch sets the image, the title and the description together. A recycled tile is
		// therefore fully overwritten and keeps nothing from its previous position.
		if(position == 0) {
			mHolder.mNearIm.setImageResource(R.drawable.nearby_ktv);
			mHolder.mNearTv.setText("娱乐");
			mHolder.mNearDescTv.setText("活动折扣");
		} else if(position == 1) {
			mHolder.mNearIm.setImageResource(R.drawable.nearby_restaurant);
			mHolder.mNearTv.setText("餐厅");
			mHolder.mNearDescTv.setText("特色美食");
		} else if(position == 2) {
			mHolder.mNearIm.setImageResource(R.drawable.nearby_life);
			mHolder.mNearTv.setText("生活助手");
			mHolder.mNearDescTv.setText("生活");
		} else if(position == 3) {
			mHolder.mNearIm.setImageResource(R.drawable.nearby_sports);
			mHolder.mNearTv.setText("丽人");
			mHolder.mNearDescTv.setText("丽人");
		} else if(position == 4) {
			mHolder.mNearIm.setImageResource(R.drawable.nearby_shopping);
			mHolder.mNearTv.setText("购物");
			mHolder.mNearDescTv.setText("生活用品");
		} else if(position == 5) {
			mHolder.mNearIm.setImageResource(R.drawable.nearby_super_market);
			// Positions 5 and 6 pass string resource ids, which setText resolves from resources
			// instead of using a literal.
			mHolder.mNearTv.setText(R.string.decoration_str);
			mHolder.mNearDescTv.setText(R.string.decoration_str);
		} else if(position == 6) {
			mHolder.mNearIm.setImageResource(R.drawable.nearby_coupons);
			mHolder.mNearTv.setText(R.string.second_hand_house);
			mHolder.mNearDescTv.setText("二手房信息");
		} else if(position == 7) {
			mHolder.mNearIm.setImageResource(R.drawable.nearby_more);
			mHolder.mNearTv.setText("其他");
			mHolder.mNearDescTv.setText("活动折扣");
		}
		return convertView;
	}

}
