/*
 * Backs a list view of MallItem rows inside MallDetailsActivity, each showing a rounded picture, a
 * business name, an item name and a description. Images load asynchronously through the injected
 * ImageLoader. Tapping a row's picture opens ImageShowActivity with that picture's URL in the
 * intent extras. Data is replaced with setList or extended with addItems, and PageInfo is only
 * stored for paging callers. Recycled rows reuse a ViewHolder kept in the view tag.
 */
package com.melvozo.mall.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.activity.ImageShowActivity;
import com.melvozo.mall.activity.MallDetailsActivity;
import com.melvozo.mall.entity.MallItem;
import com.melvozo.mall.entity.PageInfo;

import java.util.ArrayList;

public class MallListAdapter extends BaseAdapter {
	
	/**
	 * Starts empty, so getCount is 0 until setList or addItems provides items.
	 */
	private ArrayList<MallItem> mArray = new ArrayList<MallItem>();
	
	/*UI*/
	private MallDetailsActivity mActivity;
	private ImageLoader mLoader;
	/*param for mImageLoader*/
	DisplayImageOptions options;
	/*Load page info*/
	private PageInfo pageInfo;
	
	/**
	 * Takes the concrete activity because its layout inflater is used to build rows and it is used
	 * to start the image screen.
	 */
	public MallListAdapter(MallDetailsActivity activity,ImageLoader loader) {
		super();
		this.mActivity = activity;
		this.mLoader = loader;
		
		// One options object per adapter, shared by all rows, with the same drawable for loading,
		// empty URI and failure.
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
		// The id is the position, so it changes when earlier rows are added or removed.
		return position;
	}

	/**
	 * Keeps the caller's list reference, and callers must refresh the list view afterwards.
	 */
	public void setList(ArrayList<MallItem> mArray) {
		this.mArray = mArray;
	}
	
	/**
	 * Appends to the current list in place, which may be the caller's list passed to setList.
	 */
	public void addItems(ArrayList<MallItem> mArray) {
		this.mArray.addAll(mArray);
	}
	
	class ViewHolder {
		ImageView mItemIm;
		TextView mNameTv;
		TextView mInfoTv;
		TextView mDescTv;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if(null == convertView) {
			// Inflated with no parent, so the root's layout_ attributes from XML are not applied
			// and the list supplies default layout params.
			convertView = mActivity.getLayoutInflater().inflate(R.layout.mall_item_layout, null);
			mHolder = new ViewHolder();
			mHolder.mItemIm = (ImageView)convertView.findViewById(R.id.mall_item_im);
			mHolder.mNameTv = (TextView)convertView.findViewById(R.id.mall_item_name_tv);
			mHolder.mInfoTv = (TextView)convertView.findViewById(R.id.mall_item_info_tv);
			mHolder.mDescTv = (TextView)convertView.findViewById(R.id.mall_item_desc_tv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder)convertView.getTag();
		}
		// Declared final so the click listener below can capture this row's item.
		final MallItem item = mArray.get(position);
		
		mLoader.displayImage(item.getMallItemPic(), mHolder.mItemIm, options);
		String nameStr = item.getMallItemBussName();
		mHolder.mNameTv.setText(nameStr);
		mHolder.mInfoTv.setText(item.getMallItemName());
		mHolder.mDescTv.setText(item.getMallItemDesc());
		// A new listener is set on every bind, replacing the previous one. A recycled picture
		// therefore opens the current item's image, not an earlier one.
		mHolder.mItemIm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(mActivity, ImageShowActivity.class);
				Bundle bundle = new Bundle();
				String url = item.getMallItemPic();
				// The URL is sent under the key "image_url", and the receiving screen must read
				// the same key.
				bundle.putString("image_url", url);
			    intent.putExtras(bundle);
			    mActivity.startActivity(intent);
			}
		});
		return convertView;
	}

}
