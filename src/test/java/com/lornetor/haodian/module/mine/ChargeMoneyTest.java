/*
 * Tests the top-up screen opened from the fourth tab of the main screen. It checks which of Alipay
 * and WeChat shows as bound, the binding screen with its code checks, the amount checks, the
 * dialog shown when nothing is bound, and payment by each way. open() logs in, can first put an
 * auth object into the server state, builds the screen with a kept controller and waits for the
 * loading dialog to close. resume() pauses and resumes the screen so it shows the binding state
 * again after a binding screen finishes. Payments are read from the server's payments array, where
 * Alipay payments carry pay_type 1 and WeChat payments 2.
 */
package com.lornetor.haodian.module.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornetor.haodian.AppTestBase;
import com.lornetor.haodian.MainActivity;
import com.lornetor.haodian.R;
import com.lornetor.haodian.function.html5.WebActivity;
import com.lornetor.haodian.function.wechatutil.WxPayUtils;
import com.lornetor.haodian.module.order.ChargePaySuccessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** Top-up from the 设置 tab: binding state, binding, amount checks, Alipay and WeChat. */
public class ChargeMoneyTest extends AppTestBase {
    private ActivityController<ChargeMoneyActivity> ctl;

    private ChargeMoneyActivity open(Intent in, String auth) throws Exception {
        loggedIn();
        // The auth text uses unquoted keys and single quotes, which JsonParser's lenient parsing
        // accepts.
        if (auth != null) synchronized (server) {
            server.state().add("auth", JsonParser.parseString(auth));
        }
        ctl = Robolectric.buildActivity(ChargeMoneyActivity.class, in).setup();
        // Waits until the latest dialog, shown while the binding state loads, has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return ctl.get();
    }

