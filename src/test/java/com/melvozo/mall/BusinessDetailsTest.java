/*
 * Checks the merchant screen: its name, address, phone and rounded picture, and the intro layout
 * built from text segments and pictures. Merchants are reached either through a list screen, a
 * details screen and a tap on its merchant grid, or straight from the merchant list filtered by
 * type.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.BusinessDetailsActivity;
import com.melvozo.mall.activity.BusinessListActivity;
import com.melvozo.mall.activity.EatingDetailsActivity;
import com.melvozo.mall.activity.EatingListActivity;
import com.melvozo.mall.view.list.PullToRefreshListView;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/** The merchant screen, opened from a details screen's merchant strip. */
public class BusinessDetailsTest extends ScreenSteps {

    @Test
    public void showsTheMerchantsNameAddressPhonePictureAndIntro() throws Exception {
        EatingListActivity list = openTile(R.id.home_page_im_2, EatingListActivity.class);
        tapRow((PullToRefreshListView) list.findViewById(R.id.eating_list), 0);
        EatingDetailsActivity details = open(nextStarted(list), EatingDetailsActivity.class);
        ((GridView) details.findViewById(R.id.eating_details_grid)).performItemClick(null, 0, 0);

        BusinessDetailsActivity merchant = open(nextStarted(details), BusinessDetailsActivity.class);
        assertEquals("川味小馆", text(merchant, R.id.business_details_name_tv));
        assertEquals("城东区美食街3号", text(merchant, R.id.business_details_addr_tv));
        assertEquals("13900000001", text(merchant, R.id.business_detauls_tel_tv));
        final ViewGroup intro = (ViewGroup) merchant.findViewById(R.id.business_details_content_layout);
        // texts returns only the text segments. The intro for this merchant holds four children
        // with pictures at indexes 1 and 3, so text and pictures alternate.
        assertEquals(Arrays.asList("二十年老店，主打家常川菜。", "店内可容纳八十人用餐。"), texts(intro));
        assertEquals(4, intro.getChildCount());

        final ImageView picture = (ImageView) merchant.findViewById(R.id.business_details_im);
        // The pictures load asynchronously, so the test waits until the head picture is rounded
        // and both intro pictures have a drawable.
        await(() -> picture.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable
                && ((ImageView) intro.getChildAt(1)).getDrawable() != null
                && ((ImageView) intro.getChildAt(3)).getDrawable() != null);
    }

    @Test
    public void introShowsEveryTextSegmentAndEveryPicture() throws Exception {
        ViewGroup school = (ViewGroup) merchantOfType(12).findViewById(R.id.business_details_content_layout);
        assertEquals(Arrays.asList("少儿英语、书法、美术培训。", "每周六开课。", "首节试听免费。"), texts(school));

        final ViewGroup travel = (ViewGroup) merchantOfType(13).findViewById(R.id.business_details_content_layout);
        assertEquals(Arrays.asList("周边游、古镇游、自驾游线路。", "节假日另有包车服务。"), texts(travel));
        // Five children with pictures at 1, 3 and 4 show that consecutive pictures are each given
        // their own view and none is dropped.
        assertEquals(5, travel.getChildCount());
        await(() -> shown(travel.getChildAt(1)) && shown(travel.getChildAt(3)) && shown(travel.getChildAt(4)));
    }

    /** Opens the first merchant of the type from the merchant list. */
    private BusinessDetailsActivity merchantOfType(int type) {
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        // The type extra picks the merchant category that the list shows; row 0 is the first
        // merchant returned.
        BusinessListActivity list = start(BusinessListActivity.class, extras);
        tapRow((PullToRefreshListView) list.findViewById(R.id.business_list), 0);
        return open(nextStarted(list), BusinessDetailsActivity.class);
    }
}
