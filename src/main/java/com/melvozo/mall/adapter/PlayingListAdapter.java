/*
 * Fills a list view with Playing entries, each row showing a name, an image from its list-image
 * URL, a rating bar and an optional type name. One ArrayList backs the rows. setList replaces it,
 * addItems extends it and removeItem shortens it, while a PageInfo is stored for callers. getView
 * inflates the eating_list_item layout only for new rows and otherwise rebinds the holder kept in
 * the view's tag.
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
import com.melvozo.mall.entity.EntityType;
import com.melvozo.mall.entity.PageInfo;
import com.melvozo.mall.entity.Playing;

import java.util.ArrayList;

public class PlayingListAdapter extends BaseAdapter {

	private ArrayList<Playing> mArray=new ArrayList<Playing>();
	private Context mContext;
	private ImageLoader mLoader;
	private PageInfo mPageInfo;
	

	DisplayImageOptions options;
	
	public PlayingListAdapter(Context context,ImageLoader loader){
		mContext = context;
		mLoader = loader;
		
		// The same placeholder is used while loading, for an empty or null URL and on failure;
		// corners are rounded with radius 20.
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
	 * Stores the given list itself; getList then returns that same live list.
	 */
	public void setList(ArrayList<Playing> array){
		mArray=array;
	}
	
	public void addItems(ArrayList<Playing> array){
		mArray.addAll(array);
	}
	
	/**
	 * Removes by index, shifting later rows up; an index outside 0..size-1 throws
	 * IndexOutOfBoundsException.
	 */
	public void removeItem(int position){
		mArray.remove(position);
	}
	
	public ArrayList<Playing> getList(){
		return mArray;
	}
	
	public void setPageInfo(PageInfo pageInfo){
		mPageInfo = pageInfo;
	}
	
	/**
	 * Returns what setPageInfo stored, or null if it was never set.
	 */
	public PageInfo getPageInfo(){
		return mPageInfo;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView==null){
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
		
		Playing playing = mArray.get(position);
		// The image URL comes straight from the entity with no fallback; an empty value gets the
		// placeholder.
		mLoader.displayImage(playing.getPlayingListImg(), mHolder.mHeadIm, options);
		mHolder.mNameTv.setText(playing.getPlayingName());
		mHolder.mBar.setProgress(playing.getRating());
		EntityType mType = playing.getEntityType();
		// The entity type is optional; without it the type text is cleared.
		if(mType!=null){
			mHolder.mTypeNameTv.setText(mType.getEntityTypeName());
		}else{
			mHolder.mTypeNameTv.setText("");
		}
		return convertView;
	}

	class ViewHolder{
		TextView mNameTv;
		ImageView mHeadIm;
		RatingBar mBar;
		TextView mTypeNameTv;
	}
	
}
