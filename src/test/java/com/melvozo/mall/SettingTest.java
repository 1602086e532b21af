/*
 * Opens the settings screen before each test and drives its entries: the about pages, clearing the
 * image disk cache, the update check against the version the server reports, the update download
 * with and without cancel, and logging out. The download runs on a thread nested in
 * SettingActivity. download finds that thread, cancels it through its dialog if asked, and joins
 * it before the files under external storage are checked. Dialogs and toasts are read through
 * Robolectric shadows, and the main looper is idled by hand where timing matters.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ProgressBar;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.AboutProductActivity;
import com.melvozo.mall.activity.AboutUsActivity;
import com.melvozo.mall.activity.CompanyIntroActivity;
import com.melvozo.mall.activity.LoginActivity;
import com.melvozo.mall.activity.SettingActivity;
import com.melvozo.mall.net.HttpClientHelper;
import com.melvozo.mall.utils.PreferenceUtils;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SettingTest extends ScreenSteps {

    /**
     * Rebuilt by openSetting before each test.
     */
    private SettingActivity setting;

    @Before
    public void openSetting() {
        setting = start(SettingActivity.class, null);
    }

    @Test
    public void aboutLeadsToCompanyIntroAndProductToItsText() {
        setting.findViewById(R.id.setting_about_layout).performClick();
        AboutUsActivity about = open(nextStarted(setting), AboutUsActivity.class);
        about.findViewById(R.id.about_us_company).performClick();
        CompanyIntroActivity company = open(nextStarted(about), CompanyIntroActivity.class);
        assertEquals(company.getString(R.string.about_our_company), text(company, R.id.intro_tv));

        setting.findViewById(R.id.setting_product_layout).performClick();
        AboutProductActivity product = open(nextStarted(setting), AboutProductActivity.class);
        assertEquals(product.getString(R.string.about_product), text(product, R.id.intro_tv));
    }

    @Test
    public void clearCacheEmptiesTheDiskCacheAndClosesItsDialog() throws Exception {
        DiskCache cache = ImageLoader.getInstance().getDiskCache();
        String picture = server.origin() + "/commMallWeb/img/cached";
        // Puts a three-byte entry in the loader's disk cache under a URL key, so clearing has
        // something to remove.
        cache.save(picture, new ByteArrayInputStream(new byte[] {1, 2, 3}), null);
        assertTrue(cache.get(picture).exists());

        setting.findViewById(R.id.setting_clear_cache_layout).performClick();
        // The dialog is still showing right after the click while the file is already gone: the
        // removal happens within the click, and the dialog closes only later.
        Dialog clearing = ShadowDialog.getLatestDialog();
        assertTrue(clearing.isShowing());
        assertFalse(cache.get(picture).exists());
        // Advancing the main looper two seconds lets the delayed dismiss run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(clearing.isShowing());
    }

    @Test
    public void checkUpdateOffersTheStandInsOtherVersion() {
        // The app's own version differs from the server's, so the check offers an update in a
        // dialog titled version_update.
        checkUpdate();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals(setting.getString(R.string.version_update), shadowOf(offer).getTitle().toString());
    }

    @Test
    public void checkUpdateSaysLatestWhenTheVersionsMatch() {
        // Reads the version the server reports for versionType 0, then gives the app that same
        // versionName, so the check finds nothing newer.
        String standIn = HttpClientHelper.getInstance()
                .get(server.origin() + "/commMallWeb/settingServ.go?m=querySettingForApp&versionType=0")
                .asJsonObject().optJSONObject("result").optString("version");
        shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName())
                .versionName = standIn;

        checkUpdate();
        // No alert dialog at all; the match is reported only by toast.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("暂时没有最新版", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelStopsTheDownloadAndAFullOneIsDroppedAsNotThisApp() throws Exception {
        // Marks external storage as mounted, so the update path under it can be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(Environment.getExternalStorageDirectory(), "melvozo/mall/update/mall.apk");
        // A cancelled download leaves only this .tmp file, as checked below.
        File part = new File(apk.getPath() + ".tmp");

        checkUpdate();
        // Cancelled right after it starts, the partial file stays and no mall.apk is made.
        download(true);
        assertTrue(part.exists());
        assertFalse(apk.exists());

        // Not cancelled, it runs to the end; the stand-in's package is not this app's, so it is
        // deleted and nothing is installed.
        checkUpdate();
        download(false);
        assertFalse(part.exists());
        assertFalse(apk.exists());
        // No install intent was started.
        assertNull(nextStarted(setting));
    }

    /** A saved package of another version is downloaded again, to its end. */
    @Test
    public void aSavedPackageOfAnotherVersionIsDownloadedAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(Environment.getExternalStorageDirectory(), "melvozo/mall/update/mall.apk");
        apk.getParentFile().mkdirs();
        // Puts a different package at the target path, which must not be taken as the finished
        // download.
        Files.write(apk.toPath(), "an earlier package".getBytes());
        checkUpdate();
        download(false);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // The bar at 100 shows that the download ran to its end instead of reusing the saved file.
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.update_progress)).getProgress());
    }

    private void checkUpdate() {
        // settle lets the version request finish, so its dialog or toast is there to read.
        setting.findViewById(R.id.setting_check_update_layout).performClick();
        settle();
    }

    /** Accepts the offered download, cancels it at once if asked, and waits for it to end. */
    private void download(boolean cancel) throws InterruptedException {
        Thread download = null;
        // While the test holds the main queue the download thread cannot post its first progress:
        // it is still running when looked up, and a cancel lands before it reads on.
        synchronized (Looper.getMainLooper().getQueue()) {
            // The positive button accepts the offer and starts the download thread; idling runs
            // what the click posted.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // Picks a live thread whose class is nested in SettingActivity. If several match,
                // the last one found wins.
                if (t.getClass().getEnclosingClass() == SettingActivity.class) {
                    download = t;
                }
            }
            assertNotNull("no download started", download);
            if (cancel) {
                // The latest alert dialog is now the progress dialog, and its negative button
                // cancels the download.
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Waits at most 10 s, then settles to run the progress and end callbacks the thread
        // posted.
        download.join(10000);
        settle();
    }

    @Test
    public void exitLogsTheUserOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name_ev)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.login_user_pass_ev)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        settle();
        // The login saved user_id 1 for zhangsan.
        assertEquals(1, PreferenceUtils.getInstance().getInt("user_id"));

        setting.findViewById(R.id.setting_exit_btn).performClick();
        // Exit clears the saved id to 0 and the UserManager within the click itself, with no
        // settle, and finishes the screen.
        assertEquals(0, PreferenceUtils.getInstance().getInt("user_id"));
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(UserManager.getInstance().getmUser());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void aFailedUpdateCheckClosesItsDialog() throws Exception {
        // Requests go to a refused port, so the check fails. Its dialog shows until settle runs
        // the failure, then closes.
        offline();
        setting.findViewById(R.id.setting_check_update_layout).performClick();
        Dialog checking = ShadowDialog.getLatestDialog();
        assertTrue(checking.isShowing());
        settle();
        assertFalse(checking.isShowing());
    }
}
