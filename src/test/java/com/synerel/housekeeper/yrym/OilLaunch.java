/*
 * Robolectric example that opens the oil screen with location permissions granted and prints its
 * three label texts, its banner URLs and one line per station row; nothing is asserted.
 */
package com.synerel.housekeeper.yrym;

import static android.Manifest.permission.*;
import static org.robolectric.Shadows.shadowOf;

import com.synerel.housekeeper.yrym.activity.OilActivity;
import com.synerel.housekeeper.yrym.bean.HomeOilEntity.*;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

// The launch example, not run by the plain test command: mvn -q test -Dtest=OilLaunch
@RunWith(RobolectricTestRunner.class)
public class OilLaunch {

    @Test
    public void launch() throws Exception {
        // Granted before opening, so location requests made while the screen starts are allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        OilActivityTest screen = new OilActivityTest();
        screen.a = OilActivityTest.open(true);
        System.out.println(screen.text(R.id.oil_tab_txt) + "  " + screen.text(R.id.oil_type_txt) + "  " + screen.text(R.id.classify_txt));
        // The field is private, so reading it needs setAccessible first.
        Field banners = OilActivity.class.getDeclaredField("bannerInfos");
        banners.setAccessible(true);
        for (Object banner : (List<?>) banners.get(screen.a)) {
            System.out.println("banner " + ((BannerlistBean) banner).getUrl());
        }
        for (ListBean gas : screen.rows()) {
            // Rows of item type 1 print an ad marker instead of name, price and distance.
            System.out.println(gas.getItemType() == 1 ? "[广告]" : gas.getName() + "  ¥" + gas.getPrice() + "  " + gas.getDistance());
        }
    }
}
