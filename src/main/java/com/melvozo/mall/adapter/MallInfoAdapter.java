/*
 * Backs a list view with MallInfo rows, each showing the mall name, the info name, a rounded
 * image, and the start and end dates. Each date is split into separate year, month and day text
 * views. Data comes in through setList or addItems, and PageInfo is only held for callers doing
 * paging. Row views are recycled with a ViewHolder stored in their tag. Dates are broken into
 * fields with a single Calendar per bind.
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
import com.melvozo.mall.entity.MallInfo;
import com.melvozo.mall.entity.PageInfo;

import java.util.ArrayList;
import java.util.Calendar;

public class MallInfoAdapter extends BaseAdapter {
	
	/**
	 * Starts empty, so nothing is shown before data arrives.
	 */
	private ArrayList<MallInfo> mArray = new ArrayList<MallInfo>();
	
	/*UI*/
	private Context mContext;
	private ImageLoader mLoader;
	/*Display Param*/
	DisplayImageOptions options;
	/*load page info*/
	private PageInfo pageInfo;
	
	public MallInfoAdapter(Context context,ImageLoader loader) {
		super();
		this.mContext = context;
		this.mLoader = loader;
		
		// Built once in the constructor and reused for every row's image load.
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
		// The row position serves as the id, so ids are not stable across inserts or removals.
		return position;
	}

	/**
	 * Stores the caller's list reference, and callers must notify the list view after replacing
	 * data.
	 */
	public void setList(ArrayList<MallInfo> mArray) {
		this.mArray = mArray;
	}
	
	/**
	 * Appends to the current list in place.
	 */
	public void addItems(ArrayList<MallInfo> array) {
		this.mArray.addAll(array);
	}
	
	public ArrayList<MallInfo> getList(){
		return mArray;
	}

	class ViewHolder {
		ImageView mMallIm;
		TextView mMallNameTv;
		TextView mInfoNameTv;
		TextView mStartYearTv;
		TextView mStartMonthTv;
		TextView mStartDayTv;
		TextView mEndYearTv;
		TextView mEndMonthTv;
		TextView mEndDayTv;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if(null == convertView) {
			// Inflate and cache all nine child views only when no recycled row is available.
			convertView = View.inflate(mContext, R.layout.mall_list_item, null);
			mHolder = new ViewHolder();
			mHolder.mMallIm = (ImageView)convertView.findViewById(R.id.mall_item_im);
			mHolder.mInfoNameTv = (TextView)convertView.findViewById(R.id.mall_item_name_tv);
			mHolder.mStartYearTv = (TextView)convertView.findViewById(R.id.mall_item_start_year_tv);
			mHolder.mStartMonthTv= (TextView)convertView.findViewById(R.id.mall_item_start_month_tv);
			mHolder.mStartDayTv = (TextView)convertView.findViewById(R.id.mall_item_start_day_tv);
			mHolder.mEndYearTv = (TextView)convertView.findViewById(R.id.mall_item_end_year_tv);
			mHolder.mEndMonthTv = (TextView)convertView.findViewById(R.id.mall_item_end_month_tv);
			mHolder.mEndDayTv = (TextView)convertView.findViewById(R.id.mall_item_end_day_tv);
			mHolder.mMallNameTv = (TextView)convertView.findViewById(R.id.mall_item_type_name_tv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder)convertView.getTag();
		}
		MallInfo mInfo = mArray.get(position);
		// The mall name comes through the nested mall object, so each MallInfo needs its mall set
		// before binding.
		mHolder.mMallNameTv.setText(mInfo.getMall().getMallName());
		mHolder.mInfoNameTv.setText(mInfo.getMallInfoName());
		mLoader.displayImage(mInfo.getListPic(), mHolder.mMallIm, options);
		// Calendar.getInstance uses the device's default time zone, so the same timestamp can show
		// a different day on devices in other zones.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mInfo.getStartTime().getTime());
		int startYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1. For example, a March date reports 2 and is
		// shown as 3.
		int startMonth = (calendar.get(Calendar.MONTH) + 1);
		int startDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Year and month get suffixes from string resources, while the day is shown as a bare
		// number.
		mHolder.mStartYearTv.setText(String.valueOf(startYear) + mContext.getString(R.string.mall_year_str));
		mHolder.mStartMonthTv.setText(String.valueOf(startMonth) + mContext.getString(R.string.mall_month_str));
		mHolder.mStartDayTv.setText(String.valueOf(startDay));
		
		// The same calendar is reused for the end time. setTimeInMillis recomputes every field, so
		// no start values carry over.
		calendar.setTimeInMillis(mInfo.getEndTime().getTime());
		int endYear = calendar.get(Calendar.YEAR);
		int endMonth = (calendar.get(Calendar.MONTH) + 1);
		int endDay = calendar.get(Calendar.DAY_OF_MONTH);
		mHolder.mEndYearTv.setText(String.valueOf(endYear) + mContext.getString(R.string.mall_year_str));
		mHolder.mEndMonthTv.setText(String.valueOf(endMonth) + mContext.getString(R.string.mall_month_str));
		mHolder.mEndDayTv.setText(String.valueOf(endDay));
		return convertView;
	}


	/**
	 * Only stored and returned here, for callers that track which page was last loaded.
	 */
	public PageInfo getPageInfo() {
		return pageInfo;
	}


	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

}
