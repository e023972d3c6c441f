/*
 * Hosts the four-tab home screen and runs several background checks around it. initViews builds
 * the tabs, starts a silent update check, registers receivers for connectivity and volume changes,
 * and checks whether notifications are enabled; onDestroy unregisters both receivers. Connectivity
 * and notification-volume state drive full-width dialogs held in fields, so a later broadcast can
 * dismiss them and repeated checks don't stack copies. An accepted update goes through the
 * install-permission request and, if refused, the unknown-sources settings screen, re-checking on
 * return.
 */
package com.lornetor.haodian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.log.KLog;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.haodian.app.MediaService;
import com.lornetor.haodian.app.RWMApplication;
import com.lornetor.haodian.base.BaseActivity;
import com.lornetor.haodian.base.NotificationsUtils;
import com.lornetor.haodian.data.UpDateData;
import com.lornetor.haodian.data.UserORM;
import com.lornetor.haodian.db.UserDao;
import com.lornetor.haodian.function.animate.ScaleAnimater;
import com.lornetor.haodian.module.home.HomeOrderFragment;
import com.lornetor.haodian.module.home.PersonFragment;
import com.lornetor.haodian.module.home.ShopManageFragment;
import com.lornetor.haodian.module.home.ShoppingFragment;
import com.lornetor.haodian.module.login.LoginActivity;
import com.lornetor.haodian.module.printer.BluetoothController;
import com.lornetor.haodian.net.HttpService;
import com.startsmake.mainnavigatetabbar.widget.MainNavigateTabBar;

import ezy.assist.compat.SettingsCompat;
import ezy.boost.update.UpdateAgent;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;
import ezy.boost.update.UpdateUtil;

import java.util.List;

public class MainActivity extends BaseActivity {

    private MainNavigateTabBar mNavigateTabBar;

