/*
 * Binds Product entries to list rows showing a list image, name and description, and clears the
 * price text on every bind. setList replaces the backing list and addItems extends it. Rows are
 * reused through a ViewHolder cached in each row's tag, and images load through the shared loader
 * with rounded corners and placeholders. A private helper turns a distance in meters into a short
 * text with a metre or kilometre unit.
 */
package com.melvozo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.entity.PageInfo;
import com.melvozo.mall.entity.Product;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class EroupListAdapter extends BaseAdapter{

	
	private ArrayList<Product> mArray = new ArrayList<Product>();
	
	private Context mActivity;
	private ImageLoader mLoader;
	
	DisplayImageOptions options ;
	private PageInfo mPageInfo;

	
	public EroupListAdapter(Context activity,ImageLoader loader){
		this.mActivity = activity;
		this.mLoader = loader;
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_loading_im)
		.showImageForEmptyUri(R.drawable.default_loading_im)
		.showImageOnFail(R.drawable.default_loading_im).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(20)).build();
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
	 * Keeps the caller's list itself, so addItems appends to that same list. The owner must call
	 * notifyDataSetChanged afterwards to refresh rows.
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


	public PageInfo getmPageInfo() {
    	return mPageInfo;
    }

	public void setmPageInfo(PageInfo mPageInfo) {
    	this.mPageInfo = mPageInfo;
    }


	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = View.inflate(mActivity, R.layout.eroup_list_item, null);
			holder = new ViewHolder();
			holder.mNameTv = (TextView) convertView.findViewById(R.id.eroup_list_name_tv);
			holder.mPriceTv = (TextView) convertView.findViewById(R.id.eroup_list_price_tv);
			holder.mTitleIm = (ImageView) convertView.findViewById(R.id.eroup_list_im);
			holder.mDescTv = (TextView) convertView.findViewById(R.id.eroup_list_desc_tv);
			convertView.setTag(holder);
		}else{
			holder =  (ViewHolder) convertView.getTag();
		}
		Product p = mArray.get(position);
		mLoader.displayImage(p.getListPic(), holder.mTitleIm, options);
		holder.mNameTv.setText(p.getProductName());
		holder.mDescTv.setText(p.getProductDesc());
		// Cleared on every bind so a recycled row never keeps text from an earlier product.
		holder.mPriceTv.setText("");
	    return convertView;
    }
	
	/**
	 * Values above 1000 become kilometres with one decimal, for example 1234 gives 1.2km, and 0
	 * gives 0m. Anything else, including exactly 1000, stays in meters with one decimal, for
	 * example 250 gives 250.0m.
	 */
	private String returnDist(int dist){
		double distD = 0;
		try{
			distD = Double.valueOf(dist);
		}catch(NumberFormatException e){
		}
		String distStr = "";
		DecimalFormat df = new DecimalFormat("#.0");
		
		if(distD>1000){
			distStr = df.format(distD/1000)+"km";
		}else if(distD==0){
			distStr = "0m";
		}else if(distD>0&&distD<1){
			// The #.0 pattern drops a leading zero, printing .5 for half a metre, so a 0 is
			// prepended.
			distStr="0"+df.format(distD)+"m";
		}else{
			distStr = df.format(distD)+"m";
		}
		return distStr;
	}
	
	class ViewHolder{
		ImageView mTitleIm;
		TextView mNameTv;
		TextView mPriceTv;
		TextView mDescTv;
	}
	
}
