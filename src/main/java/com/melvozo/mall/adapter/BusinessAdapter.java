/*
 * Shows businesses as rows holding a first picture and a name, loading each picture through the
 * ImageLoader passed in. The adapter keeps the caller's list object itself, so changes the caller
 * makes to that list are what getCount and getView read.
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

import java.util.ArrayList;

public class BusinessAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Business> mArray = new ArrayList<Business>();
	private ImageLoader mLoader;
	DisplayImageOptions options;

	public BusinessAdapter(Context context, ArrayList<Business> array,
			ImageLoader loader) {
		mContext = context;
		mArray = array;
		mLoader = loader;
		// Loading, empty-URL and failed images all fall back to the same placeholder. Bitmaps are
		// cached in memory and on disk and drawn with rounded corners of radius 20.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Recycled rows keep their ViewHolder in the view tag, so each inflated row looks up its
		// views only once.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.busi_list_item, null);
			mHolder.mBusiIm = (ImageView) convertView
					.findViewById(R.id.busi_list_item_im);
			mHolder.mNameTv = (TextView) convertView
					.findViewById(R.id.busi_list_item_tv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		Business business = mArray.get(position);
		// A business with no pictures passes an empty URL, which the loader answers with the
		// empty-URL placeholder.
		String url = "";
		if (business.getmArray().size() > 0) {
			url = business.getmArray().get(0).getPicUrl();
		}
		mLoader.displayImage(url, mHolder.mBusiIm, options);
		mHolder.mNameTv.setText(business.getBusinessName());
		return convertView;
	}

	class ViewHolder {
		ImageView mBusiIm;
		TextView mNameTv;
	}

}
