/*
 * Drives the shop status screen from the settings screen and back, checking that each change shows
 * on the settings screen that opened it. The status helper checks every launch's icon and button
 * label before anything is tapped. Settings must show its loaded status before its status row is
 * tapped.
 */
package com.lornetor.haodian.module.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.lornetor.haodian.AppTestBase;
import com.lornetor.haodian.R;
import com.lornetor.haodian.module.SettingActivity;

import org.junit.Test;

/** The shop status screen, close shop / resume business, and the settings screen reloading the status. */
public class ShopStatusTest extends AppTestBase {

    /**
     * Compares the drawable resource id the icon was created from, so a wrong status shows up as a
     * wrong icon and not only as wrong text.
     */
    private static ShopStatusActivity status(Intent intent, int image, String button) {
        ShopStatusActivity a = launch(ShopStatusActivity.class, intent);
        assertEquals(image, shadowOf(((ImageView) a.findViewById(R.id.status_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(button, text(a, R.id.btn_savetv));
        return a;
    }

    @Test
    public void closeAndResumeReloadTheStatusOnSettings() throws Exception {
        loggedIn();
        SettingActivity s = launch(SettingActivity.class);
        waitFor(() -> text(s, R.id.state_dianpu).equals("营业中"));
        s.findViewById(R.id.zhuangtai).performClick();
        ShopStatusActivity a = status(next(s), R.drawable.open, "关闭店铺");
        assertEquals("营业中 营业时间：00:00 - 23:59\n店铺将按营业时间自动开闭店", text(a, R.id.status_tv) + " " + text(a, R.id.time_tv));
        a.findViewById(R.id.btn_save).performClick();
        waitFor(() -> a.isFinishing() && text(s, R.id.state_dianpu).equals("休息中"));

        s.findViewById(R.id.zhuangtai).performClick();
        ShopStatusActivity b = status(next(s), R.drawable.close, "恢复营业");
        assertEquals("店铺已停止营业\n且无法按营业时间自动恢复营业", text(b, R.id.time_tv));
        b.findViewById(R.id.btn_save).performClick();
        waitFor(() -> b.isFinishing() && text(s, R.id.state_dianpu).equals("营业中"));

        // Status 2, passed straight in the data extra with no server round trip, shows the waiting
        // icon but keeps the close-shop button.
        SettingActivity.Data d = new SettingActivity.Data();
        d.setStatus(2);
        status(new Intent().putExtra("data", d), R.drawable.waiting, "关闭店铺");
    }
}
