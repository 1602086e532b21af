/*
 * Binds Eating entries to list rows showing an image, a name, a rating bar and an optional type
 * name. setList replaces the one backing list, addItems extends it and removeItem shrinks it, and
 * getView reads it by position. Callers must follow these calls with notifyDataSetChanged, since
 * none of them refreshes the view. Inflated rows are reused through a ViewHolder kept in the view
 * tag.
 */
package com.melvozo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.entity.Eating;
import com.melvozo.mall.entity.EntityType;
import com.melvozo.mall.entity.PageInfo;

import java.util.ArrayList;

public class EatingListAdapter extends BaseAdapter {
	
	private ArrayList<Eating> mArray = new ArrayList<Eating>();
	
	private Context mContext;
	private ImageLoader mLoader;
	DisplayImageOptions options;
	private PageInfo mPageInfo;
	
	public EatingListAdapter(Context context,ImageLoader loader){
		this.mContext = context;
		this.mLoader = loader;
		// Same image handling as the other list adapters: one shared placeholder for loading,
		// empty URL and failure, memory and disk caching, EXIF rotation and corners rounded by 20
		// pixels.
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
	 * Stores the caller's list by reference, so addItems and removeItem also modify that list.
	 */
	public void setList(ArrayList<Eating> array){
		this.mArray = array;
	}
	public void addItems(ArrayList<Eating> array){
		this.mArray.addAll(array);
	}
	
	/**
	 * Uses ArrayList.remove(int), which removes by index and shifts later items down one place. An
	 * index outside 0 to size-1 throws IndexOutOfBoundsException.
	 */
	public void removeItem(int position){
		mArray.remove(position);
	}
	
	public ArrayList<Eating> getList(){
		return this.mArray;
	}
	
	/**
	 * Held for the caller; nothing in this adapter reads it.
	 */
	public void setPageInfo(PageInfo pageInfo){
		this.mPageInfo = pageInfo;
	}
	public PageInfo getPageInfo(){
		return this.mPageInfo;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Inflates a row only when there is none to reuse, and caches its four child views in the
		// tag for later binds.
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.eating_list_item, null);
			mHolder = new ViewHolder();
			mHolder.mNameTv = (TextView) convertView.findViewById(R.id.eating_list_item_tv);
			mHolder.mHeadIm = (ImageView) convertView.findViewById(R.id.eating_list_item_im);
			mHolder.mBar = (RatingBar) convertView.findViewById(R.id.eating_list_item_rating);
			mHolder.mTypeNameTv = (TextView) convertView.findViewById(R.id.eating_list_item_type_tv);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		Eating eating = mArray.get(position);
		mLoader.displayImage(eating.getEatingListImg(), mHolder.mHeadIm, options);
		mHolder.mNameTv.setText(eating.getEatingName());
		// The rating is passed as raw progress, so how it appears depends on the max and step size
		// the layout gives the RatingBar.
		mHolder.mBar.setProgress(eating.getRating());
		EntityType mType = eating.getmEntityType();
		// Entries without a type clear the type text of a recycled row.
		if(mType!=null){
			mHolder.mTypeNameTv.setText(mType.getEntityTypeName());
		}else{
			mHolder.mTypeNameTv.setText("");
		}
	    return convertView;
    }
	
	class ViewHolder{
		ImageView mHeadIm;
		TextView mNameTv;
		RatingBar mBar;
		TextView  mTypeNameTv;
	}
}
