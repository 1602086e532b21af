/*
 * Covers the house list opened from home tile 9: filtering by location and by a second spinner,
 * paging with a page size of 2, a search, the details screen with its call and buyer-application
 * form, and the sell-information form. The list and lv fields are shared by every helper and test
 * step. They are set by openList or openOffline, so one of these must run before choose, names or
 * any pull. The form helpers type all three fields and then submit, so each empty-field toast
 * shows which check fails first.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.AddSellInfoActivity;
import com.melvozo.mall.activity.HouseDetailsActivity;
import com.melvozo.mall.activity.HouseListActivity;
import com.melvozo.mall.activity.RegisterBuyerActivity;
import com.melvozo.mall.entity.House;
import com.melvozo.mall.view.list.PullToRefreshListView;

public class HouseTest extends ScreenSteps {

    /**
     * Set per test by openList or openOffline; choose and names read them, and would fail with
     * null if called first.
     */
    private HouseListActivity list;
    private PullToRefreshListView lv;

    private void openList() {
        list = openTile(R.id.home_page_im_9, HouseListActivity.class);
        lv = (PullToRefreshListView) list.findViewById(R.id.house_list);
    }

    /**
     * Selecting an item reloads the list, so settle() runs before the next read of the rows.
     */
    private void choose(int spinnerId, int position) {
        ((Spinner) list.findViewById(spinnerId)).setSelection(position);
        settle();
    }

    @Test
    public void filterDetailsCallAndApply() {
        openList();
        // Five houses with no filter. The location spinner has 4 entries, and entry 1 keeps three
        // of the five.
        assertEquals(5, rows(lv));
        Spinner locations = (Spinner) list.findViewById(R.id.house_list_type_spinner);
        assertEquals(4, locations.getCount());
        choose(R.id.house_list_type_spinner, 1);
        assertEquals("[锦绣花园两室两厅, 阳光花园三室两厅, 城东小区一室一厅]", names());
        // Entry 2 of the second spinner narrows those three to one, so the filters combine instead
        // of replacing each other.
        choose(R.id.house_list_filter_spinner, 2);
        assertEquals("[城东小区一室一厅]", names());
        tapRow(lv, 0);
        HouseDetailsActivity details = open(nextStarted(list), HouseDetailsActivity.class);
        assertEquals("城东小区一室一厅", text(details, R.id.house_details_title_tv));
        assertEquals("简单装修", text(details, R.id.house_details_deco_tv));
        // The description is the first child view of its layout, not a plain text field.
        assertEquals("毛坯房，价格实惠。",
                ((TextView) ((ViewGroup) details.findViewById(R.id.house_details_desc_layout)).getChildAt(0)).getText().toString());

        details.findViewById(R.id.house_details_tel_btn).performClick();
        Intent call = nextStarted(details);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-84000003", call.getData().toString());

        details.findViewById(R.id.house_details_add_btn).performClick();
        RegisterBuyerActivity apply = open(nextStarted(details), RegisterBuyerActivity.class);
        // Submitting the empty form gives the name-field toast and keeps the screen open. fill
        // then submits valid values, after which the screen finishes.
        apply.findViewById(R.id.sure_apply_btn).performClick();
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        fill(apply, "赵六", "13700000000", "想看房");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已登记您对“城东小区一室一厅”的购房意向"));
        assertTrue(apply.isFinishing());
    }

    @Test
    public void sellInfoRefusesEmptyFieldsThenRegisters() {
        openList();
        list.findViewById(R.id.main_title_right_img).performClick();
        AddSellInfoActivity sell = open(nextStarted(list), AddSellInfoActivity.class);
        // With only a name typed, the phone check fails first. With name and phone typed, the
        // description check fails, and the screen stays open until all three are filled.
        fill(sell, "赵六", "", "");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        fill(sell, "赵六", "13700000000", "");
        assertEquals("描述不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(sell.isFinishing());
        fill(sell, "赵六", "13700000000", "两室一厅出售");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已登记您的售房信息"));
        assertTrue(sell.isFinishing());
    }

    /** The chosen location is kept by the next page and a search; pull-down goes back to all. */
    @Test
    public void locationKeptByNextPageAndSearch() throws Exception {
        // Location 1 holds three houses, so page 1 shows two and the pull-up adds the third. The
        // search keeps the location and finds one. The pull-down goes back to page 1 of all
        // houses.
        pageSize(2);
        openList();
        choose(R.id.house_list_type_spinner, 1);
        assertEquals("[锦绣花园两室两厅, 阳光花园三室两厅]", names());
        pull(lv, false);
        assertEquals("[锦绣花园两室两厅, 阳光花园三室两厅, 城东小区一室一厅]", names());
        type(list, R.id.search_box_ev, "小区");
        list.findViewById(R.id.search_box_btn).performClick();
        settle();
        assertEquals("[城东小区一室一厅]", names());
        pull(lv, true);
        assertEquals("[锦绣花园两室两厅, 学府家园三室一厅]", names());
    }

    /** A failed pull-up ends its refresh, and the next pull-up asks for that page again. */
    @Test
    public void failedPullUpEndsAndIsAskedAgain() throws Exception {
        // Page 1 holds two rows. After the failed pull-up, the next one still asks for page 2,
        // giving four rows.
        pageSize(2);
        openList();
        offline();
        pullUp(lv);
        assertFalse(loadingMore(lv));
        online();
        pullUp(lv);
        assertEquals("[锦绣花园两室两厅, 学府家园三室一厅, 滨江名苑两室一厅, 阳光花园三室两厅]", names());
    }

    /** After a failed first load a pull-up shows the next page, and each new query counts its own pages. */
    @Test
    public void pagesAfterAFailedFirstLoad() throws Exception {
        // The offline first load leaves the list empty, yet the pull-up asks for page 2, so only
        // houses three and four appear.
        pageSize(2);
        openOffline();
        pullUp(lv);
        assertEquals("[滨江名苑两室一厅, 阳光花园三室两厅]", names());

        openOffline();
        type(list, R.id.search_box_ev, "小区");
        list.findViewById(R.id.search_box_btn).performClick();
        settle();
        // The pull-down replaces the search with page 1 of all houses, and the pull-up then counts
        // pages from that new query.
        pull(lv, true);
        pullUp(lv);
        assertEquals("[锦绣花园两室两厅, 学府家园三室一厅, 滨江名苑两室一厅, 阳光花园三室两厅]", names());
    }

    /** Opens the list while its first requests fail, then goes back online. */
    private void openOffline() throws Exception {
        offline();
        list = start(HouseListActivity.class, null);
        lv = (PullToRefreshListView) list.findViewById(R.id.house_list);
        online();
    }

    /**
     * The submit button is always pressed, even with empty values, so callers can check each
     * validation toast.
     */
    private void fill(Activity form, String name, String tel, String desc) {
        type(form, R.id.apply_event_real_name_ev, name);
        type(form, R.id.apply_event_tel_ev, tel);
        type(form, R.id.apply_event_desc_ev, desc);
        form.findViewById(R.id.sure_apply_btn).performClick();
        settle();
    }

    /**
     * Reads positions 1 up to rows(lv), so position 0 never becomes a name.
     */
    private String names() {
        List<String> names = new ArrayList<String>();
        for (int i = 1; i <= rows(lv); i++) {
            names.add(((House) lv.getRefreshableView().getItemAtPosition(i)).getHouseName());
        }
        return names.toString();
    }
}
