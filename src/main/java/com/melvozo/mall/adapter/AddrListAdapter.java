/*
 * Backs a list in AddressManageActivity with exactly three rows of the addr_list_item layout.
 * getView inflates each row once, caches its text views in a ViewHolder kept in the view's tag,
 * and reuses recycled rows through that tag without setting any text.
 */
package com.melvozo.mall.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.AddressManageActivity;

public class AddrListAdapter extends BaseAdapter {

	private AddressManageActivity mActivity;

	public AddrListAdapter(AddressManageActivity activity) {
		mActivity = activity;
	}

	@Override
	public int getCount() {
		// The row count is fixed at three, and getItem has no backing item.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.addr_list_item, null);
			mHolder.mAddrTv = (TextView) convertView
					.findViewById(R.id.addr_name_tv);
			mHolder.mZipcodeTv = (TextView) convertView
					.findViewById(R.id.addr_zipcode_tv);
			mHolder.mTelTv = (TextView) convertView.findViewById(R.id.addr_tel_tv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	class ViewHolder {
		TextView mNameTv;
		TextView mAddrTv;
		TextView mZipcodeTv;
		TextView mTelTv;
	}

}
