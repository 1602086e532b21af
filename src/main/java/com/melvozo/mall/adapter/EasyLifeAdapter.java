/*
 * Binds a list of EasyLife offers to list rows, each showing name, description, image, current
 * price, a struck-through real price and the days left until the offer ends. setList replaces the
 * single backing list, addItems extends it, and getView reads it by position. None of these calls
 * refreshes the view, so the owner must call notifyDataSetChanged after changing the data. Rows
 * are inflated once and reused through a ViewHolder kept in each row's tag.
 */
package com.melvozo.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.entity.EasyLife;
import com.melvozo.mall.entity.PageInfo;

import java.util.ArrayList;
import java.util.Calendar;

public class EasyLifeAdapter extends BaseAdapter {
	
	/**
	 * Starts empty so getCount returns 0 before any data arrives. It must stay non-null, because
	 * every adapter method dereferences it.
	 */
	private ArrayList<EasyLife> mArray = new ArrayList<EasyLife>();
	
	private Context mContext;
	
	private ImageLoader mLoader;
	DisplayImageOptions options;
	private PageInfo mPageInfo;
	
	public EasyLifeAdapter(Context context,ImageLoader loader){
		this.mContext = context;
		this.mLoader = loader;
		// Every image gets the same placeholder while loading, for an empty URL and on failure.
		// Images are cached in memory and on disk, follow EXIF rotation and are drawn with corners
		// rounded by 20 pixels.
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
	 * Keeps the caller's list itself, not a copy, so later addItems calls and outside edits to
	 * that list change what is shown.
	 */
	public void setList(ArrayList<EasyLife> array){
		this.mArray = array;
	}
	public void addItems(ArrayList<EasyLife> array){
		this.mArray.addAll(array);
	}
	
	public ArrayList<EasyLife> getList(){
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
		ViewHolder mHolder;
		// A null convertView means there is no row to recycle. One is inflated and its child views
		// are cached in a holder, so later binds skip findViewById.
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.private_list_item, null);
			mHolder.mNameTv = (TextView) convertView.findViewById(R.id.private_item_name_tv);
			mHolder.mIm = (ImageView) convertView.findViewById(R.id.private_item_im);
			mHolder.mDescTv = (TextView) convertView.findViewById(R.id.private_item_desc_tv);
			mHolder.mTimeTv = (TextView) convertView.findViewById(R.id.private_item_time_tv);
			mHolder.mCurrPriceTv = (TextView) convertView.findViewById(R.id.private_item_current_price_tv);
			mHolder.mRealPriceTv = (TextView) convertView.findViewById(R.id.private_item_real_price_tv);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		EasyLife e = mArray.get(position);
		mHolder.mNameTv.setText(e.getEasyLifeName());
		mHolder.mDescTv.setText(e.getEasyLifeDesc());
		// Example: a current price of 12.5 with units "kg" shows as ￥12.5/kg.
		mHolder.mCurrPriceTv.setText("￥"+String.valueOf(e.getCurrPrice())+"/"+e.getUnits());
		mLoader.displayImage(e.getListPic(), mHolder.mIm,options);
		mHolder.mRealPriceTv.setText("￥"+String.valueOf(e.getRealPrice())+"/"+e.getUnits());
		// Set on every bind because the row may be recycled; the paint's other flags are kept.
		mHolder.mRealPriceTv.getPaint().setFlags(mHolder.mRealPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		Calendar nowCalc = Calendar.getInstance();
		Calendar endCalc = Calendar.getInstance();
		endCalc.setTimeInMillis(e.getEndTime().getTime());
		// This counts calendar days, also across a new year: with today as day 40 and the end as
		// day 45, it shows 5 days. An offer ending today gives 0 and shows as ended.
		nowCalc.set(nowCalc.get(Calendar.YEAR), nowCalc.get(Calendar.MONTH), nowCalc.get(Calendar.DATE), 0, 0, 0);
		endCalc.set(endCalc.get(Calendar.YEAR), endCalc.get(Calendar.MONTH), endCalc.get(Calendar.DATE), 0, 0, 0);
		// Both calendars sit at local midnight, apart from the milliseconds that set leaves
		// untouched, so dividing by 86400000 gives whole days. Across a daylight-saving change a
		// 23-hour span gives 0.958, and rounding still yields 1.
		int day = (int) Math.round((endCalc.getTimeInMillis() - nowCalc.getTimeInMillis()) / 86400000.0);
		if(day>0){
			mHolder.mTimeTv.setText("剩余时间:"+day+"天");
		}else{
			mHolder.mTimeTv.setText("已经结束");
		}
	    return convertView;
    }
	
	class ViewHolder{
		TextView mNameTv;
		ImageView mIm;
		TextView mDescTv;
		TextView mTimeTv;
		TextView mCurrPriceTv;
		TextView mRealPriceTv;
	}
}
