/*
 * Backs the shopping cart list. Each row shows an item with a checkbox, and ticking or clearing
 * the box tells the owning CartFragment to add that position to its order or drop it. Checked
 * states live in a position-keyed map kept apart from the items, so setList, addItem and
 * removeItem each adjust the map along with the list. getView restores the saved state into
 * recycled checkboxes. Only team-buying items get their name, price, description and count filled
 * in.
 */
package com.melvozo.mall.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.entity.CartItem;
import com.melvozo.mall.entity.GroupBuy;
import com.melvozo.mall.fragment.CartFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class CartListAdapter extends BaseAdapter {

	/**
	 * Rows of the cart, indexed the same way as the selection map.
	 */
	private ArrayList<CartItem> mArray = new ArrayList<CartItem>();
	/**
	 * Selection by row position. setList resets entries 0 to size-1 to unchecked; addItem and
	 * removeItem keep it in step with the rows.
	 */
	private HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	private Activity mActivity;
	private CartFragment mCartFragment;
	private ImageLoader mImageLoader;
	DisplayImageOptions options;

	public CartListAdapter(CartFragment cartFragment, ImageLoader imageLoader) {
		this.mActivity = cartFragment.getActivity();
		this.mCartFragment = cartFragment;

		// Seeds unchecked states for positions 0 to 2 before any list is set.
		for (int i = 0; i < 3; i++) {
			map.put(i, false);
		}
		this.mImageLoader = imageLoader;
		options = new DisplayImageOptions.Builder()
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

	public void setList(ArrayList<CartItem> mArray) {
		this.mArray = mArray;
		for (int i = 0; i < mArray.size(); i++) {
			map.put(i, false);
		}
	}

	public void addItem(CartItem product) {
		mArray.add(product);
		// The new row's index is size-1, so with two items already present the third item gets key
		// 2, unchecked.
		map.put(mArray.size() - 1, false);
	}

	public void removeItem(int position) {
		// For example, states [false, true, false, true] with row 1 removed become [false, false,
		// true] for the three remaining rows; the key for the old last index keeps its value.
		mArray.remove(position);
		// the later rows move up one place, and so do their checked states
		for (int i = position; i < mArray.size(); i++) {
			map.put(i, map.get(i + 1));
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.cart_list_item, null);
			viewHolder.mNameTv = (TextView) convertView
					.findViewById(R.id.cart_product_name_tv);
			viewHolder.mCostTv = (TextView) convertView
					.findViewById(R.id.cart_product_cost_tv);
			viewHolder.mCountTv = (TextView) convertView
					.findViewById(R.id.cart_product_count_tv);
			viewHolder.mDescTv = (TextView) convertView
					.findViewById(R.id.cart_product_desc_tv);
			viewHolder.mProductIm = (ImageView) convertView
					.findViewById(R.id.cart_product_im);
			viewHolder.mCheckBox = (CheckBox) convertView
					.findViewById(R.id.cart_product_checkbox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CartItem item = mArray.get(position);
		// Only the team-buying branch writes the text views. For other types, and when getBuy
		// returns null, the row keeps the text it was last given.
		if (item.getObjectType() == Globals.OBJ_TYPE_ACTIVITY) {
			item.getEvent();
		} else if (item.getObjectType() == Globals.OBJ_TYPE_COMMODITY) {
			item.getProduct();
		} else if (item.getObjectType() == Globals.OBJ_TYPE_TEAM_BUYING) {
			GroupBuy buy = item.getBuy();
			if (buy != null) {
				viewHolder.mNameTv.setText(buy.getName());
				viewHolder.mCostTv.setText("价格:" + buy.getPrice() + "元");
				// The description is HTML and is rendered through Html.fromHtml after the label.
				viewHolder.mDescTv.setText("介绍:" + Html.fromHtml(buy.getDesc()));
				viewHolder.mCountTv.setText(String.valueOf(buy.getApplyNum()));
			}
		}
		String url = "";
		// Only the first image is shown; with none, an empty URL brings up the placeholder.
		if (item.getImages().size() > 0) {
			url = item.getImages().get(0).getPicUrl();
		}
		mImageLoader.displayImage(url, viewHolder.mProductIm, options);
		// drop the listener of a recycled row so restoring the state does not report it for the old position
		viewHolder.mCheckBox.setOnCheckedChangeListener(null);
		viewHolder.mCheckBox.setChecked(map.get(position));
		viewHolder.mCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The state is recorded under the row's bound position before the fragment
						// is called with that same position.
						map.put(position, isChecked);
						if (isChecked) {
							mCartFragment.addProductToOrders(position);
						} else {
							mCartFragment.removeProductFromOrders(position);
						}
					}
				});
		return convertView;
	}

	class ViewHolder {
		TextView mNameTv;
		TextView mCostTv;
		TextView mCountTv;
		TextView mDescTv;
		ImageView mProductIm;
		CheckBox mCheckBox;
	}

}
