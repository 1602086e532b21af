/*
 * Feeds a list view with news rows showing a title, content rendered from HTML and the item's
 * first image. One ArrayList backs the rows. setList swaps it, and addItems and removeItem change
 * it in place. getView binds the entry at a position through a ViewHolder kept in each row's tag.
 * Images load through the given ImageLoader with options built once in the constructor.
 */
package com.melvozo.mall.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.activity.NewsListActivity;
import com.melvozo.mall.entity.News;
import com.melvozo.mall.utils.LogUtils;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter {

	private ArrayList<News> mArray=new ArrayList<News>();
	private NewsListActivity mActivity;
	private ImageLoader mLoader;
	
	DisplayImageOptions options;
	
	public NewsListAdapter(NewsListActivity activity,ImageLoader loader){
		mActivity=activity;
		mLoader=loader;
		
		// One placeholder covers loading, an empty URI and failure; bitmaps are cached in memory
		// and on disk and drawn with 20-pixel rounded corners.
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
	 * Stores the caller's list, not a copy, so later adds and removals change that list too.
	 */
	public void setList(ArrayList<News> array){
		mArray=array;
	}
	
	public void addItems(ArrayList<News> array){
		mArray.addAll(array);
	}
	
	public void removeItem(int position){
		mArray.remove(position);
	}
	
	public ArrayList<News> getList(){
		return mArray;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Only a new row is inflated and searched; a recycled row reuses its tagged holder.
		if(convertView==null){
			convertView = mActivity.getLayoutInflater().inflate(R.layout.news_list_item, null);
			mHolder = new ViewHolder();
			mHolder.mContentTv = (TextView) convertView.findViewById(R.id.news_content_tv);
			mHolder.mTitleTv = (TextView) convertView.findViewById(R.id.news_title_tv);
			mHolder.mNewsIm = (ImageView) convertView.findViewById(R.id.news_im);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		News news = mArray.get(position);
		mHolder.mContentTv.setText(Html.fromHtml(news.getNewsContent()));
		mHolder.mTitleTv.setText(news.getNewsName());
		String url = "";
		// With no images the URL stays empty and the loader shows the empty-URI placeholder.
		if(news.getmImages().size()>0){
			url = news.getmImages().get(0).getPicUrl();
		}
		LogUtils.log("NewsListAdapter", url);
		mLoader.displayImage(url, mHolder.mNewsIm, options);
		return convertView;
	}

	class ViewHolder{
		TextView mContentTv;
		ImageView mNewsIm;
		TextView mTitleTv;
	}
	
}
