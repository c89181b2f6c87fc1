/*
 * Two fire-and-forget posts through HttpUtilNew. report sends a click's type and pid to the
 * "report" url and ignores the outcome. toSubmitData logs in with a card number and password and
 * stores the returned ssid. HttpUtilNew adds the stored ssid to every request, so a successful
 * login changes what all later requests send.
 */
package com.synerel.housekeeper.yrym.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.synerel.housekeeper.yrym.utils.okhttp.*;

public class HelpInfo {

    /**
     * 上报点击
     */
    public static void report(Context context, String type, String pid) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("pid", pid);
        HttpUtilNew.send(context, UrlConfigManager.getURLData(context, "report"), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception e, String msg) {
            }

            @Override
            public void onResponse(String result) {
            }
        });
    }

    /**
     * 登录: stores the ssid that the backend issues for the card.
     */
    public static void toSubmitData(Context context, int type, String cardno, String cardpwd) {
        RequestParams params = new RequestParams();
        // The int is sent as decimal text, so 2 goes out as "2".
        params.addBodyParameter("type", type + "");
        params.addBodyParameter("cardno", cardno);
        params.addBodyParameter("cardpwd", cardpwd);
        HttpUtilNew.send(context, UrlConfigManager.getURLData(context, "login"), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception e, String msg) {
            }

            @Override
            public void onResponse(String result) {
                JsonObject login = new Gson().fromJson(result, JsonObject.class);
                // The ssid is kept only when result is 0; otherwise the stored one stays.
                if (login != null && login.get("result").getAsInt() == 0) {
                    PreferencesUtils.putString(context, "ssid", login.get("ssid").getAsString());
                }
            }
        });
    }
}
