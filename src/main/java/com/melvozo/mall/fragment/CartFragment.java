/*
 * Loads the signed-in user's cart, shows its items with a count summary, and collects the items
 * the user selects into the list sent to order confirmation. onCreate starts CartListTask when a
 * user exists, and onTaskFinished fills the adapter. addProductToOrders and
 * removeProductFromOrders, reached by adapter position, keep mArray in step with the selection.
 * The commit button passes mArray to OrderConfirmActivity with type 1.
 */
package com.melvozo.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.UserManager;
import com.melvozo.mall.activity.OrderConfirmActivity;
import com.melvozo.mall.adapter.CartListAdapter;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.CartItem;
import com.melvozo.mall.entity.CartList;
import com.melvozo.mall.entity.User;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.CartListTask;

import java.util.ArrayList;

import org.json.JSONObject;

public class CartFragment extends BaseFragment {
	ListView mListView;
	private CartListAdapter mAdapter;
	private Button mCommitBtn;
	private TextView mCartInfoTv;
	private TextView mEmptyTv;
	private LinearLayout mCartInfoLayout;
	/**
	 * Holds only the selected items, not the whole cart; it starts empty and is never reassigned.
	 */
	private ArrayList<CartItem> mArray = new ArrayList<CartItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		User user = UserManager.getInstance().getmUser();
		if (user != null) {
			doCartList();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.cart_list_layout, null);
		mListView = (ListView) rootView.findViewById(R.id.orders_list);
		((TextView) rootView.findViewById(R.id.main_title_center_tv))
				.setText(R.string.cart_str);

		mAdapter = new CartListAdapter(this, imageLoader);
		mListView.setAdapter(mAdapter);
		mCommitBtn = (Button) rootView.findViewById(R.id.cart_info_go_btn);
		mCommitBtn.setOnClickListener(this);
		mCartInfoTv = (TextView) rootView.findViewById(R.id.cart_info_desc_tv);
		mCartInfoLayout = ((LinearLayout) rootView
				.findViewById(R.id.cart_info));
		mEmptyTv = (TextView) rootView.findViewById(R.id.orders_empty_tv);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});

		User user = UserManager.getInstance().getmUser();
		// A missing user or a user id of 0 counts as signed out: the summary is hidden and the
		// empty text stands in for the list.
		if (user == null || user.getUserId() == 0) {
			mCartInfoLayout.setVisibility(View.GONE);
			mListView.setEmptyView(mEmptyTv);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();
		switch (btnId) {
		case R.id.cart_info_go_btn:
			// mArray is never null, so the null check always passes and an empty selection always
			// gives the toast instead of opening confirmation.
			if (mArray != null && mArray.size() == 0){
				Toast.makeText(getActivity(), "没有选择商品", Toast.LENGTH_SHORT).show();
			}
			else{
				Intent intent = new Intent(getActivity(),
					OrderConfirmActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1); // 来自于购物车
				intent.putExtras(bundle);
				// The selected list goes as its own extra beside the type bundle, and the toast
				// branch above keeps it from being sent empty.
				intent.putExtra(Globals.EXTRA_CART_OBJECT, mArray);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Adds the item at this adapter position; calling it twice for one position adds that item
	 * twice.
	 */
	public void addProductToOrders(int position) {
		mArray.add( (CartItem) mAdapter.getItem(position));
	}

	/**
	 * ArrayList.remove(Object) drops only the first element equal to that item and does nothing if
	 * it was not selected.
	 */
	public void removeProductFromOrders(int position) {
		mArray.remove((CartItem) mAdapter.getItem(position));
	}

	private void doCartList() {
		User user = UserManager.getInstance().getmUser();
		CartListTask mTask = new CartListTask(user.getUserId());
		executeTask(mTask, this);
	}

	@Override
	public void onTaskFinished(Object object) {
		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		if (resp != null) {
			switch (task.getTaskId()) {
			case TaskID.CART_LIST_TASK_ID: 
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					// optInt gives 0 when resultCode is missing, so such a response is handled as
					// a success.
					int resultCode = json.optInt("resultCode");

					if (resultCode == 0) {
						JSONObject resultJson = json.optJSONObject("result");
						if (resultJson != null) {
							CartList cart = new CartList(resultJson);
							ArrayList<CartItem> items = cart.getItems();
							// For a non-empty cart the item count fills cart_sum_product_str; for
							// example, 3 items formats the string with 3. An empty cart hides the
							// summary and shows the empty text.
							if (items.size() != 0) {
								mAdapter.setList(cart.getItems());
								mAdapter.notifyDataSetChanged();
								mCartInfoTv.setText(String.format(getActivity()
										.getString(R.string.cart_sum_product_str),
										cart.getItems().size()));
								mCartInfoLayout.setVisibility(View.VISIBLE);
							} else {
								mCartInfoLayout.setVisibility(View.GONE);
								mListView.setEmptyView(mEmptyTv);
							}
						} else {
							// Without a result object only the empty view is set; the summary
							// keeps whatever visibility it had.
							mListView.setEmptyView(mEmptyTv);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
