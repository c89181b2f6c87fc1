package com.synerel.housekeeper.yrym;

import static android.Manifest.permission.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        OilActivity a = OilActivityTest.open(true);
        for (int id : new int[]{R.id.oil_tab_txt, R.id.oil_type_txt, R.id.classify_txt}) {
            System.out.print(((TextView) a.findViewById(id)).getText() + "  ");
        }
        Field banners = OilActivity.class.getDeclaredField("bannerInfos");
        banners.setAccessible(true);
        for (Object banner : (List<?>) banners.get(a)) {
            System.out.print("\nbanner " + ((BannerlistBean) banner).getUrl());
        }
        for (Object row : ((BaseQuickAdapter) ((RecyclerView) a.findViewById(R.id.oil_rv)).getAdapter()).getData()) {
            ListBean gas = (ListBean) row;
            System.out.print(gas.getItemType() == 1 ? "\n[广告]" : "\n" + gas.getName() + "  ¥" + gas.getPrice() + "  " + gas.getDistance());
        }
        System.out.println();
    }
}
