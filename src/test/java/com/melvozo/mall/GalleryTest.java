/*
 * Follows a picture tap from two details screens into the screens that show pictures. The playing
 * details screen opens a paged gallery at the tapped picture's index, and the mall details screen
 * opens a single-picture screen. Each step builds the next screen from the intent the previous
 * screen started. Pictures load after a screen appears, so every check on a drawable waits through
 * await instead of asserting at once.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.GalleryActivity;
import com.melvozo.mall.activity.ImageShowActivity;
import com.melvozo.mall.activity.MallDetailsActivity;
import com.melvozo.mall.activity.MallListActivity;
import com.melvozo.mall.activity.PlayingDetailsActivity;
import com.melvozo.mall.activity.PlayingListActivity;
import com.melvozo.mall.view.list.PullToRefreshListView;
import com.melvozo.mall.view.zoom.ViewPagerFixed;

/** The picture screens, opened from a details picture. */
public class GalleryTest extends ScreenSteps {

    @Test
    public void galleryOpensAtTheTappedPictureAndShowsThePictures() throws Exception {
        // Home tile 1 opens the playing list, and row 4 is the entry whose details hold two
        // pictures.
        PlayingListActivity list = openTile(R.id.home_page_im_1, PlayingListActivity.class);
        tapRow((PullToRefreshListView) list.findViewById(R.id.playing_list), 4);
        PlayingDetailsActivity details = open(nextStarted(list), PlayingDetailsActivity.class);
        final ViewGroup content = (ViewGroup) details.findViewById(R.id.playing_details_content_layout);
        // A user taps a picture that is shown: the screen's own loads of these pictures end first.
        await(() -> shown(content.getChildAt(1)) && shown(content.getChildAt(3)));
        // Child 3 of the content layout is the second picture, so the gallery should open at item
        // 1.
        content.getChildAt(3).performClick();

        GalleryActivity gallery = open(nextStarted(details), GalleryActivity.class);
        final ViewPagerFixed pager = (ViewPagerFixed) gallery.findViewById(R.id.gallery01);
        // A count of 2 with current item 1 means the pager holds both pictures and starts on the
        // one that was tapped.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The child count is checked first, and && short-circuits, so shown() is never asked for a
        // page the pager has not created yet.
        await(() -> pager.getChildCount() == 2 && shown(pager, 0) && shown(pager, 1));
    }

    @Test
    public void imageShowShowsTheTappedPicture() throws Exception {
        MallListActivity list = openTile(R.id.home_page_im_3, MallListActivity.class);
        tapRow((PullToRefreshListView) list.findViewById(R.id.mall_list), 0);
        MallDetailsActivity details = open(nextStarted(list), MallDetailsActivity.class);
        PullToRefreshListView items = (PullToRefreshListView) details.findViewById(R.id.mall_info_list);
        // Child 1 of the inner list is used because these tests treat position 0 as the list's
        // header, not as a data row.
        items.getRefreshableView().getChildAt(1).findViewById(R.id.mall_item_im).performClick();

        ImageShowActivity show = open(nextStarted(details), ImageShowActivity.class);
        final ImageView picture = (ImageView) show.findViewById(R.id.show_iamge);
        await(() -> picture.getDrawable() != null);
    }

    /**
     * Looks up the picture view inside the pager child at the given index. This relies on the
     * caller having already seen that the child exists.
     */
    private static boolean shown(ViewGroup pager, int page) {
        return shown(pager.getChildAt(page).findViewById(R.id.pager_item_im));
    }
}
