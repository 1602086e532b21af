/*
 * Gives the screen tests one set of steps over Robolectric. They build a screen and settle so its
 * requests finish, log in through the login screen, read and tap rows of pull-to-refresh lists,
 * and play pull gestures. They also point the app at a dead port or back at the server. Each test
 * starts logged out. Page size and the server origin live in shared static state, the PAGE_SIZE
 * field and the mall.server property, so @After methods restore both.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.BaseActivity;
import com.melvozo.mall.activity.LoginActivity;
import com.melvozo.mall.activity.MainActivity;
import com.melvozo.mall.net.HttpClientHelper;
import com.melvozo.mall.train.UserInfoTask;
import com.melvozo.mall.view.list.PullToRefreshListView;

/** Steps the screen tests share: start screens, log in, read and tap lists, pull, page size, ask the stand-in. */
abstract class ScreenSteps extends StandInTest {

    @Before
    public void loggedOut() {
        // The UserManager singleton outlives the previous test's activities, so each test clears
        // it first.
        UserManager.getInstance().clear();
    }

    protected MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Selects the tab as a tap on its indicator does. */
    protected void tab(MainActivity main, int index) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Switching tabs may start requests; settle lets them finish.
        settle();
    }

    /** Starts the app, taps the home tile and starts the screen it asks for. */
    protected <T extends Activity> T openTile(int tileId, Class<T> screen) {
        // Starts MainActivity from the launcher intent, as the home screen would. The tile's
        // started intent then goes through open, which checks its target.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.brilelia.business.mall");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        settle();
        main.findViewById(tileId).performClick();
        return open(nextStarted(main), screen);
    }

    /** Starts the screen as Android would, with the given extras, and lets its requests finish. */
    protected <T extends Activity> T start(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Null means no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return open(intent, screen);
    }

    /** Starts the screen from the intent its caller sent and lets its requests finish. */
    protected <T extends Activity> T open(Intent intent, Class<T> screen) {
        // Fails early when the previous screen sent an intent for some other screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Logs in through the login screen as the given seed user. */
    protected void logIn(String name, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_user_name_ev, name);
        type(login, R.id.login_user_pass_ev, pass);
        login.findViewById(R.id.login_btn).performClick();
        // The login screen is left open; only its request is allowed to finish.
        settle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Texts of the TextViews directly inside the group, in order. */
    protected static List<String> texts(ViewGroup group) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Other children, such as pictures, are skipped, so indexes in the result need not
            // match child indexes.
            if (group.getChildAt(i) instanceof TextView) {
                out.add(((TextView) group.getChildAt(i)).getText().toString());
            }
        }
        return out;
    }

    /** The list of a PullToRefreshListView or a plain ListView. */
    protected static ListView list(Activity activity, int id) {
        View v = activity.findViewById(id);
        // Anything that is not a PullToRefreshListView is cast to ListView, so a wrong id fails
        // with ClassCastException.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** The list's own adapter, without the pull-to-refresh header row. */
    protected static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // A list with header rows wraps its adapter in HeaderViewListAdapter. Unwrapping gives
        // counts and indexes of data rows only.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    protected static int rows(PullToRefreshListView list) {
        return rows(list.getRefreshableView()).getCount();
    }

    /** The text of view id in the adapter's row (header row not counted). */
    protected static String rowText(ListView list, int row, int id) {
        // Builds a new row view from the adapter instead of reading on-screen children, so rows
        // not laid out can still be read.
        return ((TextView) rows(list).getView(row, null, list).findViewById(id)).getText().toString();
    }

    protected static String rowText(PullToRefreshListView list, int row, int id) {
        return rowText(list.getRefreshableView(), row, id);
    }

    /** The text of view nameId of every row, in list order. */
    protected static List<String> names(PullToRefreshListView list, int nameId) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < rows(list); i++) {
            out.add(rowText(list, i, nameId));
        }
        return out;
    }

    /** Taps the row at the given list position (a pull-to-refresh list's header row is position 0). */
    protected static void tapRow(ListView list, int position) {
        // The id comes from the list, so the click listener sees the same id a real tap would
        // give.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    /** Taps the row of the given adapter index (the list has one header row). */
    protected static void tapRow(PullToRefreshListView list, int index) {
        // Adds one for the header row, so index 0 taps position 1.
        tapRow(list.getRefreshableView(), index + 1);
    }

    /** Scrolls the list to its top (down = true) or end, pulls it down or up by 300px, then settles. */
    protected void pull(PullToRefreshListView list, boolean down) {
        drag(list, down);
        settle();
    }

    /** Pulls the list up at its end, sees the refresh start and lets the request finish. */
    protected void pullUp(PullToRefreshListView list) {
        drag(list, false);
        assertTrue("the pull-up started no refresh", loadingMore(list));
        settle();
    }

    /** Scrolls the list to its top (down = true) or end and pulls it by 300px; the request is left queued. */
    protected void drag(PullToRefreshListView list, boolean down) {
        ListView lv = list.getRefreshableView();
        int dir = down ? -1 : 1;
        // dir -1 moves toward the top and 1 toward the end. At most 20 steps of 1000px bound the
        // loop.
        for (int i = 0; i < 20 && lv.canScrollList(dir); i++) {
            lv.scrollListBy(dir * 1000);
        }
        // Settles so the scroll is applied before the gesture begins.
        settle();
        long t = SystemClock.uptimeMillis();
        // A pull down moves y from 50 to 350 and a pull up from 350 to 50, so 300px either way.
        // The middle move at 200 makes the view see a drag rather than a jump.
        float from = down ? 50 : 350, to = down ? 350 : 50;
        // Every event shares down time t, as one gesture requires.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, 100, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /** The "loading more" line under the list: shown while a pull-up refresh runs. */
    protected static boolean loadingMore(PullToRefreshListView list) {
        // Relies on the loading line being the PullToRefreshListView's child 1.
        return list.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /** Settles until the condition holds; the image loader fetches on its own threads. */
    protected void await(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 20 s, settling each round so callbacks posted from loader threads run on
        // the main looper.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The short sleep gives the loader threads time to progress between checks.
            Thread.sleep(20);
        }
        fail("condition not met in 20 s");
    }

    /** Whether the picture shows an image (the image loader sets it when its load ends). */
    protected static boolean shown(View picture) {
        return ((ImageView) picture).getDrawable() != null;
    }

    /**
     * The value before the first change in this test. Null means unchanged, so restorePageSize
     * does nothing.
     */
    private Integer savedPageSize;

    /** Sets BaseActivity.PAGE_SIZE (lowered to page through the small seed). */
    protected void pageSize(int size) throws Exception {
        Field f = BaseActivity.class.getDeclaredField("PAGE_SIZE");
        f.setAccessible(true);
        // Only the first call saves, so several calls in one test still restore the original
        // value.
        if (savedPageSize == null) {
            savedPageSize = f.getInt(null);
        }
        f.setInt(null, size);
    }

    @After
    public void restorePageSize() throws Exception {
        if (savedPageSize != null) {
            pageSize(savedPageSize);
        }
    }

    /** Points the app at a port where nothing listens, so that its requests fail as with no network. */
    protected static void offline() throws Exception {
        // Binds a free loopback port and closes it at once, so connections to that port are
        // refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        // The app takes its origin from mall.server, so its next request goes to the dead port.
        System.setProperty("mall.server", "http://127.0.0.1:" + closed.getLocalPort());
    }

    /** Points the app at the stand-in again. */
    @After
    public void online() {
        // Also an @After, so a test that ends offline never leaves the next one without a server.
        System.setProperty("mall.server", server.origin());
    }

    /** The user as the server now holds it. */
    protected static JSONObject serverUser(int id) {
        UserInfoTask task = new UserInfoTask(id);
        task.run();
        // A failed request gives an empty object, so this returns null rather than throwing.
        return task.getResponse().asJsonObject().optJSONObject("result").optJSONObject("user");
    }

    /** Asks the stand-in directly (no token: it reads the query), to set up or read its state. */
    protected static JSONObject call(String servletAndQuery) {
        // Paths are relative to /commMallWeb/, and the reply is parsed as JSON.
        return HttpClientHelper.getInstance().get(server.origin() + "/commMallWeb/" + servletAndQuery).asJsonObject();
    }
}
