/*
 * Gson model of a station page: result is the status, list holds the station rows and bannerlist
 * the banners. ListBean doubles as a row of the multi-type list adapter. Ad rows are therefore
 * ListBean objects too, with itemType set to 1 and the ad held in a field Gson skips.
 */
package com.synerel.housekeeper.yrym.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.linkin.adsdk.AdSdk;

import java.util.List;

/**
 * A page of stations with the banners, as the tab api and "gasinfo" answer it.
 */
public class HomeOilEntity {

    /**
     * 0 means success to the code that reads it.
     */
    private int result;
    private List<ListBean> list;
    private List<BannerlistBean> bannerlist;

    public int getResult() { return result; }

    public List<ListBean> getList() { return list; }

    public List<BannerlistBean> getBannerlist() { return bannerlist; }

    /**
     * A station row (itemType 0) or an ad row (itemType 1).
     */
    public static class ListBean implements MultiItemEntity {

        private String gasId, name, address, price, distance, jumpurl, navurl;
        private int itemType;
        /**
         * Transient, so Gson never reads or writes it; the ad is attached after parsing.
         */
        private transient AdSdk.NativeExpressAd nativeExpressAd;

        public String getGasId() { return gasId; }

        public String getName() { return name; }

        public String getAddress() { return address; }

        public String getPrice() { return price; }

        public String getDistance() { return distance; }

        public String getJumpurl() { return jumpurl; }

        public String getNavurl() { return navurl; }

        @Override
        public int getItemType() { return itemType; }

        /**
         * Marks a row made after parsing, such as an ad row.
         */
        public void setItemType(int itemType) { this.itemType = itemType; }

        public AdSdk.NativeExpressAd getNativeExpressAd() { return nativeExpressAd; }

        public void setNativeExpressAd(AdSdk.NativeExpressAd nativeExpressAd) { this.nativeExpressAd = nativeExpressAd; }
    }

    /**
     * A banner: url is where a tap leads, imgurl the picture shown.
     */
    public static class BannerlistBean {

        private String url, imgurl;

        public String getUrl() { return url; }

        public String getImgurl() { return imgurl; }
    }
}
