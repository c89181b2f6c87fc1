/*
 * Wraps a PopupWindow behind a builder. PopupWindowBuilder configures one window step by step,
 * create wraps that window, and showAsDropDown and dissmiss act on it. Each builder owns a single
 * window, so calling create twice yields two wrappers over the same window.
 */
package com.synerel.housekeeper.yrym.widgets;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class CustomPopWindow {

    private final PopupWindow popupWindow;

    private CustomPopWindow(PopupWindow popupWindow) { this.popupWindow = popupWindow; }

    /**
     * Shows the window below the anchor and returns this for chaining.
     */
    public CustomPopWindow showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    public void dissmiss() { popupWindow.dismiss(); }

    public static class PopupWindowBuilder {

        private final PopupWindow w;

        public PopupWindowBuilder(Context context) { w = new PopupWindow(context); }

        public PopupWindowBuilder setView(View view) { w.setContentView(view); return this; }

        public PopupWindowBuilder setAnimationStyle(int style) { w.setAnimationStyle(style); return this; }

        public PopupWindowBuilder setTouchable(boolean touchable) { w.setTouchable(touchable); return this; }

        public PopupWindowBuilder setFocusable(boolean focusable) { w.setFocusable(focusable); return this; }

        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) { w.setOutsideTouchable(dismiss); return this; }

        /**
         * Values are pixels or the LayoutParams size constants, as PopupWindow takes them.
         */
        public PopupWindowBuilder size(int width, int height) { w.setWidth(width); w.setHeight(height); return this; }

        public CustomPopWindow create() { return new CustomPopWindow(w); }
    }
}
