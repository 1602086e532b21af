/*
 * Sets up the add-address screen with a title, a back icon and a single address field. Its click,
 * right-button and task callbacks only delegate to BaseActivity, so the back button finishes the
 * screen and the right button does nothing.
 */
package com.melvozo.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brilelia.business.mall.R;

public class AddressAddActivity extends BaseActivity {
    private EditText mAddrEv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addr_add_layout);
        initViews();
    }
    private void initViews(){
        initTitleBar(R.string.add_address_str);
        getLeftButton().setImage(R.drawable.comm_back_icon);
        mAddrEv = (EditText)findViewById(R.id.addr_add_ev);
    }

    @Override
    protected void onClickRightBtn() {
        super.onClickRightBtn();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onTaskFinished(Object object) {
        super.onTaskFinished(object);
    }
}
