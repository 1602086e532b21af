/*
 * Checks the coupon details screen when it is started with a Coupns built from one server-style
 * ticket and its picture list. It should show the name, the plain text of the description and the
 * validity range, and tapping the picture should hand that picture's URL to the image viewer.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.CoupnsDetailsActivity;
import com.melvozo.mall.activity.ImageShowActivity;
import com.melvozo.mall.entity.Coupns;

public class CoupnsTest extends ScreenSteps {

    @Test
    public void showsTheCouponAndOpensItsPicture() throws Exception {
        String picture = server.origin() + "/commMallWeb/img/coupon-1";
        // One element of a searchPreferentialticket reply: {ticket, picList}, times at noon UTC.
        JSONObject ticket = new JSONObject().put("preferentialTicketId", 1).put("ticketName", "满100减20")
                .put("ticketDesc", "<p>全场通用</p>")
                .put("startTime", new JSONObject().put("time", 1714564800000L))
                .put("endTime", new JSONObject().put("time", 1719748800000L));
        JSONArray pics = new JSONArray().put(new JSONObject().put("picUrl", picture));
        Bundle extras = new Bundle();
        // The coupon reaches the screen only through this Serializable extra key, so the key must
        // match the one the screen reads.
        extras.putSerializable("com.melvozo.mall.intent.extra.COUPNS", new Coupns(ticket, pics));
        CoupnsDetailsActivity screen = start(CoupnsDetailsActivity.class, extras);

        assertEquals("满100减20", text(screen, R.id.coupns_details_name));
        // The description is HTML, so only its text is shown, and trim drops the line breaks that
        // the paragraph tag leaves behind.
        assertEquals("全场通用", text(screen, R.id.coupns_details_desc).trim());
        // Start and end are shown as dates joined by a dash after the label; setting both at noon
        // UTC keeps each on its calendar day in any zone within twelve hours of UTC.
        assertEquals("有效期：2024-05-01-2024-06-30", text(screen, R.id.coupns_details_time));

        screen.findViewById(R.id.coupns_details_im).performClick();
        Intent shown = nextStarted(screen);
        assertEquals(ImageShowActivity.class.getName(), shown.getComponent().getClassName());
        // The first picture's URL is passed on unchanged.
        assertEquals(picture, shown.getStringExtra("image_url"));
    }
}
