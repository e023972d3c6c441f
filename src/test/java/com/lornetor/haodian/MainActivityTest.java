/*
 * Exercises MainActivity against ShopServer: tab switching and the centre publish button, the back
 * key, restoring the user on recreation, the update offer through download, install permission and
 * install, and the muted-volume, notification and lost-network prompts. Each test drives the real
 * activity and reads its effects from Robolectric shadows, such as started activities and
 * services, shown dialogs and requested permissions. Dialogs are found by the exact text they
 * show, through shownWith and has, and tabs by which fragment is visible, through shown. Every
 * edit to server state is made while holding the server's monitor.
 */
package com.lornetor.haodian;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornetor.haodian.app.MediaService;
import com.lornetor.haodian.app.RWMApplication;
import com.lornetor.haodian.data.UserORM;
import com.lornetor.haodian.db.UserDao;
import com.lornetor.haodian.module.SettingActivity;
import com.lornetor.haodian.module.home.HomeOrderFragment;
import com.lornetor.haodian.module.home.PersonFragment;
import com.lornetor.haodian.module.home.ShopManageFragment;
import com.lornetor.haodian.module.home.ShoppingFragment;
import com.lornetor.haodian.module.login.LoginActivity;
import com.lornetor.haodian.module.mine.ChargeMoneyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

/** The main screen, the update check and the device prompts. */
public class MainActivityTest extends AppTestBase {

    /**
     * Walks the tab bar by child index. Index 1 shows ShopManageFragment, 3 shows PersonFragment,
     * and the publish button shows ShoppingFragment while a user is set. The rows on the person
     * tab each start their own screen.
     */
    @Test
    public void tabsCentreButtonBackKeyAndSettingsEntries() throws Exception {
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        ViewGroup bar = main.findViewById(R.id.mainTabBar);
        assertEquals("订单", title(shown(main, HomeOrderFragment.class)));
        View publish = main.findViewById(R.id.publish);
        // the centre button covers neither the page nor the tabs
        assertTrue(publish.getTop() >= main.findViewById(R.id.main_container).getBottom() && publish.getBottom() <= bar.getTop());
        bar.getChildAt(1).performClick();
        assertEquals("店铺经营", title(shown(main, ShopManageFragment.class)));
        publish.performClick();
        shown(main, ShoppingFragment.class);
        bar.getChildAt(3).performClick();
        View person = shown(main, PersonFragment.class).getView();
        person.findViewById(R.id.rl_shop).performClick();
        // next() takes the started intent off Robolectric's queue, so the following check sees
        // only what the next click starts.
        assertEquals(SettingActivity.class.getName(), next(main).getComponent().getClassName());
        person.findViewById(R.id.rl_charge).performClick();
        assertEquals(ChargeMoneyActivity.class.getName(), next(main).getComponent().getClassName());

        // With no user in memory, publish starts LoginActivity instead of switching tabs, and
        // PersonFragment stays the visible tab.
        RWMApplication.getInstance().setUserORM(null);
        publish.performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        shown(main, PersonFragment.class);

        // true means MainActivity consumed the back key. It moves the task back rather than
        // finishing.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    // Only a recreation with no user in memory takes the user from UserDao.
    @Test
    public void userIsRestoredOnRecreationOnly() {
        loggedIn();
        RWMApplication app = RWMApplication.getInstance();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        app.setUserORM(null);
        // No user in memory, and UserDao holds uid 1 from loggedIn, so the recreation restores
        // that user.
        c.recreate();
        assertEquals("1", app.getUserORM().getUid());
        UserORM other = new UserORM();
        other.setUid("2");
        app.setUserORM(other);
        // A user already in memory, uid 2, is kept as the very same object and not replaced from
        // UserDao.
        c.recreate();
        assertSame(other, app.getUserORM());
        app.setUserORM(null);
        // A fresh launch is not a recreation, so even with UserDao filled the user stays null.
        launch(MainActivity.class);
        assertNull(app.getUserORM());
        new UserDao(app).deleteAll();
        // Once UserDao is emptied, a recreation has nothing to restore.
        c.recreate();
        assertNull(app.getUserORM());
    }

    /**
     * downloaded() takes the app through the offer, the confirm tap and the permission request.
     * The grant is delivered by calling onRequestPermissionsResult directly, and installed() then
     * checks the install intent that follows.
     */
    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        MainActivity main = downloaded();
        main.onRequestPermissionsResult(560, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, new int[]{PackageManager.PERMISSION_GRANTED});
        installed(main);
    }

    // Without the permission the app sends to the unknown-sources settings and installs on return.
    @Test
    public void deniedInstallPermissionGoesToSettingsThenInstalls() throws Exception {
        MainActivity main = downloaded();
        main.onRequestPermissionsResult(560, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) shownWith("开启安装未知应用来源的权限，才能继续安装新版app!")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // The result comes back with code 0, so the install the test expects follows from
        // canRequestPackageInstalls being true, not from the result code.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings, 0, null);
        installed(main);
    }

