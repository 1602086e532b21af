/*
 * Checks NearByListActivity, which needs a location fix to show its address and passes that
 * position to BusinessListActivity when a grid cell is tapped. The fix comes from Robolectric's
 * shadow LocationManager as the last known GPS location, set before or after the screen starts.
 * The second test keeps two instances so that only the one that comes back to the front picks up a
 * fix set later.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.BusinessListActivity;
import com.melvozo.mall.activity.MapActivity;
import com.melvozo.mall.activity.NearByListActivity;
import com.melvozo.mall.view.list.PullToRefreshListView;

public class NearByTest extends ScreenSteps {

    @Test
    public void reportsThePositionAndHandsItToTheMerchantListAndOpensTheMap() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.013);
        fix.setLongitude(120.012);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // Built with no extras; the position comes only from the location manager.
        NearByListActivity screen = start(NearByListActivity.class, null);
        // With a fix already present the progress indicator is hidden and the address shows at
        // once.
        assertEquals(View.GONE, screen.findViewById(R.id.nearby_addr_progress).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nearby_addr_tv).getVisibility());

        // Cell 1 (餐厅) asks for merchants of type 2 around the position.
        GridView grid = (GridView) screen.findViewById(R.id.near_by_grid);
        grid.performItemClick(null, 1, 1);
        Intent intent = nextStarted(screen);
        assertEquals(2, intent.getIntExtra("type", 0));
        // The position travels as the double extras "lat" and "log"; the 1e-9 delta allows only
        // floating-point rounding.
        assertEquals(30.013, intent.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(120.012, intent.getDoubleExtra("log", 0), 1e-9);
        BusinessListActivity merchants = open(intent, BusinessListActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) merchants.findViewById(R.id.business_list);
        // The server returns one merchant of type 2 for this position.
        assertEquals(1, rows(list));
        assertEquals("川味小馆", rowText(list, 0, R.id.business_list_name_tv));

        screen.findViewById(R.id.nearby_addr_layout).performClick();
        MapActivity map = open(nextStarted(screen), MapActivity.class);
        assertEquals(map.getString(R.string.map_str), text(map, R.id.main_title_center_tv));
    }

    @Test
    public void aLeftVisitGetsNoFixAndAFixAfterTheMapShowsOnReturn() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // This instance starts with no fix and is destroyed before one is set.
        ActivityController<NearByListActivity> left = Robolectric.buildActivity(NearByListActivity.class).setup();
        settle();
        left.pause().stop().destroy();
        ActivityController<NearByListActivity> visit = Robolectric.buildActivity(NearByListActivity.class).setup();
        settle();
        visit.get().findViewById(R.id.nearby_addr_layout).performClick();
        assertEquals(MapActivity.class.getName(), nextStarted(visit.get()).getComponent().getClassName());
        // Stopped while the map is on top; the fix is then set while the screen is in the
        // background.
        visit.pause().stop();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.013);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Coming back through restart, start and resume makes the screen look for a location again
        // and find the fix.
        visit.restart().start().resume();
        settle();
        assertEquals(View.VISIBLE, visit.get().findViewById(R.id.nearby_addr_tv).getVisibility());
        // The destroyed instance still shows its progress indicator, so a destroyed screen does
        // not react to the later fix.
        assertEquals(View.VISIBLE, left.get().findViewById(R.id.nearby_addr_progress).getVisibility());
    }
}
