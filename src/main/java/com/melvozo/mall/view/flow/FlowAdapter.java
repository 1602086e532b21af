package com.melvozo.mall.view.flow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvozo.mall.entity.ImageObject;

import java.util.ArrayList;

/**
 * 详情页轮播的适配器：每一项显示列表中的一张图片。
 */
public class FlowAdapter extends BaseAdapter {
	private ArrayList<ImageObject> mArray = new ArrayList<ImageObject>();
	private Context mContext;
	private ImageLoader mLoader;
	DisplayImageOptions options;

	public FlowAdapter(Context context, ImageLoader loader) {
		mContext = context;
		mLoader = loader;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_loading_im)
				.showImageForEmptyUri(R.drawable.default_loading_im)
				.showImageOnFail(R.drawable.default_loading_im)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	public int getCount() {
		return mArray.size();
	}

	public Object getItem(int position) {
		return mArray.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * 直接保存传入的列表，不复制
	 */
	public void setList(ArrayList<ImageObject> array) {
		mArray = array;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.image_item, null);
			image = (ImageView) convertView.findViewById(R.id.imgView);
			convertView.setTag(image);
		} else {
			image = (ImageView) convertView.getTag();
		}
		mLoader.displayImage(mArray.get(position).getPicUrl(), image, options);
		return convertView;
	}

}
