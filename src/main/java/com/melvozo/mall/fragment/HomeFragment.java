/*
 * Shows the home page: a carousel of recommendations loaded by RecommListTask and nine tiles, each
 * opening a category list activity. onCreate starts the task. onCreateView wires the ViewFlow to
 * its circle indicator and ImageAdapter. onTaskFinished parses the response with
 * Recomm.constructList and hands the list to the adapter. Auto-scrolling starts only when at least
 * one recommendation arrives.
 */
package com.melvozo.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.EasyLifeListActivity;
import com.melvozo.mall.activity.EatingListActivity;
import com.melvozo.mall.activity.EroupListActivity;
import com.melvozo.mall.activity.HealthListActivity;
import com.melvozo.mall.activity.HouseListActivity;
import com.melvozo.mall.activity.LivingListActivity;
import com.melvozo.mall.activity.MallListActivity;
import com.melvozo.mall.activity.PlayingListActivity;
import com.melvozo.mall.activity.PrivateListActivity;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Recomm;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.RecommListTask;
import com.melvozo.mall.view.flow.CircleFlowIndicator;
import com.melvozo.mall.view.flow.ImageAdapter;
import com.melvozo.mall.view.flow.ViewFlow;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment{

	private ViewFlow viewFlow;
	
	private CircleFlowIndicator indic;
	private ImageAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		doRecommList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.home_page_layout, null);
		viewFlow = (ViewFlow) rootView.findViewById(R.id.viewflow);
		indic = (CircleFlowIndicator) rootView.findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		// Puts the carousel on its first page before any adapter or data is attached.
		viewFlow.setSelection(0);
		
		mAdapter =  new ImageAdapter(this, imageLoader);
		viewFlow.setAdapter(mAdapter);
		
		// Each of the nine tiles routes to this fragment's onClick, which maps the view id to an
		// activity.
		rootView.findViewById(R.id.home_page_im_1).setOnClickListener(this);
		rootView.findViewById(R.id.home_page_im_2).setOnClickListener(this);
		rootView.findViewById(R.id.home_page_im_3).setOnClickListener(this);
		rootView.findViewById(R.id.home_page_im_4).setOnClickListener(this);
		rootView.findViewById(R.id.home_page_im_5).setOnClickListener(this);
		rootView.findViewById(R.id.home_page_im_6).setOnClickListener(this);
		rootView.findViewById(R.id.home_page_im_7).setOnClickListener(this);
		rootView.findViewById(R.id.home_page_im_8).setOnClickListener(this);
		rootView.findViewById(R.id.home_page_im_9).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();

		switch (btnId) {
		case R.id.home_page_im_1:

			Intent intent = new Intent(getActivity(), PlayingListActivity.class);

			// The bundle is empty, so this tile passes no extras to PlayingListActivity.
			Bundle bundle = new Bundle();

			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.home_page_im_2:
			// intent was declared in the first case, and that declaration's scope covers the whole
			// switch, so each later case assigns it before use.
			intent = new Intent(getActivity(), EatingListActivity.class);
			startActivity(intent);
			break;
		case R.id.home_page_im_3:
			startActivity(new Intent(getActivity(), MallListActivity.class));
			break;
		case R.id.home_page_im_4:
			startActivity(new Intent(getActivity(), EasyLifeListActivity.class));
			break;
		case R.id.home_page_im_5:
			
			intent = new Intent(getActivity(), PrivateListActivity.class);
			startActivity(intent);
			break;
		case R.id.home_page_im_6:
			
			startActivity(new Intent(getActivity(), LivingListActivity.class));
			break;
		case R.id.home_page_im_7:
			
			startActivity(new Intent(getActivity(), HealthListActivity.class));
			
			break;
		case R.id.home_page_im_8:
			
			startActivity(new Intent(getActivity(), EroupListActivity.class));
			
			break;
		case R.id.home_page_im_9:
			startActivity(new Intent(getActivity(), HouseListActivity.class));
			
			break;
		default:
			break;
		}
	}
	
	private void doRecommList() {
		RecommListTask mTask = new RecommListTask();
		executeTask(mTask, this);
	}

	@Override
	public void onTaskFinished(Object object) {
		BaseTask task = (BaseTask)object;
		Response resp = task.getResponse();
		if (resp != null) {
			switch (task.getTaskId()) {
			case TaskID.RECOMM_LIST_TASK_ID:
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					// A missing resultCode reads as 0 and counts as success; a missing result then
					// yields an empty list from constructList.
					int resultCode = json.optInt("resultCode");
					if (resultCode == 0) {
						ArrayList<Recomm> mArray = Recomm.constructList(json);
						// For a non-empty list the side buffer is set to the item count (for
						// example, 4 recommendations give a buffer of 4), and auto-flow starts
						// with a time span of 5000.
						if(mArray.size() > 0) {
							viewFlow.setmSideBuffer(mArray.size());
							viewFlow.startAutoFlowTimer(); // 启动自动播
							viewFlow.setTimeSpan(5000L);
						}
						// The adapter gets the parsed list even when it is empty.
						mAdapter.setList(mArray);
						mAdapter.notifyDataSetChanged();
					}
				}								
				break;

			default:
				break;
			}
		}		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
