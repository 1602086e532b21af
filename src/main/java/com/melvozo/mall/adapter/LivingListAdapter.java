/*
 * Backs a list view with Living rows, each showing a rounded image, a name, a rating bar and an
 * optional type name. The rows reuse the eating_list_item layout and its ids. Data is replaced
 * with setList, extended with addItems or shortened with removeItem. PageInfo is only stored for
 * callers that page through results. Each recycled row view keeps its ViewHolder in its tag.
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
import com.melvozo.mall.entity.Living;
import com.melvozo.mall.entity.PageInfo;

import java.util.ArrayList;

public class LivingListAdapter extends BaseAdapter {
	
	/**
	 * Starts empty, so getCount is 0 until data is supplied.
	 */
	private ArrayList<Living> mArray = new ArrayList<Living>();
	
	/*ui*/
	private Context mContext;
	private ImageLoader mLoader;
	/*page info*/
	private PageInfo mPageInfo;
	
	DisplayImageOptions options;
	public LivingListAdapter(Context context,ImageLoader loader) {
		super();
		this.mContext = context;
		this.mLoader = loader;
		
		// One options object per adapter, shared by all rows, with the same placeholder drawable
		// for loading, empty URI and failure.
		options = new DisplayImageOptions.Builder()
	    .showImageOnLoading(R.drawable.default_loading_im) //设置图片在下载期间显示的图片
	    .showImageForEmptyUri(R.drawable.default_loading_im)//设置图片Uri为空或是错误的时候显示的图片
	    .showImageOnFail(R.drawable.default_loading_im)  //设置图片加载/解码过程中错误时候显示的图片
	    .cacheInMemory(true)//设置下载的图片是否缓存在内存中
	    .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
	    .considerExifParams(true)  //是否考虑JPEG图像EXIF参数（旋转，翻转）
    .displayer(new RoundedBitmapDisplayer(20))//是否设置为圆角，弧度为多少
	    .build();//构建完成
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
		// The position doubles as the id, so ids change after removeItem shifts later rows.
		return position;
	}

	public void setList(ArrayList<Living> mArray) {
		this.mArray = mArray;
	}
	
	public void addItems(ArrayList<Living> mArray){
		this.mArray.addAll(mArray);
	}
	
	/**
	 * Removes by index, and every later item moves one place left. An index outside 0..size-1
	 * throws IndexOutOfBoundsException. Callers must notify the list view afterwards.
	 */
	public void removeItem(int position){
		this.mArray.remove(position);
	}
	
	public ArrayList<Living> getList(){
		return mArray;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.mPageInfo = pageInfo;
	}

	public PageInfo getPageInfo() {
		return mPageInfo;
	}
	
	class ViewHolder {
		ImageView mHeadIm;
		TextView mNameTv;
		TextView mTypeNameTv;
		RatingBar mBar;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if(null == convertView) {
			// The inflated layout and view ids are the eating list ones, shared with that screen.
			convertView = View.inflate(mContext, R.layout.eating_list_item, null);
			mHolder = new ViewHolder();
			mHolder.mNameTv = (TextView)convertView.findViewById(R.id.eating_list_item_tv);
			mHolder.mHeadIm = (ImageView)convertView.findViewById(R.id.eating_list_item_im);
			mHolder.mBar = (RatingBar)convertView.findViewById(R.id.eating_list_item_rating);
			mHolder.mTypeNameTv = (TextView)convertView.findViewById(R.id.eating_list_item_type_tv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder)convertView.getTag();
		}
		Living living = mArray.get(position);
		mLoader.displayImage(living.getLivingListImg(), mHolder.mHeadIm, options);
		mHolder.mNameTv.setText(living.getLivingName());
		// The rating is applied as raw progress. How much of the bar fills depends on the max and
		// step size set on the RatingBar in the layout.
		mHolder.mBar.setProgress(living.getRating());
		
		EntityType mType = living.getmEntityType();
		// With no type, the text is cleared explicitly so a recycled row does not keep the
		// previous row's type name.
		if(mType != null) {
			mHolder.mTypeNameTv.setText(mType.getEntityTypeName());
		} else {
			mHolder.mTypeNameTv.setText("");
		}
		return convertView;
	}

}
