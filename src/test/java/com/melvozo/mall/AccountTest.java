/*
 * Checks the account tab for a logged-in user against server data: its labels and head picture,
 * the screens its rows start, logout from the exit button, and that a destroyed screen ignores a
 * later login. Helpers such as logIn, startMain, tab, nextStarted, settle and await come from
 * ScreenSteps.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.CollectListActivity;
import com.melvozo.mall.activity.InfoSettingActivity;
import com.melvozo.mall.activity.MainActivity;
import com.melvozo.mall.activity.OrdersListActivity;
import com.melvozo.mall.utils.PreferenceUtils;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The account tab of a logged-in user. */
public class AccountTest extends ScreenSteps {

    @Test
    public void showsTheUserWithHeadPicture() throws Exception {
        logIn("zhangsan", "123456");
        MainActivity main = startMain();
        tab(main, 2);
        // The name and address must come from the logged-in account's data, not from layout
        // defaults.
        assertEquals("小张", text(main, R.id.account_user_name_tv));
        assertEquals("城东区建设路12号", text(main, R.id.account_user_address_tv));
        final ImageView head = (ImageView) main.findViewById(R.id.account_head_im);
        // The placeholder is a plain drawable; the loaded picture comes with rounded corners.
        await(() -> head.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
    }

    @Test
    public void rowsOpenTheirScreensAndExitLogsOut() {
        logIn("zhangsan", "123456");
        MainActivity main = startMain();
        tab(main, 2);
        main.findViewById(R.id.account_not_complete_orders_layout).performClick();
        Intent orders = nextStarted(main);
        assertEquals(OrdersListActivity.class.getName(), orders.getComponent().getClassName());
        // Both order rows start the same order list screen and differ only in the cur_type extra,
        // 1 for unfinished orders and 2 for history; 0 is the getIntExtra default.
        assertEquals(1, orders.getIntExtra("cur_type", 0));
        main.findViewById(R.id.account_history_orders_layout).performClick();
        assertEquals(2, nextStarted(main).getIntExtra("cur_type", 0));
        main.findViewById(R.id.account_collect_btn).performClick();
        assertEquals(CollectListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.account_user_modify_tv).performClick();
        assertEquals(InfoSettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Logging out must clear the login state and the stored user_id, and bring the main screen
        // back to the home tab with its fragment showing.
        main.findViewById(R.id.setting_exit_btn).performClick();
        settle();
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals(0, PreferenceUtils.getInstance().getInt("user_id"));
        assertEquals(0, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.HOME_TAB).isVisible());
    }

    @Test
    public void aClosedAccountTabIsNotUpdatedByALaterLogin() {
        logIn("zhangsan", "123456");
        // The controller is kept so that the activity can be paused, stopped and destroyed later
        // in the test.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        tab(app.get(), 2);
        TextView name = (TextView) app.get().findViewById(R.id.account_user_name_tv);
        assertEquals("小张", name.getText().toString());
        app.pause().stop().destroy();
        logIn("lisi", "654321");
        // The name view of the destroyed screen must keep the first user's name, so a login that
        // happens after destruction is not delivered to it.
        assertEquals("小张", name.getText().toString());
    }
}
