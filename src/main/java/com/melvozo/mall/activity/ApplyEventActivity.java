/*
 * Lets the logged-in user sign up for the Event passed in the launching Intent. The contact fields
 * are filled from UserManager's User on every resume. On submit, the screen either updates the
 * profile first with UpdateInfoTask and then signs up, or signs up directly with EventSignTask.
 * Both run through BaseActivity.executeTask, and onTaskFinished tells them apart by task id.
 */
package com.melvozo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brilelia.business.mall.R;
import com.melvozo.mall.Globals;
import com.melvozo.mall.UserManager;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.Event;
import com.melvozo.mall.entity.User;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.EventSignTask;
import com.melvozo.mall.train.UpdateInfoTask;
import com.melvozo.mall.utils.PreferenceUtils;

import org.json.JSONObject;

public class ApplyEventActivity extends BaseActivity {
    private EditText mRealNameEv,mTelEv,mAddrEv,mDescEv;
    private Button mSureBtn;
    private Button mRewriteBtn;
    private Event event;
    private User user;
    private String desc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_event_layout);
        initViews();
        // The caller must put the Event in the Intent under EXTRA_EVENT_OBJECT, because doSignUp
        // later reads its id.
        event = (Event)getIntent().getSerializableExtra(Globals.EXTRA_EVENT_OBJECT);
        user = UserManager.getInstance().getmUser();
        // UserManager must already hold a User when this screen opens, since getRealName is called
        // without a null check. A user with no real name is sent to UserRealInfoSettingActivity
        // first. This activity stays underneath, and onResume reads UserManager again when the
        // user returns.
        if(user.getRealName() == null || user.getRealName().equals("")){
            startActivity(new Intent(ApplyEventActivity.this,UserRealInfoSettingActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The User is reloaded on each resume rather than kept from onCreate, so changes made on
        // another screen reach the form. This also overwrites anything typed into these three
        // fields before leaving.
        user = UserManager.getInstance().getmUser();
        if(user != null){
            mRealNameEv.setText(user.getRealName());
            mTelEv.setText(user.getLinkPhone());
            mAddrEv.setText(user.getHomeAddress());
        }
    }

    private void initViews(){
        initTitleBar(R.string.apply_event_title_str);
        getLeftButton().setImage(R.drawable.comm_back_icon);
        mRealNameEv = (EditText)findViewById(R.id.apply_event_real_name_ev);
        mTelEv = (EditText)findViewById(R.id.apply_event_tel_ev);
        mAddrEv= (EditText)findViewById(R.id.apply_event_addr_ev);
        mDescEv = (EditText)findViewById(R.id.apply_event_desc_ev);
        mSureBtn = (Button)findViewById(R.id.sure_apply_btn);
        mSureBtn.setOnClickListener(this);
        mRewriteBtn = (Button)findViewById(R.id.rewrite_apply_btn);
        mRewriteBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int btnId = v.getId();
        switch (btnId){
            case R.id.sure_apply_btn:
                String mRealName = mRealNameEv.getText().toString();
                String tel = mTelEv.getText().toString();
                String addr = mAddrEv.getText().toString();
                // desc is kept in a field because the update-info reply handler needs it later to
                // chain the sign-up.
                desc = mDescEv.getText().toString();
                if(mRealName == null || mRealName.equals("")){
                    showToast(getString(R.string.real_name_is_null));
                    return;
                }
                if(tel == null || tel.equals("")){
                    showToast(getString(R.string.tel_no_is_null));
                    return;
                }
                if(addr == null || addr.equals("")){
                    showToast(getString(R.string.addr_is_null));
                    return;
                }
                // The profile update is chosen only when the stored phone or home address is
                // exactly the empty string; a null value counts as filled. For example, phone ""
                // goes to doUpdateInfo, while phone null with a non-empty address goes to
                // doSignUp.
                if((user.getLinkPhone() != null && user.getLinkPhone().equals("")) ||
                        (user.getHomeAddress()  != null && user.getHomeAddress().equals(""))){
                    doUpdateInfo(tel,addr);
                }else{
                    doSignUp(mRealName,tel,addr,desc);
                }
                break;
            case R.id.rewrite_apply_btn:
                mRealNameEv.setText("");
                mTelEv.setText("");
                mAddrEv.setText("");
                mDescEv.setText("");
                break;
        }
    }

    private void doUpdateInfo(String tel,String addr){
        tipsDialog(this, getString(R.string.about_str), false);
        // The user id comes from preferences under USER_ID, not from UserManager's User. Only the
        // typed address and phone are passed; the other arguments are empty strings or 0.
        int uid = PreferenceUtils.getInstance().getInt(Globals.USER_ID);
        UpdateInfoTask mTask = new UpdateInfoTask(uid,"",0,"","",addr,"",tel,"");
        executeTask(mTask,this);
    }
    private void doSignUp(String name,String tel,String addr,String desc){
        tipsDialog(this, getString(R.string.sign_up_str), false);
        int uid = PreferenceUtils.getInstance().getInt(Globals.USER_ID);
        // The request carries only the user id, the event id and the description. The name, phone
        // and address arguments are not used here.
        EventSignTask mTask = new EventSignTask(uid,event.getEventId(),desc);
        executeTask(mTask,this);
    }

    private void doAddCart(int id,float price){
        tipsDialog(this, getString(R.string.add_event_to_cart), false);

    }

    @Override
    public void onTaskFinished(Object object) {
        // Both request paths call tipsDialog before executeTask, so toast exists by the time a
        // reply arrives.
        toast.dismiss();
        BaseTask task = (BaseTask)object;
        Response resp = task.getResponse();
        if(resp != null){
            switch (task.getTaskId()){
                case TaskID.EVENT_SIGNUP_TASK_ID:
                    if(resp.getStatusCode() == 200){
                        JSONObject json = resp.asJsonObject();
                        // optInt returns 0 for a missing resultCode, so such a reply counts as
                        // success.
                        int resultCode = json.optInt("resultCode");
                        String resultMsg = json.optString("resultMsg");
                        if(resultCode == 0){
                            showToast(getString(R.string.sign_up_succ));
                            finish();
                        }else{
                            showToast(resultMsg);
                        }
                    }
                    break;
                case TaskID.UPDATE_INFO_TASK_ID:
                    if(resp.getStatusCode() == 200){
                        JSONObject json = resp.asJsonObject();
                        int resultCode = json.optInt("resultCode");
                        String resultMsg = json.optString("resultMsg");
                        if(resultCode == 0){
                            // On success, result holds the user object, a picture list and a
                            // default address. A new User built from them replaces the one in
                            // UserManager and is broadcast locally under UPDATE_USER_INFO_ACTION.
                            JSONObject resultJson = json.optJSONObject("result");
                            if(resultJson != null){
                                User user = new User(resultJson.optJSONObject("user"), resultJson.optJSONArray("picList"), resultJson.optString("defaultAddress"));
                                UserManager.getInstance().setmUser(user);
                                Intent intent = new Intent(Globals.UPDATE_USER_INFO_ACTION);
                                intent.putExtra(Globals.EXTRA_USER_OBJECT, user);
                                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                                // The sign-up is chained here using the desc saved in onClick.
                                // doSignUp ignores its name, phone and address arguments, so empty
                                // strings are passed.
                                doSignUp("","","",desc);
                            }
                            finish();
                        }else{
                            showToast(resultMsg);
                        }
                    }
                    break;
            }
        }
    }
}
