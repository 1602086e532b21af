/*
 * Covers event details, collecting, signing up, the collect list and the event list, each against
 * the test server. Logging in first decides how collect and apply behave: without a user both open
 * the login screen. Details screens are opened by their event_id extra, and state kept on the
 * server is checked by reopening a screen or by asking the server directly. Sign-up runs from the
 * details screen's apply button into ApplyEventActivity, which may first send the user to the
 * real-info screen.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.ApplyEventActivity;
import com.melvozo.mall.activity.CollectListActivity;
import com.melvozo.mall.activity.EventDetailsActivity;
import com.melvozo.mall.activity.EventListActivity;
import com.melvozo.mall.activity.LoginActivity;
import com.melvozo.mall.activity.UserRealInfoSettingActivity;
import com.melvozo.mall.entity.Event;
import com.melvozo.mall.entity.User;
import com.melvozo.mall.utils.DateTimeUtils;
import com.melvozo.mall.view.list.PullToRefreshListView;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Event details, collecting, applying, the collect list and the event list. */
public class EventTest extends ScreenSteps {

    /**
     * Builds and sets up a fresh details screen for the event, then waits for its data, so every
     * call shows server state as it is now.
     */
    private EventDetailsActivity openEvent(int id) {
        // as the carousel, CollectListActivity and EventListActivity start it
        Intent intent = new Intent().putExtra("event_id", id);
        EventDetailsActivity details = Robolectric.buildActivity(EventDetailsActivity.class, intent).setup().get();
        settle();
        return details;
    }

