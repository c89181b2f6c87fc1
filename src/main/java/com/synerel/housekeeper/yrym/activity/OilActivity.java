/*
 * Lists nearby fuel stations for a chosen fuel tab, oil grade and sort order, with a banner
 * carousel and optional native ads mixed into pages. A location fix drives loading: startLocation
 * gets one fix, and the listener stores lat/lng and fetches the oil-type catalogue. setOilTypeData
 * then picks the first tab and, through loadAd or directly, getOilListData requests a page that
 * setOilData shows. The fields pageNum, isRefresh, curUrl, source, oilType and sortType are shared
 * by all of these. A change of tab, grade or sort, and the location fix that pull-to-refresh leads
 * to, reset pageNum to 1 and isRefresh to true before a new request, while load-more sends the
 * current pageNum with isRefresh false. Three drop-down popups change those selections, and
 * EasyPermissions handles the location permission.
 */
package com.synerel.housekeeper.yrym.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.linkin.adsdk.AdSdk;
import com.synerel.housekeeper.yrym.BaseActivity;
import com.synerel.housekeeper.yrym.R;
import com.synerel.housekeeper.yrym.adapter.HomeBannerAdapter1;
import com.synerel.housekeeper.yrym.adapter.HomeOilRvAdapter;
import com.synerel.housekeeper.yrym.adapter.OilTabAdapter;
import com.synerel.housekeeper.yrym.adapter.OilTypeAdapter;
import com.synerel.housekeeper.yrym.bean.HomeOilEntity;
import com.synerel.housekeeper.yrym.bean.OilTypeEntity;
import com.synerel.housekeeper.yrym.bean.RefreshEvent;
import com.synerel.housekeeper.yrym.bean.URLData;
import com.synerel.housekeeper.yrym.utils.HelpClass;
import com.synerel.housekeeper.yrym.utils.HelpInfo;
import com.synerel.housekeeper.yrym.utils.PreferencesUtils;
import com.synerel.housekeeper.yrym.utils.ToastUtil;
import com.synerel.housekeeper.yrym.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.yrym.utils.okhttp.RequestCallBack;
import com.synerel.housekeeper.yrym.utils.okhttp.RequestParams;
import com.synerel.housekeeper.yrym.utils.okhttp.UrlConfigManager;
import com.synerel.housekeeper.yrym.widgets.CustomPopWindow;
import com.synerel.housekeeper.yrym.widgets.dialog.OneButtonAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class OilActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Shown by the list adapter when a refreshed page comes back empty; it is attached in
     * setOilData only on the refresh path.
     */
    private View emptyview;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    private RollPagerView bannerVp;
    private RecyclerView oilRv;
    private SwipeRefreshLayout refreshLayout;

    private LinearLayout oilTypeLl;
    private TextView oilTypeTxt;
    private LinearLayout oilTabLl;
    private TextView oilTabTxt;
    private LinearLayout oilClassifyLl;
    private TextView classifyTxt;
    private TextView backBtn;
    private AppBarLayout appbarLayout;
    private ImageView loadingIv;

    private RecyclerView oilTypeRv;
    private CustomPopWindow oilTypePop;
    private View oilTypeView;
    private View bgView;

    private RecyclerView oilTabRv;
    private CustomPopWindow oilTabPop;
    private View oilTabView;
    private View tabBgView;

    private View classifyView;
    private View bgClassifyView;
    private TextView distanceTypeTv;
    private TextView priceTypeTv;
    private CustomPopWindow oilClassifyPop;

    /**
     * Stored "adstatus" preference; only the value "0" turns on ad loading and ad insertion into
     * pages.
     */
    private String adStatus;
    private List<AdSdk.NativeExpressAd> adList;
    private HomeOilRvAdapter homeOilRvAdapter;
    private HomeBannerAdapter1 homeBannerAdapter;
    private OilTypeAdapter oilTypeAdapter;
    private OilTabAdapter oilTabAdapter;
    private ColorPointHintView hintView;
    private List<HomeOilEntity.ListBean> oilInfos;
    private List<HomeOilEntity.BannerlistBean> bannerInfos;
    private List<OilTypeEntity.ListBean> oilTypeInfos;
    private List<OilTypeEntity.TabBean> tabInfos;

    /**
     * Request code passed with the permission request so EasyPermissions can match results to it.
     */
    private final int RC_GPS_AND_LOCATION = 3;
    private int sortType = 0;//排序 0距离  1价格
    private String oilType = "92";//汽油类型
    /**
     * Index into the flattened oilTypeInfos (headers included) of the grade currently checked; the
     * grade popup unchecks this index before checking a new one, so it has to point at the checked
     * item.
     */
    private int typePos = 2;
    /**
     * Index into tabInfos of the checked tab, used the same way by the tab popup.
     */
    private int tabPos = 0;
    /**
     * True makes setOilData replace the adapter data; false makes it append.
     */
    private boolean isRefresh = true;//是否刷新
    /**
     * Next page number to request; setOilData increments it on each successful response, so after
     * page 1 loads it holds 2 and load-more asks for page 2.
     */
    private int pageNum = 1;//索引
    /**
     * Used only to detect the last page: a response with fewer than 10 stations ends load-more.
     */
    private int pageSize = 10;
    /**
     * Sent as "cate" with the oil-type request; empty unless the launching intent has a "cate"
     * extra.
     */
    private String cate="";

    public LocationClient mLocationClient = null;
    private LocationListener myListener;
    /**
     * Both coordinates start as the string form of Double.MIN_VALUE; the location listener
     * compares against that same string to tell whether a real fix arrived, and initVariables may
     * overwrite them with intent extras first.
     */
    private String lat = "" + Double.MIN_VALUE;//纬度
    private String lng = "" + Double.MIN_VALUE;//经度

    /**
     * Both come from the selected tab: curUrl replaces the configured URL of each list request,
     * and source is posted with it; a source of "kuaid" hides the grade and sort controls.
     */
    private String curUrl;//地址url
    private String source;//数据源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribes this activity to EventBus so MessageEventBus receives RefreshEvent; onDestroy
        // unregisters it.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_oil);
        setTitleShow("一键加油");
        // Hides the base class header, since this layout supplies its own back button.
        ll_head.setVisibility(View.GONE);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Coordinates passed by the caller are used until a location fix replaces them; without
        // extras, lat/lng stay at the sentinel string.
        if (getIntent().hasExtra("lat")) {
            lat = getIntent().getStringExtra("lat");
            lng = getIntent().getStringExtra("lng");
        }
        if (getIntent().hasExtra("cate")) {
            cate = getIntent().getStringExtra("cate");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops whichever client startLocation created most recently, since each call replaces
        // mLocationClient.
        mLocationClient.stop();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The empty-state view is inflated once here and handed to the adapter later in
        // setOilData.
        emptyview = getLayoutInflater().inflate(R.layout.layout_empty_list, null);
        image_nodata = emptyview.findViewById(R.id.image_nodata);
        text_nodata = emptyview.findViewById(R.id.text_nodata);
        button_nodata = emptyview.findViewById(R.id.button_nodata);


        refreshLayout = findViewById(R.id.refefresh_layout);
        bannerVp = findViewById(R.id.banner_vp);
        oilRv = findViewById(R.id.oil_rv);
        loadingIv = findViewById(R.id.loading_iv);
        oilTabLl = findViewById(R.id.oil_tab_ll);
        oilTabTxt = findViewById(R.id.oil_tab_txt);
        oilTypeLl = findViewById(R.id.oil_type_ll);
        oilTypeTxt = findViewById(R.id.oil_type_txt);
        backBtn = findViewById(R.id.back_btn);
        oilClassifyLl = findViewById(R.id.oil_classify_ll);
        classifyTxt = findViewById(R.id.classify_txt);
        appbarLayout = findViewById(R.id.appbar_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.orange_3));

        image_nodata.setImageResource(R.mipmap.vip_list_non);
        text_nodata.setText("暂无数据");
        button_nodata.setVisibility(View.GONE);

        oilTypeLl.setOnClickListener(this);
        oilClassifyLl.setOnClickListener(this);
        oilTabLl.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0). Once the
        // bar scrolls up, the swipe is disabled so the gesture scrolls content, except while a
        // refresh is already running, so that spinner is not cut off.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appbarLayout, int verticalOffset) {

                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    if (!refreshLayout.isRefreshing()) {
                        refreshLayout.setEnabled(false);
                        refreshLayout.setRefreshing(false);
                    }
                }

            }
        });

        // Read before the first request so that setOilTypeData and setOilData see the ad setting.
        adStatus = PreferencesUtils.getString(this, "adstatus");

        // Order matters here: initView creates the lists and adapters that initData and the
        // location callback use, so it runs before startLocation can deliver a fix.
        requiresPermission();
        initView();
        initData();
        /*获取位置*/
        startLocation();

    }

    /**
     * 初始化控件
     */
    private void initView() {

        oilTypeInfos = new ArrayList<>();
        tabInfos = new ArrayList<>();
        oilInfos = new ArrayList<>();
        bannerInfos = new ArrayList<>();
        adList = new ArrayList<>();

        homeBannerAdapter = new HomeBannerAdapter1(this, bannerInfos, bannerVp);
        hintView = new ColorPointHintView(this, Color.parseColor("#F08300"), Color.parseColor("#ffffff"));
        bannerVp.setHintView(hintView);
        bannerVp.setAdapter(homeBannerAdapter);
        bannerVp.setOnItemClickListener(new com.jude.rollviewpager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String url = bannerInfos.get(position).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(OilActivity.this, HtmlActivity_RightShow.class);
                    String ssid = PreferencesUtils.getString(OilActivity.this, "ssid");
                    // The session id from preferences is appended with "&" when the URL already
                    // has a query and with "?" otherwise; e.g. "page?a=1" becomes
                    // "page?a=1&ssid=..." and "page" becomes "page?ssid=...".
                    if (url.contains("?")) {
                        intent.putExtra("webUrl", url + "&ssid=" + ssid);
                    } else {
                        intent.putExtra("webUrl", url + "?ssid=" + ssid);
                    }
                    intent.putExtra("title", "");
                    startActivity(intent);
                }
            }
        });

        homeOilRvAdapter = new HomeOilRvAdapter(OilActivity.this, oilInfos);
        oilRv.setLayoutManager(new LinearLayoutManager(this));
        oilRv.setAdapter(homeOilRvAdapter);
        homeOilRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Stations without a jump URL open the native detail screen with their gasId and
                // the current grade; otherwise the jump URL is opened in a web page.
                if (TextUtils.isEmpty(homeOilRvAdapter.getData().get(position).getJumpurl())) {
                    Intent intent = new Intent(OilActivity.this, GasInfoActivity.class);
                    intent.putExtra("gasId", homeOilRvAdapter.getData().get(position).getGasId());
                    intent.putExtra("oilType", oilType);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(OilActivity.this, HtmlActivity_RightShow1.class);
                    intent.putExtra("webUrl", homeOilRvAdapter.getData().get(position).getJumpurl());
                    intent.putExtra("title", "");
                    startActivity(intent);
                }


            }
        });
        homeOilRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the distance view are handled; they open the station's navigation
                // URL in a web page.
                if (view.getId() == R.id.distance_tv) {
                    HomeOilEntity.ListBean listBean = homeOilRvAdapter.getData().get(position);
                    Intent intent = new Intent(OilActivity.this, HtmlActivity_RightShow1.class);
                    intent.putExtra("webUrl", listBean.getNavurl());
                    intent.putExtra("title", "");
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Refresh restarts the whole chain from a new location fix rather than calling
        // getOilListData directly, so tabs and grades are reloaded and the first tab is
        // reselected. Load-more stays disabled until a list response or failure re-enables it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageNum = 1;
                refreshLayout.setRefreshing(true);
                homeOilRvAdapter.setEnableLoadMore(false);
                /*获取位置*/
                startLocation();
            }
        });

        // Load-more reuses the current tab URL and the pageNum left by the previous successful
        // page.
        homeOilRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                getOilListData(curUrl);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.oil_type_ll:
                showOilTypePopView();
                break;
            case R.id.oil_classify_ll:
                showOilClassifyPop();
                break;
            case R.id.oil_tab_ll:
                /*显示tab*/
                showOilTabPopView();
                break;

        }

    }

    /**
     * Runs on the main thread; a RefreshEvent of type 1 triggers the permission request again, and
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(RefreshEvent event) {
        if (1 == event.getType()) {
            requiresPermission();
        }
    }

    /**
     * 获取列表数据
     */
    private void getOilListData(String url) {

        // The "gaslist" entry provides the request settings, but its URL is overwritten with the
        // tab's API URL passed in.
        URLData urlData = UrlConfigManager.getURLData(this, "gaslist");
        RequestParams params = new RequestParams();
        // The request body combines shared state: grade, tab source, sort (0 or 1 as text),
        // coordinates and page number.
        params.addBodyParameter("oilNo", oilType);
        params.addBodyParameter("source", source);
        params.addBodyParameter("sort", sortType + "");
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("page", pageNum + "");
        urlData.setUrl(url);
        HttpUtilNew.send(OilActivity.this, urlData, params, new RequestCallBack<String>() {

            // Both callbacks stop the refresh spinner and re-enable load-more, undoing what
            // onRefresh switched off.
            @Override
            public void onFailure(Exception e, String msg) {
                ToastUtil.showShort(OilActivity.this, "网络异常，请稍后尝试");
                refreshLayout.setRefreshing(false);
                homeOilRvAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onResponse(String result) {
                // A null result from Gson is treated like a network error. Result 0 shows the
                // data, result 97 passes the stored card number and password to
                // HelpInfo.toSubmitData, and any other code only ends the spinner.
                HomeOilEntity oilEntity = new Gson().fromJson(result, HomeOilEntity.class);
                if (oilEntity != null) {
                    if (oilEntity.getResult() == 0) {

                        setOilData(oilEntity);

                    } else if (oilEntity.getResult() == 97) {
                        String cardno = PreferencesUtils.getString(OilActivity.this, "cardno", "");
                        String cardpwd = PreferencesUtils.getString(OilActivity.this, "cardpwd", "");
                        HelpInfo.toSubmitData(OilActivity.this, 2, cardno, cardpwd);
                    }
                } else {
                    ToastUtil.showShort(OilActivity.this, "网络异常，请稍后尝试");
                }
                refreshLayout.setRefreshing(false);
                homeOilRvAdapter.setEnableLoadMore(true);
            }
        });

    }

    /**
     * 展示油站数据
     */
    private void setOilData(HomeOilEntity oilEntity) {


        // pageNum advances before the ad index is computed, so the ad for the page just loaded is
        // adList[pageNum - 2]. Page 1 leaves pageNum at 2 and uses ad 0, page 2 uses ad 1, and
        // once pageNum - 2 reaches adList.size() no more ads are added.
        pageNum++;
        // size is taken before any ad is inserted, so an ad never makes a short page count as
        // full; with 10 stations the ad goes in at index 5, and with 9 at index 4.
        int size = oilEntity.getList() == null ? 0 : oilEntity.getList().size();
        if (oilEntity.getList() != null) {
            if (isRefresh) {
                // On refresh the whole list is replaced, and the empty view shows if no stations
                // came back; no ad is inserted into an empty page.
                homeOilRvAdapter.setEmptyView(emptyview);
                if (size > 0 && "0".equals(adStatus))
                    if (pageNum - 2 < adList.size()) {
                        HomeOilEntity.ListBean listBean = new HomeOilEntity.ListBean();
                        listBean.setItemType(1);
                        listBean.setNativeExpressAd(adList.get(pageNum - 2));
                        oilEntity.getList().add(size / 2, listBean);
                    }
                homeOilRvAdapter.setNewData(oilEntity.getList());

            } else {
                // When appending, an empty page adds nothing, and only the size check below ends
                // load-more.
                if (size > 0) {

                    if ("0".equals(adStatus)) {
                        if (pageNum - 2 < adList.size()) {
                            HomeOilEntity.ListBean listBean = new HomeOilEntity.ListBean();
                            listBean.setItemType(1);
                            listBean.setNativeExpressAd(adList.get(pageNum - 2));
                            oilEntity.getList().add(size / 2, listBean);
                        }
                    }

                    homeOilRvAdapter.addData(oilEntity.getList());
                }
            }

            // Fewer than pageSize stations means no further pages; loadMoreEnd receives isRefresh,
            // which the adapter takes as whether to hide its end-of-list footer.
            if (size < pageSize) {
                homeOilRvAdapter.loadMoreEnd(isRefresh);
            } else {
                homeOilRvAdapter.loadMoreComplete();
            }
        }
        // Banners are replaced whenever the response carries a banner list, on refresh and
        // load-more alike, whether or not the station list was present.
        if (oilEntity.getBannerlist() != null) {
            bannerInfos.clear();
            bannerInfos.addAll(oilEntity.getBannerlist());
            homeBannerAdapter.notifyDataSetChanged();
        }


    }

    /**
     * 获取油类型
     */
    private void getOilTypeData() {

        URLData urlData = UrlConfigManager.getURLData(OilActivity.this, "oilinfo");
        RequestParams params = new RequestParams();
        params.addBodyParameter("cate", cate);
        HttpUtilNew.send(OilActivity.this, urlData, params, new RequestCallBack<String>() {

            // A failure here also ends the spinner, since pull-to-refresh leads to this request
            // before any list request.
            @Override
            public void onFailure(Exception e, String msg) {
                ToastUtil.showShort(OilActivity.this, "网络异常，请稍后尝试");
                refreshLayout.setRefreshing(false);
                homeOilRvAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onResponse(String result) {
                // Same result handling as the list request: 0 applies the catalogue, and 97 calls
                // HelpInfo.toSubmitData with the stored card details.
                OilTypeEntity oilTypeEntity = new Gson().fromJson(result, OilTypeEntity.class);
                if (oilTypeEntity != null) {
                    if (oilTypeEntity.getResult() == 0) {

                        setOilTypeData(oilTypeEntity);

                    } else if (oilTypeEntity.getResult() == 97) {
                        String cardno = PreferencesUtils.getString(OilActivity.this, "cardno", "");
                        String cardpwd = PreferencesUtils.getString(OilActivity.this, "cardpwd", "");
                        HelpInfo.toSubmitData(OilActivity.this, 2, cardno, cardpwd);
                    }
                } else {
                    ToastUtil.showShort(OilActivity.this, "网络异常，请稍后尝试");
                }
            }
        });

    }

    /**
     * 展示油类型数据
     */
    private void setOilTypeData(final OilTypeEntity oilTypeEntity) {

        if (oilTypeEntity.getList() != null) {
            oilTypeInfos.clear();
            // Each group is flattened into one header entry built from its title, followed by one
            // entry per item; e.g. groups A(a1, a2) and B(b1) become [A, a1, a2, B, b1], the shape
            // the sectioned grid adapter expects.
            for (int index = 0; index < oilTypeEntity.getList().size(); index++) {
                OilTypeEntity.ListBean listBean = new OilTypeEntity.ListBean(true, oilTypeEntity.getList().get(index).getTitle());
                oilTypeInfos.add(listBean);
                for (OilTypeEntity.ListBean.ItemsBean bean : oilTypeEntity.getList().get(index).getItems()) {
                    listBean = new OilTypeEntity.ListBean(bean);
                    oilTypeInfos.add(listBean);
                }

            }
            // The flattened list starts with a header, so index 2 is the second item of the first
            // group. typePos is set to match, so the type popup unchecks it on the next selection.
            if (oilTypeInfos.size() > 2) {
                oilTypeInfos.get(2).t.setCheck(true);
                typePos = 2;
            }
        }

        // The first tab becomes active: its API URL, source and grade number replace the current
        // ones and paging restarts, so each catalogue load also resets any tab picked earlier. If
        // the tab list is null or empty, no station request is made from here.
        if (oilTypeEntity.getTab() != null) {
            tabInfos.clear();
            tabInfos.addAll(oilTypeEntity.getTab());
            if (tabInfos.size() > 0) {
                curUrl = tabInfos.get(0).getApi();
                source = tabInfos.get(0).getSource();
                oilType = tabInfos.get(0).getOilNo();
                tabInfos.get(0).setCheck(true);
                isRefresh = true;
                tabPos = 0;
                pageNum = 1;

                // The header shows the tab's grade with a "#" suffix, e.g. "92#".
                oilTypeTxt.setText(oilType + "#");

                // Source "kuaid" hides the grade and sort controls while that tab is active; the
                // tab popup repeats this check.
                if ("kuaid".equals(source)) {
                    oilTypeLl.setVisibility(View.INVISIBLE);
                    oilClassifyLl.setVisibility(View.INVISIBLE);
                } else {
                    oilTypeLl.setVisibility(View.VISIBLE);
                    oilClassifyLl.setVisibility(View.VISIBLE);
                }


                // With ads on, the list request waits for the ad load to finish or fail; otherwise
                // it is sent at once.
                if ("0".equals(adStatus)) {
                    loadAd();
                } else {
                    getOilListData(curUrl);
                }
            }
        }

    }

    /**
     * 加载广告
     */
    private void loadAd() {

        // The ad width is the screen width in pixels converted by HelpClass.px2dip, then scaled to
        // 88%; e.g. a converted width of 360 gives 316.8.
        float width = HelpClass.px2dip(this, HelpClass.getPhoneWidth(this));

        AdSdk.getInstance().loadNativeExpressAd(this, "n1", width * 0.88f, 5, new AdSdk.NativeExpressAdListener() {
            @Override
            public void onAdLoad(List<AdSdk.NativeExpressAd> list) {
                //广告加载成功
                adList = list;
                // The new batch replaces adList, so setOilData's page-based index starts over at
                // its first ad. Both outcomes continue to the list request, so a slow or failed ad
                // load only delays the list, and on error adList keeps what it held before (an
                // empty list at first).
                getOilListData(curUrl);
            }

            @Override
            public void onError(String pid, int code, String message) {
                //广告加载失败
                getOilListData(curUrl);
            }

            @Override
            public void onAdClose(String pid) {

            }

            @Override
            public void onAdShow(String pid) {

            }

            @Override
            public void onAdClick(String pid) {
                // Ad clicks are reported through HelpInfo.report under "banner" with the placement
                // id.
                HelpInfo.report(OilActivity.this, "banner", pid);
            }
        });


    }


    /**
     * 显示油tab
     */
    private void showOilTabPopView() {
        // Each opening inflates a new view, adapter and popup over the shared tabInfos; the
        // checked flags live on the tab beans, so the selection survives between openings.
        oilTabView = LayoutInflater.from(this).inflate(R.layout.oil_type_layout, null);

        oilTabRv = oilTabView.findViewById(R.id.oil_type_rv);
        tabBgView = oilTabView.findViewById(R.id.bg_view);

        tabBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oilTabPop.dissmiss();
            }
        });

        oilTabRv.setLayoutManager(new GridLayoutManager(this, 3));
        oilTabAdapter = new OilTabAdapter(OilActivity.this, tabInfos);
        oilTabRv.setAdapter(oilTabAdapter);
        oilTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // tabPos is updated only after the old tab is unchecked and the new one checked,
                // so the next selection unchecks the right entry.
                oilTabAdapter.getData().get(tabPos).setCheck(false);
                oilTabTxt.setText(tabInfos.get(position).getName());
                oilTabAdapter.getData().get(position).setCheck(true);
                oilTabAdapter.notifyDataSetChanged();
                tabPos = position;
                // Switching tab repeats setOilTypeData's tab activation, including the
                // ad-then-list path and the "kuaid" visibility rule.
                curUrl = tabInfos.get(position).getApi();
                source = tabInfos.get(position).getSource();
                oilType = tabInfos.get(position).getOilNo();
                isRefresh = true;
                pageNum = 1;

                if ("kuaid".equals(source)) {
                    oilTypeLl.setVisibility(View.INVISIBLE);
                    oilClassifyLl.setVisibility(View.INVISIBLE);
                } else {
                    oilTypeLl.setVisibility(View.VISIBLE);
                    oilClassifyLl.setVisibility(View.VISIBLE);
                }

                if ("0".equals(adStatus)) {
                    loadAd();
                } else {
                    getOilListData(curUrl);
                }

                oilTabPop.dissmiss();
            }
        });
        oilTabPop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(oilTabView)
                .setAnimationStyle(R.style.popwin_anim_style)
                .setTouchable(true)
                .setFocusable(true)
                .enableOutsideTouchableDissmiss(true)
                .size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(oilTabLl);

    }

    /**
     * 显示油类型
     */
    private void showOilTypePopView() {
        // Uses the same fresh-popup pattern as the tab popup, over the flattened oilTypeInfos in a
        // three-column grid.
        oilTypeView = LayoutInflater.from(this).inflate(R.layout.oil_type_layout, null);

        oilTypeRv = oilTypeView.findViewById(R.id.oil_type_rv);
        bgView = oilTypeView.findViewById(R.id.bg_view);

        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oilTypePop.dissmiss();
            }
        });

        oilTypeRv.setLayoutManager(new GridLayoutManager(this, 3));
        oilTypeAdapter = new OilTypeAdapter(OilActivity.this, R.layout.oil_type_item, R.layout.oil_type_header, oilTypeInfos);
        oilTypeRv.setAdapter(oilTypeAdapter);
        oilTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Header entries are ignored. For an item, the label shows its getOilNum text,
                // while the request's oilType becomes its numeric id as text. Unlike a tab change
                // this skips loadAd, so existing adList entries are reused from index 0 as paging
                // restarts.
                if (!oilTypeInfos.get(position).isHeader) {
                    oilTypeAdapter.getData().get(typePos).t.setCheck(false);
                    oilTypeTxt.setText(oilTypeInfos.get(position).t.getOilNum());
                    oilTypeAdapter.getData().get(position).t.setCheck(true);
                    oilTypeAdapter.notifyDataSetChanged();
                    typePos = position;
                    oilType = oilTypeInfos.get(position).t.getId() + "";
                    isRefresh = true;
                    pageNum = 1;
                    getOilListData(curUrl);
                    oilTypePop.dissmiss();
                }
            }
        });

        oilTypePop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(oilTypeView)
                .setAnimationStyle(R.style.popwin_anim_style)
                .setTouchable(true)
                .setFocusable(true)
                .enableOutsideTouchableDissmiss(true)
                .size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(oilTypeLl);

    }

    /**
     * 显示排序
     */
    private void showOilClassifyPop() {
        classifyView = LayoutInflater.from(this).inflate(R.layout.oil_classify_layout, null);
        distanceTypeTv = classifyView.findViewById(R.id.distance_type_tv);
        priceTypeTv = classifyView.findViewById(R.id.price_type_tv);
        bgClassifyView = classifyView.findViewById(R.id.bg_classify_view);

        bgClassifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oilClassifyPop.dissmiss();
            }
        });

        // The current sortType decides which of the two options is drawn highlighted each time the
        // popup opens.
        if (sortType == 0) {
            distanceTypeTv.setTextColor(getResources().getColor(R.color.white_2));
            distanceTypeTv.setBackgroundResource(R.drawable.btn_coner_soilorang);
            priceTypeTv.setTextColor(getResources().getColor(R.color.bg_gray_shallow));
            priceTypeTv.setBackgroundResource(R.mipmap.item_select);
        } else {
            priceTypeTv.setTextColor(getResources().getColor(R.color.white_2));
            priceTypeTv.setBackgroundResource(R.drawable.btn_coner_soilorang);
            distanceTypeTv.setTextColor(getResources().getColor(R.color.bg_gray_shallow));
            distanceTypeTv.setBackgroundResource(R.mipmap.item_select);
        }

        // Choosing distance or price sets sortType to 0 or 1, copies the option's text to the
        // header label and reloads page 1 with the current tab and grade.
        distanceTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //距离
                classifyTxt.setText(distanceTypeTv.getText().toString());
                sortType = 0;
                isRefresh = true;
                pageNum = 1;
                getOilListData(curUrl);
                oilClassifyPop.dissmiss();

            }
        });
        priceTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //价格
                classifyTxt.setText(priceTypeTv.getText().toString());
                sortType = 1;
                isRefresh = true;
                pageNum = 1;
                getOilListData(curUrl);
                oilClassifyPop.dissmiss();

            }
        });


        // This popup is anchored below the oil-type control, like the grade popup.
        oilClassifyPop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(classifyView)
                .setAnimationStyle(R.style.popwin_anim_style)
                .setTouchable(true)
                .setFocusable(true)
                .enableOutsideTouchableDissmiss(true)
                .size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(oilTypeLl);

    }

    /**
     * 公告弹出框
     *
     * @param Content
     */
    private void PromptDialog(String Content) {
        // Shows a one-button notice titled "公告" with the given text; the button's own listener
        // does nothing.
        final OneButtonAlertDialog dialog = new OneButtonAlertDialog(this).builder();
        dialog.setContent("公告", Content, "我知道了");
        dialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        dialog.show();
    }

    /**
     * 权限
     */
    private void requiresPermission() {
        // Fine and coarse location are requested together under one request code. Both branches
        // route results through onRequestPermissionsResult to the callbacks below, the second with
        // explicit rationale and button texts.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(
                    this, "需要定位和GPS权限", RC_GPS_AND_LOCATION, perms);
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, RC_GPS_AND_LOCATION, perms)
                            .setRationale("需要定位和GPS权限")
                            .setPositiveButtonText("确认")
                            .setNegativeButtonText("取消")
                            .build());
        }
    }

    /**
     * Nothing is done on grant: location is started from initViews whatever the permission
     * outcome.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The system settings dialog is offered only when a permission is blocked from being asked
        // again; an ordinary denial is left as is.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("需要定位和GPS权限")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消")
                    .build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding here is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 开启定位
     */
    private void startLocation() {
        // Each call builds a new client and listener and replaces mLocationClient; the listener
        // stops that client after the first fix, so each call yields one location.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        myListener = new LocationListener();
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();

        // Address details are requested along with coordinates, and cache use stays enabled
        // through disableLocCache = false.
        option.setIsNeedAddress(true);
        //可选，设置是否使用gps，默认false,使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);
        option.disableLocCache = false;
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }


    /**
     * 实现定位回调
     */
    class LocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix is accepted only if its latitude text differs from the Double.MIN_VALUE text
            // used as the sentinel; otherwise the previous coordinates (intent extras or the
            // sentinel) are kept.
            if (!("" + Double.MIN_VALUE).equals("" + location.getLatitude())) {
                lat = "" + location.getLatitude();
                lng = "" + location.getLongitude();
            }
            // Whether or not the fix was usable, paging restarts and the oil-type catalogue is
            // fetched, which in turn loads the list, so the screen still fills without a location.
            pageNum = 1;
            getOilTypeData();
            // The isStarted check means stop is only called on a client that is still running.
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }

        }
    }

}
