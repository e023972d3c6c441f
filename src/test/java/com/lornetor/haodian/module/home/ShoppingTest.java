/*
 * Covers the mall tab of the main screen, the third tab, with its goods list and orders list, each
 * a fragment inside the ShoppingFragment view pager. open(page) builds the main activity with a
 * kept controller, switches to the tab and then to tab-strip entry 0 for goods or 1 for orders. It
 * then waits for more than two rows. The tests change the server's goods and orders state and
 * check limits, sold-out marks, paging, refresh, retries after failed pages, and reloads on
 * RefreshMallListEvent. They also check that lists belonging to a destroyed activity ignore that
 * event.
 */
package com.lornetor.haodian.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.lornetor.haodian.AppTestBase;
import com.lornetor.haodian.MainActivity;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseFragment;
import com.lornetor.haodian.data.MallOrderData;
import com.lornetor.haodian.data.ShopListData;
import com.lornetor.haodian.event.RefreshMallListEvent;
import com.lornetor.haodian.module.order.AddNewAddressActivity;
import com.lornetor.haodian.module.order.GoodZhiyingInfoActivity;
import com.lornetor.haodian.module.order.OrderInfo2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The mall tab's goods and orders lists. */
@Config(qualifiers = "h900dp")
public class ShoppingTest extends AppTestBase {
    /**
     * Kept so closedListsNoLongerReloadOnEvent can take the activity through pause, stop and
     * destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ShoppingFragment shop;

    private RecyclerView open(int page) throws Exception {
        loggedIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle();
        ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(2).performClick();
        settle();
        shop = (ShoppingFragment) main.getSupportFragmentManager().findFragmentByTag(ShoppingFragment.class.getName());
        ((ViewGroup) shop.getView().findViewById(R.id.tl_2)).getChildAt(page).performClick();
        // Both lists use the same RecyclerView id, so the fragment chosen by page decides which
        // one is returned.
        final RecyclerView rv = (page == 0 ? shop.goodsFragment : shop.orderFragment).getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        // More than two rows, so rows 0 to 2, which the tests read, are bound.
        waitFor(() -> rv.getChildCount() > 2);
        assertEquals(page, ((ViewPager) shop.getView().findViewById(R.id.viewpager)).getCurrentItem());
        return rv;
    }

    private static View row(RecyclerView rv, int i) {
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Raw list, because goods and orders hold different bean types; callers cast each item.
     */
    private static List data(RecyclerView rv) {
        return ((BaseQuickAdapter) rv.getAdapter()).getData();
    }

    private static JsonArray goods() {
        return server.state().getAsJsonArray("goods");
    }