    private void resume() throws Exception {
        // Pausing and then resuming runs onResume again, which the binding tests rely on to show
        // the new state.
        ctl.pause().resume();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static boolean on(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Intent started(Activity a) throws Exception {
        Intent[] in = {null};
        // next() stays null until the reply starts the screen, so it is polled.
        waitFor(() -> (in[0] = next(a)) != null);
        return in[0];
    }

    /**
     * Sends a code, waits for the sent toast, then enters the code and taps bind; the caller
     * checks whether binding finished.
     */
    private static BindSendcodeActivity bind(Intent in, String code) throws Exception {
        BindSendcodeActivity b = launch(BindSendcodeActivity.class, in);
        b.findViewById(R.id.btn_send).performClick();
        toast("验证码已发送");
        ((EditText) b.findViewById(R.id.et_code)).setText(code);
        b.findViewById(R.id.btn_bind).performClick();
        return b;
    }

    private static void charge(Activity c, String amount) {
        ((EditText) c.findViewById(R.id.et_des)).setText(amount);
        tap(c, R.id.chongzhi);
    }

    private static JsonArray payments() {
        return server.state().getAsJsonArray("payments");
    }

    @Test
    public void settingsTabTopUpBindsWeChatThenAlipayPaymentOpensSuccess() throws Exception {
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(3).performClick();
        settle();
        main.findViewById(R.id.rl_charge).performClick();
        ChargeMoneyActivity c = open(next(main), null);
        assertEquals("支付宝(好店测试)", text(c, R.id.tvali));
        // With no auth added, Alipay is bound and chosen, while WeChat shows its bind link.
        assertTrue(on(c, R.id.iv_aly) && !on(c, R.id.gobindal) && on(c, R.id.gobindwx) && !on(c, R.id.iv_wx));

        c.findViewById(R.id.gobindwx).performClick();
        Intent in = started(c);
        // The loading dialog has closed once the binding screen starts, and the intent marks the
        // WeChat case with wx.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("wx", in.getStringExtra("wx"));
        BindSendcodeActivity b = bind(in, "1234");
        assertEquals("13800138000", text(b, R.id.tv_tel));
        assertEquals("绑定微信", text(b, R.id.tv_title));
        waitFor(b::isFinishing);
        // After binding finishes, resume shows the WeChat name, and WeChat takes the choice from
        // Alipay.
        resume();
        assertEquals("微信(好店测试)", text(c, R.id.tvwx));
        assertTrue(on(c, R.id.iv_wx) && !on(c, R.id.gobindwx) && !on(c, R.id.iv_aly));

        c.findViewById(R.id.ll_alipay).performClick();
        assertTrue(on(c, R.id.iv_aly) && !on(c, R.id.iv_wx));
        // The next Alipay result is set to 9000, which leads to the success toast, a finished
        // screen and a payment of 12.5 with pay_type 1.
        PayTask.setNextResult("9000");
        charge(c, "12.5");
        waitFor(c::isFinishing);
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        JsonObject pay = payments().get(0).getAsJsonObject();
        assertEquals("1", pay.get("pay_type").getAsString());
        assertEquals(12.5, pay.get("money").getAsDouble(), 0);
        // The success screen is launched from the intent the top-up screen started, and it shows
        // ￥12.5.
        ChargePaySuccessActivity done = launch(ChargePaySuccessActivity.class, next(c));
        assertEquals("￥12.5", text(done, R.id.et_money));
    }

    @Test
    public void incompleteAccountsAskForDetailsWebPageAndAlipayBinding() throws Exception {
        // is_ali 1 with is_zs '1' turns both links into a details prompt and leaves neither way
        // chosen, even after both are tapped.
        ChargeMoneyActivity c = open(null, "{is_ali:1,is_zs:'1'}");
        assertEquals("去完善资料", text(c, R.id.gobindal));
        assertEquals("去完善资料", text(c, R.id.gobindwx));
        assertFalse(on(c, R.id.iv_aly) || on(c, R.id.iv_wx));
        c.findViewById(R.id.ll_wx).performClick();
        c.findViewById(R.id.ll_alipay).performClick();
        assertFalse(on(c, R.id.iv_aly) || on(c, R.id.iv_wx));

        c.findViewById(R.id.gobindwx).performClick();
        Intent in = next(c);
        assertEquals(WebActivity.class.getName(), in.getComponent().getClassName());
        // The WeChat link opens the web page for uid 1 with a one-space title, and WebActivity
        // loads exactly that URL.
        assertTrue(in.getStringExtra("url").endsWith("letterorder.html?uid=1"));
        assertEquals(" ", in.getStringExtra("title"));
        WebActivity web = launch(WebActivity.class, in);
        assertEquals(in.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        c.findViewById(R.id.gobindal).performClick();
        in = started(c);
        assertNull(in.getStringExtra("wx"));
        // An empty code gets a toast, and a wrong code gets the server's message with the screen
        // left open; a fresh bind with 1234 finishes and stores ali in auth.
        BindSendcodeActivity b = bind(in, "");
        assertEquals("绑定支付宝", text(b, R.id.tv_title));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) b.findViewById(R.id.et_code)).setText("4321");
        b.findViewById(R.id.btn_bind).performClick();
        toast("验证码错误");
        assertFalse(b.isFinishing());
        waitFor(bind(in, "1234")::isFinishing);
        assertTrue(server.state().getAsJsonObject("auth").has("ali"));
        resume();
        assertEquals("支付宝(好店测试)", text(c, R.id.tvali));
        assertTrue(on(c, R.id.iv_aly) && !on(c, R.id.gobindal));
    }

    @Test
    public void amountChecksAndNoBoundAccountDialog() throws Exception {
        ChargeMoneyActivity c = open(null, "{is_ali:0,is_wx:'0'}");
        assertTrue(on(c, R.id.gobindal) && on(c, R.id.gobindwx));
        charge(c, "");
        assertEquals("请输入充值金额!", ShadowToast.getTextOfLatestToast());
        // Zero gets the same toast as an empty amount, and the count of two shows that both
        // attempts produced a toast.
        charge(c, "0");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入充值金额!", ShadowToast.getTextOfLatestToast());
        // alertDialog is only created once a valid amount meets an account with nothing bound.
        assertNull(c.alertDialog);
        charge(c, "5");
        assertTrue(c.alertDialog.isShowing());
        assertEquals("请先绑定微信或支付宝！\n之后即可充值", text(c.alertDialog.getWindow().getDecorView(), R.id.dialog_tv_keyword));
        c.alertDialog.findViewById(R.id.dialog_tv_left).performClick();
        assertFalse(c.alertDialog.isShowing());
        // delete clears the amount, and no payment reached the server.
        c.findViewById(R.id.delete).performClick();
        assertEquals("", text(c, R.id.et_des));
        settle();
        assertEquals(0, payments().size());
    }

    @Test
    public void bothBoundPaysByWeChatFirstAndUnpaidAlipayStays() throws Exception {
        // APP_ID is cleared so the wait can see the WeChat path set it again.
        WxPayUtils.APP_ID = null;
        ChargeMoneyActivity c = open(null, "{is_ali:1,ali:{ali_name:'A'},wx:{nickname:'W'}}");
        assertEquals("微信(W)", text(c, R.id.tvwx));
        assertTrue(on(c, R.id.iv_wx) && !on(c, R.id.iv_aly));
        // With both bound, WeChat is chosen first; the button is tapped twice, yet only one
        // payment is stored.
        charge(c, "20");
        c.findViewById(R.id.chongzhi).performClick();
        waitFor(() -> "wx0000haodian0000".equals(WxPayUtils.APP_ID));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, payments().size());
        assertEquals("2", payments().get(0).getAsJsonObject().get("pay_type").getAsString());

        // Alipay with no result set leads to the cancel toast: a payment with pay_type 1 is
        // stored, but the screen neither finishes nor starts another.
        c.findViewById(R.id.ll_alipay).performClick();
        charge(c, "20");
        toast("已取消支付!");
        assertEquals("1", payments().get(1).getAsJsonObject().get("pay_type").getAsString());
        assertFalse(c.isFinishing());
        assertNull(next(c));

        // A reply with code 0 and info 充值暂停 is given for Pay/doPayOrder; that info is shown as a
        // toast and the loading dialog closes.
        spy(new AtomicInteger(), new String[]{"{\"code\":0,\"info\":\"充值暂停\"}", "Pay/doPayOrder"});
        charge(c, "20");
        toast("充值暂停");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
