/*
 * Shows products in a list, each row with a title, first image, price and HTML description. One
 * ArrayList backs the rows. setList replaces it, addItems appends to it, delItem removes by
 * position and getList exposes it. getView inflates rows through the ProductListActivity's layout
 * inflater and reuses them through a ViewHolder kept in the tag.
 */
package com.melvozo.mall.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.activity.ProductListActivity;
import com.melvozo.mall.entity.Product;

import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter {

	private ArrayList<Product> mArray = new ArrayList<Product>();
	private ProductListActivity mActivity;
	private ImageLoader mLoader;
	
	DisplayImageOptions options;
	
	public ProductListAdapter(ProductListActivity activity,ImageLoader loader){
		mActivity = activity;
		mLoader = loader;
		
		// One placeholder drawable serves loading, empty URLs and failures; images are cached in
		// memory and on disk with corners rounded at radius 20.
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
	 * Takes the caller's list without copying, so both sides see later changes.
	 */
	public void setList(ArrayList<Product> array){
		mArray = array;
	}
	
	public void addItems(ArrayList<Product> array){
		mArray.addAll(array);
	}
	
	/**
	 * Entries after the position move up one; call notifyDataSetChanged so the view redraws.
	 */
	public void delItem(int position){
		mArray.remove(position);
	}
	
	public ArrayList<Product> getList(){
		return mArray;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.product_list_item, null);
			holder = new ViewHolder();
			holder.mTitleTv = (TextView) convertView.findViewById(R.id.product_list_title_tv);
			holder.mProductIm = (ImageView) convertView.findViewById(R.id.product_list_im);
			holder.mDescTv = (TextView) convertView.findViewById(R.id.product_list_desc_tv);
			holder.mCostTv = (TextView) convertView.findViewById(R.id.product_list_cost_tv);
			holder.mAddBtn = (Button) convertView.findViewById(R.id.product_list_add_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Product product = mArray.get(position);
		String url = "";
		// With no pictures the URL stays empty and the placeholder is shown.
		if (product.getmArray().size() > 0) {
			url = product.getmArray().get(0).getPicUrl();
		}
		mLoader.displayImage(url, holder.mProductIm, options);
		holder.mTitleTv.setText(product.getProductName());
		// The price is shown as the plain value of getPrice(), without a currency sign.
		holder.mCostTv.setText(String.valueOf(product.getPrice()));
		// getProductDesc() is parsed as HTML, so tags in it become styling.
		holder.mDescTv.setText(Html.fromHtml(product.getProductDesc()));

		return convertView;
	}

	class ViewHolder {
		TextView mTitleTv;
		ImageView mProductIm;
		TextView mDescTv;
		TextView mCostTv;
		Button mAddBtn;
	}
}
