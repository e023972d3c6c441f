/*
 * Walks a buyer through the mall: goods detail, checkout, address entry, paying by balance, Alipay
 * or WeChat, and the order detail. The helpers build on each other: detail feeds checkout,
 * checkout feeds addressedCheckout, and that feeds payScreen. Each helper waits until its screen
 * shows loaded data before handing it on. Tests change the fake server's JSON state, always under
 * its lock, to force sold-out, changed-status, short-balance and refused cases. They then check
 * both the screens and the state the server ends with.
 */
package com.lornetor.haodian.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.base.gaom.baselib.eventutil.RxBus;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lornetor.haodian.AppTestBase;
import com.lornetor.haodian.R;
import com.lornetor.haodian.data.GetAddressData;
import com.lornetor.haodian.data.ZhiyingData;
import com.lornetor.haodian.event.RefreshMallListEvent;
import com.lornetor.haodian.event.ZhiyingAddressEvent;
import com.lornetor.haodian.function.wechatutil.WxPayUtils;
import com.lornetor.haodian.module.login.SplashActivity;
import com.lornetor.haodian.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** Goods detail, checkout, address, payment and the mall order detail. */
public class MallOrderTest extends AppTestBase {

    /**
     * Takes the intent the source activity started next and checks that it names the expected
     * class. It then launches that class with this intent and settles, so callers get a screen
     * built from exactly what the app sent.
     */
    private static <T extends Activity> T go(Activity from, Class<T> c) throws Exception {
        Intent i = next(from);
        assertEquals(c.getName(), i.getComponent().getClassName());
        T a = launch(c, i);
        settle();
        return a;
    }

