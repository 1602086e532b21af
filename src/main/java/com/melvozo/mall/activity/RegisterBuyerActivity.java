/*
 * Lets a user leave a name, phone number and description for a House passed in the launching
 * intent, and sends them with the house id in a RegisterBuyerTask. Without the house extra the
 * screen closes before any view is set up. When the task finishes, a 200 response with resultCode
 * 0 closes the screen, and the server's resultMsg is shown in both the success and failure cases.
 */
package com.melvozo.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.House;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.RegisterBuyerTask;

import org.json.JSONObject;

public class RegisterBuyerActivity extends BaseActivity {
 
    private Button mSureBtn;
    private Button mRewriteBtn;
    private EditText mRealNameEv;
    private EditText mTelEv;
    private EditText mDescEv;
    private EditText mAddrEv;
    
    /**
     * Required input: set from the intent extra and read by doRegisterBuyer for the house id.
     */
    private House mHouse;
    private String desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sell_house_layout);
        mHouse = (House)getIntent().getSerializableExtra(Globals.EXTRA_HOUSE_OBJECT);
        // finish() only schedules closing; skipping initViews means no button is wired, so no
        // request can start without a house.
        if(mHouse == null){
            finish();
        }else{
            initViews();
        }
        
    }
    
    private void initViews(){
        initTitleBar(R.string.add_info_page);
        getLeftButton().setImage(R.drawable.comm_back_icon);

        mRealNameEv = (EditText)findViewById(R.id.apply_event_real_name_ev);
        mTelEv = (EditText)findViewById(R.id.apply_event_tel_ev);
        mDescEv = (EditText)findViewById(R.id.apply_event_desc_ev);
        mAddrEv = (EditText)findViewById(R.id.apply_event_addr_ev);
        
        mSureBtn = (Button)findViewById(R.id.sure_apply_btn);
        mSureBtn.setOnClickListener(this);

        mRewriteBtn = (Button)findViewById(R.id.rewrite_apply_btn);
        mRewriteBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        
        switch(v.getId()){
        case R.id.sure_apply_btn:
            // Name and phone must be non-empty and are checked in that order; the description may
            // be empty.
            String name = mRealNameEv.getText().toString();
            if(name == null || name.equals("")){
                showToast("名称不能为空");
                break;
            }
            
            String tel = mTelEv.getText().toString();
            if(tel == null || tel.equals("")){
                showToast("电话不能为空");
                break;
            }
            
            String desc = mDescEv.getText().toString();
            
            doRegisterBuyer(name, tel, desc);
            
            break;
        case R.id.rewrite_apply_btn:
            // Resets all four fields, including the address field.
            mRealNameEv.setText("");
            mTelEv.setText("");
            mDescEv.setText("");
            mAddrEv.setText("");
            break;
        }
    }
    
    /**
     * 任务请求完成
     */
    @Override
    public void onTaskFinished(Object object) {
        // Dismisses the loading dialog only when it exists and is still showing.
        if(toast != null && toast.isShowing()){
            toast.dismiss();
        }
        
        BaseTask task = (BaseTask)object;
        Response resp = task.getResponse();
        if(resp == null){
            return;
        }
        
        switch(task.getTaskId()){
        case TaskID.ADD_BUYER_HOUSE_TASK_ID:
            if(resp.getStatusCode() == 200){
                JSONObject json = resp.asJsonObject();
                int resultCode = json.optInt("resultCode");
                String resultMsg = json.optString("resultMsg");
                // On success finish() runs first, but the message still appears because showToast
                // follows regardless of resultCode.
                if(resultCode == 0){//成功
                    finish();
                }
                showToast(resultMsg);
            }
            break;
        }
    }
    
    private void doRegisterBuyer(String name, String tel, String desc){
        tipsDialog(this, getString(R.string.loading_data), false);
        // mHouse is non-null here because onCreate wires this button only after the house extra
        // was found.
        RegisterBuyerTask mTask = new RegisterBuyerTask(mHouse.getHouseId(), name, tel, desc);
        executeTask(mTask,this);
    }
}
