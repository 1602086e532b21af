/*
 * Drives the eating screens against the test server: the dish list with its category tabs, search
 * and score order; the details screen with its content, gallery, businesses, rating and sharing;
 * and paging after failed loads. Rating and sharing change shared state (a stored score, an
 * installed share target, a posted notification), and the assertions read that state back
 * afterwards.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.BusinessDetailsActivity;
import com.melvozo.mall.activity.EatingDetailsActivity;
import com.melvozo.mall.activity.EatingListActivity;
import com.melvozo.mall.activity.GalleryActivity;
import com.melvozo.mall.view.list.PullToRefreshListView;

/** Tile 2: the eating list and its details, with mark and share. */
public class EatingTest extends ScreenSteps {

    @Test
    public void tileListsDishesAndDetailsShowMarkAndShare() throws Exception {
        EatingListActivity list = openTile(R.id.home_page_im_2, EatingListActivity.class);
        PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.eating_list);
        // Without a filter all seven dishes are listed, in the server's order.
        assertEquals(Arrays.asList("剁椒鱼头", "鱼头火锅", "烤鱼串", "酸菜鱼", "肥肠粉", "水煮鱼", "麻婆豆腐"),
                names(rows, R.id.eating_list_item_tv));
        // The tabs are an all-dishes entry followed by the categories the server sends.
        assertEquals(Arrays.asList("全部", "川菜", "小吃", "火锅"),
                texts((ViewGroup) list.findViewById(R.id.eating_list_cate_layout)));

        // Row 5 is the sixth name above, the dish checked on the details screen.
        tapRow(rows, 5);
        EatingDetailsActivity details = open(nextStarted(list), EatingDetailsActivity.class);
        assertEquals("水煮鱼", ((TextView) details.findViewById(R.id.eating_details_name_tv)).getText().toString());
        // The details screen shows the stored score as the rating bar's progress, 4 here.
        assertEquals(4, ((RatingBar) details.findViewById(R.id.eating_details_rating)).getProgress());
        ViewGroup content = (ViewGroup) details.findViewById(R.id.eating_details_content_layout);
        assertEquals(Arrays.asList("选用鲜活草鱼。", "麻辣鲜香，鱼肉滑嫩。"), texts(content));
        // The second content child is tapped only once it is shown, because that tap opens the
        // gallery.
        await(() -> shown(content.getChildAt(1)));
        content.getChildAt(1).performClick();
        assertEquals(GalleryActivity.class.getName(), nextStarted(details).getComponent().getClassName());
        ((GridView) details.findViewById(R.id.eating_details_grid)).performItemClick(null, 0, 0);
        assertEquals(BusinessDetailsActivity.class.getName(), nextStarted(details).getComponent().getClassName());

        // 4 分加一次 2 星为 3 分：另一测试看到的评分先后不变
        ((RatingBar) details.findViewById(R.id.eating_details_rating_mark)).setRating(2);
        settle();
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        // Reopening with the same intent loads the score again from the server: (4 + 2) / 2 = 3.
        EatingDetailsActivity again = open(details.getIntent(), EatingDetailsActivity.class);
        assertEquals(3, ((RatingBar) again.findViewById(R.id.eating_details_rating)).getProgress());

        // 分享：装一个接收文字分享的应用，选它
        Application app = RuntimeEnvironment.getApplication();
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.ShareActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, send);
        details.findViewById(R.id.main_title_right_img).performClick();
        // Choosing the first entry of the share dialog starts the registered app directly, without
        // a system chooser.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent shared = shadowOf(app).getNextStartedActivity();
        // The share went to the app that was picked and carries the subject the screen sets.
        assertEquals(notes, shared.getComponent());
        assertEquals("城市商圈", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        // A notification confirms the share; the first one posted is read back.
        Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("分享成功", note.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void categoryTapStaysForSearchAndOrderAndAnEmptySearchOnlyPrompts() throws Exception {
        EatingListActivity list = openTile(R.id.home_page_im_2, EatingListActivity.class);
        PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.eating_list);
        ((ViewGroup) list.findViewById(R.id.eating_list_cate_layout)).getChildAt(1).performClick();
        settle();
        // The category tab keeps only its four dishes.
        assertEquals(Arrays.asList("剁椒鱼头", "酸菜鱼", "水煮鱼", "麻婆豆腐"), names(rows, R.id.eating_list_item_tv));

        ((EditText) list.findViewById(R.id.search_box_ev)).setText("鱼");
        list.findViewById(R.id.search_box_btn).performClick();
        settle();
        // The search runs inside the chosen category, so the tofu dish drops out and three fish
        // dishes remain.
        assertEquals(Arrays.asList("剁椒鱼头", "酸菜鱼", "水煮鱼"), names(rows, R.id.eating_list_item_tv));
        ((RadioGroup) list.findViewById(R.id.eating_list_filter_group)).check(R.id.eating_list_filter_score);
        settle();
        // The dish rated 3 in the first test stays ahead of the others, as the comment in that
        // test requires.
        assertEquals(Arrays.asList("水煮鱼", "酸菜鱼", "剁椒鱼头"), names(rows, R.id.eating_list_item_tv));

        ((EditText) list.findViewById(R.id.search_box_ev)).setText("");
        list.findViewById(R.id.search_box_btn).performClick();
        settle();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // An empty search shows only a prompt; the adapter counts one entry more than the shown
        // rows, so three rows are still listed.
        assertEquals(3, rows.getRefreshableView().getAdapter().getCount() - 1);
    }

    /** A failed pull-up ends its refresh, and the next pull-up asks for that page again. */
    @Test
    public void failedPullUpEndsAndIsAskedAgain() throws Exception {
        // Two dishes per page make each pull-up add exactly two rows.
        pageSize(2);
        PullToRefreshListView rows = (PullToRefreshListView) start(EatingListActivity.class, null)
                .findViewById(R.id.eating_list);
        offline();
        // The offline pull-up fails and must end its loading state.
        pullUp(rows);
        assertFalse(loadingMore(rows));
        online();
        pullUp(rows);
        // Four dishes means the retry fetched page two again rather than page three.
        assertEquals(Arrays.asList("剁椒鱼头", "鱼头火锅", "烤鱼串", "酸菜鱼"), names(rows, R.id.eating_list_item_tv));
    }

    /** After a failed first load a pull-up shows the next page, and each new query counts its own pages. */
    @Test
    public void pagesAfterAFailedFirstLoad() throws Exception {
        pageSize(2);
        offline();
        EatingListActivity list = start(EatingListActivity.class, null);
        online();
        PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.eating_list);
        // After the failed first load, the pull-up shows the third and fourth dishes only, so page
        // one counts as already asked for.
        pullUp(rows);
        assertEquals(Arrays.asList("烤鱼串", "酸菜鱼"), names(rows, R.id.eating_list_item_tv));

        offline();
        list = start(EatingListActivity.class, null);
        online();
        rows = (PullToRefreshListView) list.findViewById(R.id.eating_list);
        type(list, R.id.search_box_ev, "豆腐");
        list.findViewById(R.id.search_box_btn).performClick();
        settle();
        // The reload and pull-up give the first two unfiltered pages, four dishes, so neither the
        // failed start nor the search changes which pages come next.
        pull(rows, true);
        pullUp(rows);
        assertEquals(Arrays.asList("剁椒鱼头", "鱼头火锅", "烤鱼串", "酸菜鱼"), names(rows, R.id.eating_list_item_tv));
    }
}
