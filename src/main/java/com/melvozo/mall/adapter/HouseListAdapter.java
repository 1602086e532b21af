/*
 * Backs a list view with House rows, each showing a rounded picture, a title, a location, a type
 * label and an area with a unit suffix. Images load asynchronously through the injected
 * ImageLoader using one options object built in the constructor. Data is replaced with setList or
 * extended with addItems. The PageInfo field is only held for callers that track paging. Recycled
 * row views carry their ViewHolder in the view tag.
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
import com.melvozo.mall.entity.House;
import com.melvozo.mall.entity.PageInfo;

import java.util.ArrayList;

public class HouseListAdapter extends BaseAdapter {
	
	/**
	 * Starts empty, so the list shows no rows until setList or addItems supplies houses.
	 */
	private ArrayList<House> mArray = new ArrayList<House>();
	
	/*UI*/
	private ImageLoader mLoader;
	private Context mContext;
	/*display param*/
	DisplayImageOptions options;
	/*load page info*/
	private PageInfo pageInfo;

	public HouseListAdapter(Context context, ImageLoader loader) {
		super();
		
		this.mLoader = loader;
		this.mContext = context;
		
		// Built once per adapter instance and reused for every row, with the same drawable for the
		// loading, empty-URI and failure cases.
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
	
	
	public PageInfo getPageInfo() {
		return pageInfo;
	}


	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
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
		// Ids equal positions, so they are not stable when rows are added or removed ahead of a
		// given row.
		return position;
	}

	/**
	 * Keeps the caller's list reference itself, and callers must notify the list view afterwards.
	 */
	public void setList(ArrayList<House> mArray) {
		this.mArray = mArray;
	}
	
	/**
	 * Grows the current list in place, which is the caller's list if setList was used.
	 */
	public void addItems(ArrayList<House> mArray){
		this.mArray.addAll(mArray);
	}
	
	public ArrayList<House> getList(){
		return mArray;
	}

	class ViewHolder {
		ImageView mItemIm;
		TextView mTitleTv;
		TextView mAttrTv;
		TextView mAreaTv;
		TextView mLocTv;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// Inflate and look up the child views only when no recycled row is offered, then reuse the
		// holder from the tag.
		if(null == convertView) {
			convertView = View.inflate(mContext, R.layout.house_list_item, null);
			mHolder = new ViewHolder();
			mHolder.mItemIm = (ImageView)convertView.findViewById(R.id.house_list_im);
			mHolder.mTitleTv = (TextView)convertView.findViewById(R.id.house_list_title_tv);
			mHolder.mAttrTv = (TextView)convertView.findViewById(R.id.house_list_attr_tv);
			mHolder.mAreaTv = (TextView)convertView.findViewById(R.id.house_list_area_tv);
			mHolder.mLocTv = (TextView)convertView.findViewById(R.id.house_list_loc_tv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder)convertView.getTag();
		}
		House houseItem = mArray.get(position);
		mLoader.displayImage(houseItem.getListPic(), mHolder.mItemIm, options);
		mHolder.mTitleTv.setText(houseItem.getHouseName());
		mHolder.mLocTv.setText(houseItem.getHouseLoc());
		// The numeric house type picks the label. A value of 1 shows the new-home text and 2 shows
		// the second-hand text. Any other value, including 0, falls through to the shop text.
		if(houseItem.getHouseType() == 1) {
			mHolder.mAttrTv.setText("新房");
		} else if(houseItem.getHouseType() == 2) {
			mHolder.mAttrTv.setText("二手房");
		} else {
			mHolder.mAttrTv.setText("商铺");
		}
		// The area value is turned into a string and the unit is appended. For example, 120
		// becomes "120平方".
		mHolder.mAreaTv.setText(houseItem.getHouseArea() +  ("平方"));
		return convertView;
	}

}
