package com.melvozo.mall;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.LoginActivity;
import com.melvozo.mall.net.HttpClientHelper;
import com.melvozo.mall.view.list.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Base of the event, cart and order tests: starts logged out, logs in through LoginActivity. */
public abstract class ShopJobTest extends StandInTest {

    @Before
    public void loggedOut() {
        UserManager.getInstance().clear();
    }

    protected void login(String name, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name_ev)).setText(name);
        ((EditText) login.findViewById(R.id.login_user_pass_ev)).setText(pass);
        login.findViewById(R.id.login_btn).performClick();
        settle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list of a PullToRefreshListView or a plain ListView. */
    protected static ListView list(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** The list's own adapter, without the pull-to-refresh header row. */
    protected static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The text of view id in the adapter's row (header row not counted). */
    protected static String rowText(ListView list, int row, int id) {
        return ((TextView) rows(list).getView(row, null, list).findViewById(id)).getText().toString();
    }

    protected static void tapRow(ListView list, int position) {
        ListAdapter a = list.getAdapter();
        list.performItemClick(a.getView(position, null, list), position, a.getItemId(position));
    }

    /** Drags the list 300 px down (pull from the top) or up (pull from the end) and lets go. */
    protected static void pull(PullToRefreshListView list, boolean fromEnd) {
        float from = 400, to = fromEnd ? 100 : 700;
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, from, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 0, to, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 0, to, 0));
    }

    /** Asks the stand-in directly (no token: it reads the query), to set up or read its state. */
    protected static JSONObject call(String servletAndQuery) {
        return HttpClientHelper.getInstance().get(server.origin() + "/commMallWeb/" + servletAndQuery).asJsonObject();
    }
}
