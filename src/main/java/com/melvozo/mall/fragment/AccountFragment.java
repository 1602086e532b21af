/*
 * Shows the signed-in user's name, home address and avatar, and routes taps on the account screen
 * to orders, favourites, cart, profile editing, cache clearing, update checking and sign-out. User
 * data comes from UserManager in onCreate and is refreshed by a local broadcast: the receiver
 * stores the sent User and posts a message, and the Handler then calls updateInfo. The receiver is
 * registered in onCreate and unregistered in onDestroy. onResume sends a signed-out user either to
 * the home tab once or to the login screen. Several actions cast getActivity to MainActivity, so
 * the fragment must be hosted there.
 */
package com.melvozo.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.Globals;
import com.melvozo.mall.MallApplication;
import com.melvozo.mall.UserManager;
import com.melvozo.mall.activity.CollectListActivity;
import com.melvozo.mall.activity.InfoSettingActivity;
import com.melvozo.mall.activity.LoginActivity;
import com.melvozo.mall.activity.MainActivity;
import com.melvozo.mall.activity.OrdersListActivity;
import com.melvozo.mall.entity.User;
import com.melvozo.mall.utils.PreferenceUtils;

public class AccountFragment extends BaseFragment {
	private RelativeLayout mNoCompleteLayout;
	private RelativeLayout mHistoryLayout;
	private RelativeLayout mMyPageLayout;
	private ImageLoader imageLoader;
	DisplayImageOptions options;
	private User user;
	private TextView mAccountAddressTv;
	private TextView mAccountNameTv;
	private TextView mAccountLevelTv;
	private TextView mModifyTv;
	private ImageView mAccountHeadIm;
	private Button mCollectedBtn;
	private Button mCartBtn;
	private Button mExitBtn;
	private RelativeLayout mClearLayout;
	private RelativeLayout mCheckLayout;
	/**
	 * Message what value that links the receiver's post to the Handler's refresh.
	 */
	private static final int UPDATE_INFO_ID = 10000;
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Globals.UPDATE_USER_INFO_ACTION)) {
				// Replaces the shown user with the one carried by the broadcast; the view update
				// happens later in mHandler, not here.
				user = (User) intent
						.getSerializableExtra(Globals.EXTRA_USER_OBJECT);
				Message msg = new Message();
				msg.what = UPDATE_INFO_ID;
				mHandler.sendMessage(msg);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = UserManager.getInstance().getmUser();
		imageLoader = ImageLoader.getInstance();
		// Loading, empty-URI and failed loads all show the default head icon, so updateInfo can
		// pass an empty URL when the user has no image; avatars are cached in memory and on disk
		// and drawn with rounded corners of radius 20.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head_icon)
				.showImageForEmptyUri(R.drawable.default_head_icon)
				.showImageOnFail(R.drawable.default_head_icon)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(Globals.UPDATE_USER_INFO_ACTION);
		// Paired with the unregister in onDestroy; without it the manager would keep holding this
		// fragment's receiver.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				mReceiver, mFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.account_layout, null);
		((TextView) rootView.findViewById(R.id.main_title_center_tv))
				.setText(R.string.account_center_str);
		mNoCompleteLayout = (RelativeLayout) rootView
				.findViewById(R.id.account_not_complete_orders_layout);
		mNoCompleteLayout.setOnClickListener(this);
		mHistoryLayout = (RelativeLayout) rootView
				.findViewById(R.id.account_history_orders_layout);
		mHistoryLayout.setOnClickListener(this);
		mMyPageLayout = (RelativeLayout)rootView.findViewById(R.id.account_my_home_layout);
		mMyPageLayout.setOnClickListener(this);
		
		mAccountNameTv = (TextView) rootView
				.findViewById(R.id.account_user_name_tv);
		mAccountAddressTv = (TextView) rootView
				.findViewById(R.id.account_user_address_tv);
		mAccountHeadIm = (ImageView) rootView
				.findViewById(R.id.account_head_im);
		mCollectedBtn = (Button) rootView.findViewById(R.id.account_collect_btn);
		mCollectedBtn.setOnClickListener(this);
		
		mCartBtn = (Button) rootView.findViewById(R.id.account_cart_btn);
		mCartBtn.setOnClickListener(this);
		mModifyTv = (TextView) rootView
				.findViewById(R.id.account_user_modify_tv);
		mModifyTv.setOnClickListener(this);
		
		// updateInfo writes only the name, address and head views, all bound above this call; a
		// null user skips the first fill and waits for a broadcast.
		if (user != null) {
			updateInfo(user);
		}
		mExitBtn = (Button) rootView.findViewById(R.id.setting_exit_btn);
		mExitBtn.setOnClickListener(this);
		mClearLayout = (RelativeLayout) rootView
				.findViewById(R.id.setting_clear_cache_layout);
		mClearLayout.setOnClickListener(this);
		mCheckLayout = (RelativeLayout) rootView
				.findViewById(R.id.setting_check_update_layout);
		mCheckLayout.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume. isGotoHomePage is read and then reset, so after one switch to the
		// home tab, the next resume while signed out opens LoginActivity.
		if (!UserManager.getInstance().isLogin()) {
			MallApplication app = (MallApplication) getActivity().getApplication();
			if (app.isGotoHomePage()) {
				((MainActivity) getActivity()).startHomeFragment(MainActivity.HOME_TAB);
				app.setGotoHomePage(false);
			}
			else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		}
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();
		Intent intent = null;
		switch (btnId) {
		case R.id.account_user_modify_tv:
			startActivity(new Intent(getActivity(), InfoSettingActivity.class));
			break;
		case R.id.account_cart_btn:
			((MainActivity) getActivity()).startCartFragment(MainActivity.CART_TAB);
			break;
		case R.id.account_collect_btn:
			intent = new Intent(getActivity(),
					CollectListActivity.class);
			startActivity(intent);
			break;
		case R.id.account_not_complete_orders_layout:
			intent = new Intent(getActivity(),
					OrdersListActivity.class);
			Bundle bundle = new Bundle();
			// cur_type tells OrdersListActivity which list to show: 1 from the not-complete
			// layout, 2 from the history layout.
			bundle.putInt("cur_type", 1);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.account_history_orders_layout:
			intent = new Intent(getActivity(),
					OrdersListActivity.class);
			bundle = new Bundle();
			bundle.putInt("cur_type", 2);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.setting_clear_cache_layout:
			((MainActivity) getActivity()).clearCache();
			break;
		case R.id.setting_check_update_layout:
			((MainActivity) getActivity())
					.checkUpdate(MainActivity.CHECK_FROM_FRAGMENT);
			break;
		case R.id.setting_exit_btn:
			// Sign-out clears stored preferences and the in-memory user, then shows the home tab.
			PreferenceUtils.getInstance().clear();
			UserManager.getInstance().clear();
			((MainActivity) getActivity()).startHomeFragment(MainActivity.HOME_TAB);
			break;
		default:
			break;
		}
	}

	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * constructed the fragment, where updateInfo then touches the views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == UPDATE_INFO_ID) {
				updateInfo(user);
			}
		};
	};

	/**
	 * Needs the views bound in onCreateView, since it writes to the text and image views directly.
	 * Shows the nickname unless it is null or empty, and the user name otherwise.
	 */
	private void updateInfo(User u) {
		if (u.getNickName() != null && !u.getNickName().equals(""))
			mAccountNameTv.setText(u.getNickName());
		else
			mAccountNameTv.setText(u.getUserName());
		mAccountAddressTv.setText(u.getHomeAddress());

		String url = "";
		// The count comes from the field user while the URL comes from u; both callers pass that
		// same field. With three images, size is 3 and index 2 (the last) becomes the avatar; with
		// none, the empty URL shows the default icon.
		int size = user.getmImages().size();
		if (size != 0) {
			url = u.getmImages().get(size - 1).getPicUrl();
		}
		imageLoader.displayImage(url, mAccountHeadIm, options);

	}

}
