/*
 * Exercises MainActivity's home, cart, account and contact tabs and the screens they start, each
 * test beginning with startMain. Tile and carousel clicks are checked by the class name in the
 * intent nextStarted returns, and detail screens are then built from that intent to confirm they
 * stay open. The update tests run a real download thread; threadStartedBy holds the main looper's
 * queue lock so the test can capture the thread and, in the cancel case, act before it passes its
 * first chunk. Dialogs are found through ShadowAlertDialog and ShadowDialog as the latest one
 * shown.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.BusinessDetailsActivity;
import com.melvozo.mall.activity.EasyLifeDetailsActivity;
import com.melvozo.mall.activity.EasyLifeListActivity;
import com.melvozo.mall.activity.EatingDetailsActivity;
import com.melvozo.mall.activity.EatingListActivity;
import com.melvozo.mall.activity.EroupDeailsActivity;
import com.melvozo.mall.activity.EroupListActivity;
import com.melvozo.mall.activity.EventDetailsActivity;
import com.melvozo.mall.activity.GroupBuyDetailsActivity;
import com.melvozo.mall.activity.HealthListActivity;
import com.melvozo.mall.activity.HouseDetailsActivity;
import com.melvozo.mall.activity.HouseListActivity;
import com.melvozo.mall.activity.LivingDetailsActivity;
import com.melvozo.mall.activity.LivingListActivity;
import com.melvozo.mall.activity.MainActivity;
import com.melvozo.mall.activity.MallListActivity;
import com.melvozo.mall.activity.PlayingDetailsActivity;
import com.melvozo.mall.activity.PlayingListActivity;
import com.melvozo.mall.activity.PrivateDetailsActivity;
import com.melvozo.mall.activity.PrivateListActivity;
import com.melvozo.mall.entity.Recomm;
import com.melvozo.mall.fragment.CartFragment;
import com.melvozo.mall.view.flow.ViewFlow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen: tiles, carousel, update, cart tab, clearing the cache, contact tab. */
public class MainActivityTest extends ScreenSteps {

    @Test
    public void eachTileOpensItsList() {
        MainActivity main = startMain();
        // Tile ids and list classes are paired by index, so the two arrays must keep the same
        // length and order.
        int[] tiles = {R.id.home_page_im_1, R.id.home_page_im_2, R.id.home_page_im_3, R.id.home_page_im_4,
                R.id.home_page_im_5, R.id.home_page_im_6, R.id.home_page_im_7, R.id.home_page_im_8, R.id.home_page_im_9};
        Class<?>[] lists = {PlayingListActivity.class, EatingListActivity.class, MallListActivity.class,
                EasyLifeListActivity.class, PrivateListActivity.class, LivingListActivity.class,
                HealthListActivity.class, EroupListActivity.class, HouseListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(lists[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }

    @Test
    public void eachCarouselEntryOpensTheDetailsOfItsItem() {
        // Maps each Recomm fromObjType value to the details screen it should open; a type missing
        // from the map makes screens.get(type) null and the assert below throws a
        // NullPointerException.
        Map<Integer, Class<? extends Activity>> screens = new HashMap<Integer, Class<? extends Activity>>();
        screens.put(2, EventDetailsActivity.class);
        screens.put(3, EroupDeailsActivity.class);
        screens.put(4, BusinessDetailsActivity.class);
        screens.put(8, GroupBuyDetailsActivity.class);
        screens.put(9, HouseDetailsActivity.class);
        screens.put(10, EasyLifeDetailsActivity.class);
        screens.put(13, PlayingDetailsActivity.class);
        screens.put(14, EatingDetailsActivity.class);
        screens.put(15, PrivateDetailsActivity.class);
        screens.put(16, LivingDetailsActivity.class);
        MainActivity main = startMain();
        ViewFlow flow = (ViewFlow) main.findViewById(R.id.viewflow);
        Set<Integer> opened = new HashSet<Integer>();
        // Each carousel entry is clicked in turn; setSelection comes first so that getSelectedView
        // returns that entry's view.
        for (int i = 0; i < flow.getAdapter().getCount(); i++) {
            int type = ((Recomm) flow.getAdapter().getItem(i)).getFromObjType();
            flow.setSelection(i);
            flow.getSelectedView().performClick();
            Intent intent = nextStarted(main);
            assertEquals(screens.get(type).getName(), intent.getComponent().getClassName());
            Activity details = Robolectric.buildActivity(screens.get(type), intent).setup().get();
            settle();
            // A details screen that finishes at once is one that could not load its item.
            assertFalse("type " + type + " closed at once", details.isFinishing());
            if (type == 3) {
                // The shop button calls the merchant that came with the product.
                details.findViewById(R.id.eroup_details_shop_btn).performClick();
                assertEquals("tel:0571-80000007", nextStarted(details).getData().toString());
            }
            opened.add(type);
        }
        // Set equality requires every mapped type to appear in the carousel at least once; an
        // unmapped type would already have failed above.
        assertEquals(screens.keySet(), opened);
    }

    @Test
    public void newerVersionIsDownloadedAndAnUnsignedPackageDeletedNotInstalled() throws Exception {
        // The download saves under external storage, so the storage must be reported as mounted
        // before startMain shows the update offer.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startMain();
        // At start MainActivity checks for an update and shows this offer dialog.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        File apk = new File(Environment.getExternalStorageDirectory(), "melvozo/mall/update/mall.apk");

        // The positive button starts the download thread; join waits up to 10 seconds for it to
        // end.
        Thread download = threadStartedBy(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        download.join(10000);
        assertTrue("package saved", apk.exists());
        // Idling the main looper runs the progress and completion messages the thread posted while
        // it worked.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // Progress reaches 100, yet the file is gone and nextStarted finds no intent, so the
        // finished package is removed instead of being handed on for install.
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.update_progress)).getProgress());
        assertFalse("not signed like the app, so deleted", apk.exists());
        assertNull(nextStarted(main));
    }

    @Test
    public void cancellingTheDownloadStopsIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        startMain();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        File dir = new File(Environment.getExternalStorageDirectory(), "melvozo/mall/update");
        Thread download;
        // Cancelled while the thread is held at its first chunk, before it checks the flag.
        synchronized (Looper.getMainLooper().getQueue()) {
            download = threadStartedBy(offer.getButton(DialogInterface.BUTTON_POSITIVE));
            // The negative button of the progress dialog cancels, and idling runs that click while
            // the thread is still held by the lock.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the lock is released the thread resumes, meets the cancel flag and ends.
        download.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(dir, "mall.apk").exists());
        // The assertions expect the partial download to stay under its ".tmp" name, with no final
        // mall.apk produced.
        assertTrue("left unfinished", new File(dir, "mall.apk.tmp").exists());
    }

