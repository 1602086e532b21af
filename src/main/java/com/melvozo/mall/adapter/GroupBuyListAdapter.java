/*
 * Binds GroupBuy entries to list rows showing the first picture, a name, the group price, the
 * number of buyers, the original product price and a discount. Labels and suffixes come from the
 * string resources of the GroupBuyListActivity, which the adapter holds along with using it to
 * inflate rows. setList replaces the backing list and addItems extends it, and the owner must call
 * notifyDataSetChanged afterwards. Rows are reused through a ViewHolder kept in each row's tag.
 */
package com.melvozo.mall.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.activity.GroupBuyListActivity;
import com.melvozo.mall.entity.GroupBuy;

import java.util.ArrayList;

public class GroupBuyListAdapter extends BaseAdapter {
	
	private ArrayList<GroupBuy> mArray = new ArrayList<GroupBuy>();

	GroupBuyListActivity mActivity;
	
	private ImageLoader mLoader;
	
	DisplayImageOptions options;
	
	public GroupBuyListAdapter(GroupBuyListActivity activity,ImageLoader loader){
		this.mActivity = activity;
		this.mLoader = loader;
		
		this.options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_loading_im)
		.showImageForEmptyUri(R.drawable.default_loading_im)
		.showImageOnFail(R.drawable.default_loading_im)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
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
	 * Stores the caller's list by reference, so later addItems calls change that same list.
	 */
	public void setList(ArrayList<GroupBuy> array){
		this.mArray = array;
	}
	public void addItems(ArrayList<GroupBuy> array){
		this.mArray.addAll(array);
	}
	
	public ArrayList<GroupBuy> getList(){
		return this.mArray;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A new row is inflated and its six child views cached in the tag; a recycled row reuses
		// them.
		if(convertView == null){
			convertView = mActivity.getLayoutInflater().inflate(R.layout.groupbuy_list_item, null);
			mHolder = new ViewHolder();
			mHolder.mTitleIm = (ImageView) convertView.findViewById(R.id.groupbuy_im);
			mHolder.mCostTv = (TextView) convertView.findViewById(R.id.groupby_cost_tv);
			mHolder.mTitleTv = (TextView) convertView.findViewById(R.id.groupby_title_tv);
			mHolder.mOriginalCostTv = (TextView) convertView.findViewById(R.id.groupby_original_cost_tv);
			mHolder.mBuyCountTv = (TextView) convertView.findViewById(R.id.groupby_buy_count_tv);
			mHolder.mDiscountTv = (TextView) convertView.findViewById(R.id.groupby_discount_tv);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		GroupBuy buy = mArray.get(position);
		String url  ="";
		// getmArray must return a non-null list. When it is empty the URL stays empty and the
		// placeholder image is shown instead of a stale one.
		if(buy.getmArray().size()>0){
			url = buy.getmArray().get(0).getPicUrl();
		}
		mLoader.displayImage(url, mHolder.mTitleIm,options);
		mHolder.mTitleTv.setText(buy.getName());
		// Example: a price of 9.9 shows as ￥9.9.
		mHolder.mCostTv.setText("￥"+buy.getPrice());
		mHolder.mBuyCountTv.setText(buy.getApplyNum()+"人购买");
		// The original price follows the resource label directly, with no separator added.
		mHolder.mOriginalCostTv.setText(mActivity.getString(R.string.groupbuy_original_price)+String.valueOf(buy.getProductPrice()));
		// The discount value comes first and the resource text is appended after it.
		mHolder.mDiscountTv.setText(buy.getDiscount()+mActivity.getString(R.string.groupbuy_discount_str));
	    return convertView;
    }
	
	class ViewHolder{
		ImageView mTitleIm;
		TextView mTitleTv;
		TextView mCostTv;
		TextView mOriginalCostTv;
		TextView mBuyCountTv;
		TextView mDiscountTv;
	}
	
}
