/*
 * Shows a shop's current open state and lets the user either close the shop or put it back into
 * business. The state arrives as a serialized record in the "data" extra. initListener turns its
 * status into the image, the texts and the button label. The button label then decides which of
 * the two server calls runs. Both calls send the user's id as "bid". On a code of 100 they
 * broadcast UpShopStateEvent through RxBus and then close this screen.
 */
package com.lornetor.haodian.module.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseActivity;
import com.lornetor.haodian.event.UpShopStateEvent;
import com.lornetor.haodian.module.SettingActivity;
import com.lornetor.haodian.net.HttpService;

import java.io.Serializable;
import java.util.HashMap;

public class ShopStatusActivity extends BaseActivity {


    @InjectView(R.id.status_iv)
    ImageView status_iv;
    @InjectView(R.id.status_tv)
    TextView status_tv;
    @InjectView(R.id.time_tv)
    TextView time_tv;
    @InjectView(R.id.des)
    TextView des;
    @InjectView(R.id.btn_savetv)
    TextView btn_savetv;
    /**
     * Looked up by id in initData rather than injected, and handed to ImmersionBar so the status
     * bar is laid out around it.
     */
    Toolbar toolbar;

    /**
     * Set from the intent in initListener; every text and the button's action below derive from
     * it.
     */
    SettingActivity.Data dianpuData;

    @Override
    protected void initViews() {
        setTitle("店铺状态");

    }

    @Override
    protected void initListener() {
        dianpuData = (SettingActivity.Data) getIntent().getSerializableExtra("data");
        // Overwritten with a different message when status is 3, so this text only stays for the
        // other statuses.
        time_tv.setText(String.format("营业时间：%1s - %2s", dianpuData.getStart_time(), dianpuData.getEnd_time()) + "\n店铺将按营业时间自动开闭店");
        status_tv.setText(dianpuData.getInfo());
        // The resume label set here is what the click handler checks later, so status 3 routes the
        // button to openShop.
        if (dianpuData.getStatus() == 3) {
            btn_savetv.setText("恢复营业");
        }

        // A status outside 1 to 3 matches no case and leaves the image as the layout gives it.
        switch (dianpuData.getStatus()) {
            case 1://营业中
                status_iv.setImageResource(R.drawable.open);

                break;
            case 2://即将开始营业
                status_iv.setImageResource(R.drawable.waiting);
                break;
            case 3://休息中
                time_tv.setText("店铺已停止营业\n且无法按营业时间自动恢复营业");
                des.setText(" 点击下方按钮，店铺恢复营业，并按照营业时间自动开闭店");
                status_iv.setImageResource(R.drawable.close);
                break;
        }

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the shown label rather than the status. Any label other than the resume
                // one, for example while status is 1, leads to closeShop.
                if (btn_savetv.getText().toString().equals("恢复营业")) {
                    openShop();
                } else {
                    closeShop();
                }
            }
        });
    }

    @Override
    protected void initData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_status;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in initData for this activity.
        ImmersionBar.with(this).destroy();
    }

    /**
     * Asks the server to reopen the shop. The reply is parsed as Data, and only its code and info
     * are read.
     */
    public void openShop() {

        HashMap<String, String> map = new HashMap<>();
        map.put("bid", getUid());
        post(HttpService.openShop, map, Data.class, false, new INetCallBack<Data>() {


            @Override
            public void onStart() {

            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onSuccess(Data data) {

                // A null reply only dismisses the dialog. A non-100 code shows the server's info
                // as an error but keeps the screen open, so the user can press the button again.
                if (data != null) {
                    if (data.getCode() == 100) {
                        RxBus.getDefault().post(new UpShopStateEvent());

                        showToastSuccess(data.getInfo());
                        finish();
                    } else {
                        showToastError(data.getInfo());

                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Mirror of openShop against the close endpoint, with the same request map and the same reply
     * handling.
     */
    public void closeShop() {

        HashMap<String, String> map = new HashMap<>();
        map.put("bid", getUid());
        post(HttpService.closeShop, map, Data.class, false, new INetCallBack<Data>() {


            @Override
            public void onStart() {

            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onSuccess(Data data) {

                if (data != null) {
                    if (data.getCode() == 100) {
                        RxBus.getDefault().post(new UpShopStateEvent());
                        showToastSuccess(data.getInfo());
                        finish();
                    } else {
                        showToastError(data.getInfo());

                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Reply body of the open and close calls. code is compared against 100 and info is shown as a
     * toast, while status and desc are not read here.
     */
    public static class Data implements Serializable {

        private int status;
        private String desc;
        private String info;
        private int code;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