    /**
     * Reads the resource id of the left drawable on the collect label, which shows whether the
     * event is collected.
     */
    private static int collectIcon(Activity details) {
        TextView collect = (TextView) details.findViewById(R.id.event_details_collect_tv);
        return shadowOf(collect.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /**
     * Reads the event name straight from the adapter, where index 0 is the first event.
     */
    private static String eventName(ListView list, int row) {
        return ((Event) rows(list).getItem(row)).getEventName();
    }

    @Test
    public void detailsShowTheEventCollectAndShare() {
        logIn("zhangsan", "123456");
        EventDetailsActivity details = openEvent(1);
        assertEquals("春季亲子运动会", text(details, R.id.event_details_title_tv));
        assertEquals("价格:0.0", text(details, R.id.event_details_cost_tv));
        assertEquals("联系人:社区居委会", text(details, R.id.event_details_link_man_tv));
        assertEquals("联系电话:0571-81000001", text(details, R.id.event_details_tel_tv));
        assertTrue(text(details, R.id.event_details_desc_tv).contains("亲子接力"));
        // from its start to its end
        JSONObject event = call("activityServ.go?m=viewDetail&id=1").optJSONArray("result").optJSONObject(0);
        // The time label is the start and end, each formatted with DateTimeUtils.getTimeString and
        // joined by a dash, so the expected text is built from the server's own reply.
        assertEquals(DateTimeUtils.getTimeString(event.optJSONObject("startDt").optLong("time")) + "-"
                + DateTimeUtils.getTimeString(event.optJSONObject("endDt").optLong("time")),
                text(details, R.id.event_details_time_tv));
        ImageView status = (ImageView) details.findViewById(R.id.event_details_status_im);
        assertEquals(R.drawable.event_in_progress, shadowOf(status.getDrawable()).getCreatedFromResId());

        // Before the tap the icon shows the event as not collected; after it, as collected.
        assertEquals(R.drawable.event_not_collect, collectIcon(details));
        details.findViewById(R.id.event_details_collect_tv).performClick();
        settle();
        assertEquals(R.drawable.event_collected, collectIcon(details));
        // A newly opened screen also shows the event as collected, so the collect was stored on
        // the server and not only in the view.
        assertEquals(R.drawable.event_collected, collectIcon(openEvent(1)));

        details.findViewById(R.id.main_title_right_img).performClick();
        // Sharing here goes through the system chooser, which wraps a plain-text ACTION_SEND.
        Intent chooser = nextStarted(details);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
    }

    @Test
    public void secondCollectTapUncollects() {
        logIn("lisi", "654321");
        EventDetailsActivity details = openEvent(2);
        details.findViewById(R.id.event_details_collect_tv).performClick();
        settle();
        details.findViewById(R.id.event_details_collect_tv).performClick();
        settle();
        assertEquals(R.drawable.event_not_collect, collectIcon(details));
        // Two taps store the not-collected state again, as a reopened screen confirms.
        assertEquals(R.drawable.event_not_collect, collectIcon(openEvent(2)));
    }

    @Test
    public void loggedOutCollectAndApplyOpenLogin() {
        // With no logged-in user, the icon shows not collected, and both collect and apply open
        // the login screen instead.
        EventDetailsActivity details = openEvent(1);
        assertEquals(R.drawable.event_not_collect, collectIcon(details));
        details.findViewById(R.id.event_details_collect_tv).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(details).getComponent().getClassName());
        details.findViewById(R.id.event_details_apply_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(details).getComponent().getClassName());
    }

    /**
     * Taps apply on a fresh details screen and builds the sign-up screen from the intent that tap
     * started; the user has to be logged in first, or that intent is the login screen.
     */
    private ActivityController<ApplyEventActivity> apply(int eventId) {
        EventDetailsActivity details = openEvent(eventId);
        details.findViewById(R.id.event_details_apply_btn).performClick();
        return Robolectric.buildActivity(ApplyEventActivity.class, nextStarted(details)).setup();
    }

    @Test
    public void applySignsUpWithTheNote() {
        logIn("zhangsan", "123456");
        ApplyEventActivity apply = apply(1).get();
        // A user who already has a real name and phone is not sent to another screen, and both
        // fields come prefilled.
        assertNull(nextStarted(apply));
        assertEquals("张三", text(apply, R.id.apply_event_real_name_ev));
        assertEquals("13800000001", text(apply, R.id.apply_event_tel_ev));
        ((EditText) apply.findViewById(R.id.apply_event_desc_ev)).setText("带两个孩子");
        apply.findViewById(R.id.sure_apply_btn).performClick();
        settle();
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());
        // Signing up the same user for the same event again, straight through the server, gives
        // resultCode 1005.
        assertEquals(1005, call("activityServ.go?m=signUp&userId=1&activityId=1").optInt("resultCode"));
    }

