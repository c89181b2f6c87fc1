/*
 * Feeds the looping banner. For each position, getView makes a center-cropped ImageView and fills
 * it later from that banner's image url. getRealCount gives the number of banners that
 * LoopPagerAdapter loops over, so positions stay within the list.
 */
package com.synerel.housekeeper.yrym.adapter;

import android.content.Context;
import android.graphics.*;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.synerel.housekeeper.yrym.bean.HomeOilEntity;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * One banner a page: its picture, loaded from its image url.
 */
public class HomeBannerAdapter1 extends LoopPagerAdapter {

    private final Context context;
    private final List<HomeOilEntity.BannerlistBean> banners;

    public HomeBannerAdapter1(Context context, List<HomeOilEntity.BannerlistBean> banners, RollPagerView viewPager) {
        super(viewPager);
        this.context = context;
        this.banners = banners;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String imgurl = banners.get(position).getImgurl();
        // Network access is not allowed on the main thread, so each page view downloads its
        // picture on a thread of its own.
        new Thread(() -> {
            try (InputStream in = new URL(imgurl).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Views may only be changed on their own thread, so the bitmap is posted back to
                // it.
                view.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                // On any failure the page stays without a picture.
                e.printStackTrace();
            }
        }).start();
        return view;
    }

    @Override
    public int getRealCount() { return banners.size(); }
}
