/*
 * Lists Private offers with name, description, image, current price, a struck-through real price
 * and the days left until the end date. Rows come from one ArrayList that setList replaces and
 * addItems extends, and a PageInfo is held for callers. getView caches child views in a
 * ViewHolder, turns special price values into labels and computes the remaining days from calendar
 * dates.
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
import com.melvozo.mall.entity.PageInfo;
import com.melvozo.mall.entity.Private;

import java.util.ArrayList;
import java.util.Calendar;

public class PrivateListAdapter extends BaseAdapter {

	private ArrayList<Private> mArray = new ArrayList<Private>();
	private ImageLoader mLoader;
	private Context mContext;
	private PageInfo mPageInfo;
	
	DisplayImageOptions options;
	
	public PrivateListAdapter(Context context,ImageLoader loader){
		mContext = context;
		mLoader = loader;
		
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
	
	public PageInfo getmPageInfo() {
		return mPageInfo;
	}

	public void setmPageInfo(PageInfo mPageInfo) {
		this.mPageInfo = mPageInfo;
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
	 * The caller's list is kept by reference, so addItems also grows it.
	 */
	public void setList(ArrayList<Private> array){
		mArray = array;
	}
	
	public void addItems(ArrayList<Private> array){
		mArray.addAll(array);
	}
	
	public ArrayList<Private> getList(){
		return mArray;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView==null){
			// The six child views are looked up only when a row is first inflated.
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
		
		Private mPrivate = mArray.get(position);
		mHolder.mNameTv.setText(mPrivate.getPrivateName());
		mHolder.mDescTv.setText(mPrivate.getPrivateDesc());
		// A price of 0 shows "免费" and -1 shows "面议"; any other value is formatted with its units,
		// e.g. 12.5 with units "次" gives "￥12.5/次".
		double price = mPrivate.getCurrentPrice();
		if(price==0){
			mHolder.mCurrPriceTv.setText("免费");
		}else if(price==-1){
			mHolder.mCurrPriceTv.setText("面议");
		}else{
			mHolder.mCurrPriceTv.setText("￥"+String.valueOf(mPrivate.getCurrentPrice())+"/"+mPrivate.getUnits());
		}
		mLoader.displayImage(mPrivate.getListPic(), mHolder.mIm, options);
		// The real price is always shown with units, even when the current price is one of the
		// special labels.
		mHolder.mRealPriceTv.setText("￥"+String.valueOf(mPrivate.getRealPrice())+"/"+mPrivate.getUnits());
		// The strike-through is added to the paint's other flags.
		mHolder.mRealPriceTv.getPaint().setFlags(mHolder.mRealPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中线
		
		// getEndTime() must not be null. Only the calendar days are compared, also across a new
		// year, and time of day is ignored. For example, an end on day 40 with today on day 37
		// gives "剩余时间:3天".
		Calendar nowCalc = Calendar.getInstance();
		Calendar endCalc = Calendar.getInstance();
		endCalc.setTimeInMillis(mPrivate.getEndTime().getTime());
		// set() clears hour, minute and second but keeps each calendar's milliseconds, so the
		// difference can be off by up to 999 ms.
		nowCalc.set(nowCalc.get(Calendar.YEAR), nowCalc.get(Calendar.MONTH), nowCalc.get(Calendar.DATE), 0, 0, 0);
		endCalc.set(endCalc.get(Calendar.YEAR), endCalc.get(Calendar.MONTH), endCalc.get(Calendar.DATE), 0, 0, 0);
		// Rounding absorbs those milliseconds and days of 23 or 25 hours at a clock change; for
		// example, 90,000,000 ms divided by 86,400,000 is about 1.04 and gives 1.
		int day = (int) Math.round((endCalc.getTimeInMillis() - nowCalc.getTimeInMillis()) / 86400000.0);
		// An end date of today gives 0 and one in the past gives a negative count; both show
		// "已经结束".
		if(day>0){
			mHolder.mTimeTv.setText("剩余时间:"+String.valueOf(day)+"天");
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
