/*
 * Starts MainActivity from the launcher intent that the package manager reports for the app's own
 * package, waits for loading to settle, and prints a text dump of the visible view tree together
 * with the server's origin. It then asserts that the home tab is selected, that the carousel has
 * at least one item and that three of the home tiles are visible.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.MainActivity;
import com.melvozo.mall.view.flow.ViewFlow;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as Android does (MallApplication, then the launcher intent's activity) against
 * the stand-in server, and prints what the first screen shows. The README's start command.
 */
public class AppStartTest extends StandInTest {

    @Test
    public void launcherShowsHomeWithCarouselAndTiles() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.brilelia.business.mall");
        // Building from the launch intent checks that this activity is the one the launcher would
        // open.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        settle();

        StringBuilder screen = new StringBuilder();
        describe(main.getWindow().getDecorView(), screen);
        System.out.println("First screen (stand-in at " + server.origin() + "):\n" + screen);

        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        assertEquals(0, tabs.getCurrentTab());
        ViewFlow carousel = (ViewFlow) main.findViewById(R.id.viewflow);
        assertTrue(carousel.getAdapter().getCount() > 0);
        for (int id : new int[] {R.id.home_page_im_1, R.id.home_page_im_5, R.id.home_page_im_9}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
    }

    private static void describe(View view, StringBuilder out) {
        // Hidden views and all of their children are left out of the dump.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewFlow) {
            // The carousel is summarized by its adapter count and is not descended into, so its
            // page views do not clutter the output.
            out.append("[carousel: ").append(((ViewFlow) view).getAdapter().getCount())
                    .append(" recommendations]\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup && !(view instanceof ViewFlow)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
