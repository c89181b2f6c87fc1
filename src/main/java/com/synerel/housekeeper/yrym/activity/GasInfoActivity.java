/*
 * Shows one station's details. onCreate sets the layout and title, then posts the station id and
 * oil type from the launching intent to the "gasinfo" url. When the answer arrives it fills the
 * name, address and price views. HttpUtilNew runs the callback on the main thread, so it touches
 * views directly. A failure only shows a toast and leaves the views as the layout has them.
 */
package com.synerel.housekeeper.yrym.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synerel.housekeeper.yrym.BaseActivity;
import com.synerel.housekeeper.yrym.R;
import com.synerel.housekeeper.yrym.bean.HomeOilEntity;
import com.synerel.housekeeper.yrym.utils.ToastUtil;
import com.synerel.housekeeper.yrym.utils.okhttp.*;

/**
 * 油站详情: the station of the extra "gasId" with the price of the extra "oilType".
 */
public class GasInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_info);
        setTitleShow("油站详情");
        // Final so the callback can use it for the price label.
        final String oilType = getIntent().getStringExtra("oilType");
        RequestParams params = new RequestParams();
        params.addBodyParameter("gasId", getIntent().getStringExtra("gasId"));
        params.addBodyParameter("oilNo", oilType);
        HttpUtilNew.send(this, UrlConfigManager.getURLData(this, "gasinfo"), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception e, String msg) {
                ToastUtil.showShort(GasInfoActivity.this, "网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(String result) {
                HomeOilEntity entity = new Gson().fromJson(result, HomeOilEntity.class);
                // Only result 0 fills the views; a null parse or any other result leaves them
                // untouched.
                if (entity != null && entity.getResult() == 0) {
                    // The first entry is the station; with oilType "92" and price "6.88" the label
                    // reads "92#  ¥6.88".
                    HomeOilEntity.ListBean gas = entity.getList().get(0);
                    ((TextView) findViewById(R.id.gas_name_tv)).setText(gas.getName());
                    ((TextView) findViewById(R.id.gas_address_tv)).setText(gas.getAddress());
                    ((TextView) findViewById(R.id.gas_price_tv)).setText(oilType + "#  ¥" + gas.getPrice());
                }
            }
        });
    }
}
