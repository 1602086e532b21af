/*
 * Backs a business list that shows each business's first picture, name, address, phone and
 * formatted distance. The list starts empty; setList swaps in the caller's list object, and
 * addItems appends to whichever list is current. Neither method calls notifyDataSetChanged, so
 * callers do that after changing the data.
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
import com.melvozo.mall.entity.Business;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BusinessListAdapter extends BaseAdapter {

	private Context mActivity;
	private ArrayList<Business> mArray = new ArrayList<Business>();
	private ImageLoader mLoader;
	DisplayImageOptions options;

	public BusinessListAdapter(Context activity, ImageLoader loader) {
		this.mActivity = activity;
		mLoader = loader;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_loading_im)
				.showImageForEmptyUri(R.drawable.default_loading_im)
				.showImageOnFail(R.drawable.default_loading_im)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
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
	
	public void setList(ArrayList<Business> array) {
		this.mArray = array;
	}
	
	/**
	 * Appends into the current list object, so after setList this also grows the list the caller
	 * passed in.
	 */
	public void addItems(ArrayList<Business> array) {
		this.mArray.addAll(array);
	}
	
	public ArrayList<Business> getList() {
		return this.mArray;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.business_list_item,
					null);
			holder = new ViewHolder();
			holder.mTitleTv = (TextView) convertView
					.findViewById(R.id.business_list_name_tv);
			holder.mTelTv = (TextView) convertView
					.findViewById(R.id.business_list_tel_tv);
			holder.mTitleIm = (ImageView) convertView
					.findViewById(R.id.business_list_im);
			holder.mDisTv = (TextView) convertView
					.findViewById(R.id.business_list_distance_tv);
			holder.mAddrTv = (TextView) convertView
					.findViewById(R.id.business_list_address_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Business business = mArray.get(position);
		String url = "";
		// With no pictures the URL stays empty, and the shared placeholder is shown.
		if (business.getmArray().size() > 0) {
			url = business.getmArray().get(0).getPicUrl();
		}
		mLoader.displayImage(url, holder.mTitleIm, options);

		holder.mTitleTv.setText(business.getBusinessName());
		holder.mAddrTv.setText(business.getBusinessAddr());
		holder.mTelTv.setText(business.getBusinessTel());
		holder.mDisTv.setText(returnDist(business.getDis()));
		return convertView;
	}
	
	 /**
	  * Turns a distance in metres into text with one decimal place. Values above 1000 are shown in
	  * km, so 1500 gives 1.5km, while 1000 itself stays in metres as 1000.0m. 0 gives 0m and 250
	  * gives 250.0m.
	  */
	 private String returnDist(int dist) {
	    	double d = 0;
	    	try {
	    		d = Double.valueOf(dist);
	    	} catch (NumberFormatException e) {
	    		
	    	}
	    	String result = "";
			//1000为1km
			DecimalFormat df = new DecimalFormat("#.0");
			if (d > 1000) {
				double km = d / 1000;
				result = df.format(km) + "km";
			} else if (d == 0) {
				result = "0m";
			} else if (d > 0 && d < 1) {
				result = "0" + df.format(d) + "m";
			}else {
				result = df.format(d) + "m";
			}
	    	return result;
	    }

	class ViewHolder {
		ImageView mTitleIm;
		TextView mTitleTv;
		TextView mDisTv;
		TextView mTelTv;
		TextView mAddrTv;
	}

}
