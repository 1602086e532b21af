/*
 * Feeds a list of Recomm entries into image_item views. Each view loads the entry's first image
 * tagged 1 through the Universal Image Loader and, when clicked, opens the detail screen chosen by
 * the entry's source object type. Inflation and startActivity both go through the HomeFragment
 * given at construction. setList only swaps the list reference and does not notify observers.
 */
package com.melvozo.mall.view.flow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.Globals;
import com.melvozo.mall.activity.BusinessDetailsActivity;
import com.melvozo.mall.activity.EasyLifeDetailsActivity;
import com.melvozo.mall.activity.EatingDetailsActivity;
import com.melvozo.mall.activity.EroupDeailsActivity;
import com.melvozo.mall.activity.EventDetailsActivity;
import com.melvozo.mall.activity.GroupBuyDetailsActivity;
import com.melvozo.mall.activity.HouseDetailsActivity;
import com.melvozo.mall.activity.LivingDetailsActivity;
import com.melvozo.mall.activity.PlayingDetailsActivity;
import com.melvozo.mall.activity.PrivateDetailsActivity;
import com.melvozo.mall.entity.ImageObject;
import com.melvozo.mall.entity.Recomm;
import com.melvozo.mall.fragment.HomeFragment;
import com.melvozo.mall.utils.LogUtils;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount is 0 until setList is called. setList stores the caller's list
	 * itself, so later changes the caller makes to that list show up here.
	 */
	private ArrayList<Recomm> mArray = new ArrayList<Recomm>();
	private HomeFragment mFragment;
	private ImageLoader mLoader;
	DisplayImageOptions options;

	public ImageAdapter(HomeFragment fragment, ImageLoader loader) {
		mFragment = fragment;
		mLoader = loader;
		// The same placeholder drawable is used while loading, for an empty URI and on failure.
		// Bitmaps are cached in memory and on disk. A corner radius of 0 leaves the corners
		// square.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_loading_for_recomm)
				.showImageForEmptyUri(R.drawable.default_loading_for_recomm)
				.showImageOnFail(R.drawable.default_loading_for_recomm)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	public int getCount() {
		return mArray.size();
	}

	public Object getItem(int position) {
		return mArray.get(position);
	}

	/**
	 * The position doubles as the id, so ids are not stable if the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public void setList(ArrayList<Recomm> array) {
		mArray = array;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageAdapter.ViewHolder mHolder;
		// Holder pattern: a new view is inflated only when none is given for recycling. Otherwise
		// the cached ImageView is read back from the tag, which avoids a findViewById on every
		// bind.
		if (null == convertView) {
			convertView = mFragment.getActivity().getLayoutInflater()
					.inflate(R.layout.image_item, null);
			mHolder = new ViewHolder();
			mHolder.mImage = (ImageView) convertView.findViewById(R.id.imgView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ImageAdapter.ViewHolder) convertView.getTag();
		}
		// url stays empty when no image of the entry carries tag 1.
		String url = "";
		final Recomm recomm = mArray.get(position);
		if (recomm.getmImages().size() > 0) {
			for (int i = 0; i < recomm.getmImages().size(); i++) {
				ImageObject mImageObject = recomm.getmImages().get(i);
				// The condition reduces to tag == 1, and the loop stops at the first match. For
				// example, tags [0, 2, 1, 1] pick the picUrl at index 2.
				if (mImageObject.getTag() != 0
						&& mImageObject.getTag() == 1) {
					url = recomm.getmImages().get(i).getPicUrl();
					break;
				}
			}
		}
		mLoader.displayImage(url, mHolder.mImage, options);

		// The listener is replaced on every bind, so a recycled view always opens the Recomm at
		// its current position rather than the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				LogUtils.log("ImageAdapter", "ImageAdapter---onClick()");

				Intent intent = new Intent();
				Bundle bundle = new Bundle();

				// Type 2 passes only an id in the bundle. The other types pass the whole entity as
				// an intent extra.
				if (recomm.getFromObjType() == Globals.OBJ_TYPE_ACTIVITY) {
					intent.setClass(mFragment.getActivity(),
							EventDetailsActivity.class);
					bundle.putInt("event_id", recomm.getFromObjId());
				}

				else if (recomm.getFromObjType() == Globals.OBJ_TYPE_TEAM_BUYING) {
					intent.setClass(mFragment.getActivity(),
							GroupBuyDetailsActivity.class);
					intent.putExtra(Globals.EXTRA_GROUPBUY_OBJECT, recomm.getBuy());
				}

				else if (recomm.getFromObjType() == Globals.OBJ_TYPE_MERCHANT) {
					intent.setClass(mFragment.getActivity(),
							BusinessDetailsActivity.class);
					intent.putExtra(Globals.EXTRA_BUSINESS_OBJECT, recomm.getBusiness());
				}

				else if (recomm.getFromObjType() == Globals.OBJ_TYPE_EATING) {
					intent.setClass(mFragment.getActivity(),
							EatingDetailsActivity.class);
					intent.putExtra(Globals.EXTRA_EATING_OBJECT,
							recomm.getEating());
				}

				else if (recomm.getFromObjType() == Globals.OBJ_TYPE_PLAYING) {
					intent.setClass(mFragment.getActivity(),
							PlayingDetailsActivity.class);
					intent.putExtra(Globals.EXTRA_PLAYING_OBJECT,
							recomm.getPlaying());
				}

				else if (recomm.getFromObjType() == Globals.OBJ_TYPE_LIVING) {
					intent.setClass(mFragment.getActivity(),
							LivingDetailsActivity.class);
					intent.putExtra(Globals.EXTRA_LIVING_OBJECT,
							recomm.getLiving());
				}

				else if (recomm.getFromObjType() == Globals.OBJ_TYPE_HOUSE) {
					intent.setClass(mFragment.getActivity(),
							HouseDetailsActivity.class);
					intent.putExtra(Globals.EXTRA_HOUSE_OBJECT,
							recomm.getHouse());
				}

				else if (recomm.getFromObjType() == Globals.OBJ_TYPE_EASYLIFE) {
					intent.setClass(mFragment.getActivity(),
							EasyLifeDetailsActivity.class);
					intent.putExtra(Globals.EXTRA_EASYLIFE_OBJECT,
							recomm.getLife());
				}

				else if (recomm.getFromObjType() == Globals.OBJ_TYPE_PRIVATE) {
					intent.setClass(mFragment.getActivity(),
							PrivateDetailsActivity.class);
					intent.putExtra(Globals.EXTRA_PRIVATE_OBJECT,
							recomm.getPrivateItem());
				}

				else if (recomm.getFromObjType() == Globals.OBJ_TYPE_COMMODITY) {
					// The commodity screen gets both the product and its business.
					intent.setClass(mFragment.getActivity(),
							EroupDeailsActivity.class);
					intent.putExtra(Globals.EXTRA_PRODUCT_OBJECT,
							recomm.getProduct());
					intent.putExtra(Globals.EXTRA_BUSINESS_OBJECT,
							recomm.getBusiness());
				}

				// The bundle carries data only in the OBJ_TYPE_ACTIVITY case. In the other cases
				// it is empty and merging it adds nothing. If no type matches, no target class is
				// set on the intent.
				intent.putExtras(bundle);
				mFragment.startActivity(intent);
			}

		});

		return convertView;
	}

	class ViewHolder {
		ImageView mImage;
	}

}
