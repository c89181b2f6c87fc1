/*
 * Binds the tab popup's grid. Each tab shows its name and, through OilTypeAdapter.showCheck, the
 * same checked look as the oil types.
 */
package com.synerel.housekeeper.yrym.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synerel.housekeeper.yrym.R;
import com.synerel.housekeeper.yrym.bean.OilTypeEntity;

import java.util.List;

public class OilTabAdapter extends BaseQuickAdapter<OilTypeEntity.TabBean, BaseViewHolder> {

    public OilTabAdapter(Context context, List<OilTypeEntity.TabBean> data) {
        super(R.layout.oil_type_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OilTypeEntity.TabBean item) {
        helper.setText(R.id.oil_type_tv, item.getName());
        // The look follows the bean's check flag, so it changes only once the flag is set and the
        // row is rebound.
        OilTypeAdapter.showCheck(helper, item.isCheck());
    }
}
