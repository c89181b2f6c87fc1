/*
 * Converts between screen units using the display metrics of the context's resources.
 */
package com.synerel.housekeeper.yrym.utils;

import android.content.Context;

public class HelpClass {

    // px 转 dp
    public static int px2dip(Context context, float pxValue) {
        // Adding 0.5 rounds to nearest: 301 px at density 2 gives 150.5 + 0.5, cast to 151.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 屏幕宽度 px
    public static int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
