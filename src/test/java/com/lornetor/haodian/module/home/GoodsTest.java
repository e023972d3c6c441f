/*
 * Drives the shop-management tab of the main screen under Robolectric and checks it against the
 * test server's shop_goods state. open() resets the static selected category, logs in, launches
 * the main activity, taps the second tab and waits until the goods list has rows. The helpers read
 * row text, open the price dialog by clicking a row's price, enter a value and press a dialog
 * button. They also read the price back from the server state or from the adapter's bean. The
 * tests compare what the list shows, what the dialog accepts and what reaches the server.
 */
package com.lornetor.haodian.module.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lornetor.haodian.AppTestBase;
import com.lornetor.haodian.MainActivity;
import com.lornetor.haodian.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 店铺经营 tab's goods by category and the price dialog. */
@Config(qualifiers = "h900dp")
public class GoodsTest extends AppTestBase {
    /**
     * Set by open(); every helper reads rows, so open() must run before any of them.
     */
    private MainActivity main;
    private RecyclerView rows;

    private void open() throws Exception {
        // SELECTPOSITION is static, so a category picked in an earlier test would carry over;
        // resetting it to 0 makes the list start at the first category.
        GoodsFragment.SELECTPOSITION = 0;
        loggedIn();
        main = launch(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(1).performClick();
        // rows is assigned inside the wait, so the lookup repeats until the list view exists and
        // has bound its first rows.
        waitFor(() -> (rows = main.findViewById(R.id.rv_goods)) != null && rows.getChildCount() > 0);
    }

    private String row(int i, int id) {
        return text(rows.getChildAt(i), id);
    }

    private Dialog price(int i) {
        // The price text is the click target, and the dialog it opens is taken as the latest one
        // Robolectric recorded.
        rows.getChildAt(i).findViewById(R.id.right_dish_account).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static EditText field(Dialog d) {
        return d.findViewById(R.id.et_money);
    }

    /**
     * Returns the field's text after the click, so tests can see how add, delete and del changed
     * the value; after sure or cancel the field can still be read even though the dialog has
     * closed.
     */
    private static String tap(Dialog d, String value, int button) {
        field(d).setText(value);
        d.findViewById(button).performClick();
        return field(d).getText().toString();
    }

    /**
     * group indexes the shop_goods categories and good the item inside that category's data array.
     */
    private static String serverPrice(int group, int good) {
        return server.state().getAsJsonArray("shop_goods").get(group).getAsJsonObject()
                .getAsJsonArray("data").get(good).getAsJsonObject().get("price").getAsString();
    }

    /**
     * Reads the model the adapter holds, which can differ from the row text while a save is
     * pending or after it is refused.
     */
    private String beanPrice(int i) {
        return ((RecyclerViewContentGFAdapter) rows.getAdapter()).getDishByPosition(i).getPrice();
    }

    @Test
    public void shopTabShowsGoodsByCategoryAndSavesEditedPrice() throws Exception {
        open();
        ListView categories = main.findViewById(R.id.lv_category);
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("休闲零食", categories.getAdapter().getItem(2));
        // The first category has three rows: row 0 is on sale with its layer hidden, and row 2 is
        // off the shelf with the layer shown.
        assertEquals(3, rows.getChildCount());
        assertEquals("五常大米", row(0, R.id.name));
        assertEquals("规格: 5kg/袋", row(0, R.id.guige));
        assertEquals("￥ 49.90", row(0, R.id.right_dish_account));
        assertEquals("在售", row(0, R.id.state));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.view_layer).getVisibility());
        assertEquals("已下架", row(2, R.id.state));
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.view_layer).getVisibility());

        // Picking category 1 must store the static selection and also swap the list to that
        // category's two goods.
        shadowOf(categories).performItemClick(1);
        settle();
        assertEquals(1, GoodsFragment.SELECTPOSITION);
        assertEquals(2, rows.getChildCount());
        assertEquals("雪碧", row(0, R.id.name));
        Dialog d = price(0);
        assertEquals("雪碧", text(d.getWindow().getDecorView(), R.id.title));
        assertEquals("3.00", field(d).getText().toString());
        // "12." is accepted and stored as "12"; the wait watches the bean, and then the server and
        // the row must agree with it.
        tap(d, "12.", R.id.sure);
        assertFalse(d.isShowing());
        waitFor(() -> "12".equals(beanPrice(0)));
        assertEquals("12", serverPrice(1, 0));
        assertEquals("￥ 12", row(0, R.id.right_dish_account));
    }

    @Test
    public void priceDialogRefusesEmptyAndNonPositiveAndStepsByTenths() throws Exception {
        open();
        Dialog d = price(0);
        // Empty input warns and stays empty, and add on an empty field also leaves it empty.
        assertEquals("", tap(d, "", R.id.sure));
        assertEquals("请输入价格!", ShadowToast.getTextOfLatestToast());
        assertEquals("", tap(d, "", R.id.add));
        // Zero gets its own toast, and the dialog stays open.
        tap(d, "0", R.id.sure);
        assertEquals("价格需大于0!", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // add and delete step by a tenth: 0.2 goes up to 0.3 and back down, and 0.15 goes down to
        // 0.1.
        assertEquals("0.3", tap(d, "0.2", R.id.add));
        assertEquals("0.2", tap(d, "0.3", R.id.delete));
        assertEquals("0.1", tap(d, "0.15", R.id.delete));
        // A lone dot is left unchanged by both steps, and del clears a single digit.
        assertEquals(".", tap(d, ".", R.id.add));
        assertEquals(".", tap(d, ".", R.id.delete));
        assertEquals("", tap(d, "8", R.id.del));
        // cancel closes the dialog without saving, so the server and the row both keep 49.90.
        tap(d, "8", R.id.cancel);
        assertFalse(d.isShowing());
        settle();
        assertEquals("49.90", serverPrice(0, 0));
        assertEquals("￥ 49.90", row(0, R.id.right_dish_account));
    }

    @Test
    public void refusedPriceShowsTheInfoAndKeepsTheOldPrice() throws Exception {
        open();
        // Removing the first good from the server's first category makes the next save of that row
        // be refused.
        synchronized (server) {
            ((JsonObject) server.state().getAsJsonArray("shop_goods").get(0)).getAsJsonArray("data").remove(0);
        }
        // The row shows ￥ 20 at once; after the refusal toast and a settle, both the bean and the
        // row are back at 49.90.
        tap(price(0), "20", R.id.sure);
        assertEquals("￥ 20", row(0, R.id.right_dish_account));
        toast("商品不存在");
        settle();
        assertEquals("49.90", beanPrice(0));
        assertEquals("￥ 49.90", row(0, R.id.right_dish_account));
    }
}
