/*
 * Binds the oil list's two row kinds. Each row's getItemType picks the layout registered in the
 * constructor. convert either moves the row's ad view into the ad container or fills the station
 * texts. Taps on a station's distance go to the list's child-click listener rather than the row
 * click.
 */
package com.synerel.housekeeper.yrym.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.yrym.R;
import com.synerel.housekeeper.yrym.bean.HomeOilEntity;

import java.util.List;

/**
 * Station rows (itemType 0) and native ad rows (itemType 1) of the oil list.
 */
public class HomeOilRvAdapter extends BaseMultiItemQuickAdapter<HomeOilEntity.ListBean, BaseViewHolder> {

    public HomeOilRvAdapter(Context context, List<HomeOilEntity.ListBean> data) {
        super(data);
        addItemType(0, R.layout.item_home_oil);
        addItemType(1, R.layout.item_home_ad);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeOilEntity.ListBean item) {
        // Ad rows carry a view from the ad SDK instead of station text.
        if (item.getItemType() == 1) {
            View adView = item.getNativeExpressAd().getView();
            // A view can have only one parent. After recycling, the ad view may still sit in
            // another row, and adding it again would throw.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            ViewGroup container = helper.getView(R.id.ad_container);
            // The recycled container may still hold another row's ad.
            container.removeAllViews();
            container.addView(adView);
            return;
        }
        // A price of "6.88" shows as "¥6.88".
        helper.setText(R.id.name_tv, item.getName())
                .setText(R.id.address_tv, item.getAddress())
                .setText(R.id.price_tv, "¥" + item.getPrice())
                .setText(R.id.distance_tv, item.getDistance())
                .addOnClickListener(R.id.distance_tv);
    }
}