    // Only a newer appup_code with an md5 is offered; appup_status other than "1" forces it.
    @Test
    public void updateOfferedOnlyForNewerCodeWithMd5() throws Exception {
        // Each row is {appup_code, md5 or null to keep the seed's, appup_status}. Row one is not
        // newer, so there is no offer. Row two has an empty md5, so there is no offer. Row three
        // keeps the seed md5 with status "2", so it is offered. Only the "2" row expects a dialog.
        Object[][] cases = {{20190128, null, "1"}, {20190129, "", "1"}, {20190129, null, "2"}};
        for (Object[] k : cases) {
            synchronized (server) {
                // Restores the seed between rows, so the empty md5 from row two does not carry
                // into row three.
                server.reset();
                server.state().getAsJsonObject("update").addProperty("appup_code", (Integer) k[0]);
                server.state().getAsJsonObject("update").addProperty("appup_status", (String) k[2]);
                if (k[1] != null) server.state().getAsJsonObject("update").addProperty("md5", (String) k[1]);
            }
            launch(MainActivity.class);
            settle();
            // Dialogs from earlier rows stay in ShadowDialog's list, but shownWith only counts
            // dialogs that are still showing.
            Dialog offer = shownWith("发现新版本 V1.1.4");
            assertEquals(k[2].equals("2"), offer != null);
        }
        // After the loop, this finds the offer from the status "2" row. That offer cannot be
        // cancelled, unlike the status "1" offer checked in downloaded().
        assertFalse(shadowOf(shownWith("发现新版本 V1.1.4")).isCancelable());
    }

    @Test
    public void mutedVolumeAndNotificationsOffArePromptedAndAliasIsSet() throws Exception {
        // loggedIn sets uid 1, which the test then expects as the jpush alias. With notifications
        // disabled and notification volume at 0 before launch, both prompts appear.
        loggedIn();
        Context app = RWMApplication.getInstance();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
        MainActivity main = launch(MainActivity.class);
        settle();
        assertEquals("1", app.getSharedPreferences("jpush", 0).getString("alias", null));

        assertNotNull(shownWith("手机音量已静音"));
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
        // After the volume is raised to 5, this broadcast has MainActivity recheck it and close
        // the mute prompt.
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        settle();
        assertNull(shownWith("手机音量已静音"));

        // Confirming the notification prompt starts two activities in order: the
        // overlay-permission settings, then this package's notification settings. next() is read
        // twice to take them in that order.
        shownWith("通知权限未开启").findViewById(R.id.sure).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next(main).getAction());
        Intent settings = next(main);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertNull(shownWith("通知权限未开启"));
    }

    // On a device without a cellular radio, which has no mobile network info.
    @Test
    public void lostNetworkShowsDialogAndPlaysAlert() throws Exception {
        loggedIn();
        Context app = RWMApplication.getInstance();
        MainActivity main = launch(MainActivity.class);
        String msg = "当前无网络连接，连接网络后重新加载!";
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // No active network, no mobile info and Wi-Fi disconnected, followed by the connectivity
        // broadcast, is the state expected to raise the no-network dialog.
        cm.setActiveNetworkInfo(null);
        cm.setNetworkInfo(TYPE_MOBILE, null);
        cm.setNetworkInfo(TYPE_WIFI, net(TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertNotNull(shownWith(msg));
        // The alert is a MediaService start with type 1; getNextStartedService takes it off the
        // queue.
        Intent alert = shadowOf(main).getNextStartedService();
        assertEquals(MediaService.class.getName(), alert.getComponent().getClassName());
        assertEquals(1, alert.getIntExtra("type", 0));

        // Setting both the active network and the Wi-Fi entry to connected, then broadcasting
        // again, must close the dialog.
        cm.setActiveNetworkInfo(net(TYPE_WIFI, NetworkInfo.State.CONNECTED));
        cm.setNetworkInfo(TYPE_WIFI, net(TYPE_WIFI, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertNull(shownWith(msg));
    }

    /**
     * Makes the server offer a newer appup_code, launches MainActivity and waits for the offer. It
     * checks the offer's content text and that it can be cancelled, confirms it, and waits until
     * the install permission is requested. The final next() discards one started intent, so
     * installed() reads the one after it.
     */
    private static MainActivity downloaded() throws Exception {
        synchronized (server) {
            server.state().getAsJsonObject("update").addProperty("appup_code", 20190129);
        }
        MainActivity main = launch(MainActivity.class);
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(false); // static in Robolectric: not reset between tests
        waitFor(() -> shownWith("发现新版本 V1.1.4") != null);
        Dialog offer = shownWith("发现新版本 V1.1.4");
        assertEquals("1.修复已知问题\n2.优化使用体验", text(offer.getWindow().getDecorView(), R.id.tv_content));
        assertTrue(shadowOf(offer).isCancelable());
        ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls with waitFor instead of a single settle, since the request only comes once the
        // confirm tap's follow-up work has run on the looper.
        waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.REQUEST_INSTALL_PACKAGES, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        next(main);
        return main;
    }

    /**
     * Takes the next started intent and expects ACTION_VIEW with the APK MIME type. It then reads
     * the file at its data path and compares the content with the exact text the server serves.
     */
    private static void installed(MainActivity main) throws Exception {
        Intent install = next(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("HAODIAN-APK 1.1.4 stand-in package bytes", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }

    private static NetworkInfo net(int type, NetworkInfo.State state) {
        // A NetworkInfo of the given type and state, with subtype 0 and its availability flag
        // true.
        return ShadowNetworkInfo.newInstance(null, type, 0, true, state);
    }

    /**
     * Settles first, then returns the first visible fragment after asserting it is tab's class. It
     * fails when no fragment is visible, and it relies on only one tab being visible at a time.
     */
    private static Fragment shown(MainActivity main, Class<?> tab) throws Exception {
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertSame(tab, f.getClass());
                return f;
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static String title(Fragment f) {
        View t = f.getView().findViewById(R.id.tv_title);
        // null when the title view is not shown, so a hidden title fails the equality checks
        // against a title string.
        return t.isShown() ? ((TextView) t).getText().toString() : null;
    }

    /**
     * Returns the first showing dialog whose view tree holds a TextView with exactly text, or
     * null. Because the match is exact, a longer message containing text is not found.
     */
    private static Dialog shownWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && has(d.getWindow().getDecorView(), text)) return d;
        }
        return null;
    }

    private static boolean has(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        // Depth-first. The instanceof in the loop condition also guards the cast, so a leaf view
        // ends the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