    /**
     * Starts a screen directly with one string extra, as when it is opened from outside the flow.
     */
    private static <T extends Activity> T open(Class<T> c, String key, String value) {
        return launch(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, value));
    }

    private static void tapDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static String dialogText(int id) {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    /**
     * Replaces one top-level key of the server state with the value turned into a JSON tree; the
     * lock is held as in every other access to server.state() in this class.
     */
    private static void set(String key, Object value) {
        synchronized (server) {
            server.state().add(key, new Gson().toJsonTree(value));
        }
    }

    /**
     * The name being filled marks that the goods reply has been applied.
     */
    private static GoodZhiyingInfoActivity detail(String id) throws Exception {
        GoodZhiyingInfoActivity d = open(GoodZhiyingInfoActivity.class, "id", id);
        waitFor(() -> text(d, R.id.name).length() > 0);
        return d;
    }

    private static OrderZhiyingInfoActivity checkout(String id) throws Exception {
        GoodZhiyingInfoActivity d = detail(id);
        tap(d, R.id.tv_over);
        return go(d, OrderZhiyingInfoActivity.class);
    }

    /** Checkout with an address saved on the server. */
    private static OrderZhiyingInfoActivity addressedCheckout(String id) throws Exception {
        // The address is stored before checkout opens, so the checkout screen fills name and
        // street from the server instead of prompting for an address.
        loggedIn();
        JsonObject a = new JsonObject();
        a.addProperty("name", "张三");
        a.addProperty("tel", "13900000000");
        a.addProperty("address", "上海市人民路1号");
        set("address", a);
        OrderZhiyingInfoActivity c = checkout(id);
        waitFor(() -> text(c, R.id.rename).equals("张三") && text(c, R.id.address).equals("上海市人民路1号"));
        // The loading dialog must already be closed by the time the address shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return c;
    }

    private static PayActivity payScreen() throws Exception {
        OrderZhiyingInfoActivity c = addressedCheckout("101");
        tap(c, R.id.tv_over);
        // Submitting the order is asynchronous, so this waits for a started activity before go
        // checks that it is the pay screen.
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        return go(c, PayActivity.class);
    }

    private static OrderInfo2Activity order(String id) throws Exception {
        OrderInfo2Activity o = open(OrderInfo2Activity.class, "id", id);
        // The order number appearing is the sign that the order detail has loaded.
        waitFor(() -> text(o, R.id.order_id).equals(id));
        return o;
    }

    @Test
    public void detailCountsUpToLimitAndChecksOutSoldOutDoesNot() throws Exception {
        loggedIn();
        GoodZhiyingInfoActivity d = detail("102");
        assertEquals("农夫山泉 每人限购 3 件 送货上门 货到付款 0元", text(d, R.id.name) + " " + text(d, R.id.xiangou) + " "
                + text(d, R.id.peisong) + " " + text(d, R.id.zhifu) + " " + text(d, R.id.yunfei));
        tap(d, R.id.add);
        tap(d, R.id.add);
        // Starting from one piece, two taps reach 3; at 24 per piece that is 72.00, against a
        // struck-through price of 90.00 (30 each).
        assertEquals("3 ￥72.00 ￥90.00", text(d, R.id.tv_num) + " " + text(d, R.id.sum_price) + " " + text(d, R.id.old_price));
        // A fourth tap past the limit of 3 opens a dialog and leaves the count at 3.
        tap(d, R.id.add);
        assertEquals("每人限购 3 件!", dialogText(R.id.text));
        assertEquals("3", text(d, R.id.tv_num));
        tapDialog(R.id.dialog_tv_right);
        tap(d, R.id.delete);
        // One delete gives 2 × 24 = 48.00.
        assertEquals("2 ￥48.00", text(d, R.id.tv_num) + " " + text(d, R.id.sum_price));
        tap(d, R.id.tv_over);
        Intent i = next(d);
        ZhiyingData.DataBean item = (ZhiyingData.DataBean) i.getSerializableExtra("data");
        // The good handed to checkout carries id 102, two pieces, deal type 2 and zero freight.
        assertEquals("102 2 2 0", item.getId() + " " + item.getNum() + " " + item.getGood_deal_type() + " " + item.getFeight());

        // Good 103 is sold out: ordering only shows a toast and starts nothing.
        d = detail("103");
        tap(d, R.id.tv_over);
        assertEquals("商品已售罄!", ShadowToast.getTextOfLatestToast());
        assertNull(next(d));

        // An id the server does not know leaves the screen unfilled; the add and order taps must
        // then neither crash nor navigate.
        GoodZhiyingInfoActivity gone = open(GoodZhiyingInfoActivity.class, "id", "999");
        settle();
        tap(gone, R.id.add);
        tap(gone, R.id.tv_over);
        assertNull(next(gone));
    }

    @Test
    public void checkoutWithoutAddressAsksForOneThenCashOrderOpensItsDetail() throws Exception {
        loggedIn();
        OrderZhiyingInfoActivity c = checkout("102");
        // With no saved address, the address line shows a prompt and the name falls back to the
        // logged-in user.
        assertEquals("请填写地址 好店测试", text(c, R.id.address) + " " + text(c, R.id.rename));
        // Ordering without an address raises a dialog whose right button leads to the address
        // form.
        tap(c, R.id.tv_over);
        tapDialog(R.id.dialog_tv_right);
        AddNewAddressActivity a = go(c, AddNewAddressActivity.class);
        assertEquals("好店测试 13800138000", text(a, R.id.et_name) + " " + text(a, R.id.et_tel));
        ((TextView) a.findViewById(R.id.et_card)).setText("北京市朝阳区建国路88号");
        tap(a, R.id.save);
        // Saving closes the form, and the new street reaches the checkout screen that is still
        // open.
        waitFor(() -> a.isFinishing() && text(c, R.id.address).equals("北京市朝阳区建国路88号"));
        tap(c, R.id.tv_over);
        waitFor(c::isFinishing);
        // A cash order closes checkout and opens the detail of the new order HD1005, not the pay
        // screen.
        assertEquals("HD1005", go(c, OrderInfo2Activity.class).getIntent().getStringExtra("id"));
        synchronized (server) {
            assertEquals("北京市朝阳区建国路88号", server.state().getAsJsonObject("address").get("address").getAsString());
        }
    }

    @Test
    public void checkoutTotalsWithFreightAndStockShortageSendsBackToGoods() throws Exception {
        OrderZhiyingInfoActivity c = addressedCheckout("111");
        // One piece at 16.90 plus 5.00 freight gives 21.90.
        assertEquals("￥16.90(1件) +￥5.00 总计￥21.90", text(c, R.id.tv_total_money) + " " + c.yunfei.getText() + " " + text(c, R.id.sum_price));
        tap(c, R.id.changeaddress);
        AddNewAddressActivity a = go(c, AddNewAddressActivity.class);
        assertEquals("张三 13900000000", text(a, R.id.et_name) + " " + text(a, R.id.et_tel));
        // A second checkout is built and then destroyed. After the address event, only the live
        // screen takes the new name, so a destroyed screen no longer reacts to the event.
        ActivityController<OrderZhiyingInfoActivity> closed = Robolectric.buildActivity(OrderZhiyingInfoActivity.class, c.getIntent()).setup();
        settle();
        closed.pause().stop().destroy();
        GetAddressData.DataBean other = new GetAddressData.DataBean();
        other.setName("李四");
        RxBus.getDefault().post(new ZhiyingAddressEvent(other));
        settle();
        assertEquals("张三 李四", text(closed.get(), R.id.rename) + " " + text(c, R.id.rename));

        // spy is handed the array rather than its element, so clearing offline[0] later changes
        // its effect without another spy call.
        String[] offline = {""};
        spy(new AtomicInteger(), offline);
        tap(c, R.id.tv_over);
        settle();
        // The failed submit must not leave the loading dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        offline[0] = null;
        synchronized (server) {
            // Zero stock on this server good makes the next submit answer with a stock dialog; its
            // left button closes checkout and reopens the goods detail for 111.
            server.state().getAsJsonArray("goods").get(10).getAsJsonObject().addProperty("stock", 0);
        }
        tap(c, R.id.tv_over);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_left) != null);
        tapDialog(R.id.dialog_tv_left);
        waitFor(c::isFinishing);
        assertEquals("111", go(c, GoodZhiyingInfoActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void addressPrefillsFromServerOrUserAndRefusesBadInput() throws Exception {
        loggedIn();
        AddNewAddressActivity a = launch(AddNewAddressActivity.class);
        // Name and phone come from the logged-in user; the address field starts empty, hence the
        // trailing space.
        assertEquals("好店测试 13800138000 ", text(a, R.id.et_name) + " " + text(a, R.id.et_tel) + " " + text(a, R.id.et_card));
        tap(a, R.id.save);
        assertEquals("请完善信息!", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.et_card)).setText("上海市人民路1号");
        // A ten-digit number and a number starting with 12 are both refused with the format toast.
        for (String tel : new String[]{"1380013800", "12800138000"}) {
            ((TextView) a.findViewById(R.id.et_tel)).setText(tel);
            tap(a, R.id.save);
            assertEquals("手机号格式不正确!", ShadowToast.getTextOfLatestToast());
        }
        ((TextView) a.findViewById(R.id.et_tel)).setText("13900000000");
        tap(a, R.id.save);
        waitFor(a::isFinishing);

        // With the is extra, the form loads the saved address from the server, including the phone
        // 13900000000 saved just above.
        AddNewAddressActivity b = open(AddNewAddressActivity.class, "is", "123");
        waitFor(() -> text(b, R.id.et_card).equals("上海市人民路1号"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("好店测试 13900000000", text(b, R.id.et_name) + " " + text(b, R.id.et_tel));
    }

    @Test
    public void balancePaymentOpensSuccessThenTheOrder() throws Exception {
        PayActivity p = payScreen();
        final int[] refreshed = {0};
        // Counts list-refresh events, so the assertion shows that a balance payment posts exactly
        // one.
        RxBus.getDefault().toObservable(RefreshMallListEvent.class).subscribe(e -> refreshed[0]++);
        tap(p, R.id.btn_sure);
        waitFor(p::isFinishing);
        PaySuccessActivity s = go(p, PaySuccessActivity.class);
        assertEquals(1, refreshed[0]);
        assertEquals("￥34.9", text(s, R.id.et_money));
        tap(s, R.id.btn_sure);
        OrderInfo2Activity o = go(s, OrderInfo2Activity.class);
        waitFor(() -> text(o, R.id.state).equals("已付款"));
        synchronized (server) {
            // The balance left is 65.1 after paying 34.9, so it stood at 100 before.
            assertEquals(65.1, server.state().get("balance").getAsDouble(), 0.001);
        }
    }

    @Test
    public void shortBalanceAndUnpaidAlipayStayThenAlipayPays() throws Exception {
        PayActivity p = payScreen();
        synchronized (server) {
            // order_status 3 on the fifth order makes the balance payment be refused with a status
            // toast; it is set back to 0 before the next try.
            server.state().getAsJsonArray("orders").get(4).getAsJsonObject().addProperty("order_status", "3");
        }
        tap(p, R.id.btn_sure);
        toast("订单状态已改变");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        synchronized (server) {
            server.state().getAsJsonArray("orders").get(4).getAsJsonObject().addProperty("order_status", "0");
        }
        set("balance", 10);
        tap(p, R.id.btn_sure);
        toast("余额不足");
        // The PayTask stub answers 6001 unless told otherwise, so the first Alipay try is a cancel
        // and starts nothing; 9000 then counts as paid.
        tap(p, R.id.alipay);
        tap(p, R.id.btn_sure);
        toast("已取消支付!");
        assertNull(next(p));
        PayTask.setNextResult("9000");
        tap(p, R.id.btn_sure);
        waitFor(p::isFinishing);
        assertEquals("HD1005", go(p, PaySuccessActivity.class).getIntent().getStringExtra("id"));
    }

    /**
     * Sends a payment answer with the given errCode to WXPayEntryActivity through the WeChat SDK's
     * message channel, the way WeChat returns a result. It then checks that the entry activity
     * finishes after handling the answer.
     */
    private static void wechatAnswers(Activity from, int errCode) throws Exception {
        Bundle b = new Bundle();
        PayResp r = new PayResp();
        r.errCode = errCode;
        r.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args a = new MMessageActV2.Args();
        a.targetPkgName = from.getPackageName();
        a.targetClassName = WXPayEntryActivity.class.getName();
        a.content = "weixin://sendresp";
        a.bundle = b;
        MMessageActV2.send(from, a);
        assertTrue(go(from, WXPayEntryActivity.class).isFinishing());
    }

    @Test
    public void wechatCallbackFailsOrPays() throws Exception {
        PayActivity p = payScreen();
        tap(p, R.id.wechat);
        // A refusal reply for the Pay/wxPay request; its info text is what the toast must show.
        String[] refused = {"{\"code\":0,\"info\":\"订单已支付\"}", "Pay/wxPay"};
        spy(new AtomicInteger(), refused);
        tap(p, R.id.btn_sure);
        toast("订单已支付");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        refused[0] = null;
        tap(p, R.id.btn_sure);
        waitFor(() -> "wx0000haodian0000".equals(WxPayUtils.APP_ID));
        // errCode -2 gives the failure toast and keeps the pay screen; 0 finishes it and opens the
        // success screen.
        wechatAnswers(p, -2);
        toast("支付失败!");
        assertNull(next(p));
        wechatAnswers(p, 0);
        waitFor(p::isFinishing);
        go(p, PaySuccessActivity.class);
    }

    @Test
    public void orderDetailShowsShipmentCopiesNumberAndConfirmsReceipt() throws Exception {
        loggedIn();
        OrderInfo2Activity o = order("HD1002");
        // HD1002 ships by express with a carrier and tracking number: two pieces totalling 64.80,
        // plus 5.00 freight.
        assertEquals("已配货 快递 (顺丰速运) SF1234567890 北京市朝阳区建国路88号 ￥64.80(2件) +￥5.00", text(o, R.id.state) + " "
                + text(o, R.id.kuaidi1) + " " + text(o, R.id.kuaidi2) + " " + text(o, R.id.address) + " "
                + text(o, R.id.tv_total_money) + " " + o.yunfei.getText());
        // The copy button puts the tracking number on the system clipboard.
        tap(o, R.id.fuzhi2);
        assertEquals("SF1234567890", ((ClipboardManager) o.getSystemService(Activity.CLIPBOARD_SERVICE)).getText().toString());
        // For a shipped order the action button confirms receipt; after the dialog, the state
        // turns complete and the button is hidden.
        assertEquals("已收货", text(o, R.id.btn_receive));
        tap(o, R.id.btn_receive);
        tapDialog(R.id.dialog_tv_right);
        waitFor(() -> text(o, R.id.state).equals("已完成"));
        assertEquals(View.GONE, o.findViewById(R.id.btn_receive).getVisibility());
    }

    @Test
    public void cancelByStatusRefundsAndBackFromNotificationGoesToSplash() throws Exception {
        loggedIn();
        // type 1 marks an order opened from a notification: back then starts the splash screen
        // rather than only closing.
        OrderInfo2Activity n = launch(OrderInfo2Activity.class, new Intent().putExtra("id", "HD1003").putExtra("type", "1"));
        waitFor(() -> text(n, R.id.order_id).equals("HD1003"));
        // HD1003 is delivered to the door and still waiting to be packed, so the action button
        // offers cancelling.
        assertEquals("送货上门 等待配货 取消订单", text(n, R.id.kuaidi1) + " " + text(n, R.id.kuaidi2) + " " + text(n, R.id.btn_receive));
        n.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(SplashActivity.class.getName(), next(n).getComponent().getClassName());
        OrderInfo2Activity o = order("HD1004");
        tap(o, R.id.btn_receive);
        // The dialog text ends by saying the amount goes back to the balance; after confirming,
        // the server balance is 145.
        assertTrue(dialogText(R.id.dialog_tv_keyword).endsWith("取消后，订单金额退回余额"));
        tapDialog(R.id.dialog_tv_right);
        waitFor(() -> text(o, R.id.state).equals("已取消"));
        assertEquals(View.GONE, o.findViewById(R.id.btn_receive).getVisibility());
        synchronized (server) {
            assertEquals(145, server.state().get("balance").getAsDouble(), 0.001);
        }
        // The header back button on an order opened normally only finishes and starts nothing.
        o.findViewById(R.id.head_back).performClick();
        assertTrue(o.isFinishing());
        assertNull(next(o));
    }
}
