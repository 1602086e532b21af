/*
 * Edits the logged-in user's own details and checks what the server stores for them. The details
 * are reached from the account tab of the main screen or, for real-name details, from a screen
 * started directly. Picture changes go through a chooser dialog, an activity result, a crop screen
 * and a second result, and all of these are delivered by hand through Robolectric shadows.
 * serverUser reads the stored user by id: 1 after logging in as the first account, 2 after the
 * second.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.DatePicker;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.CropImageActivity;
import com.melvozo.mall.activity.InfoSettingActivity;
import com.melvozo.mall.activity.MainActivity;
import com.melvozo.mall.activity.UserRealInfoSettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The user's own details: nickname, sex, birth date, head picture, real-name details. */
public class InfoSettingTest extends ScreenSteps {

    /**
     * Every test starts with external storage reported as mounted, so the picture steps find a
     * usable card.
     */
    @Before
    public void sdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Logs in and opens the info screen from the account tab's "modify". */
    private InfoSettingActivity openInfo(MainActivity main, String name, String pass) {
        logIn(name, pass);
        tab(main, 2);
        main.findViewById(R.id.account_user_modify_tv).performClick();
        return Robolectric.buildActivity(InfoSettingActivity.class, nextStarted(main)).setup().get();
    }

    @Test
    public void nicknameSexAndBirthAreSavedAndTheAccountTabShowsThem() {
        MainActivity main = startMain();
        InfoSettingActivity info = openInfo(main, "zhangsan", "123456");
        type(info, R.id.user_nick_ev, "张小三");
        info.findViewById(R.id.user_sex_feman_rb).performClick();
        info.findViewById(R.id.user_birth_ev).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) picker.findViewById(R.id.DatePicker)).updateDate(1991, 6, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog's click, so the birth field is
        // updated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1991-07-09", text(info, R.id.user_birth_ev));
        info.findViewById(R.id.register_btn).performClick();
        settle();

        assertTrue(info.isFinishing());
        JSONObject user = serverUser(1);
        assertEquals("张小三", user.optString("nickName"));
        // Choosing the female radio button is stored as sex 0.
        assertEquals(0, user.optInt("sex"));
        assertEquals("1991-07-09", user.optString("birth"));
        assertEquals("张小三", text(main, R.id.account_user_name_tv));
    }

    @Test
    public void aGalleryPictureIsCroppedUploadedAndSavedAsTheHeadPicture() throws Exception {
        MainActivity main = startMain();
        InfoSettingActivity info = openInfo(main, "lisi", "654321");
        info.findViewById(R.id.default_setting_head_im).performClick();
        // Item 1 of the chooser asks for a picture from the device through ACTION_GET_CONTENT;
        // item 0 takes a camera photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = nextStarted(info);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 300 by 200 PNG is written so the crop screen has a decodable picture at the
        // returned Uri.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = nextStarted(info);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropper.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The crop screen's result is passed back by hand with no data, so the info screen must
        // find the cropped picture without using the result intent.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        info.findViewById(R.id.register_btn).performClick();
        settle();

        assertTrue(info.isFinishing());
        // The uploaded picture is fetched from the URL the server stored and compared byte for
        // byte with the file at the crop intent's output Uri.
        String url = serverUser(2).optJSONArray("picList").optJSONObject(0).optString("picUrl");
        byte[] cropped = Files.readAllBytes(new File(((Uri) crop.getParcelableExtra("output")).getPath()).toPath());
        assertTrue(cropped.length > 0);
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(cropped, in.readAllBytes());
        }
    }

    @Test
    public void aCameraPhotoGoesToCropping() {
        MainActivity main = startMain();
        InfoSettingActivity info = openInfo(main, "lisi", "654321");
        info.findViewById(R.id.default_setting_head_im).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent take = nextStarted(info);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The camera result carries the photo as a bitmap in the data extra, not as a Uri.
        shadowOf(info).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, nextStarted(info)).setup().get();
        assertFalse("the photo was saved where the crop reads it", cropper.isFinishing());
    }

    @Test
    public void realNamePhoneAndAddressAreSaved() {
        logIn("zhangsan", "123456");
        // The screen is built from an explicit intent, and it fills its fields from the logged-in
        // user, so the stored real name shows first.
        UserRealInfoSettingActivity real = Robolectric.buildActivity(UserRealInfoSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserRealInfoSettingActivity.class)).setup().get();
        assertEquals("张三", text(real, R.id.real_name_ev));
        type(real, R.id.real_name_ev, "张三丰");
        type(real, R.id.real_tel_ev, "13900000000");
        type(real, R.id.real_addr_ev, "城北区新华路1号");
        real.findViewById(R.id.submit_btn).performClick();
        settle();

        assertTrue(real.isFinishing());
        JSONObject user = serverUser(1);
        assertEquals("张三丰", user.optString("realName"));
        assertEquals("13900000000", user.optString("phone"));
        assertEquals("城北区新华路1号", user.optString("postalAddress"));
    }

    @Test
    public void aCancelledCropLeavesTheRestToSave() {
        MainActivity main = startMain();
        InfoSettingActivity info = openInfo(main, "zhangsan", "123456");
        info.findViewById(R.id.default_setting_head_im).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The picked file is never written, and the crop is then cancelled. The save must still
        // store the nickname and finish the screen.
        shadowOf(info).receiveResult(nextStarted(info), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("photo.png"))));
        shadowOf(info).receiveResult(nextStarted(info), Activity.RESULT_CANCELED, null);
        type(info, R.id.user_nick_ev, "三哥");
        info.findViewById(R.id.register_btn).performClick();
        settle();

        assertTrue(info.isFinishing());
        assertEquals("三哥", serverUser(1).optString("nickName"));
    }
}
