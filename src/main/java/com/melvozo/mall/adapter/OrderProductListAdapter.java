/*
 * Shows the items of an order and fills each row according to the CartItem's object type. Activity
 * items take their name, HTML description, cost with a "元" suffix and first image from the Event.
 * Team-buying items take the same fields from the GroupBuy. Both show a quantity of 1. The list is
 * replaced wholesale through setList, and getView reuses row views through a ViewHolder kept in
 * their tag.
 */
package com.melvozo.mall.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.activity.BaseActivity;
import com.melvozo.mall.entity.CartItem;
import com.melvozo.mall.entity.Event;
import com.melvozo.mall.entity.GroupBuy;

import java.util.ArrayList;

public class OrderProductListAdapter extends BaseAdapter {

	private ArrayList<CartItem> mArray = new ArrayList<CartItem>();
	private BaseActivity mActivity;
	private ImageLoader mLoader;
	
	DisplayImageOptions options;
	
	public OrderProductListAdapter(BaseActivity activity,ImageLoader loader){
		mActivity=activity;
		mLoader=loader;
		
		// All three placeholder states share one drawable, images are cached in memory and on
		// disk, and corners are rounded with a 20-pixel radius.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_loading_im)
		.showImageForEmptyUri(R.drawable.default_loading_im)
		.showImageOnFail(R.drawable.default_loading_im)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.build();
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
	 * The caller's list is kept by reference; call notifyDataSetChanged afterwards so the list
	 * view redraws.
	 */
	public void setList(ArrayList<CartItem> array){
		mArray = array;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView==null){
			mHolder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.order_product_list_item, null);
			mHolder.mProductIm = (ImageView) convertView.findViewById(R.id.order_product_im);
			mHolder.mNameTv = (TextView) convertView.findViewById(R.id.order_product_name_tv);
			mHolder.mCostTv = (TextView) convertView.findViewById(R.id.order_product_cost_tv);
			mHolder.mCountTv = (TextView) convertView.findViewById(R.id.order_product_count_tv);
			mHolder.mDescTv = (TextView) convertView.findViewById(R.id.order_product_desc_tv);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		CartItem item = mArray.get(position);
		// The type is compared against the Globals constants, and only the matching branch writes
		// to the row.
		int type = item.getObjectType();
		//活动
		if(type==Globals.OBJ_TYPE_ACTIVITY){
			Event event = item.getEvent();
			String url = "";
			// getEvent() must not be null; an event without images passes an empty URL, which gets
			// the empty-URI placeholder.
			if(event.getmImageList().size()>0){
				url = event.getmImageList().get(0).getPicUrl();
			}
			mLoader.displayImage(url, mHolder.mProductIm, options);
			// Html.fromHtml(String) is deprecated on newer platforms, which the method's
			// annotation silences.
			mHolder.mDescTv.setText(Html.fromHtml(event.getEventDesc()));
			mHolder.mCostTv.setText(String.valueOf(event.getCost())+"元");
			mHolder.mNameTv.setText(event.getEventName());
			mHolder.mCountTv.setText(String.valueOf(1));
		}else if(type==Globals.OBJ_TYPE_TEAM_BUYING){
			GroupBuy buy = item.getBuy();
			// getBuy() must not be null; its price is written as the plain value of getPrice(),
			// with no unit.
			mHolder.mCostTv.setText(String.valueOf(buy.getPrice()));
			String url = "";
			if(buy.getmArray().size()>0){
				url = buy.getmArray().get(0).getPicUrl();
			}
			mLoader.displayImage(url, mHolder.mProductIm, options);
			mHolder.mDescTv.setText(buy.getDesc());
			mHolder.mNameTv.setText(buy.getName());
			mHolder.mCountTv.setText(String.valueOf(1));
		}else if(type==Globals.OBJ_TYPE_COMMODITY){
			item.getProduct();
		}
		
		return convertView;
	}

	class ViewHolder{
		ImageView mProductIm;
		TextView mNameTv;
		TextView mCostTv;
		TextView mCountTv;
		TextView mDescTv;
	}
}
