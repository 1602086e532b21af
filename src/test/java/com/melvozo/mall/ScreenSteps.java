package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.melvozo.mall.activity.BaseActivity;
import com.melvozo.mall.activity.MainActivity;
import com.melvozo.mall.view.list.PullToRefreshListView;

/** Steps shared by the tests of tiles 1, 2, 3, 6, the merchant screen and the picture screens. */
abstract class ScreenSteps extends StandInTest {

    /** Starts the app, taps the home tile and starts the screen it asks for. */
    protected <T extends Activity> T tile(int tileId, Class<T> screen) {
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

    /** Taps the row of the given adapter index (the list has one header row). */
    protected static void tapRow(PullToRefreshListView list, int index) {
        ListView lv = list.getRefreshableView();
        lv.performItemClick(lv.getChildAt(index + 1), index + 1, lv.getItemIdAtPosition(index + 1));
    }

    /** The first TextView text of every row, in list order. */
    protected static List<String> names(PullToRefreshListView list, int nameId) {
        ListView lv = list.getRefreshableView();
        List<String> out = new ArrayList<String>();
        for (int i = 1; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            out.add(((TextView) row.findViewById(nameId)).getText().toString());
        }
        return out;
    }

    /** Pulls the list down (down = true, list at top) or up (list at end) by 300px, then settles. */
    protected void pull(PullToRefreshListView list, boolean down) {
        settle();
        long t = SystemClock.uptimeMillis();
        float from = down ? 50 : 350, to = down ? 350 : 50;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, to, 0));
        settle();
    }

    /** Texts of the TextViews directly inside the group, in order. */
    protected static List<String> texts(ViewGroup group) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                out.add(((TextView) group.getChildAt(i)).getText().toString());
            }
        }
        return out;
    }

    /** Settles until the condition holds; the image loader fetches on its own threads. */
    protected void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 20 s");
    }

    private Integer savedPageSize;

    /** Sets BaseActivity.PAGE_SIZE (lowered to page through the small seed). */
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
}
