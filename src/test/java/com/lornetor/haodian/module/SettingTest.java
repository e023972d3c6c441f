/*
 * Drives SettingActivity, and the screens its rows open, against the settings object in
 * ShopServer's state. saved and put read and write that object while holding the server's monitor.
 * open logs in, launches the screen and waits until its data has loaded. Each test changes a
 * setting through a picker, switch or child screen, then checks both the shown text and the stored
 * value. spy makes requests fail, to check that a switch or text returns to its old value and that
 * no further request is sent.
 */
package com.lornetor.haodian.module;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.base.gaom.baselib.eventutil.RxBus;
import com.lornetor.haodian.AppTestBase;
import com.lornetor.haodian.R;
import com.lornetor.haodian.event.ChangeShopStatusEvent;
import com.lornetor.haodian.event.UpShopStateEvent;
import com.lornetor.haodian.event.UpdateSelectTypeEvent;
import com.lornetor.haodian.module.ad.SendAreaActivity;
import com.lornetor.haodian.module.login.ModifyTelActivity;
import com.lornetor.haodian.module.map.AreaMarkerActivity;
import com.lornetor.haodian.module.mine.SetPeisongActivity;
import com.lornetor.haodian.module.mine.SetProfileActivity;
import com.lornetor.haodian.module.mine.Shop2CodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** Shop settings, their pickers and switches, and the screens their rows open. */
public class SettingTest extends AppTestBase {

    /**
     * JsonObject.get returns null for an absent key, so reading a missing setting fails with a
     * NullPointerException.
     */
    private static String saved(String key) {
        synchronized (server) {
            return server.state().getAsJsonObject("settings").get(key).getAsString();
        }
    }

    private static void put(String key, String value) {
        synchronized (server) {
            server.state().getAsJsonObject("settings").addProperty(key, value);
        }
    }

    private static SettingActivity open() throws Exception {
        loggedIn();
        SettingActivity s = launch(SettingActivity.class);
        // Waits for both data fields and a non-empty phone text, so later reads do not race the
        // loading requests.
        waitFor(() -> s.peizhiData != null && s.dianpuData != null && !text(s, R.id.tel).isEmpty());
        return s;
    }

    private static boolean on(Activity a, int id) {
        // The view at id must implement Checkable, or the cast throws.
        return ((Checkable) a.findViewById(id)).isChecked();
    }

    @Test
    public void showsTheStoredSettings() throws Exception {
        // is_near 0 and is_delivery 2 are put before opening, and both checked views are then
        // expected off while express stays enabled.
        put("is_near", "0");
        put("is_delivery", "2");
        SettingActivity s = open();
        waitFor(() -> text(s, R.id.state_dianpu).equals("营业中"));
        // Joins seven texts with spaces so one assertion covers them all, in the order of the ids
        // listed.
        assertEquals("好店测试 ￥20 30分钟 ￥5 00:00-23:59 未开启 2", String.join(" ", text(s, R.id.name), text(s, R.id.qsje),
                text(s, R.id.time), text(s, R.id.psf), text(s, R.id.open_time), text(s, R.id.qssh), text(s, R.id.tv_nums)));
        assertFalse(on(s, R.id.state_kuaidi) || on(s, R.id.sb_persionaere));
        assertTrue(s.findViewById(R.id.state_kuaidi).isEnabled());
    }

    @Test
    public void pickersSaveTheChoiceWithoutSymbolOrUnit() throws Exception {
        SettingActivity s = open();
        ChangeShopStatusEvent[] ev = new ChangeShopStatusEvent[1];
        // Subscribes before picking, so the event posted on save is captured in ev[0].
        RxBus.getDefault().toObservable(ChangeShopStatusEvent.class).subscribe(e -> ev[0] = e);
        pick(s, R.id.qsje_rl, 4, "￥50");
        waitFor(() -> text(s, R.id.qsje).equals("￥50"));
        assertEquals("50", saved("send_price"));
        // The event carries the bare number "50" along with is_delivery true.
        assertTrue("50".equals(ev[0].send_price) && ev[0].is_delivery);
        pick(s, R.id.time_rl, 2, "45分钟");
        waitFor(() -> saved("delivery_time").equals("45"));
        assertEquals("45分钟", text(s, R.id.time));
        pick(s, R.id.psf_rl, 4, "￥8");
        waitFor(() -> text(s, R.id.psf).equals("￥8"));
        assertEquals("8", saved("fee"));

        // With reply "", every request fails as with no network. Picking ￥10 sends exactly one
        // request, and the shown value stays ￥50.
        AtomicInteger calls = new AtomicInteger();
        spy(calls, new String[]{""});
        pick(s, R.id.qsje_rl, 1, "￥10");
        waitFor(() -> calls.get() == 1);
        settle();
        assertEquals("￥50", text(s, R.id.qsje));
    }

