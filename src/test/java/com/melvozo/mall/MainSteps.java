package com.melvozo.mall;

import android.app.Activity;
import android.widget.TabHost;
import android.widget.TextView;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.LoginActivity;
import com.melvozo.mall.activity.MainActivity;
import com.melvozo.mall.train.UserInfoTask;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Steps the main screen's tests share: start the app, pick a tab, log in, read a user back. */
abstract class MainSteps extends StandInTest {

    @Before
    public void loggedOut() {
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
        settle();
    }

    protected void logIn(String name, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_user_name_ev, name);
        type(login, R.id.login_user_pass_ev, pass);
        login.findViewById(R.id.login_btn).performClick();
        settle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user as the server now holds it. */
    protected static JSONObject serverUser(int id) {
        UserInfoTask task = new UserInfoTask(id);
        task.run();
        return task.getResponse().asJsonObject().optJSONObject("result").optJSONObject("user");
    }
}
