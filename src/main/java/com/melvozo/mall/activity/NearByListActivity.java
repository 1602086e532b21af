/*
 * Finds the device's current address with the Baidu location client and shows a grid of
 * categories, each opening a business list near that point. onCreate takes the client held by the
 * application, sets its options, registers the listener and starts it. The listener then fills the
 * address view, stores latitude and longitude, stops the client and swaps the progress row for the
 * address. Grid taps pass the stored coordinates, which stay 0.0 until the first fix arrives.
 * onStop, onRestart and onDestroy keep the shared client in step with this screen's visibility and
 * lifetime.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brilelia.business.mall.R;
import com.melvozo.mall.MallApplication;
import com.melvozo.mall.adapter.NearByGridAdapter;
import com.melvozo.mall.utils.LogUtils;

public class NearByListActivity extends BaseActivity {

	private NearByGridAdapter mAdapter;
	private GridView mGridView;
	private TextView mNearAddrTv;
	private EditText mSearchEv;
	private Button mSearchBtn;

	private LocationClient mLocationClient;
	/**
	 * A single listener instance is kept so that onDestroy unregisters the same object onCreate
	 * registered.
	 */
	private BDLocationListener mLocationListener = new MyLocationListener();

	private LinearLayout mNearByLayout;
	private LinearLayout mProgressLayout;
	private TextView mLocTipsTv;

	// 纬度
	private double lat;
	// 经度
	private double log;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_list_layout);
		// The client belongs to MallApplication rather than to this screen, so the options and
		// listener set here act on that shared client.
		mLocationClient = ((MallApplication) getApplication()).mLocationClient;
		initLocation();
		mLocationClient.registerLocationListener(mLocationListener);
		mLocationClient.start();
		initViews();
	}

	private void initViews() {
		initTitleBar(R.string.nearby_str);
		getLeftButton().setImage(R.drawable.comm_back_icon);
		mGridView = (GridView) findViewById(R.id.near_by_grid);
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(NearByListActivity.this,
						BusinessListActivity.class);
				Bundle bundle = new Bundle();
				// Grid positions start at 0 and the type passed on is one higher, so the first
				// cell sends type 1.
				bundle.putInt("type",
						arg2 + 1);
				// Both values are still 0.0 if a cell is tapped before the first location fix.
				bundle.putDouble("lat", lat);
				bundle.putDouble("log", log);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		mAdapter = new NearByGridAdapter(this);
		mGridView.setAdapter(mAdapter);

		mNearAddrTv = (TextView) findViewById(R.id.nearby_addr_tv);
		mSearchEv = (EditText) findViewById(R.id.search_box_ev);
		mSearchBtn = (Button) findViewById(R.id.search_box_btn);
		mSearchBtn.setOnClickListener(this);
		mNearByLayout = (LinearLayout) findViewById(R.id.nearby_addr_layout);
		mNearByLayout.setOnClickListener(this);

		mProgressLayout = (LinearLayout) findViewById(R.id.nearby_addr_progress);
		mLocTipsTv = (TextView) findViewById(R.id.progress_tv);
		mLocTipsTv.setText(R.string.nearby_loc_str);

	}

	/**
	 * 初始化定位信息
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		// The timeout is in milliseconds: 30 * 1000 = 30000, which is 30 seconds.
		option.setTimeOut(30 * 1000);
		// Address lookup is requested so that getAddrStr has a value in the listener.
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();
		Intent intent;
		switch (btnId) {
		case R.id.nearby_addr_layout:
			intent = new Intent(this, MapActivity.class);
			startActivity(intent);
			break;
		case R.id.search_box_btn:
			String content = mSearchEv.getText().toString();
			// An empty search box shows the search prompt toast.
			if (content == null || content.equals("")) {
				showToast(getString(R.string.search_content));
			}
			break;
		default:
			break;
		}

	}

	private void doSearchBusiness(String name) {

	}

	@Override
	protected void onStop() {
		// Location updates stop while the screen is hidden; onRestart starts them again.
		mLocationClient.stop();
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Starts again what onStop stopped when the screen comes back.
		mLocationClient.start();
	}

	@Override
	protected void onDestroy() {
		// The client outlives the screen, so this visit's listener leaves it.
		mLocationClient.unRegisterLocationListener(mLocationListener);
		super.onDestroy();
	}

	/**
	 * 地理位置信息接口
	 * 
	 */
	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation loc) {
			// A null location is ignored, and the progress row stays visible.
			if (loc != null) {
				String addrName = loc.getAddrStr();
				mNearAddrTv.setText(addrName);
				// Stopping after the first fix makes the lookup one-shot; re-entering the screen
				// starts it again in onCreate, and coming back to it in onRestart.
				mLocationClient.stop();
				// These coordinates are what grid taps pass on to the business list.
				lat = loc.getLatitude();
				log = loc.getLongitude();
				mProgressLayout.setVisibility(View.GONE);
				mNearAddrTv.setVisibility(View.VISIBLE);
				LogUtils.log("NearByListActivity", String.valueOf(lat));
			}
		}

	}

}
