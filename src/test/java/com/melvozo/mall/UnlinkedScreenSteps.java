package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.melvozo.mall.view.list.PullToRefreshListView;

/** Steps shared by the tests of the screens that nothing in the app starts (issue 8). */
abstract class UnlinkedScreenSteps extends StandInTest {

    /** Starts the screen as Android would, with the given extras, and lets its requests finish. */
    protected <T extends Activity> T start(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return open(intent, screen);
    }

    /** Starts the screen from the intent its caller sent and lets its requests finish. */
    protected <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the list row of the given adapter index (the list has one header row). */
    protected static void tapRow(PullToRefreshListView list, int index) {
        ListView lv = list.getRefreshableView();
        lv.performItemClick(null, index + 1, lv.getItemIdAtPosition(index + 1));
    }

    protected static int rows(PullToRefreshListView list) {
        return list.getRefreshableView().getAdapter().getCount() - 1;
    }

    /** The text of the given view of a list row (adapter index). */
    protected static String rowText(PullToRefreshListView list, int index, int id) {
        ListView lv = list.getRefreshableView();
        View row = lv.getAdapter().getView(index + 1, null, lv);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its end, pulls it up by 300px, sees the refresh start and lets the request finish. */
    protected void pullUp(PullToRefreshListView list) {
        settle();
        ListView lv = list.getRefreshableView();
        lv.setSelection(lv.getCount() - 1);
        // the next frame lays the rows out, scrolled to the end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 350, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, 100, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 50, 0));
        assertTrue("the pull-up started no refresh", loadingMore(list));
        settle();
    }

    /** The "loading more" line under the list: shown while a pull-up refresh runs. */
    protected static boolean loadingMore(PullToRefreshListView list) {
        return list.getChildAt(1).getVisibility() == View.VISIBLE;
    }
}
