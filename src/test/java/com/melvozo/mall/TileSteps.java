package com.melvozo.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import java.lang.reflect.Field;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.BaseActivity;
import com.melvozo.mall.activity.LoginActivity;
import com.melvozo.mall.activity.MainActivity;
import com.melvozo.mall.view.list.PullToRefreshListView;

/** Steps shared by the tests of the home tiles 4, 5, 7, 8 and 9. */
abstract class TileSteps extends StandInTest {

    /** Starts the app, taps the home tile and starts the screen it asks for. */
    protected <T extends Activity> T openTile(int tileId, Class<T> screen) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.brilelia.business.mall");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        settle();
        main.findViewById(tileId).performClick();
        return open(nextStarted(main), screen);
    }

    /** Starts the screen from the intent its caller sent and lets its requests finish. */
    protected <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Taps the list row of the given adapter index (the list has one header row). */
    protected static void tapRow(PullToRefreshListView list, int index) {
        ListView lv = list.getRefreshableView();
        lv.performItemClick(null, index + 1, lv.getItemIdAtPosition(index + 1));
    }

    protected static int rows(PullToRefreshListView list) {
        return list.getRefreshableView().getAdapter().getCount() - 1;
    }

    /** Scrolls the list to its top (down = true) or end, pulls it down or up by 300px, then settles. */
    protected void pull(PullToRefreshListView list, boolean down) {
        ListView lv = list.getRefreshableView();
        int dir = down ? -1 : 1;
        for (int i = 0; i < 20 && lv.canScrollList(dir); i++) {
            lv.scrollListBy(dir * 1000);
        }
        settle();
        long t = SystemClock.uptimeMillis();
        float from = down ? 50 : 350, to = down ? 350 : 50;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, to, 0));
        settle();
    }

    /** Logs in through the login screen as the given seed user. */
    protected void logIn(String name, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name_ev)).setText(name);
        ((EditText) login.findViewById(R.id.login_user_pass_ev)).setText(pass);
        login.findViewById(R.id.login_btn).performClick();
        settle();
    }

    private Integer savedPageSize;

    /** Sets BaseActivity.PAGE_SIZE (a test lowers it to page through the small seed). */
    protected void pageSize(int size) throws Exception {
        Field f = BaseActivity.class.getDeclaredField("PAGE_SIZE");
        f.setAccessible(true);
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

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
