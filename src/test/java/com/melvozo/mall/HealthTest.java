/*
 * Exercises the health list opened from home tile 7: its rows, a business's details, the picture
 * gallery and phone calls from the details screen, and paging. The paging tests set a page size of
 * 1 so that each page is one row, then mix searches, pull-downs, pull-ups and offline spells. This
 * checks which page and which query each load asks for. The names helper reads the Business behind
 * each row so that rows can be compared as plain lists.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.GalleryActivity;
import com.melvozo.mall.activity.HealthDetailsActivity;
import com.melvozo.mall.activity.HealthListActivity;
import com.melvozo.mall.entity.Business;
import com.melvozo.mall.entity.ImageObject;
import com.melvozo.mall.view.list.PullToRefreshListView;

public class HealthTest extends ScreenSteps {

    @Test
    public void tileListDetailsGalleryAndCall() throws Exception {
        HealthListActivity list = openTile(R.id.home_page_im_7, HealthListActivity.class);
        PullToRefreshListView lv = (PullToRefreshListView) list.findViewById(R.id.business_list);
        assertEquals("[康健医院, 仁心诊所, 阳光口腔]", names(lv));
        tapRow(lv, 0);
        HealthDetailsActivity details = open(nextStarted(list), HealthDetailsActivity.class);
        assertEquals("康健医院", text(details, R.id.business_name));
        assertEquals("地址：城东区健康路1号", text(details, R.id.business_address));
        assertEquals("联系电话：13900000003", text(details, R.id.business_tel_1));

        // Only the ImageView children are collected, so the text in between does not shift the
        // picture indexes that the gallery position must match.
        List<ImageView> pictures = new ArrayList<ImageView>();
        ViewGroup content = (ViewGroup) details.findViewById(R.id.business_details_content_layout);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) {
                pictures.add((ImageView) content.getChildAt(i));
            }
        }
        assertEquals(2, pictures.size());
        // The tap waits until the picture is shown, as it would be for a user, so the screen's own
        // image loads finish first.
        await(() -> shown(pictures.get(1)));
        pictures.get(1).performClick();
        Intent gallery = nextStarted(details);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // Position 1 is the second of the two pictures, and the extra list holds both, with the
        // tapped one's URL at index 1.
        assertEquals(1, gallery.getIntExtra("position", -1));
        assertEquals(2, ((ArrayList<?>) gallery.getSerializableExtra("com.melvozo.mall.intent.extra.IMAGEOBJECT")).size());
        assertEquals(true, ((ImageObject) ((ArrayList<?>) gallery.getSerializableExtra(
                "com.melvozo.mall.intent.extra.IMAGEOBJECT")).get(1)).getPicUrl().endsWith("merchant-3b.png"));

        // The second phone field dials its own number with ACTION_CALL, not the number shown in
        // business_tel_1.
        details.findViewById(R.id.business_tel_2).performClick();
        Intent call = nextStarted(details);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-80000003", call.getData().toString());
    }

    /** Search by name, the next page keeps the search, pull-down drops it. */
    @Test
    public void searchNextPageAndReload() throws Exception {
        // With one row per page, the search has a single match, so the pull-up asks for page 2 of
        // the search, finds nothing and keeps one row. The pull-down drops the search and shows
        // page 1 of all, and the next pull-up adds page 2.
        pageSize(1);
        HealthListActivity list = openTile(R.id.home_page_im_7, HealthListActivity.class);
        PullToRefreshListView lv = (PullToRefreshListView) list.findViewById(R.id.business_list);
        type(list, R.id.search_box_ev, "口腔");
        list.findViewById(R.id.search_box_btn).performClick();
        settle();
        assertEquals("[阳光口腔]", names(lv));
        pull(lv, false);
        assertEquals("[阳光口腔]", names(lv));
        pull(lv, true);
        assertEquals("[康健医院]", names(lv));
        pull(lv, false);
        assertEquals("[康健医院, 仁心诊所]", names(lv));
    }

    /** A failed pull-up ends its refresh, and the next pull-up asks for that page again. */
    @Test
    public void failedPullUpEndsAndIsAskedAgain() throws Exception {
        // The first load shows one row. The failed pull-up for page 2 must not move the page
        // counter, so the next pull-up fetches page 2 and two rows result.
        pageSize(1);
        PullToRefreshListView lv = (PullToRefreshListView) start(HealthListActivity.class, null)
                .findViewById(R.id.business_list);
        offline();
        pullUp(lv);
        assertFalse(loadingMore(lv));
        online();
        pullUp(lv);
        assertEquals("[康健医院, 仁心诊所]", names(lv));
    }

    /** After a failed first load a pull-up shows the next page, and each new query counts its own pages. */
    @Test
    public void pagesAfterAFailedFirstLoad() throws Exception {
        // The offline first load shows no rows, but the pull-up still asks for page 2, so only the
        // second business appears. In the second half the pull-down resets to page 1 of all, and
        // the pull-up adds page 2.
        pageSize(1);
        offline();
        HealthListActivity list = start(HealthListActivity.class, null);
        online();
        PullToRefreshListView lv = (PullToRefreshListView) list.findViewById(R.id.business_list);
        pullUp(lv);
        assertEquals("[仁心诊所]", names(lv));

        offline();
        list = start(HealthListActivity.class, null);
        online();
        lv = (PullToRefreshListView) list.findViewById(R.id.business_list);
        type(list, R.id.search_box_ev, "口腔");
        list.findViewById(R.id.search_box_btn).performClick();
        settle();
        pull(lv, true);
        pullUp(lv);
        assertEquals("[康健医院, 仁心诊所]", names(lv));
    }

    /**
     * Positions start at 1, so with rows(lv) equal to 3 it reads positions 1, 2 and 3 and skips
     * position 0.
     */
    private static String names(PullToRefreshListView lv) {
        List<String> names = new ArrayList<String>();
        for (int i = 1; i <= rows(lv); i++) {
            names.add(((Business) lv.getRefreshableView().getItemAtPosition(i)).getBusinessName());
        }
        return names.toString();
    }
}
