/*
 * Shows one shop order. initViews clears the notification that may have opened the screen and
 * reads the order id. initData calls setRequest, which fetches the order, fills the status,
 * contact, price, goods row and delivery labels, and decides what btn_receive offers. Cancel and
 * receive go through a confirmation dialog built by getPhoneView, whose confirm button calls
 * cancelRider or accOrderRequest; on success these post RefreshMallListEvent and call setRequest
 * again to redraw. The fields kuaidicode and alertDialog carry state from the response handler to
 * later clicks, and the back key and the title back button both leave through goSplashAct.
 */
package com.lornetor.haodian.module.order;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.baseutil.ActivityCollector;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.MyListView;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.haodian.R;
import com.lornetor.haodian.app.RWMApplication;
import com.lornetor.haodian.base.BaseActivity;
import com.lornetor.haodian.data.CommonData;
import com.lornetor.haodian.data.MallOrderInfoData;
import com.lornetor.haodian.event.RefreshMallListEvent;
import com.lornetor.haodian.module.login.SplashActivity;
import com.lornetor.haodian.net.HttpService;
import com.lornetor.haodian.util.MoneyUtils;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderInfo2Activity extends BaseActivity {
    @InjectView(R.id.ll_loading)
    View ll_loading;
    @InjectView(R.id.btn_receive)
    TextView btn_receive;
    @InjectView(R.id.state)
    TextView state;
    @InjectView(R.id.kuaidi1)
    TextView kuaidi1;
    @InjectView(R.id.kuaidi2)
    TextView kuaidi2;
    @InjectView(R.id.order_id)
    TextView orderId;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.rename)
    TextView rename;
    @InjectView(R.id.retel)
    TextView retel;
    /**
     * Holds the copy control; setRequest shows it only for transport type 1 when a trans name is
     * present.
     */
    @InjectView(R.id.fuzhirl)
    View fuzhirl;
    @InjectView(R.id.listview)
    MyListView listview;
    /**
     * yunfei takes the activity layout's R.id.price, the same id each list row uses for its own
     * price; rows reach theirs through their ViewHolder instead.
     */
    @InjectView(R.id.price)
    TextView yunfei;
    @InjectView(R.id.tv_total_money)
    TextView tvTotalMoney;

    /**
     * Replaced by a new adapter on every successful load in setAdapter.
     */
    CommonAdapter serviceWayItemAdapter;
    /**
     * Order id from the "id" intent extra, sent as order_id by setRequest.
     */
    String id;
    /**
     * Set only when the "type" extra is non-empty; goSplashAct reads the extra again rather than
     * this field.
     */
    String type;
    /**
     * Set from getTrans_id only for transport type 1 with a non-empty trans name; the fuzhi2 click
     * copies it and does nothing while it is empty or null.
     */
    String kuaidicode;

    /**
     * Order data from the latest response with code 100.
     */
    MallOrderInfoData.DataBean data;
    /**
     * The confirmation dialog currently in use; the buttons built by getPhoneView dismiss whatever
     * this field holds at the moment they are tapped.
     */
    AlertDialog alertDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_info2;
    }

    @Override
    protected void initViews() {
        // The extras may carry a "tag" int naming a notification to cancel. If the bundle exists
        // but has no "tag", getInt returns 0 and notification id 0 is cancelled. Any exception
        // here is swallowed so the screen still opens.
        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                int tagId = b.getInt("tag");
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                Log.e("OtherActivity", "tag = " + "tagId = " + tagId);
                manager.cancel(tagId);
            }
        } catch (Exception e) {
        }
        id = getIntent().getStringExtra("id");
        // A non-empty "type" extra marks an entry from the notification bar; only then is the
        // application's currentNotify cleared, and a failure there is only printed.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
            if (RWMApplication.getInstance().currentNotify != null) {
                try {
                    RWMApplication.getInstance().currentNotify.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The ImmersionBar set up here is released in onDestroy.
        ImmersionBar.with(OrderInfo2Activity.this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
        setTitle("订单详情");
    }

    @Override
    protected void initListener() {
    }

    /**
     * 两个Double数相乘
     *
     * @param v1
     * @param v2
     * @return double
     */
    public double mul(double v1, double v2) {
        // Passing each double through Double.toString keeps its shortest decimal form. So mul(0.1,
        // 3) multiplies exactly 0.1 by 3.0 and returns 0.3, where plain double arithmetic gives
        // 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * Rounds the quotient to scale decimal places, half up. For example, div(2, 3, 2) gives 0.67,
     * and div(10, 4, 0) gives 3 because 2.5 rounds up. A zero v2 makes BigDecimal.divide throw
     * ArithmeticException.
     */
    public double div(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Each call builds a fresh adapter over list and makes the list visible; setRequest passes a
     * one-element list built from the order itself.
     */
    protected void setAdapter(final List<OrderGoodsBean> list) {
        serviceWayItemAdapter = new CommonAdapter<OrderGoodsBean>(OrderInfo2Activity.this, list, R.layout.item_goods_order_list) {
            @Override
            public void convert(ViewHolder holder, final OrderGoodsBean item) {
                TextView name = (TextView) holder.getView(R.id.name);
                TextView guiGe = (TextView) holder.getView(R.id.guige);
                TextView num = (TextView) holder.getView(R.id.num);
                TextView price = (TextView) holder.getView(R.id.price);
                name.setText(item.getGoods_name());
                // A count of 2 shows as "x2"; the price is shown as "￥" followed by
                // MoneyUtils.formatMoneyShow of market_pric.
                num.setText("x" + item.getGoods_num());
                guiGe.setText(item.getGoods_spec());
                price.setText("￥" + MoneyUtils.formatMoneyShow(item.getMarket_pric()));
                ImageView image = (ImageView) holder.getView(R.id.head);
                // Paths starting with "http" load as given; any other path is prefixed with
                // HttpService.IMG, so "a.jpg" loads HttpService.IMG + "a.jpg". A null or empty
                // path shows icon_good with no network load.
                if (!TextUtils.isEmpty(item.getGoods_img())) {
                    if (item.getGoods_img().startsWith("http")) {
                        loadImageForView(image, item.getGoods_img());
                    } else {
                        loadImageForView(image, HttpService.IMG + item.getGoods_img());
                    }
                } else {
                    image.setImageResource(R.drawable.icon_good);
                }
                // Tapping the row opens GoodZhiyingInfoActivity with the goods id as the "id"
                // extra. Since item is final, each row's listener keeps its own bean.
                holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderInfo2Activity.this, GoodZhiyingInfoActivity.class);
                        intent.putExtra("id", item.getGoodid());
                        startActivity(intent);
                    }
                });
            }
        };
        listview.setAdapter(serviceWayItemAdapter);
        listview.setVisibility(View.VISIBLE);
    }

    private void loadImageForView(ImageView view, String resource) {
        // Loads with the application context rather than the activity, resized to 150 by 150 and
        // center-cropped; icon_good shows while loading and on failure.
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(resource)
                .placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good)
                .noFade()
                .resize(150, 150)
                .centerCrop()
                .into(view);
    }

    @Override
    protected void initData() {
        // The order is fetched here, and again after each successful cancel or receive through
        // reStartActivity.
        setRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in initViews, after the base teardown.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the @OnClick handler to this activity's views once the
        // base onCreate has returned.
        ButterKnife.inject(this);
    }

    /**
     * The loading overlay is hidden by a response with code 100 or by a failed request. Any other
     * code leaves it showing.
     */
    private void setRequest() {
        ll_loading.setVisibility(View.VISIBLE);
        // The request carries only order_id, taken from the id field set in initViews.
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", id);
        post(HttpService.getOrderInfo, map, MallOrderInfoData.class, false, new INetCallBack<MallOrderInfoData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int HttpStatusCode, Exception error) {
                ll_loading.setVisibility(View.GONE);
            }

            @Override
            public void onAfter(Object info) {

            }

            @Override
            public void onSuccess(final MallOrderInfoData bean) {
                // A null bean or any code other than 100 changes nothing on screen, so values from
                // an earlier load stay.
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        data = bean.getData();
                        // The status arrives as a string. "0" through "5" each map to a label, and
                        // any other value falls back to the same label as "0".
                        switch (bean.getData().getOrder_status()) {
                            case "0":
                                setText(R.id.state, "已下单");
                                break;
                            case "1":
                                setText(R.id.state, "已付款");
                                break;
                            case "2":
                                setText(R.id.state, "已提交");
                                break;
                            case "3":
                                setText(R.id.state, "已取消");
                                break;
                            case "4":
                                setText(R.id.state, "已配货");
                                break;
                            case "5":
                                setText(R.id.state, "已完成");
                                break;
                            default:
                                setText(R.id.state, "已下单");
                                break;
                        }
                        yunfei.setText("+￥" + MoneyUtils.formatMoneyShow(bean.getData().getGood_trans_fee()));
                        rename.setText(bean.getData().getName());
                        retel.setText(bean.getData().getTel());
                        address.setText(bean.getData().getAddress());
                        orderId.setText(bean.getData().getOrder_id());
                        // The total is built as HTML so the item count after the amount renders in
                        // #fb2a35. For example, buy_num 2 appends "(2件)" in that colour.
                        tvTotalMoney.setText(Html.fromHtml("￥" + MoneyUtils.formatMoneyShow(bean.getData().getOrder_total()) + "(<font color='#fb2a35'>" + bean.getData().getBuy_num() + "件</font>)"));

                        /**
                         * 订单商品
                         */
                        OrderGoodsBean orderGoodsBean = new OrderGoodsBean();
                        // The order holds a single product, so its goods fields are copied into
                        // one OrderGoodsBean and shown as a one-row list; buy_num feeds both the
                        // row count and the total line.
                        orderGoodsBean.setGoods_name(bean.getData().getGood_name());
                        orderGoodsBean.setGoods_img(bean.getData().getGood_pic());
                        orderGoodsBean.setMarket_pric(bean.getData().getGood_price());
                        orderGoodsBean.setGoods_spec(bean.getData().getGood_spec());
                        orderGoodsBean.setGoods_num(bean.getData().getBuy_num());
                        orderGoodsBean.setGoodid(bean.getData().getGood_id());

                        final List<OrderGoodsBean> list = new ArrayList<>();
                        list.add(orderGoodsBean);
                        setAdapter(list);
                        // The transport type picks the delivery labels. Type 1 shows fuzhirl and a
                        // "(name) id" line only when a trans name exists; name "X" with id "123"
                        // gives "(X) 123" and sets kuaidicode to "123". Types 2 and 3 always hide
                        // fuzhirl and choose the second line by whether the status is "4" or "5".
                        // Any other type leaves these three views unchanged.
                        if (bean.getData().getGood_trans_type() == 1) {
                            kuaidi1.setText("快递");
                            if (!TextUtils.isEmpty(bean.getData().getTrans_name())) {
                                fuzhirl.setVisibility(View.VISIBLE);
                                kuaidi2.setText(String.format("(%s) %s", bean.getData().getTrans_name(), bean.getData().getTrans_id()));
                                kuaidicode = bean.getData().getTrans_id();
                            } else {
                                fuzhirl.setVisibility(View.GONE);
                                kuaidi2.setText("暂无物流信息");
                            }
                        } else if (bean.getData().getGood_trans_type() == 2) {
                            fuzhirl.setVisibility(View.GONE);
                            kuaidi1.setText("定点自提");
                            if (bean.getData().getOrder_status().equals("4") || bean.getData().getOrder_status().equals("5")) {
                                kuaidi2.setText("请按时前往自提点取货");
                            } else {
                                kuaidi2.setText("等待配货");
                            }
                        } else if (bean.getData().getGood_trans_type() == 3) {
                            fuzhirl.setVisibility(View.GONE);
                            kuaidi1.setText("送货上门");
                            if (bean.getData().getOrder_status().equals("4") || bean.getData().getOrder_status().equals("5")) {
                                kuaidi2.setText("好店直接送货上门");
                            } else {
                                kuaidi2.setText("等待配货");
                            }
                        }

                        // Status "1" or "2" turns the button into a cancel action, "4" into a
                        // receive confirmation, and every other status hides it. Each load
                        // replaces the listener, so the action follows the latest status.
                        btn_receive.setVisibility(View.VISIBLE);
                        if (bean.getData().getOrder_status().equals("1") || bean.getData().getOrder_status().equals("2")) {
                            btn_receive.setText("取消订单");
                            btn_receive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String tip = "是否确认取消订单？";
                                    // When getGood_deal_type is 1, the prompt gets a second line
                                    // saying the amount returns to the balance.
                                    if (bean.getData().getGood_deal_type() == 1) {
                                        tip += "\n取消后，订单金额退回余额";
                                    }
                                    // The dialog is stored in alertDialog before the user can tap,
                                    // which the button listeners from getPhoneView depend on to
                                    // dismiss it. Dismissing the dialog also closes the soft
                                    // keyboard.
                                    alertDialog = new AlertDialog.Builder(OrderInfo2Activity.this).setView(getPhoneView(tip, "立即取消", bean.getData().getOrder_id())).create();
                                    alertDialog.show();
                                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            KeyBoardUtils.closeKeybord(OrderInfo2Activity.this);
                                        }
                                    });
                                }
                            });
                        } else if (bean.getData().getOrder_status().equals("4")) {
                            btn_receive.setText("已收货");
                            btn_receive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same dialog flow as cancel; the confirm label "已收到商品" is
                                    // what getPhoneView uses to send the tap to accOrderRequest.
                                    alertDialog = new AlertDialog.Builder(OrderInfo2Activity.this).setView(getPhoneView("是否已经收到商品？", "已收到商品", bean.getData().getOrder_id())).create();
                                    alertDialog.show();
                                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            KeyBoardUtils.closeKeybord(OrderInfo2Activity.this);
                                        }
                                    });

                                }
                            });
                        } else {
                            btn_receive.setVisibility(View.GONE);
                        }
                        // Reached only on code 100, after every view has been filled.
                        ll_loading.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Builds the two-button confirmation content. The right button's action is chosen by the text
     * of deleteStr: a label containing "立即取消" calls cancelRider, one containing "已收到商品" calls
     * accOrderRequest, and any other label only dismisses. Both buttons read alertDialog when
     * tapped, so it must already hold the dialog showing this view.
     */
    private View getPhoneView(String tipStr, String deleteStr, String oid) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_onekey, null);
        TextView dialog_tv_left = (TextView) view.findViewById(R.id.dialog_tv_left);
        dialog_tv_left.setText("返回");
        TextView dialog_tv_right = (TextView) view.findViewById(R.id.dialog_tv_right);
        TextView dialog_tv_keyword = (TextView) view.findViewById(R.id.dialog_tv_keyword);
        dialog_tv_right.setText(deleteStr);
        dialog_tv_keyword.setText(tipStr);
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteStr.contains("立即取消")) {
                    cancelRider(oid);
                } else if (deleteStr.contains("已收到商品")) {
                    accOrderRequest(oid);
                }
                alertDialog.dismiss();
            }
        });
        return view;
    }

    private void setText(int id, String str) {
        state.setText(str);
    }

    private void reStartActivity() {
        // Reloads by repeating setRequest in place; the activity is not recreated, so views are
        // updated over their current values.
        setRequest();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the back key is consumed, so goSplashAct runs once per press and the
        // default back handling never gets that down event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goSplashAct();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 跳转界面
     */
    private void goSplashAct() {
        try {
            // Reads the "type" extra again. From a notification, readyGo opens SplashActivity when
            // ActivityCollector reports at most one activity, and otherwise the screen just
            // finishes. Any exception falls back to finish().
            if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
                // 点击通知栏进入的
                if (ActivityCollector.getStackSize() <= 1) {
                    readyGo(SplashActivity.class);
                } else {
                    finish();
                }
            } else {
                // 非通知栏进入的
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Serializable row model for the goods list; market_pric is a double formatted by MoneyUtils,
     * and goods_num is an int shown with an "x" prefix.
     */
    public static class OrderGoodsBean implements Serializable {
        private String goodid;

        public String getGoodid() {
            return goodid;
        }

        public void setGoodid(String goodid) {
            this.goodid = goodid;
        }

        private String goods_name;
        private int goods_num;
        private double market_pric;
        private String goods_img;
        private String goods_spec;

        public int getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(int goods_num) {
            this.goods_num = goods_num;
        }

        public double getMarket_pric() {
            return market_pric;
        }

        public void setMarket_pric(double market_pric) {
            this.market_pric = market_pric;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }
    }

    /**
     * 用户收货请求
     */
    private void accOrderRequest(String orderNo) {
        // Sends bid from getUid() and order_id. The progress dialog is dismissed on error and on
        // every response. On code 100 the mall list is told to refresh through RxBus and the order
        // reloads, and the server's info text is toasted for any non-null reply, success or not.
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("bid", getUid());
        map.put("order_id", orderNo);
        post(HttpService.finshBusOrder, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int HttpStatusCode, Exception error) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object info) {

            }

            @Override
            public void onSuccess(final CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        RxBus.getDefault().post(new RefreshMallListEvent());
                        reStartActivity();
                    }
                    showToast(bean.getInfo());
                }
            }
        });
    }

    /**
     * 取消订单请求
     */
    private void cancelRider(String orderNo) {
        // Same parameters as accOrderRequest. On success the progress dialog stays up for 1000 ms
        // before it is dismissed, RefreshMallListEvent is posted and the order reloads. A failure
        // code dismisses and toasts the info, and a null bean only dismisses.
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("bid", getUid());
        map.put("order_id", orderNo);
        post(HttpService.cancelBusOrder, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int HttpStatusCode, Exception error) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object info) {

            }

            @Override
            public void onSuccess(final CommonData bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        // The Handler binds to the Looper of the thread running onSuccess;
                        // runOnUiThread makes the delayed body touch views on the UI thread either
                        // way.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDialog();
                                        RxBus.getDefault().post(new RefreshMallListEvent());
                                        reStartActivity();
                                    }
                                });
                            }
                        }, 1 * 1000);
                    } else {
                        dismissDialog();
                        showToast(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }
        });
    }

    public void CopyToClipboard(String cidstr) {
        // Replaces the clipboard text with cidstr and confirms with a toast; the only caller
        // passes a non-empty kuaidicode.
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setText(cidstr);
        showToast("单号已复制到剪切板!");
    }

    @OnClick({R.id.fuzhi2, R.id.head_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fuzhi2:
                // kuaidicode stays empty or null when no trans name was returned, and then the
                // copy tap does nothing.
                if (TextUtils.isEmpty(kuaidicode)) {
                    return;
                } else {
                    CopyToClipboard(kuaidicode);
                }
                break;
            case R.id.head_back:
                // The title back button leaves the same way as the back key.
                goSplashAct();
                break;
        }
    }
}
