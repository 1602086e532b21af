/*
 * Sets up the address-management title bar with a back icon on the left and an add icon on the
 * right. Every callback delegates to BaseActivity, whose onClickRightBtn is empty. Any action for
 * the add icon therefore belongs in an override of onClickRightBtn.
 */
package com.melvozo.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.adapter.AddrListAdapter;

public class AddressManageActivity extends BaseActivity {
    private ListView mListView;
    private AddrListAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addr_manage_layout);
        initViews();
    }

    private void initViews(){
        initTitleBar(R.string.about_str);
        getLeftButton().setImage(R.drawable.comm_back_icon);
        getRightButton().setImage(R.drawable.addr_add_icon);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void doAddrListTask(){

    }
    @Override
    public void onTaskFinished(Object object) {
        super.onTaskFinished(object);
    }
}
