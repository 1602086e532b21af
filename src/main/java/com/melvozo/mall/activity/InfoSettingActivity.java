/*
 * Lets the current user edit avatar, nickname, sex and birth date, prefilled from UserManager's
 * user. For the avatar, a dialog starts either the camera or a gallery pick. Either result goes
 * through CropImageActivity, which writes a file on external storage, and that file's path becomes
 * saveImgPath. On submit, if a cropped image exists, UploadImageTask runs first and the URL it
 * returns is fed into UpdateInfoTask. Otherwise UpdateInfoTask runs with an empty image URL. A
 * successful update stores the new User, broadcasts it locally and closes the screen.
 */
package com.melvozo.mall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brilelia.business.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvozo.mall.Globals;
import com.melvozo.mall.UserManager;
import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.entity.User;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.train.UpdateInfoTask;
import com.melvozo.mall.train.UploadImageTask;
import com.melvozo.mall.utils.DateStyle;
import com.melvozo.mall.utils.DateUtils;
import com.melvozo.mall.utils.ImageUtils;
import com.melvozo.mall.utils.PreferenceUtils;
import com.melvozo.mall.view.list.Utils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人信息设置
 * 
 */
public class InfoSettingActivity extends BaseActivity {

	/**
	 * These are request codes passed to startActivityForResult and matched in onActivityResult, so
	 * the three must stay distinct.
	 */
	private static final int TAKE_RESULT_CODE = 10;
	private static final int PICK_RESULT_CODE = 20;
	private static final int CROP_RESULT_CODE = 30;
	
	private ImageView mHeadIm;	
	private EditText mNickEv;
	private RadioGroup mSexRg;
	RadioButton mMaleBtn;
	RadioButton mFemaleBtn;
	private Button mSubmitBtn;
	
	AlertDialog dialog;
	
	/**
	 * 1 for male, 0 for female, as set by the radio listener. It defaults to 1 and is sent with
	 * UpdateInfoTask.
	 */
	private int sex = 1;
	/**
	 * nick and date are captured at submit so onTaskFinished can reuse them when the upload
	 * finishes and the update follows.
	 */
	private String nick;
	private String date;
	/**
	 * Empty when no new avatar was chosen, otherwise the URL returned by the upload. doUpdateInfo
	 * reads this field, not a parameter.
	 */
	private String imageUrl;
	
	private EditText mBirthEv;
	/**
	 * This calendar is shared with the date dialog, which writes the picked date into it directly.
	 */
	private Calendar mBirthCalc;
	private Uri mPhotoUri; 
	
	/**
	 * Set only when a crop returns OK. Null or empty means submit skips the upload.
	 */
	String saveImgPath;
	/**
	 * The target file of the crop in progress. It becomes saveImgPath only if that crop succeeds.
	 */
	private String cropImgPath;
	
	DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_setting_layout);
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_head_icon)
			.showImageForEmptyUri(R.drawable.default_head_icon)
			.showImageOnFail(R.drawable.default_head_icon)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(20))
			.build();
		initViews();
		// The calendar starts at today's date, not at the stored birth date shown in the text
		// field. It is first read when the birth field is tapped.
		mBirthCalc=Calendar.getInstance(Locale.CHINA);	
	}
	
	private void initViews(){
		initTitleBar(R.string.user_info);
		getLeftButton().setImage(R.drawable.comm_back_icon);
		mHeadIm = (ImageView) findViewById(R.id.default_setting_head_im);
		mHeadIm.setOnClickListener(this);
		mNickEv = (EditText) findViewById(R.id.user_nick_ev);
		mBirthEv = (EditText) findViewById(R.id.user_birth_ev);
		mBirthEv.setOnClickListener(this);
		mSexRg = (RadioGroup) findViewById(R.id.user_sex_rg);
		mMaleBtn = (RadioButton) findViewById(R.id.user_sex_man_rb);
		mFemaleBtn= (RadioButton) findViewById(R.id.user_sex_feman_rb);
		mSexRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.user_sex_man_rb:
					sex = 1;
					break;
				case R.id.user_sex_feman_rb:
					sex = 0;
					break;
				default:
					break;
				}
			}
		});
		mSubmitBtn = (Button) findViewById(R.id.register_btn);
		mSubmitBtn.setOnClickListener(this);
		
		User user = UserManager.getInstance().getmUser();
		if(user!=null){
			// With no stored images the URL stays empty, and the options then show the default
			// head icon.
			String url = "";
			if(user.getmImages().size()!=0)
			    url = user.getmImages().get(0).getPicUrl();
			imageLoader.displayImage(url, mHeadIm,options);
			mNickEv.setText(user.getNickName());
			// Any sex value other than 0 is shown as male.
			if(user.getSex()==0)
				mFemaleBtn.setChecked(true);
			else 
				mMaleBtn.setChecked(true);
			String birth = user.getBirth();
			if(birth!=null)
			    mBirthEv.setText(birth);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results fall through, so nothing changes.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case TAKE_RESULT_CODE:
				// A capture intent started without an output file returns a small bitmap in the
				// "data" extra. It is saved through Utils.insertImage and the returned string is
				// used as the crop source URI.
				Bitmap mBitmap = (Bitmap) data.getParcelableExtra("data");
				mPhotoUri = Uri.parse(Utils.insertImage(mBitmap, System.currentTimeMillis()+".jpg", this));
				// When Utils.isSdcardExist() is false, no crop starts and saveImgPath keeps its
				// previous value.
				if(Utils.isSdcardExist()){
					doCrop();
				}
				break;
			case PICK_RESULT_CODE:
				mPhotoUri = data.getData();
				if(Utils.isSdcardExist()){
					doCrop();
				}
				break;
			case CROP_RESULT_CODE:
				// The path is promoted only now, so an abandoned crop never replaces the
				// previously chosen avatar.
				saveImgPath = cropImgPath;
				imageLoader.displayImage("file://"+saveImgPath, mHeadIm, ImageUtils.optionAlbum);
				break;
			default:
				break;
			}
		}
	}
	
    /**
     * Each crop picks a new timestamped target path, so a submit uploads the last crop finished.
     * The output is a 200x200 square.
     */
    private void doCrop(){
    	Intent intent=new Intent(this,CropImageActivity.class);
    	intent.setType("image/*");    
		intent.setData(mPhotoUri);  
		intent.putExtra("outputX", 200); 
		intent.putExtra("outputY", 200);
		intent.putExtra("aspectX", 1); 
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);  
		// A new millisecond-stamped name under "/melvozo/mall/" on external storage keeps
		// successive crops from sharing one file.
		cropImgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/melvozo/mall/" + System.currentTimeMillis()+".jpg";
		// The "output" extra tells the crop screen which file to write.
		intent.putExtra("output",Uri.fromFile(new File(cropImgPath)));
		startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * time is the same object as mBirthCalc. Because the change listener writes every scroll into
     * it, Cancel leaves the text unchanged but the calendar moved, and the next dialog opens on
     * the last scrolled date.
     */
    private AlertDialog openDateTimePickerDialog(Calendar calendar) {
		final Calendar time=calendar;
		LinearLayout dateTimeLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.dialog_date_time_picker, null);
		final DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.DatePicker);
		datePicker.init(time.get(Calendar.YEAR), time.get(Calendar.MONTH),
				time.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
					public void onDateChanged(DatePicker view, int year, int month,int day) {
						time.set(Calendar.YEAR, year);
						time.set(Calendar.MONTH, month);
						time.set(Calendar.DAY_OF_MONTH, day);
					}
				});
		AlertDialog dateDialog=new AlertDialog.Builder(this).setTitle(R.string.mobile_approval_choose_time)
				.setView(dateTimeLayout)		   
				.setPositiveButton(R.string.choose_time_sure_str,new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog,int which) {
				// The picker values are read again on OK, so the calendar matches the picker even
				// if no change event fired.
				time.set(Calendar.YEAR,datePicker.getYear());
				time.set(Calendar.MONTH,datePicker.getMonth());
				time.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
				// Only OK copies the calendar into the text field.
				refreshDateTime();
			}
		}).setNegativeButton(R.string.choose_time_cancle_str,new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog,int which) {
			}
		}).show();
		 // show() has already displayed the dialog, and the same instance is returned.
		 return dateDialog;
	}
    
    private void refreshDateTime(){
    	mBirthEv.setText(DateUtils.dateToString(new Date(mBirthCalc.getTimeInMillis()), DateStyle.YYYY_MM_DD_1));
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();
		switch (btnId) {
		case R.id.default_setting_head_im:
			dialog=new AlertDialog.Builder(this).setItems(R.array.choose_photo, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(which == 0){
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(intent, TAKE_RESULT_CODE);
					}else if(which == 1){
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, PICK_RESULT_CODE);
					}
				}
			}).create();
			dialog.show();
			break;
		case R.id.user_birth_ev:
			openDateTimePickerDialog(mBirthCalc);
			break;
		case R.id.register_btn:
			nick = mNickEv.getText().toString();
			// The nickname is required. The birth date is not checked, and an empty field is sent
			// as an empty string.
			if(nick==null||nick.equals("")){
				showToast(getString(R.string.register_nick_is_null));
				return;
			}
			date = mBirthEv.getText().toString();
			// With no cropped image the update runs at once with an empty URL. Otherwise the
			// upload runs first and onTaskFinished chains the update.
			if(saveImgPath==null||saveImgPath.equals("")){
			    imageUrl = "";
				doUpdateInfo(nick, date);
			}else{
				// The update is not started here. It follows a successful upload in
				// onTaskFinished.
				doUploadImage();
			}
			break;
		default:
			break;
		}
	}
	
	private void doUpdateInfo(String nick,String date){
		tipsDialog(this, getString(R.string.updating_info), false);
		// The user id comes from preferences under Globals.USER_ID. The four trailing empty
		// strings are passed as-is.
		int uid = PreferenceUtils.getInstance().getInt(Globals.USER_ID);
		UpdateInfoTask mTask = new UpdateInfoTask(uid,nick,sex,date,imageUrl,"","","","");
		executeTask(mTask, this);
	}
	
	private void doUploadImage(){
		tipsDialog(this, getString(R.string.uploading_image), false);
		UploadImageTask mTask = new UploadImageTask(saveImgPath);
		executeTask(mTask, this);
	}

	@Override
	public void onTaskFinished(Object object) {
		// The dialog is dismissed before the response is examined, so a null response or an error
		// also clears it.
		toast.dismiss();
		BaseTask task = (BaseTask) object;
		Response resp = task.getResponse();
		// With no response nothing else happens and the screen stays open.
		if (resp != null) {
			switch (task.getTaskId()) {
			case TaskID.UPDATE_INFO_TASK_ID:
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					// A resultCode of 0 means success. The screen closes even if "result" is
					// missing. Only then are the user object and broadcast skipped.
					if (resultCode==0) {
						JSONObject resultJson = json.optJSONObject("result");
						if(resultJson!=null){
							JSONObject userJson = resultJson.optJSONObject("user");
							JSONArray jArray = resultJson.optJSONArray("picList");
							String addr = resultJson.optString("defaultAddress");
							// The user is rebuilt from "user", "picList" and "defaultAddress".
							// Listeners for UPDATE_USER_INFO_ACTION receive it in the local
							// broadcast below.
							User user = new User(userJson,jArray,addr);
							UserManager.getInstance().setmUser(user);
							
							Intent intent = new Intent(Globals.UPDATE_USER_INFO_ACTION);
							intent.putExtra(Globals.EXTRA_USER_OBJECT, user);
							LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
						}
						finish();
					}else{
						showToast(resultMsg);
					}
				}
				break;
			case TaskID.UPLOAD_IMAGE_TASK_ID:
				if (resp.getStatusCode() == 200) {
					JSONObject json = resp.asJsonObject();
					// The upload reply has its own shape: a boolean "result", a "message" and a
					// "url".
					boolean result = json.optBoolean("result");
					String message = json.optString("message");
					if(result==true){
						// The returned URL is stored in the field before doUpdateInfo, which reads
						// it from there. For example, a reply whose result is true and whose url
						// is U leads to UpdateInfoTask with imageUrl U.
						imageUrl = json.optString("url");
						doUpdateInfo(nick, date);
					}else{
						showToast(message);
					}
				}
				break;
			default:
				break;
			}
		}
	}
	

}
