/*
 * Checks the orders tab of the main screen against the server's shop_orders list. It covers the
 * first row's text, paging by ten as the list scrolls, a refresh started by hand that must stop
 * spinning, a refresh that puts a new order first, and the empty view that reloads when tapped.
 * data() reads the rows straight from the quick adapter, so waits can test counts and order ids.
 */
package com.lornetor.haodian.module.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lornetor.haodian.AppTestBase;
import com.lornetor.haodian.MainActivity;
import com.lornetor.haodian.R;
import com.lornetor.haodian.data.OrderListData;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The 订单 tab: the shop's own orders, pages of 10, pull to refresh, the empty page's reload. */
public class HomeOrderTest extends AppTestBase {

    @SuppressWarnings("unchecked")
    private static List<OrderListData.DataBean> data(RecyclerView rv) {
        return ((BaseQuickAdapter) rv.getAdapter()).getData();
    }

    @Test
    public void ordersNewestFirstByPagesRefreshAndEmptyReloads() throws Exception {
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        settle();
        // The fragment is looked up by the tag equal to its class name, and the list and refresh
        // views are found inside its view.
        View page = main.getSupportFragmentManager().findFragmentByTag(HomeOrderFragment.class.getName()).getView();
        final RecyclerView rv = page.findViewById(R.id.id_stickynavlayout_innerscrollview);
        waitFor(() -> rv.getChildCount() > 0);
        View r = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("订单号：DD1901280011 待接单 2019-01-28 10:12:00 共2件 ￥35.00", text(r, R.id.order_id) + " "
                + text(r, R.id.state) + " " + text(r, R.id.time) + " " + text(r, R.id.price));
        assertEquals(10, data(rv).size());
        rv.scrollToPosition(9);
        // Scrolling to the tenth row asks for the next page, which here adds one more order for 11
        // in all.
        waitFor(() -> data(rv).size() == 11);
        assertEquals("DD1901200001", data(rv).get(10).getOrder_id());

        // A new order with b_id 1 is added, so a later refresh can be seen to put it first and cut
        // the list back to one page of ten.
        JsonObject o = new JsonObject();
        o.addProperty("order_id", "DD1901280012");
        o.addProperty("b_id", "1");
        synchronized (server) {
            server.state().getAsJsonArray("shop_orders").add(o);
        }
        rv.scrollToPosition(0);
        SwipeRefreshLayout swipe = page.findViewById(R.id.refresh);
        // The first pull runs with offline set and only has to end the spinner set by hand; the
        // second, with offline cleared, must bring the new order to the top.
        String[] offline = {""};
        spy(new AtomicInteger(), offline);
        swipe.setRefreshing(true);
        pull(swipe);
        waitFor(() -> !swipe.isRefreshing());
        offline[0] = null;
        pull(page.findViewById(R.id.refresh));
        waitFor(() -> "DD1901280012".equals(data(rv).get(0).getOrder_id()) && data(rv).size() == 10);

        synchronized (server) {
            // An empty shop_orders list leaves the adapter with no data and the list with a single
            // empty view.
            server.state().add("shop_orders", new JsonArray());
        }
        pull(page.findViewById(R.id.refresh));
        waitFor(() -> data(rv).isEmpty() && rv.getChildCount() == 1);
        View empty = ((ViewGroup) rv.getChildAt(0)).getChildAt(0);
        // The server is reset before the tap, so tapping the empty view must load a full first
        // page of ten again.
        server.reset();
        empty.performClick();
        waitFor(() -> data(rv).size() == 10);
    }
}
