/*
 * Binds the oil type popup's grid from a flat list of section entries. Header entries go through
 * convertHead and show the group title. Item entries go through convert and show the oil number
 * with its checked look.
 */
package com.synerel.housekeeper.yrym.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.yrym.R;
import com.synerel.housekeeper.yrym.bean.OilTypeEntity;

import java.util.List;

/**
 * The type grid of the type popup: group headers and their oil types.
 */
public class OilTypeAdapter extends BaseSectionQuickAdapter<OilTypeEntity.ListBean, BaseViewHolder> {

    public OilTypeAdapter(Context context, int layoutResId, int sectionHeadResId, List<OilTypeEntity.ListBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, OilTypeEntity.ListBean item) {
        helper.setText(R.id.oil_header_tv, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, OilTypeEntity.ListBean item) {
        // t is the ItemsBean that an item entry wraps; headers, which lack one, never reach
        // convert.
        helper.setText(R.id.oil_type_tv, item.t.getOilNum());
        showCheck(helper, item.t.isCheck());
    }

    /**
     * The checked entry is white on orange, the others gray on light gray, as in the sort popup.
     */
    static void showCheck(BaseViewHolder helper, boolean check) {
        // Text color and background are both set each time, so a recycled cell never keeps the
        // look of the entry it showed before.
        helper.setTextColor(R.id.oil_type_tv, helper.itemView.getResources().getColor(check ? R.color.white_2 : R.color.bg_gray_shallow))
                .setBackgroundRes(R.id.oil_type_tv, check ? R.drawable.btn_coner_soilorang : R.mipmap.item_select);
    }
}