    /**
     * Asserts the label at position before clicking, so a changed option list fails here, then
     * checks that the menu closes after the item click.
     */
    private static void pick(SettingActivity s, int row, int position, String shown) {
        s.findViewById(row).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView list = menu.findViewById(R.id.list_view);
        // The label keeps its symbol or unit, such as ￥50 or 45分钟, while the saved value is the
        // bare number, 50 or 45.
        assertEquals(shown, list.getAdapter().getItem(position));
        shadowOf(list).performItemClick(position);
        assertFalse(menu.isShowing());
    }

    @Test
    public void openingHoursArePaddedAndSaved() throws Exception {
        SettingActivity s = open();
        s.findViewById(R.id.open_time_rl).performClick();
        // The TimePicker popup is found as the application's latest PopupWindow.
        View p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] ids = {R.id.tp_start_hour, R.id.tp_start_minute, R.id.tp_end_hour, R.id.tp_end_minute}, v = {9, 5, 18, 30};
        // 9, 5, 18 and 30 are shown at once as 09:05-18:30. The save is waited for separately,
        // stored as start_time 09:05 and end_time 18:30.
        for (int i = 0; i < 4; i++) ((NumberPicker) p.findViewById(ids[i])).setValue(v[i]);
        p.findViewById(R.id.tp_sure).performClick();
        assertEquals("09:05-18:30", text(s, R.id.open_time));
        waitFor(() -> saved("start_time").equals("09:05") && saved("end_time").equals("18:30"));
    }

    @Test
    public void expressSwitchIsSavedAndFlipsBackOnRefusalOrErrorWithoutSecondRequest() throws Exception {
        SettingActivity s = open();
        View sw = s.findViewById(R.id.state_kuaidi);
        AtomicInteger calls = new AtomicInteger();
        String[] fail = {null};
        spy(calls, fail);
        // With no reply set, the first click reaches the server and stores is_delivery 2.
        sw.performClick();
        waitFor(() -> saved("is_delivery").equals("2"));
        put("is_openrider", "1");
        // With is_openrider 1 on the server, the second click still sends a request, and a refusal
        // toast follows.
        sw.performClick();
        toast("已开启骑手配送，不能开启快递配送");
        fail[0] = "";
        // With reply "", the third click fails and the switch returns to off. The extra settle
        // then checks that no fourth request follows the failure.
        sw.performClick();
        waitFor(() -> calls.get() == 3 && !on(s, R.id.state_kuaidi));
        settle();
        assertEquals(3, calls.get());
        assertEquals("2", saved("is_delivery"));
    }

    @Test
    public void riderDeliveryIsSavedAndForcesExpressOff() throws Exception {
        SettingActivity s = open();
        s.findViewById(R.id.qssh_rl).performClick();
        Intent i = next(s);
        // The row's intent carries send_price 20 to SetPeisongActivity, which is launched with
        // that same intent.
        assertEquals("20", i.getStringExtra("send_price"));
        SetPeisongActivity p = launch(SetPeisongActivity.class, i);
        p.findViewById(R.id.sb_rider).performClick();
        p.findViewById(R.id.rb_freight2).performClick();
        p.findViewById(R.id.btn_save).performClick();
        // Turning rider delivery on with freight mode 2 and saving finishes that screen and makes
        // the rider row read 已开启.
        waitFor(() -> p.isFinishing() && text(s, R.id.qssh).equals("已开启"));
        assertEquals("1 2", saved("is_openrider") + " " + saved("freight_mode"));
        settle();
        // is_delivery is put back to 1, so both the open screen and a newly opened one must show
        // express off and disabled, hide the fee and area rows, and leave the stored 1 unchanged
        // with no toast.
        put("is_delivery", "1");
        for (SettingActivity a : new SettingActivity[]{s, open()}) {
            assertEquals("已开启", text(a, R.id.qssh));
            assertFalse(on(a, R.id.state_kuaidi) || a.findViewById(R.id.state_kuaidi).isEnabled());
            assertEquals(View.GONE, a.findViewById(R.id.psf_rl).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.peisong_area).getVisibility());
        }
        assertEquals("1", saved("is_delivery"));
        assertNull(ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.qssh_rl).performClick();
        SetPeisongActivity off = launch(SetPeisongActivity.class, next(s));
        off.findViewById(R.id.sb_rider).performClick();
        off.findViewById(R.id.btn_save).performClick();
        // Turning rider delivery off again re-enables express and shows the fee row.
        waitFor(() -> text(s, R.id.qssh).equals("未开启"));
        assertTrue(s.findViewById(R.id.state_kuaidi).isEnabled() && s.findViewById(R.id.psf_rl).isShown());
    }

    @Test
    public void closedScreenNoLongerFollowsStatusAndDeliveryEvents() throws Exception {
        loggedIn();
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity s = c.get();
        waitFor(() -> text(s, R.id.state_dianpu).equals("营业中"));
        // The screen is taken through pause and stop to destroy before the server state and events
        // change.
        c.pause().stop().destroy();
        put("closed", "1");
        put("is_delivery", "2"); // as a rider setting leaves it, so screens left open by other tests save nothing
        // closed 1 and is_delivery 2 give a state that differs from what is shown. A screen still
        // following these events would change its texts, but the destroyed one must keep 营业中 and
        // 未开启.
        RxBus.getDefault().post(new UpShopStateEvent());
        RxBus.getDefault().post(new UpdateSelectTypeEvent("2", "1"));
        settle();
        assertEquals("营业中 未开启", text(s, R.id.state_dianpu) + " " + text(s, R.id.qssh));
    }

    @Test
    public void profileComesBackAsInfoAndIsSaved() throws Exception {
        SettingActivity s = open();
        s.findViewById(R.id.jianjie_rl).performClick();
        Intent i = next(s);
        SetProfileActivity p = launch(SetProfileActivity.class, i);
        EditText et = p.findViewById(R.id.et_info);
        assertEquals(saved("abstract"), et.getText().toString());
        et.setText("新简介");
        p.findViewById(R.id.btn_save).performClick();
        // The child's result is fed back to SettingActivity with receiveResult and the original
        // request intent, and the save to the server follows from that.
        shadowOf(s).receiveResult(i, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        waitFor(() -> saved("abstract").equals("新简介"));
    }

    @Test
    public void phoneNeedsElevenDigitsAndOnlyResult230SetsIt() throws Exception {
        SettingActivity s = open();
        s.findViewById(R.id.tel_rl).performClick();
        Intent i = next(s);
        ModifyTelActivity m = launch(ModifyTelActivity.class, i);
        assertEquals("13800138000", text(m, R.id.tv_tel));
        EditText et = m.findViewById(R.id.et_tel);
        // A ten-digit number is refused with a toast and nothing else happens. The eleven-digit
        // number set next is saved as telphone and finishes the screen.
        et.setText("1390013900");
        m.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        et.setText("13900139000");
        m.findViewById(R.id.btn_save).performClick();
        waitFor(m::isFinishing);
        assertEquals("13900139000", saved("telphone"));
        shadowOf(s).receiveResult(i, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertEquals("13900139000", text(s, R.id.tel));
        s.findViewById(R.id.qssh_rl).performClick();
        // This RESULT_OK answers the rider row's request, so its tel extra must leave the phone
        // text as it was.
        shadowOf(s).receiveResult(next(s), Activity.RESULT_OK, new Intent().putExtra("tel", "1"));
        assertEquals("13900139000", text(s, R.id.tel));
    }

    @Test
    public void shopCodeShowsTheServedImage() throws Exception {
        SettingActivity s = open();
        s.findViewById(R.id.tv_right).performClick();
        Shop2CodeActivity q = launch(Shop2CodeActivity.class, next(s));
        // Passes once the code image holds a drawable, polled up to waitFor's limit.
        waitFor(() -> ((ImageView) q.findViewById(R.id.iv_code)).getDrawable() != null);
    }

    @Test
    public void areasListTheStoredVillages() throws Exception {
        // One village gives a count of 1 and one list row, formatted as the name, a newline, then
        // lng and lat joined by a comma.
        put("village", "[{\"lng\":\"1.5\",\"lat\":\"2.5\",\"citycode\":\"010\",\"name\":\"东区\"}]");
        SettingActivity s = open();
        assertEquals("1", text(s, R.id.tv_nums));
        s.findViewById(R.id.xiaoqu_rl).performClick();
        ListView l = launch(AreaMarkerActivity.class, next(s)).findViewById(R.id.lv_area);
        assertEquals(1, l.getAdapter().getCount());
        assertEquals("东区\n1.5, 2.5", l.getAdapter().getItem(0));
    }

    @Test
    public void nearbySwitchIsSavedAndFlipsBackOnError() throws Exception {
        SettingActivity s = open();
        s.findViewById(R.id.peisong_area).performClick();
        SendAreaActivity a = launch(SendAreaActivity.class, next(s));
        // The nearby switch starts on, and turning it off stores is_near 0.
        assertTrue(on(a, R.id.sb_near));
        a.findViewById(R.id.sb_near).performClick();
        waitFor(() -> saved("is_near").equals("0"));
        AtomicInteger calls = new AtomicInteger();
        // With failure on, the next click sends exactly one request, and the switch ends off
        // again.
        spy(calls, new String[]{""});
        a.findViewById(R.id.sb_near).performClick();
        waitFor(() -> !on(a, R.id.sb_near));
        settle();
        assertEquals(1, calls.get());
    }
}
