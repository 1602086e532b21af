/*
 * Binds Product entries to list rows showing the first picture, name, price and description, and
 * inflates rows through the owning FoodListActivity. setList replaces the backing list and
 * addItems extends it; the owner must then call notifyDataSetChanged. Rows are reused through a
 * ViewHolder kept in the view tag, and images load asynchronously with placeholders and rounded
 * corners.
 */
package com.melvozo.mall.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.activity.FoodListActivity;
import com.melvozo.mall.entity.Product;

import java.util.ArrayList;

public class FoodListAdapter extends BaseAdapter {
	
	private ArrayList<Product> mArray = new ArrayList<Product>();
	
	private FoodListActivity mActivity;
	private ImageLoader mLoader;
	DisplayImageOptions options;

	public FoodListAdapter(FoodListActivity activity,ImageLoader loader){
		this.mActivity = activity;
		this.mLoader = loader;
		
		this.options = new DisplayImageOptions.Builder()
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
	 * Keeps the caller's list itself, not a copy, so addItems appends to that same list.
	 */
	public void setList(ArrayList<Product> array){
		this.mArray = array;
	}
	public void addItems(ArrayList<Product> array){
		this.mArray.addAll(array);
	}
	public ArrayList<Product> getList(){
		return this.mArray;
	}


	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Inflates and caches child views only for a new row; a recycled row gets its holder back
		// from the tag.
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.product_list_item, null);
			mHolder.mProductIm = (ImageView) convertView.findViewById(R.id.product_list_im);
			mHolder.mTitleTv = (TextView) convertView.findViewById(R.id.product_list_title_tv);
			mHolder.mCostTv = (TextView) convertView.findViewById(R.id.product_list_cost_tv);
			mHolder.mDescTv = (TextView) convertView.findViewById(R.id.product_list_desc_tv);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		Product p = mArray.get(position);
		String url = "";
		// getmArray must not be null. With no pictures the URL stays empty, so the placeholder
		// replaces any image left in a recycled row.
		if(p.getmArray().size()>0){
			url = p.getmArray().get(0).getPicUrl();
		}
		mLoader.displayImage(url, mHolder.mProductIm, options);
		mHolder.mTitleTv.setText(p.getProductName());
		// The price goes through its text form and is parsed back as a float, so a price of 20
		// shows as 20.0.
		float price = Float.valueOf(String.valueOf(p.getPrice()));
		mHolder.mCostTv.setText(String.valueOf(price));
		mHolder.mDescTv.setText(p.getProductDesc());
	    return convertView;
    }
	
	class ViewHolder{
		ImageView mProductIm;
		TextView mTitleTv;
		TextView mCostTv;
		TextView mDescTv;
	}
}
