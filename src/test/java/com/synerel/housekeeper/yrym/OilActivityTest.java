/*
 * Robolectric tests that drive OilActivity end to end. open starts StubBackend, stores
 * preferences, optionally gives a GPS fix and launches the screen. Each test then acts through
 * views, popups and listeners, and checks both the screen and the fields the backend received,
 * read back by sent. OkHttp calls run on dispatcher threads and their answers return through the
 * main looper, so every action is followed by settle before asserting. StubBackend.requests is
 * cleared at chosen points so that sent and isEmpty only see later requests.
 */
package com.synerel.housekeeper.yrym;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.*;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.StubBackend;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.rollviewpager.RollPagerView;
import com.linkin.adsdk.AdSdk;
import com.synerel.housekeeper.yrym.activity.*;
import com.synerel.housekeeper.yrym.bean.*;
import com.synerel.housekeeper.yrym.utils.PreferencesUtils;
import com.synerel.housekeeper.yrym.utils.okhttp.HttpUtilNew;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import java.util.stream.Collectors;

import okhttp3.*;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

// OilActivity against the stub backend: what the screen does, and the rules it rests on.
@RunWith(RobolectricTestRunner.class)
public class OilActivityTest {

    /**
     * The screen under test; each test sets it, and the view helpers read from it.
     */
    OilActivity a;

