/*
 * Backs a list view with Business rows, each showing a rounded logo, a name, an address and a
 * phone number. The injected ImageLoader fetches the logos asynchronously. Callers replace the
 * data with setList or append a page with addItems. The PageInfo field is only stored and returned
 * for whoever tracks paging. Each recycled row keeps its ViewHolder in the view tag, so the child
 * views are looked up only once per inflated row.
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
import com.melvozo.mall.entity.PageInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HealthListAdapter extends BaseAdapter {
	
	/**
	 * Starts empty, so getCount returns 0 before any data arrives. setList stores the caller's
	 * list reference without copying it, so the caller's later changes to that list show up here.
	 */
	private ArrayList<Business> mArray = new ArrayList<Business>();
	
	/*UI对象*/
	private ImageLoader mLoader;
	private Context mActivity;
	/*load page info*/
	private PageInfo mPageInfo;
	DisplayImageOptions options;
	
	public HealthListAdapter(Context activity,ImageLoader mLoader) {
		super();
		this.mActivity = activity;
		this.mLoader = mLoader;
		
		// Built once per adapter and shared by every row. The loading, empty-URI and failure cases
		// all fall back to the same drawable.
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
		// The id is simply the row position, so it shifts whenever items are inserted or removed
		// ahead of a row.
		return position;
	}

	/**
	 * The adapter does not call notifyDataSetChanged itself, so callers must refresh the list view
	 * after swapping data.
	 */
	public void setList(ArrayList<Business> mArray) {
		this.mArray = mArray;
	}
	
	/**
	 * Appends to whatever list is current. If that list came from setList, the caller's own list
	 * grows as well.
	 */
	public void addItems(ArrayList<Business> mArray){
		this.mArray.addAll(mArray);
	}
	
	public ArrayList<Business> getList(){
		return mArray;
	}

	public PageInfo getmPageInfo() {
		return mPageInfo;
	}

	public void setmPageInfo(PageInfo mPageInfo) {
		this.mPageInfo = mPageInfo;
	}

	class ViewHolder{
		ImageView mTitleIm;
		TextView mTitleTv;
		TextView mTelTv;
		TextView mAddrTv;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// A null convertView means the list has no recycled row to offer. The branch inflates one
		// and caches its child views in a holder stored as the view's tag.
		if(null == convertView) {
			convertView = View.inflate(mActivity, R.layout.health_list_item, null);
			mHolder = new ViewHolder();
			mHolder.mTitleTv = (TextView)convertView.findViewById(R.id.business_list_name_tv);
			mHolder.mTelTv = (TextView)convertView.findViewById(R.id.business_list_tel_tv);
			mHolder.mTitleIm = (ImageView)convertView.findViewById(R.id.business_list_im);
			mHolder.mAddrTv = (TextView)convertView.findViewById(R.id.business_list_address_tv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder)convertView.getTag();
		}
		// Position is in 0..getCount()-1 as supplied by the list view, and the item at that
		// position fills every field of the row.
		Business businessItem = mArray.get(position);
		
		String businessLogoUrl = businessItem.getListPic();
		// Until the new logo arrives, the loading placeholder from options covers whatever image
		// the recycled row showed before.
		mLoader.displayImage(businessLogoUrl, mHolder.mTitleIm, options);
		
		mHolder.mTitleTv.setText(businessItem.getBusinessName());
		mHolder.mAddrTv.setText("地址：" + businessItem.getBusinessAddr());
		mHolder.mTelTv.setText("电话：" + businessItem.getLinkManTel());
		return convertView;
	}
	
	/*判断距离*/
	private String returnDist(int dist) {
		double d = 0;
		try {
			d = Double.valueOf(dist);
		} catch(NumberFormatException e) {
		}
		
		DecimalFormat myformat = new DecimalFormat("#.0");
		String ret = "";
		// Values over 1000 become kilometres with one decimal, 0 becomes "0m", and everything else
		// stays in metres with one decimal. For example, 1500 gives "1.5km", 1000 falls through to
		// "1000.0m", and 350 gives "350.0m".
		if(d > 1000) {
			ret = myformat.format(d / 1000) + "km";
		} else if(d == 0) {
			ret = "0m";
		} else if(d > 0 && d < 1) {
			ret = "0" + myformat.format(d) + "m";
		} else {
			ret = myformat.format(d) + "m";
		}
		return ret;
	}
}
