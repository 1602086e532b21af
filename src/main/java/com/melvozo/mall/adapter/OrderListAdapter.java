/*
 * Lists orders as rows of order code, creation time and buyer name. One ArrayList backs the rows;
 * setList replaces it and addItems extends it. A PageInfo is held for callers through its getter
 * and setter, and nothing here reads it. getView binds each row through a ViewHolder stored in the
 * view's tag.
 */
package com.melvozo.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.entity.OrderInfo;
import com.melvozo.mall.entity.PageInfo;
import com.melvozo.mall.utils.DateStyle;
import com.melvozo.mall.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class OrderListAdapter extends BaseAdapter {

	private ArrayList<OrderInfo> mArray=new ArrayList<OrderInfo>();
	private Context mContext;
	private PageInfo pageInfo;
	public OrderListAdapter(Context context){
		mContext=context;
		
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
		return position;
	}
	
	/**
	 * Keeps the caller's list itself, so addItems also grows that list.
	 */
	public void setList(ArrayList<OrderInfo> array){
		mArray=array;
	}
	
	public void addItems(ArrayList<OrderInfo> array){
		mArray.addAll(array);
	}
	
	public ArrayList<OrderInfo> getList(){
		return mArray;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A fresh row is inflated with the context, and its three text views are cached once.
		if(convertView==null){
			mHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.order_list_item, null);
			mHolder.mNoTv = (TextView) convertView.findViewById(R.id.order_item_no_tv);
			mHolder.mTimeTv = (TextView) convertView.findViewById(R.id.order_item_time_tv);
			mHolder.mNameTv = (TextView) convertView.findViewById(R.id.order_item_name_tv);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		OrderInfo info = mArray.get(position);
		mHolder.mNoTv.setText("订单编号:"+info.getOrderCode());
		// getCreateTime() must not be null; the Date passes through a Calendar with the same
		// milliseconds and is formatted as year-month-day hour-minute-second.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(info.getCreateTime().getTime());
		mHolder.mTimeTv.setText("订单时间:"+DateUtils.dateToString(calendar.getTime(), DateStyle.YYYY_MM_DD_HH_MM_SS));
		// The buyer line is filled only when the order has a user, and cleared otherwise.
		if(info.getUser()!=null){
			mHolder.mNameTv.setText("购买人:"+info.getUser().getRealName());
		}else{
			mHolder.mNameTv.setText("");
		}
		return convertView;
	}

	class ViewHolder{
		TextView mNoTv;
		TextView mTimeTv;
		TextView mNameTv;
	}
	
}