    @Test
    public void checkFromTheAccountTabWithTheSameVersionSaysLatest() {
        MainActivity main = startMain();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // Giving the installed package the version name "1.1" makes the check report no newer
        // version.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "1.1";
        tab(main, 2);
        main.findViewById(R.id.setting_check_update_layout).performClick();
        settle();
        assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast());
        // An identity check: no new dialog appeared, and the latest is still the start-up offer.
        assertTrue(offer == ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void cartButtonShowsTheCartTab() {
        MainActivity main = startMain();
        tab(main, 2);
        main.findViewById(R.id.account_cart_btn).performClick();
        settle();
        // Tab 1 is the cart tab; the button switches tabs instead of starting a new screen.
        assertEquals(1, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        Fragment cart = main.getSupportFragmentManager().findFragmentByTag(MainActivity.CART_TAB);
        assertTrue(cart instanceof CartFragment && cart.isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.HOME_TAB).isHidden());
    }

    @Test
    public void clearingTheCacheEmptiesTheDiskCacheAndClosesItsDialog() throws Exception {
        MainActivity main = startMain();
        String uri = server.origin() + "/commMallWeb/img/cached.png";
        // Puts three bytes into the image loader's disk cache under a server image URI, so the
        // clear has something to remove.
        ImageLoader.getInstance().getDiskCache().save(uri, new ByteArrayInputStream(new byte[] {1, 2, 3}), null);
        assertTrue(ImageLoader.getInstance().getDiskCache().get(uri).exists());
        tab(main, 2);
        main.findViewById(R.id.setting_clear_cache_layout).performClick();
        Dialog clearing = ShadowDialog.getLatestDialog();
        assertTrue(clearing.isShowing());
        // This is checked before the looper is idled, so the files are deleted during the click
        // itself; only the dialog's closing waits.
        assertFalse(ImageLoader.getInstance().getDiskCache().get(uri).exists());
        // Advancing the clock by two seconds lets the delayed dismissal run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(clearing.isShowing());
    }

    @Test
    public void contactTabShowsTheCompanyDetails() {
        MainActivity main = startMain();
        tab(main, 3);
        View contact = main.getSupportFragmentManager().findFragmentByTag(MainActivity.CALL_TAB).getView();
        assertEquals(main.getString(R.string.about_our_company),
                ((TextView) contact.findViewById(R.id.contact_company_tv)).getText().toString());
    }

    /**
     * Clicks the view and returns the download thread the click started. The thread posts its
     * progress through the main queue, so while the queue is held it cannot get past its first chunk.
     */
    private static Thread threadStartedBy(View button) {
        // Reentrant: in the cancel test the caller already holds this lock, which stays held after
        // return, so the thread stays stopped at its first chunk.
        synchronized (Looper.getMainLooper().getQueue()) {
            // A snapshot of the live threads before the click; the download thread is the one not
            // in it.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // "Thread-" is the default name prefix of an unnamed java.lang.Thread, which
                // leaves out threads that libraries start under their own names.
                if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                    return t;
                }
            }
        }
        // Reached only if the click started no unnamed thread.
        throw new AssertionError("no thread started");
    }

    @Test
    public void aSavedPackageOfAnotherVersionIsDownloadedAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(Environment.getExternalStorageDirectory(), "melvozo/mall/update/mall.apk");
        apk.getParentFile().mkdirs();
        // A saved file with other contents stands for a package of another version; the test
        // expects a full new download rather than reuse of it.
        Files.write(apk.toPath(), "an earlier package".getBytes());
        startMain();
        Thread download = threadStartedBy(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        download.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.update_progress)).getProgress());
    }
}
