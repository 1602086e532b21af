/*
 * Collects a name, phone and description and submits them to the server. onClick checks the fields
 * in order. If all are non-empty, addInfoTask shows the loading dialog and runs an AddManInfoTask
 * through BaseActivity.executeTask, and onTaskFinished then dismisses the dialog and handles the
 * JSON reply. The reset button clears the three checked fields.
 */
package com.melvozo.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brilelia.business.mall.R;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.AddManInfoTask;

import org.json.JSONObject;

public class AddSellInfoActivity  extends BaseActivity {
    private EditText mRealNameEv,mTelEv,mDescEv,mAddrEv;
    private Button mSureBtn;
    private Button mRewriteBtn;
    private String desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sell_house_layout);
        initViews();
    }

    private void initViews(){
        initTitleBar(R.string.add_info_page);
        getLeftButton().setImage(R.drawable.comm_back_icon);
        mRealNameEv = (EditText)findViewById(R.id.apply_event_real_name_ev);
        mTelEv = (EditText)findViewById(R.id.apply_event_tel_ev);
        mDescEv = (EditText)findViewById(R.id.apply_event_desc_ev);
        mAddrEv= (EditText)findViewById(R.id.apply_event_addr_ev);

        mSureBtn = (Button)findViewById(R.id.sure_apply_btn);
        mSureBtn.setOnClickListener(this);
        mRewriteBtn = (Button)findViewById(R.id.rewrite_apply_btn);
        mRewriteBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.sure_apply_btn:
                String name = mRealNameEv.getText().toString();
                // Only an empty field is rejected. Input made only of spaces passes, because
                // nothing is trimmed.
                if(name == null || name.equals("")){
                    showToast("名称不能为空");
                    return;
                }
                String tel = mTelEv.getText().toString();
                if(tel == null || tel.equals("")){
                    showToast("手机号不能为空");
                    return;
                }
                String desc = mDescEv.getText().toString();
                if(desc == null || desc.equals("")){
                    showToast("描述不能为空");
                    return;
                }
                // Checking stops at the first empty field, so the user sees one message at a time,
                // in the order name, phone, description.
                addInfoTask(name,tel,desc);
                break;
            case R.id.rewrite_apply_btn:
                mRealNameEv.setText("");
                mTelEv.setText("");
                mDescEv.setText("");
                break;
        }
    }

    @Override
    public void onTaskFinished(Object object) {
        // toast is the Dialog that tipsDialog creates in addInfoTask, which runs before
        // executeTask, so it exists by the time a reply arrives.
        toast.dismiss();
        BaseTask task = (BaseTask)object;
        Response resp = task.getResponse();
        if(resp != null){
            switch (task.getTaskId()){
                case TaskID.ADD_SELL_HOUSE_TASK_ID:
                    // A null response or any status other than 200 ends here with only the dialog
                    // closed.
                    if(resp.getStatusCode() == 200){
                        JSONObject json = resp.asJsonObject();
                        int resultCode = json.optInt("resultCode");
                        String resultMsg = json.optString("resultMsg");
                        // optInt returns 0 when resultCode is missing, so such a reply counts as
                        // success. For example, code 0 closes the screen and still toasts
                        // resultMsg, while code 1 only toasts and leaves the form open.
                        if(resultCode == 0){
                            finish();
                        }
                        showToast(resultMsg);
                    }
                    break;
            }
        }
    }

    private void addInfoTask(String name,String tel,String desc){
        tipsDialog(this, getString(R.string.loading_data), false);
        AddManInfoTask mTask = new AddManInfoTask(name,tel,desc);
        executeTask(mTask,this);
    }
}