    @Test
    public void goodsShowLimitAndSoldOutAndOpenDetail() throws Exception {
        RecyclerView rv = open(0);
        assertEquals("金龙鱼大米", text(row(rv, 0), R.id.name));
        // Row 0 has no limit and is not sold out, row 1 shows its per-person limit, and row 2 is
        // sold out.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.xian).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.shouqin).getVisibility());
        assertEquals("每人限购3盒", text(row(rv, 1), R.id.xian));
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.shouqin).getVisibility());
        // Buying a sold-out good only shows a toast and starts nothing, while buying row 1 starts
        // a screen carrying id 102.
        row(rv, 2).findViewById(R.id.buy).performClick();
        assertEquals("商品已售罄!", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
        row(rv, 1).findViewById(R.id.buy).performClick();
        assertEquals("102", next(main).getStringExtra("id"));
        row(rv, 2).findViewById(R.id.item_view).performClick();
        Intent i = next(main);
        assertEquals(GoodZhiyingInfoActivity.class.getName() + "103", i.getComponent().getClassName() + i.getStringExtra("id"));
        // The main screen's sure button opens the address screen with the extra "is" set to 123.
        main.findViewById(R.id.image_sure_tv).performClick();
        i = next(main);
        assertEquals(AddNewAddressActivity.class.getName() + "123", i.getComponent().getClassName() + i.getStringExtra("is"));
    }

    @Test
    public void goodsPageByTenRefreshReplacesAndEmptyShowsRetry() throws Exception {
        final RecyclerView rv = open(0);
        assertEquals(10, data(rv).size());
        rv.scrollToPosition(9);
        // Scrolling to the tenth row loads page 2, bringing the total to 12; scrolling to the end
        // again must not request page 3.
        waitFor(() -> data(rv).size() == 12);
        rv.scrollToPosition(11);
        settle();
        // Two settles give any further load time to be sent before the log of request URLs is
        // searched.
        settle();
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("mallGoodList?") && l.msg.contains("page=3")));
        View swipe = shop.goodsFragment.getView().findViewById(R.id.refresh);
        // After the first good is removed, a refresh must replace the list rather than add to it,
        // so 102 becomes the first id.
        synchronized (server) {
            goods().remove(0);
        }
        pull(swipe);
        waitFor(() -> "102".equals(((ShopListData.DataBean.ListBean) data(rv).get(0)).getId()));
        synchronized (server) {
            // An empty goods list leaves a single empty view; the server is reset before the tap,
            // so the tap reloads ten goods.
            server.state().add("goods", new JsonArray());
        }
        pull(swipe);
        waitFor(() -> data(rv).size() == 0 && rv.getChildCount() == 1);
        View empty = ((ViewGroup) rv.getChildAt(0)).getChildAt(0);
        server.reset();
        empty.performClick();
        waitFor(() -> data(rv).size() == 10);
    }

    @Test
    public void ordersShowTypesTotalsAndStatusAndReloadOnEvent() throws Exception {
        final RecyclerView rv = open(1);
        View r = row(rv, 0);
        // Row 0 is a home delivery paid online, row 1 is cash on delivery and only submitted, and
        // row 0's item list has two entries.
        assertEquals("送货上门 在线支付 已付款 蒙牛纯牛奶 ￥45.00(1件)", text(r, R.id.kuaidi) + " " + text(r, R.id.paytype) + " "
                + text(r, R.id.state) + " " + text(r, R.id.name) + " " + text(r, R.id.price));
        assertEquals("货到付款 已提交", text(row(rv, 1), R.id.paytype) + " " + text(row(rv, 1), R.id.state));
        assertEquals(2, ((ListView) row(rv, 0).findViewById(R.id.listview_1)).getAdapter().getCount());
        r = row(rv, 2);
        assertEquals("快递物流 已配货 ￥64.80(2件)", text(r, R.id.kuaidi) + " " + text(r, R.id.state) + " " + text(r, R.id.price));
        r.findViewById(R.id.item_view).performClick();
        assertEquals(OrderInfo2Activity.class.getName(), next(main).getComponent().getClassName());
        // The fourth server order is set to status 3 and loses desc_arr, and then the event is
        // posted; the reloaded list then shows it first as 已取消 with no item list adapter.
        synchronized (server) {
            server.state().getAsJsonArray("orders").get(3).getAsJsonObject().addProperty("order_status", "3");
            server.state().getAsJsonArray("orders").get(3).getAsJsonObject().remove("desc_arr");
        }
        RxBus.getDefault().post(new RefreshMallListEvent());
        waitFor(() -> "已取消".equals(text(row(rv, 0), R.id.state)));
        assertNull(((ListView) row(rv, 0).findViewById(R.id.listview_1)).getAdapter());
    }

    // A page that fails (no network, or a reply that cannot be read) is asked for again, and the spinners stop.
    @Test
    public void failedPageIsAskedAgainAndSpinnersStop() throws Exception {
        final RecyclerView rv = open(0);
        AtomicInteger calls = new AtomicInteger();
        String[] reply = {""};
        // The page-2 load starts while reply holds an empty string; once calls moves, reply is
        // cleared so the retried request can succeed.
        spy(calls, reply);
        rv.scrollToPosition(9);
        waitFor(() -> calls.get() > 0);
        settle();
        reply[0] = null;
        for (int i = 18; i >= 0; i--) { // a row at a time up and down again, so the last row is bound anew
            rv.scrollToPosition(Math.abs(i - 9));
            settle();
        }
        // The list only reaches 12 if the failed page was asked for again.
        waitFor(() -> data(rv).size() == 12);
        for (BaseFragment list : new BaseFragment[]{shop.goodsFragment, shop.orderFragment}) {
            // The goods refresh gets "<html>" and the orders refresh an empty string; each
            // spinner, switched on by hand, must still stop.
            reply[0] = list == shop.goodsFragment ? "<html>" : "";
            SwipeRefreshLayout swipe = list.getView().findViewById(R.id.refresh);
            swipe.setRefreshing(true);
            pull(swipe);
            waitFor(() -> !swipe.isRefreshing());
        }
    }

    @Test
    public void closedListsNoLongerReloadOnEvent() throws Exception {
        RecyclerView orders = open(1);
        RecyclerView goods = shop.goodsFragment.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The activity is destroyed before the server changes and the event is posted; the lists
        // kept from before must still show id 101 first and status 1, so neither reloaded.
        controller.pause().stop().destroy();
        synchronized (server) {
            goods().remove(0);
            server.state().getAsJsonArray("orders").get(3).getAsJsonObject().addProperty("order_status", "3");
        }
        RxBus.getDefault().post(new RefreshMallListEvent());
        settle();
        assertEquals("101", ((ShopListData.DataBean.ListBean) data(goods).get(0)).getId());
        assertEquals("1", ((MallOrderData.DataBean) data(orders).get(0)).getOrder_status());
    }
}
