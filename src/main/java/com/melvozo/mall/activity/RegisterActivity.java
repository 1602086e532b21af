/*
 * Collects a user name and a password typed twice, checks them locally, then runs a RegisterTask
 * whose result comes back in onTaskFinished. A radio group swaps which of three form layouts is
 * visible. On a 200 response with resultCode 0 it saves the returned user id in preferences, makes
 * a User built from the result the logged-in user in UserManager, broadcasts that user locally
 * under UPDATE_USER_INFO_ACTION and closes the screen. Any other resultCode shows the server's
 * message instead.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.UserManager;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.User;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.RegisterTask;
import com.melvozo.mall.utils.PreferenceUtils;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    private RadioGroup mGroup;
    private Button mSubmitBtn;
    private EditText mNameEv;
    private EditText mPassEv;
    private EditText mConfirmEv;
    /**
     * The three forms toggled by mGroup; after each checked change exactly one of them is visible.
     */
    private LinearLayout mNormalLayout;
    private LinearLayout mCustomLayout;
    private LinearLayout mEmployLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        initViews();
    }

    private void initViews(){
        initTitleBar(R.string.login_register_str);
        getLeftButton().setImage(R.drawable.comm_back_icon);

        mGroup = (RadioGroup)findViewById(R.id.register_type_group);
        mSubmitBtn = (Button)findViewById(R.id.register_btn);
        // Clicks on the submit button arrive in this class's onClick override.
        mSubmitBtn.setOnClickListener(this);

        mNameEv = (EditText)findViewById(R.id.register_nomal_user_name_ev);
        mPassEv = (EditText)findViewById(R.id.register_nomal_user_pass_ev);
        mConfirmEv = (EditText)findViewById(R.id.register_nomal_user_confirm_ev);

        // The listener reads the three layout fields only when a button is checked later, so
        // assigning them after this call still works for user taps.
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup group,int checkedId){
            	// Each case shows one layout and hides the other two; an id not listed leaves
            	// visibility unchanged.
            	switch(checkedId){
            	case R.id.register_normal_user_btn:
            	    mNormalLayout.setVisibility(View.VISIBLE);
            	    mCustomLayout.setVisibility(View.GONE);
            	    mEmployLayout.setVisibility(View.GONE);
            	    break;
            	case R.id.register_custom_user_btn:
            	    mNormalLayout.setVisibility(View.GONE);
                    mCustomLayout.setVisibility(View.VISIBLE);
                    mEmployLayout.setVisibility(View.GONE);
            	    break;
            	case R.id.register_employ_user_btn:
            	    mNormalLayout.setVisibility(View.GONE);
                    mCustomLayout.setVisibility(View.GONE);
                    mEmployLayout.setVisibility(View.VISIBLE);
            	    break;
            	}
            }
        });
           
        mNormalLayout = (LinearLayout)findViewById(R.id.register_normal_user_layout);
        mCustomLayout = (LinearLayout)findViewById(R.id.register_custom_user_layout);
        mEmployLayout = (LinearLayout)findViewById(R.id.register_employ_user_layout);
    }

    @Override
    public void onClick(View v) {
      super.onClick(v);
      int btnId = v.getId();
      switch(btnId){
      case R.id.register_btn:
          // Only the normal-user fields are read, whichever layout is currently visible.
          String name = mNameEv.getText().toString();
          String pass = mPassEv.getText().toString();
          String confirm = mConfirmEv.getText().toString();
          // Checks run in the order name, password, confirm, match; the first failure shows its
          // toast and breaks, so one tap produces at most one message.
          if(name == null || name.equals("")){
              showToast(getString(R.string.login_name_is_null));
              break;
          }
          
          if(pass == null || pass.equals("")){
              showToast(getString(R.string.login_pass_is_null));
              break;
          }
          
          if(confirm == null || confirm.equals("")){
              showToast(getString(R.string.confirm_pass_is_null));
              break;
          }
          
          // The comparison is exact and case-sensitive, so "abc1" against "Abc1" fails here.
          if(!confirm.equals(pass)){
              showToast(getString(R.string.confirm_pass_is_error));
              break;
          }
          doRegister(name,pass);
          break;
      }
    }

    private void doRegister(String name, String pass){
        tipsDialog(this, getString(R.string.register_tips),false);
        // The task runs with this activity as callback, so its result is delivered to
        // onTaskFinished below.
        RegisterTask mTask = new RegisterTask(name, pass);
        executeTask(mTask,this);
    }
    
    /**
     * 返回结果处理
     */
    @Override
    public void onTaskFinished(Object object) {
        toast.dismiss();
        
        BaseTask task = (BaseTask)object;
        Response resp = task.getResponse();
        // A missing response ends handling with no message shown.
        if(resp == null){
            return;
        }
        switch(task.getTaskId()){
        case TaskID.REGISTER_TASK_ID:
            // A non-200 status also falls through without any message.
            if(resp.getStatusCode() == 200){
                JSONObject json = resp.asJsonObject();
                // optInt returns 0 when resultCode is absent, so a 200 body without that key takes
                // the success branch.
                int resultCode = json.optInt("resultCode");
                String resultMsg = json.optString("resultMsg");
                if(resultCode == 0){//成功
                    showToast(getString(R.string.register_succ));
                    JSONObject infoJson = json.optJSONObject("result");
                    // The id and the User both come from the same "result" object.
                    PreferenceUtils.getInstance().putInt(Globals.USER_ID, infoJson.optInt(User.USER_ID));
                    User user = new User(infoJson);
                    UserManager.getInstance().setmUser(user);
                    UserManager.getInstance().setLogin(true);
                    
                    // Receivers registered for this action inside the app get the new User as an
                    // extra.
                    Intent intent = new Intent(Globals.UPDATE_USER_INFO_ACTION);
                    intent.putExtra(Globals.EXTRA_USER_OBJECT, user);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    
                    finish();
                }else{//失败
                    showToast(resultMsg);
                }
            }
            break;
        }
    }
}