    // Opens OilActivity as the calling screen does, with prefs (key, value, ...) stored and, when
    // fix is true, a device location.
    public static OilActivity open(boolean fix, String... prefs) throws Exception {
        StubBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // prefs alternate key and value, so ("adstatus", "0") stores one entry.
        for (int i = 0; i < prefs.length; i += 2) {
            PreferencesUtils.putString(app, prefs[i], prefs[i + 1]);
        }
        if (fix) {
            // The fix, 30.5/114.3, differs from the intent's 30.6/114.2, so the lat and lng sent
            // show which one the screen used.
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(30.5);
            location.setLongitude(114.3);
            shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        }
        // Cleared so that only requests made by opening count.
        StubBackend.requests.clear();
        Intent intent = new Intent(app, OilActivity.class).putExtra("lat", "30.6").putExtra("lng", "114.2").putExtra("cate", "1");
        // setup runs the lifecycle through resume, which starts the first requests.
        OilActivity activity = Robolectric.buildActivity(OilActivity.class, intent).setup().get();
        settle();
        // Drains the started-activity queue so that started() later sees only activities started
        // after opening.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request
        }
        return activity;
    }

    // Runs the main looper until no request is running and every answer is handled.
    public static void settle() throws Exception {
        // The client is private and static, so reflection reaches it to read its dispatcher's
        // running calls.
        Field client = HttpUtilNew.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        // At least one pass runs. Passes continue while calls are running or the main looper has
        // queued work, up to 500. Each pass advances the looper clock by 20 ms and sleeps 10 ms so
        // dispatcher threads can progress.
        for (int n = 0; n == 0 || n < 500 && (calls.runningCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()); n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    <T extends View> T v(int id) {
        return a.findViewById(id);
    }

    String text(int id) {
        // Adding "" turns the CharSequence into a String.
        return ((TextView) v(id)).getText() + "";
    }

    void click(View view) throws Exception {
        view.performClick();
        settle();
    }

    List<HomeOilEntity.ListBean> rows() {
        return ((BaseQuickAdapter) ((RecyclerView) v(R.id.oil_rv)).getAdapter()).getData();
    }

    void tap(RecyclerView list, int position) throws Exception {
        // The position must be laid out; otherwise no holder is found and this throws.
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    void scrollToEnd() throws Exception {
        RecyclerView list = v(R.id.oil_rv);
        list.setItemViewCacheSize(0); // so that the last row binds each time it shows
        // Going to the top first makes the last row leave and re-enter, so each call can trigger a
        // load of the next page.
        list.scrollToPosition(0);
        settle();
        list.scrollToPosition(rows().size() - 1);
        settle();
    }

    void refresh() throws Exception {
        StubBackend.requests.clear();
        // Calls the private listener directly, as a finished pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(v(R.id.refefresh_layout))).onRefresh();
        settle();
    }

    // The fields of the last request to path, as the backend saw them.
    static String sent(String path, String... fields) {
        // Takes the last request whose path starts with path, so "/gaslist" also matches
        // "/gaslist/czb"; get throws when none matches.
        Map<String, String> q = StubBackend.requests.stream().filter(r -> r.get("path").startsWith(path)).reduce((x, y) -> y).get();
        return Arrays.stream(fields).map(q::get).collect(Collectors.joining(" "));
    }

    static String listSent() {
        // Example: "/gaslist/czb 92 czb 0 1" is path, oilNo, source, sort and page.
        return sent("/gaslist", "path", "oilNo", "source", "sort", "page");
    }

    View popup(int selector) throws Exception {
        click(v(selector));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    RecyclerView grid(int selector) throws Exception {
        // The tab popup and the type popup both hold their grid under this id.
        return popup(selector).findViewById(R.id.oil_type_rv);
    }

    String started(Class<?> screen) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Checks the started screen's class and consumes the intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("webUrl");
    }

    @Test
    public void opensWithTypesTabsFirstPageAndBanners() throws Exception {
        a = open(true);
        // Opening asks for fine and coarse location together.
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // oilinfo gets cate 1 from the intent; the list gets the fix's coordinates.
        assertEquals("1 30.5 114.3", sent("/oilinfo", "cate") + " " + sent("/gaslist", "lat", "lng"));
        // First page: 92 as the type, the first tab's path and source, sort 0, page 1, ten rows.
        assertEquals("92# /gaslist/czb 92 czb 0 1 10 加油站1", text(R.id.oil_type_txt) + " " + listSent() + " " + rows().size() + " " + rows().get(0).getName());
        assertEquals(3, ((ViewPager) ((RollPagerView) v(R.id.banner_vp)).getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void loadMoreAppendsPagesUntilAShortOne() throws Exception {
        a = open(true);
        scrollToEnd();
        // A second page of one station is appended: 10 + 1 = 11 rows.
        assertEquals("/gaslist/czb 92 czb 0 2 11", listSent() + " " + rows().size());
        StubBackend.requests.clear();
        // One row is fewer than a full page of ten, so loading stops and a further scroll sends
        // nothing.
        scrollToEnd();
        assertTrue(StubBackend.requests.isEmpty());
    }

    @Test
    public void pullToRefreshRestartsFromTheFirstTab() throws Exception {
        a = open(true);
        tap(grid(R.id.oil_tab_ll), 2);
        // After tab 2 was picked, refresh reloads the types and returns to the first tab and page
        // 1.
        refresh();
        assertEquals("/oilinfo /gaslist/czb 92 czb 0 1 10", sent("/oilinfo", "path") + " " + listSent() + " " + rows().size());
    }

    @Test
    public void tabPopupSwitchesTabSourceAndSelectors() throws Exception {
        a = open(true);
        RecyclerView grid = grid(R.id.oil_tab_ll);
        List<OilTypeEntity.TabBean> tabs = ((BaseQuickAdapter) grid.getAdapter()).getData();
        assertTrue(tabs.get(0).isCheck());
        tap(grid, 1);
        assertTrue(tabs.get(1).isCheck() && !tabs.get(0).isCheck());
        // Tab 1 sends its own path and source, with oilNo 0, from page 1.
        assertEquals("快电 /gaslist/kuaid 0 kuaid 0 1", text(R.id.oil_tab_txt) + " " + listSent());
        // INVISIBLE is 4 and VISIBLE 0, so the AND is 4 only when both selectors are INVISIBLE.
        assertEquals(View.INVISIBLE, v(R.id.oil_type_ll).getVisibility() & v(R.id.oil_classify_ll).getVisibility());
        tap(grid(R.id.oil_tab_ll), 2);
        // The OR is 0 only when both are VISIBLE again.
        assertEquals(View.VISIBLE, v(R.id.oil_type_ll).getVisibility() | v(R.id.oil_classify_ll).getVisibility());
        // Tapping bg_view closes the popup.
        click(popup(R.id.oil_tab_ll).findViewById(R.id.bg_view));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void typePopupChecksAnItemAndIgnoresHeaders() throws Exception {
        a = open(true);
        RecyclerView grid = grid(R.id.oil_type_ll);
        List<OilTypeEntity.ListBean> types = ((BaseQuickAdapter) grid.getAdapter()).getData();
        // Position 0 is a group header and position 2, type 92, starts checked.
        assertTrue(types.get(0).isHeader && types.get(2).t.isCheck());
        StubBackend.requests.clear();
        tap(grid, 0);
        // Tapping a header sends no request.
        assertTrue(StubBackend.requests.isEmpty());
        tap(grid, 3);
        assertTrue(types.get(3).t.isCheck() && !types.get(2).t.isCheck());
        // Type 98 answers with four rows.
        assertEquals("98# /gaslist/czb 98 czb 0 1 4", text(R.id.oil_type_txt) + " " + listSent() + " " + rows().size());
        refresh();
        tap(grid(R.id.oil_type_ll), 1);
        // Position 2 of the list read before the refresh ends unchecked after position 1 of the
        // reopened grid is tapped.
        assertFalse(types.get(2).t.isCheck());
    }

    @Test
    public void sortPopupSendsTheChosenOrder() throws Exception {
        a = open(true);
        TextView distance = popup(R.id.oil_classify_ll).findViewById(R.id.distance_type_tv);
        // Distance order starts chosen, so its text is white.
        assertEquals(a.getResources().getColor(R.color.white_2), distance.getCurrentTextColor());
        click(((View) distance.getParent()).findViewById(R.id.price_type_tv));
        // Price order sends sort 1; the first row then costs 6.88.
        assertEquals("价格优先 /gaslist/czb 92 czb 1 1 6.88", text(R.id.classify_txt) + " " + listSent() + " " + rows().get(0).getPrice());
        click(popup(R.id.oil_classify_ll).findViewById(R.id.distance_type_tv));
        // Choosing distance again sends sort 0.
        assertEquals("/gaslist/czb 92 czb 0 1", listSent());
    }

    @Test
    public void stationOpensItsDetailOrItsPage() throws Exception {
        a = open(true);
        tap(v(R.id.oil_rv), 0);
        Intent intent = shadowOf(a).getNextStartedActivity();
        // A station row opens the detail screen with its gasId and the current oil type.
        assertEquals("g01 92", intent.getStringExtra("gasId") + " " + intent.getStringExtra("oilType"));
        // Built with that intent, the detail screen fetches gasinfo and shows the address once
        // settled.
        TextView address = Robolectric.buildActivity(GasInfoActivity.class, intent).setup().get().findViewById(R.id.gas_address_tv);
        settle();
        assertEquals("解放路1号", address.getText() + "");
        tap(v(R.id.oil_rv), 1);
        // Row 1 opens its page in HtmlActivity_RightShow1 instead.
        assertEquals("https://m.example.com/gas/g02", started(HtmlActivity_RightShow1.class));
    }

    @Test
    public void distanceOpensTheNavigationPage() throws Exception {
        a = open(true);
        // The distance label of the first row opens its navigation page.
        click(((RecyclerView) v(R.id.oil_rv)).getChildAt(0).findViewById(R.id.distance_tv));
        assertEquals("http://127.0.0.1:18480/nav/g01", started(HtmlActivity_RightShow1.class));
    }

    @Test
    public void bannerOpensItsUrlWithTheSsid() throws Exception {
        a = open(true);
        // Stored after opening, so the banner url carries the ssid read at tap time. It is
        // appended with & after an existing query and with ? otherwise.
        PreferencesUtils.putString(a, "ssid", "s1");
        com.jude.rollviewpager.OnItemClickListener banner = ((RollPagerView) v(R.id.banner_vp)).getOnItemClickListener();
        banner.onItemClick(0);
        assertEquals("https://m.example.com/act?id=1&ssid=s1", started(HtmlActivity_RightShow.class));
        banner.onItemClick(1);
        assertEquals("https://m.example.com/card?ssid=s1", started(HtmlActivity_RightShow.class));
        banner.onItemClick(2);
        // Banner 2 starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void adsGoInTheMiddleOfEachPageAndReportClicks() throws Exception {
        // While AdSdk.fail is set, the page gets no ad rows and keeps its 10 stations.
        AdSdk.fail = true;
        a = open(true, "adstatus", "0");
        AdSdk.fail = false;
        assertEquals(10, rows().size());
        a = open(true, "adstatus", "0");
        scrollToEnd();
        // With ads, the first page is 10 stations plus an ad at 5. The second page adds an ad at
        // 11 and its one station, for 13 rows.
        assertEquals("13 1 1", rows().size() + " " + rows().get(5).getItemType() + " " + rows().get(11).getItemType());
        // Clicking the ad reports it once under banner:n1.
        click(rows().get(5).getNativeExpressAd().getView());
        assertEquals(1, (int) StubBackend.reports.get("banner:n1"));
    }

    @Test
    public void expiredSessionLogsInAgain() throws Exception {
        // A stored ssid of "old" counts as expired, so opening logs in with type 2 and the stored
        // card.
        a = open(true, "ssid", "old", "cardno", "6001", "cardpwd", "888888");
        assertEquals("2 6001", sent("/login", "type", "cardno"));
        String ssid = PreferencesUtils.getString(a, "ssid");
        assertNotEquals("old", ssid);
        refresh();
        // The new ssid goes with later list requests.
        assertEquals(ssid + " 10", sent("/gaslist", "ssid") + " " + rows().size());
    }

    @Test
    public void permissionDenialsAndRefreshEvents() throws Exception {
        a = open(true);
        Object asked = shadowOf(a).getLastRequestedPermission();
        // Type 2 asks nothing; type 1 asks for location again.
        EventBus.getDefault().post(new RefreshEvent(2));
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        EventBus.getDefault().post(new RefreshEvent(1));
        assertNotSame(asked, shadowOf(a).getLastRequestedPermission());
        String[] fine = {ACCESS_FINE_LOCATION};
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        // Denied while a rationale may be shown: nothing is started.
        a.onRequestPermissionsResult(3, fine, new int[]{-1});
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, false);
        // Denied without a rationale: the app settings dialog opens.
        a.onRequestPermissionsResult(3, fine, new int[]{-1});
        started(pub.devrel.easypermissions.AppSettingsDialogHolderActivity.class);
    }

    @Test
    public void failedRequestOrEmptyPageIsShown() throws Exception {
        a = open(true);
        // With the backend stopped, loading page 2 fails: a toast shows and refreshing stops.
        StubBackend.stop();
        scrollToEnd();
        StubBackend.start();
        assertEquals("网络异常，请稍后尝试", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) v(R.id.refefresh_layout)).isRefreshing());
        // The failed page was not counted, so the next scroll loads page 2 and gives 11 rows.
        scrollToEnd();
        assertEquals(11, rows().size());
        StubBackend.stop();
        // A failed refresh also stops the spinner.
        refresh();
        StubBackend.start();
        assertFalse(((SwipeRefreshLayout) v(R.id.refefresh_layout)).isRefreshing());
        // Type 5 answers with an empty page: no rows and the no-data text.
        tap(grid(R.id.oil_type_ll), 5);
        assertEquals("0 暂无数据", rows().size() + " " + text(R.id.text_nodata));
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        a = open(true);
        // Back finishes the screen.
        click(v(R.id.back_btn));
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedFixKeepsTheCallersLocation() throws Exception {
        a = open(false);
        // Without a fix the intent's coordinates are sent.
        assertEquals("30.6 114.2", sent("/gaslist", "lat", "lng"));
    }
}