    /**
     * Tab labels, shown in this order: orders, shop management, mall, settings.
     */
    private static final String TAG_PAGE_HOME = "订单";
    private static final String TAG_PAGE_CITY = "店铺经营";
    private static final String TAG_PAGE_CITY2 = "好店商城";
    private static final String TAG_PAGE_PERSON = "设置";
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the
     * install-packages permission request made in checkIsAndroidO.
     */
    private final static int INSTALL_PACKAGES_REQUESTCODE = 560;//安装权限回调


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected  void onStart() {
        super.onStart();
        // Runs on every start, including returns from background, not only on first creation.
        BluetoothController.init(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int flags = getIntent().getFlags();
        // A launcher tap on an already-running task can start a second instance with this flag
        // set; that duplicate is finished at once so the existing instance stays the only entry.
        boolean isBroughtToFront = (flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        if (isBroughtToFront) {// 杀死应用程序可能，出现两个入口
            finish();// 结束掉新启动的入口
            return;
        }


        // After process death the application-level user can be gone while the activity is
        // restored from saved state, so the user is reloaded from the local database.
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        //恢复状态且内存中没有用户时，从数据库取回用户
        if (savedInstanceState != null && userORM == null) {
            UserDao userDao = new UserDao(this);
            List<UserORM> list = userDao.queryForAll();
            if (list != null && list.size() > 0) {
                // Only the first stored user is used; an empty or null query result leaves the
                // user unset.
                RWMApplication.getInstance().setUserORM(list.get(0));
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).init();
        mNavigateTabBar = findViewById(R.id.mainTabBar);
        mNavigateTabBar.addTab(HomeOrderFragment.class, new MainNavigateTabBar.TabParam(R.drawable.bottom_fx_false, R.drawable.bottom_fx_true, TAG_PAGE_HOME), R.layout.comui_tab_view);
        mNavigateTabBar.addTab(ShopManageFragment.class, new MainNavigateTabBar.TabParam(R.drawable.bottom_rw_false, R.drawable.bottom_rw_true, TAG_PAGE_CITY), R.layout.comui_tab_view);
        mNavigateTabBar.addTab(ShoppingFragment.class, new MainNavigateTabBar.TabParam(R.drawable.shoppab, R.drawable.shoppaa, TAG_PAGE_CITY2), R.layout.comui_tab_view);
        mNavigateTabBar.addTab(PersonFragment.class, new MainNavigateTabBar.TabParam(R.drawable.bottom_wd_false, R.drawable.bottom_wd_true, TAG_PAGE_PERSON), R.layout.comui_tab_view);
        // Arguments are isGooglePlay, isSlient, isHideDialog, isForce, isIgnorable and notifyId;
        // isForce false makes setManual(false), so the check runs without user action, and 998 is
        // the notification id passed to the update library.
        check(true, true, false, false, false, 998);
        initNet();

        checkPermission();
        // Registration failures are caught and only logged, so mVolumeReceiver may be set even if
        // registration threw.
        try {
            myRegisterReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        KLog.e("onReceive currVolume111=", currVolume);
        // Checks the volume once at startup, because the receiver only reacts to later changes.
        handleVolume(currVolume);
    }


    //-------------------------广播-------------------------
    private void myRegisterReceiver() {
        //动态广播注册
        mVolumeReceiver = new MyVolumeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Raw action string for volume changes; it is matched by the same literal in
        // MyVolumeReceiver.
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(mVolumeReceiver, intentFilter);
    }

    /**
     * Only closes the mute warning; it never opens it, so a volume dropped to zero while running
     * shows no dialog until handleVolume is called again.
     */
    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //音量变大后关闭静音提示框
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                // Reads the notification stream whatever stream triggered the broadcast, so a
                // change to media volume also re-checks this value.
                int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);// 当前的通知音量
                KLog.e("onReceive currVolume=", currVolume);
                if (currVolume>0){
                    if (VolumeDialog != null && VolumeDialog.isShowing()) {
                        try {
                            VolumeDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            }

        }
    }

    /**
     * Zero volume shows the warning unless one is already visible; any positive value closes a
     * visible one. Dismiss errors are swallowed so a dialog whose window is already gone cannot
     * crash the activity.
     */
    private void handleVolume(int currVolume) {
        if (currVolume == 0) {
            if (VolumeDialog == null || !VolumeDialog.isShowing()) {
                showVolumeDialog();
            }
        } else {
            if (VolumeDialog != null && VolumeDialog.isShowing()) {
                try {
                    VolumeDialog.dismiss();
                } catch (Exception e) {
                }
            }

        }
    }

    MyVolumeReceiver mVolumeReceiver;

    AudioManager audioManager;

    private void initNet() {
        // Handles connectivity broadcasts: with neither mobile nor Wi-Fi connected it shows the
        // offline dialog and starts MediaService with extra type 1; otherwise it dismisses the
        // offline dialog.
        connectionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager)
                            getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // A device without a cellular (or Wi-Fi) radio has no info for that type.
                    if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                        // unconnect network
                        Log.e("oabc", "unconnect");
                        // showNetDialog repeats its own isNetworkConnected check before showing
                        // anything.
                        showNetDialog();
                        Intent intent1 = new Intent(context, MediaService.class);
                        intent1.putExtra("type", 1);
                        context.startService(intent1);
                    } else {
                        // connect network
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("gaom", "exc=" + e.getMessage());
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, intentFilter);
    }

    BroadcastReceiver connectionReceiver;
    /**
     * The single offline dialog, shared by showNetDialog and the connectivity receiver so a
     * reconnect can close the one that was shown.
     */
    AlertDialog alertDialog;

    public void showNetDialog() {
        if (!isNetworkConnected()) {
            // Skips creating a new dialog while one is visible, so repeated broadcasts and resumes
            // don't stack copies.
            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = DialogUtil.show1BtnForListener(this, "提示", "当前无网络连接，连接网络后重新加载!", "重新加载", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isNetworkConnected();
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showNetDialog();
        // Passes the current uid to the application's setAlias on every resume, so a uid that
        // changed while paused is picked up.
        RWMApplication.getInstance().setAlias(getUid(), RWMApplication.getInstance().getApplicationContext());
    }


    @Override
    public void finish() {
        super.finish();
        Log.e("ww", "server=finish");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        Log.e("ww", "server=onDestroy");
        // Null checks cover the early finish() path in onCreate, where initViews and so the
        // registrations may not have run.
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
        if (mVolumeReceiver!=null){
            unregisterReceiver(mVolumeReceiver);
        }

    }


    /**
     * 重新显示到最前端中
     */
    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();
        // Re-checks notification permission each time the activity comes back, since the user may
        // have changed it in system settings.
        checkPermission();
        // A pending tab index above zero is applied once, then reset to -1 so later resumes don't
        // switch tabs again.
        if (index > 0) {
            mNavigateTabBar.setCurrentSelectedTab(index);
            index = -1;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the tab bar store its own state so the selected tab survives recreation.
        mNavigateTabBar.onSaveInstanceState(outState);
    }

    /**
     * 点击发布
     */
    public void onClickPublish(final View view) {
        // Logged-out users go to login instead; offline users stay where they are.
        if (TextUtils.isEmpty(getUid())) {
            LoginActivity.goLoginActivity(this);
            return;
        }
        if (!isNetworkConnected())
            return;
        // Index 2 is the third tab added in initViews, the mall tab.
        mNavigateTabBar.setCurrentSelectedTab(2);
    }

    int index = -1;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.e("ww", "server=dispatchKeyEvent");
        // Back on key-down sends the whole task to the background instead of finishing, so the
        // activity and its receivers stay alive; the event is consumed by returning true.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.e("ww", "server=KEYCODE_BACK");
            moveTaskToBack(true);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private long exitTime = 0;


    ScaleAnimater animater = new ScaleAnimater();

    private void check(boolean isGooglePlay, boolean isSlient, boolean isHideDialog, boolean isForce
            , boolean isIgnorable, int notifyId) {
        try {

            UpdateManager.create(this).setUrl(HttpService.upVersion) //设置请求版本更新接口url，返回json格式
                    .setManual(isForce)                       //是否手动检查
                    .setNotifyId(notifyId)             //设置对应 notify 的 id
                    .setWifiOnly(false)                       //仅在 wifi 情况下检查新版本
                    .setParser(new UpdateAgent.InfoParser() {
                        @Override
                        public UpdateInfo parse(String source) throws Exception {
                            Log.e("parse", "parse");
                            UpDateData upDateData = new Gson().fromJson(source, UpDateData.class);
                            UpdateInfo info = new UpdateInfo();
                            if (upDateData.getData().getAppup_code() > UpdateUtil.getVersionCode(MainActivity.this)) {
                                info.hasUpdate = true;        //有新版本
                            } else {
                                info.hasUpdate = false;        //无新版本
                            }
                            info.updateContent = upDateData.getData().getAppup_discript(); //此次更新内容
                            info.versionCode = upDateData.getData().getAppup_code();       //最新版本VersionCode
                            info.versionName = upDateData.getData().getAppup_edition();     //最新版本VersionName
                            info.url = "http://" + upDateData.getData().getAppup_upload_url();     //新版本下载地址
                            info.size = upDateData.getData().getAppup_size();

                            if (TextUtils.isEmpty(upDateData.getData().getMd5())) {
                                info.hasUpdate = false;
                            } else {
                                info.md5 = upDateData.getData().getMd5();
                            }
                            // Only the status "1" makes the update optional; any other value,
                            // including an empty string, makes it forced.
                            if (upDateData.getData().getAppup_status().equals("1")) {
                                info.isForce = false;       //是否强制更新
                            } else {
                                info.isForce = true;        //是否强制更新
                            }
                            info.isIgnorable = isIgnorable;       //是否提示忽略此版本
                            info.isSilent = false;        //是否静默下载
                            return info;
                        }
                    })
                    .setPer(new UpdateAgent.IPer() {
                        @Override
                        public void permission() {
                            // Called by the update library when it needs install permission;
                            // starts the permission flow in checkIsAndroidO.
                            checkIsAndroidO();
                        }

                        @Override
                        public View getAlertDialogView() {
                            return getUpdateView();
                        }
                    })
                    .check();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 检查手机为8.0
     */
    private void checkIsAndroidO() {
        // From Android 8.0 installing an APK needs the per-app unknown-sources permission; older
        // versions install directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                //有安装未知来源应用的权限
                installApk();
            } else {
                //申请安装权限
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUESTCODE);
            }
        } else {
            //直接安装apk
            installApk();
        }
    }

    /**
     * Request code for the unknown-sources settings screen; onActivityResult re-runs
     * checkIsAndroidO when it returns.
     */
    private final static int GET_UNKNOWN_APP_SOURCES = 530;//安装未知来源回调
    AlertDialog notifyDialog;

    private void installApk() {
        UpdateManager.install(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.e("md5 onActivityResult  Act");
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            // Re-checks instead of trusting resultCode, so installation proceeds only if the
            // permission is now granted, otherwise it is requested again.
            checkIsAndroidO();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KLog.e("md5 onRequestPermissionsResult  Act");
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE) {
            // A granted permission installs at once; denial or an empty result opens a dialog that
            // sends the user to the unknown-sources settings screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                installApk();
            } else {
                DialogUtil.show1Btn(this, "开启安装未知应用来源的权限，才能继续安装新版app!", "去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                    }
                });

            }
        }
    }

