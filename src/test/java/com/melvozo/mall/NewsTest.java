/*
 * Checks NewsListActivity for the news type passed as the "news_key" extra, together with its
 * search box, the details screen and the picture viewer, each built from the intent the previous
 * screen started.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import org.junit.Test;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.ImageShowActivity;
import com.melvozo.mall.activity.NewsDetailsActivity;
import com.melvozo.mall.activity.NewsListActivity;
import com.melvozo.mall.view.list.PullToRefreshListView;

public class NewsTest extends ScreenSteps {

    @Test
    public void listsNewsOfTheTypeSearchesAndOpensDetailsAndPicture() {
        Bundle extras = new Bundle();
        // Type 1 should give the title string news_str_1 and three rows from the server.
        extras.putInt("news_key", 1);
        NewsListActivity screen = start(NewsListActivity.class, extras);
        assertEquals(screen.getString(R.string.news_str_1), text(screen, R.id.main_title_center_tv));
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.news_list);
        assertEquals(3, rows(list));

        ((EditText) screen.findViewById(R.id.search_box_ev)).setText("公交");
        // Searching replaces the rows with the server's matches for the term.
        screen.findViewById(R.id.search_box_btn).performClick();
        settle();
        assertEquals(1, rows(list));
        assertEquals("节假日公交线路调整", rowText(list, 0, R.id.news_title_tv));

        tapRow(list, 0);
        NewsDetailsActivity details = open(nextStarted(screen), NewsDetailsActivity.class);
        assertEquals("节假日公交线路调整", text(details, R.id.news_details_title_tv));
        // The content is compared after trimming, so whitespace around the text does not matter.
        assertEquals("节假日期间三条公交线路临时调整。", text(details, R.id.news_details_content_tv).trim());
        assertTrue(text(details, R.id.news_details_time_tv).startsWith("发布时间:"));

        details.findViewById(R.id.news_details_im).performClick();
        Intent picture = nextStarted(details);
        assertEquals(ImageShowActivity.class.getName(), picture.getComponent().getClassName());
        // The picture URL is absolute and points at the test server's origin.
        assertTrue(picture.getStringExtra("image_url").startsWith(server.origin()));
    }
}