    @Test
    public void applyWithoutPhoneSavesTheUserFirst() throws Exception {
        // The user is registered with a real name but no phone or address; the name is URL-encoded
        // because it goes into the query string.
        call("userServ.do?m=register&userName=wangwu&passWord=111111&userType=3&realName=" + URLEncoder.encode("王五", "UTF-8"));
        logIn("wangwu", "111111");
        int id = UserManager.getInstance().getmUser().getUserId();
        ApplyEventActivity apply = apply(2).get();
        assertEquals("王五", text(apply, R.id.apply_event_real_name_ev));
        ((EditText) apply.findViewById(R.id.apply_event_tel_ev)).setText("13700000003");
        ((EditText) apply.findViewById(R.id.apply_event_addr_ev)).setText("城北区北大街1号");
        apply.findViewById(R.id.sure_apply_btn).performClick();
        settle();
        User user = UserManager.getInstance().getmUser();
        // Submitting saves the typed phone and address to the same user before signing up, and the
        // stored user keeps its id.
        assertEquals(id, user.getUserId());
        assertEquals("13700000003", user.getLinkPhone());
        assertEquals("城北区北大街1号", user.getHomeAddress());
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyWithoutRealNameAsksForItAndShowsIt() {
        call("userServ.do?m=register&userName=zhaoliu&passWord=222222&userType=3");
        logIn("zhaoliu", "222222");
        ActivityController<ApplyEventActivity> apply = apply(3);
        // A user without a real name is sent at once from the sign-up screen to the real-info
        // screen.
        Intent ask = nextStarted(apply.get());
        assertEquals(UserRealInfoSettingActivity.class.getName(), ask.getComponent().getClassName());
        UserRealInfoSettingActivity realInfo = Robolectric.buildActivity(UserRealInfoSettingActivity.class, ask).setup().get();
        ((EditText) realInfo.findViewById(R.id.real_name_ev)).setText("赵六");
        ((EditText) realInfo.findViewById(R.id.real_tel_ev)).setText("13700000004");
        ((EditText) realInfo.findViewById(R.id.real_addr_ev)).setText("城南区南街2号");
        realInfo.findViewById(R.id.submit_btn).performClick();
        settle();
        // Pausing and resuming the sign-up screen makes it read the user again, so the name and
        // phone entered on the other screen show up.
        apply.pause().resume();
        assertEquals("赵六", text(apply.get(), R.id.apply_event_real_name_ev));
        assertEquals("13700000004", text(apply.get(), R.id.apply_event_tel_ev));
    }

    @Test
    public void collectListShowsTheFavouritesAndOpensOne() {
        logIn("lisi", "654321");
        openEvent(3).findViewById(R.id.event_details_collect_tv).performClick();
        settle();
        CollectListActivity collected = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        settle();
        ListView list = list(collected, R.id.collect_event_list);
        assertEquals(1, rows(list).getCount());
        assertEquals("冬季长跑比赛", eventName(list, 0));
        // List position 1 is the first collected event, so the tap opens event 3.
        tapRow(list, 1);
        assertEquals(3, nextStarted(collected).getIntExtra("event_id", 0));
    }

    @Test
    public void eventListSearchesPagesAndOpensOne() {
        EventListActivity events = Robolectric.buildActivity(EventListActivity.class).setup().get();
        settle();
        ListView list = list(events, R.id.event_list);
        assertEquals(3, rows(list).getCount());
        ((EditText) events.findViewById(R.id.search_box_ev)).setText("读书");
        events.findViewById(R.id.search_box_btn).performClick();
        settle();
        assertEquals(1, rows(list).getCount());
        // The search found one event; a pull-up finds no further page and keeps that single row.
        pull((PullToRefreshListView) events.findViewById(R.id.event_list), false);
        assertEquals(1, rows(list).getCount());
        assertEquals("社区读书分享会", eventName(list, 0));
        tapRow(list, 1);
        assertEquals(2, nextStarted(events).getIntExtra("event_id", 0));
    }

    @Test
    public void theEventListAsksWithTheCurrentRequestTime() {
        // The current time in seconds is taken before the list starts, so the logged request time
        // can be compared with it.
        long now = System.currentTimeMillis() / 1000L;
        Robolectric.buildActivity(EventListActivity.class).setup();
        settle();
        // the task logs the plain text that it encrypts into the token
        String params = ShadowLog.getLogsForTag("EventListTask").get(0).msg;
        Matcher time = Pattern.compile("request_time=(\\d+)&").matcher(params);
        assertTrue(params, time.find());
        // The request time is the current second plus 60000, with up to 5 seconds of slack: a
        // start at second 1000 expects 61000, and 60995 to 61005 pass.
        assertEquals(now + 60000, Long.parseLong(time.group(1)), 5);
    }

    /** A pull-up that gets no reply ends its refresh. */
    @Test
    public void failedPullUpEndsItsRefresh() throws Exception {
        EventListActivity events = Robolectric.buildActivity(EventListActivity.class).setup().get();
        settle();
        PullToRefreshListView list = (PullToRefreshListView) events.findViewById(R.id.event_list);
        offline();
        pullUp(list);
        assertFalse(loadingMore(list));
        // The three events loaded before going offline remain after the failed pull-up.
        assertEquals(3, rows(list));
    }
}