    /**
     * Shows the notification-permission dialog only when notifications are disabled and no copy is
     * visible; the overlay result is only logged.
     */
    void checkPermission() {
        KLog.e("gaom setting1", NotificationsUtils.isNotificationEnabled(this)+"");
        KLog.e("gaom setting2",SettingsCompat.canDrawOverlays(this)+"");
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            if (notifyDialog == null || !notifyDialog.isShowing()) {
                // The returned view is not used; the call shows notifyDialog as a side effect.
                getNotifyView();
            }
        }
    }

    /**
     * The mute warning dialog, shared by handleVolume, the volume receiver and showVolumeDialog.
     */
    AlertDialog VolumeDialog;

    private View getNotifyView() {
        // Builds a full-screen-styled dialog; cancel only dismisses it.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_notify, null);
        notifyDialog = new AlertDialog.Builder(mContext, R.style.Dialog_Fullscreen).setView(inflate).create();
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    notifyDialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        inflate.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens notification settings, then the draw-over-apps settings; if either
                    // throws, the generic settings screen is opened instead.
                    notifyDialog.dismiss();
                    NotificationsUtils.toSetting(MainActivity.this);
                    SettingsCompat.manageDrawOverlays(MainActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    NotificationsUtils.goSettingActivity(MainActivity.this);
                }
            }
        });
        notifyDialog.show();
        // Window layout is adjusted after show(), once the dialog has a window.
        initDialogSet();
        return inflate;
    }

    private View showVolumeDialog() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_volume, null);
        VolumeDialog = new AlertDialog.Builder(mContext, R.style.Dialog_Fullscreen).setView(inflate).create();
        inflate.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    VolumeDialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        VolumeDialog.show();
        initDialogSet1();
        return inflate;
    }

    /**
     * Makes the volume dialog full width, centred and without decor padding, the same layout
     * initDialogSet gives the notification dialog.
     */
    private void initDialogSet1() {
        Window dialogWindow = VolumeDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void initDialogSet() {
        Window dialogWindow = notifyDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private View getUpdateView() {
        // Returned uninflated-into-parent view that the update library uses as its dialog content.
        return LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
    }
}
