/*
 * Shows one goods item and lets the user choose a quantity before ordering. Start-up reads the
 * item id from the intent, loads a description page for it into the WebView, and posts a request
 * whose reply fills the labels and is kept in dish. The add and delete buttons change sum: it
 * never drops below 1, and it cannot rise past the per-person limit when the item is limited.
 * After each change the current and original totals are recomputed from the unit prices. The
 * checkout button sends a snapshot of dish and sum to OrderZhiyingInfoActivity unless the item is
 * sold out.
 */
package com.lornetor.haodian.module.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.haodian.R;
import com.lornetor.haodian.app.RWMApplication;
import com.lornetor.haodian.base.BaseActivity;
import com.lornetor.haodian.data.ShopDetailData;
import com.lornetor.haodian.data.ZhiyingData;
import com.lornetor.haodian.net.HttpService;
import com.lornetor.haodian.util.MoneyUtils;
import com.lornetor.haodian.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class GoodZhiyingInfoActivity extends BaseActivity {


    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.one_price1)
    TextView one_price1;
    @InjectView(R.id.one_price2)
    TextView one_price2;
    @InjectView(R.id.tv_num)
    TextView tvNum;
    @InjectView(R.id.sum_price)
    TextView sumPrice;
    @InjectView(R.id.old_price)
    TextView oldPrice;
    @InjectView(R.id.guige)
    TextView guige;
    @InjectView(R.id.peisong)
    TextView peisong;
    @InjectView(R.id.xiangou)
    TextView xiangou;
    @InjectView(R.id.shixiao)
    TextView shixiao;
    @InjectView(R.id.zhifu)
    TextView zhifu;
    @InjectView(R.id.yunfei)
    TextView yunfei;
    @InjectView(R.id.webView2)
    WebView webView;


    /**
     * Stays null until the details request succeeds; onClick and goFinishOrder read it.
     */
    ShopDetailData.DataBean dish;

    /**
     * Chosen quantity, forwarded to the order screen; the buttons keep it at 1 or more.
     */
    int sum = 1;

    /**
     * Taken from the "id" intent extra; used for the page address, the details request and the
     * order screen.
     */
    String id;

    ZhiyingData.DataBean item;

    /**
     * Held in a field so the dialog's own button, wired in getPhoneView, can dismiss it; it is
     * replaced each time the limit is hit.
     */
    AlertDialog alertDialog;

    /**
     * When set, a later resume with a logged-in user continues to the order screen; it is cleared
     * after each such resume and after each order.
     */
    boolean isGoLogin;

    @Override
    protected void initViews() {
        id = getIntent().getStringExtra("id");
        // Sets R.id.toolbar as the title bar and dark status-bar text; it is released again in
        // onDestroy.
        ImmersionBar.with(GoodZhiyingInfoActivity.this).titleBar(R.id.toolbar).
                statusBarDarkFont(true, 0.2f).init();
        setTitle("商品详情");
        // Must follow the id assignment, since the page address is built from id.
        initWebView();

    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Width in pixels of the default display.
        return wm.getDefaultDisplay().getWidth();
    }

    private void imgReset() {

        // Runs after each page finishes and stretches every img to 100% width with automatic
        // height. Images therefore fit the view width and keep their aspect ratio.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "var img = objs[i]; " +
                "      img.style.width = '100%'; " +
                "      img.style.height = 'auto'; " +
                "  }" +
                "})()");
    }



    public void initWebView() {
        String url = "https://www.storefront.example/public/static/html/description.html?id=" + id;
        webView.loadUrl(url);
        //解决滑动冲突
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true claims every touch, so the WebView neither scrolls nor handles
                // taps by itself.
                return true;
            }
        });
        WebSettings settings = webView.getSettings();
        // Single-column layout fits the page content to the view width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Required for the javascript: URL run by imgReset.
        settings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * icon_good is shown while loading and on failure. The application context keeps the request
     * from holding this activity.
     */
    private void loadImageForView(ImageView imageView, String url) {
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(url)
                .placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good)
                .noFade()
                .into(imageView);
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getDirectGoodsRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(GoodZhiyingInfoActivity.this).destroy();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhiyinggood_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

    }


    private void getDirectGoodsRequest() {
        // The request body carries only the item id.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        post(HttpService.mallInfo, map, ShopDetailData.class, false, new INetCallBack<ShopDetailData>() {
            @Override
            public void onError(int requestCode, Exception e) {
                // On failure only the dialog is dismissed; the labels keep their layout defaults
                // and dish stays null.
                dismissDialog();
            }

            @Override
            public void onStart() {
            }


            @Override
            public void onSuccess(ShopDetailData object) {
                try {
                    // The dialog is dismissed first so it goes away even when the reply has no
                    // data.
                    dismissDialog();
                    if (object == null || object.getData() == null) {
                        // An empty reply leaves dish null, so every button click is ignored.
                        return;
                    }
                    dish = object.getData();
                    name.setText(dish.getGoods_name());
                    // The quantity starts at 1, so the unit price and the initial total below show
                    // the same amount.
                    one_price1.setText("￥" + MoneyUtils.formatMoneyShow(dish.getPrice()));
                    one_price2.setText("￥" + MoneyUtils.formatMoneyShow(dish.getOriginal_price()));
                    // setFlags replaces all paint flags, which is why anti-aliasing is switched
                    // back on next.
                    one_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    one_price2.getPaint().setAntiAlias(true);//抗锯齿

                    guige.setText(dish.getSpec());

                    // deliver_type 1, 2 and 3 mean courier delivery, self pickup at a fixed point
                    // and home delivery; any other value leaves the label as it was.
                    if (dish.getDeliver_type() == 1) {
                        peisong.setText("快递物流");

                    } else if (dish.getDeliver_type() == 2) {
                        peisong.setText("定点自提");

                    } else if (dish.getDeliver_type() == 3) {
                        peisong.setText("送货上门");
                    }
                    // is_limit 1 means no limit and 2 means a per-person limit; for example,
                    // limit_num 5 shows "每人限购 5 件".
                    if (dish.getIs_limit() == 1) {
                        xiangou.setText("不限");
                    } else if (dish.getIs_limit() == 2) {
                        xiangou.setText(String.format("每人限购 %s 件", "" + dish.getLimit_num()));
                    }
                    // pay_type 1 is online payment and 2 is cash on delivery.
                    if (dish.getPay_type() == 1) {
                        zhifu.setText("在线支付");
                    } else if (dish.getPay_type() == 2) {
                        zhifu.setText("货到付款");
                    }

                    // The validity value is shown as a number of days, and the freight in yuan.
                    shixiao.setText(dish.getTime() + "天");

                    yunfei.setText(dish.getFeight() + "元");
                    sumPrice.setText("￥" + MoneyUtils.formatMoneyShow(dish.getPrice()));
                    oldPrice.setText("￥" + MoneyUtils.formatMoneyShow(dish.getOriginal_price()));
                    oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    oldPrice.getPaint().setAntiAlias(true);//抗锯齿
                } catch (Exception e) {
                    // An exception stops filling the remaining labels; labels already set keep
                    // their text.
                    e.printStackTrace();
                }


            }

            @Override
            public void onAfter(Object id) {

            }
        });
    }

    @OnClick({R.id.delete, R.id.add, R.id.tv_over})
    public void onClick(View view) {
        // Nothing to count or buy until the goods have loaded.
        if (dish == null) {
            return;
        }
        double d;
        switch (view.getId()) {
            case R.id.tv_over://去结算
                // mg_status 1 marks the item as sold out, so only a toast is shown.
                if (dish != null && dish.getMg_status() == 1) {
                    showToast("商品已售罄!");
                } else {
                    goFinishOrder();
                }
                break;
            case R.id.delete:
                // The quantity never goes below 1.
                if (sum <= 1) {
                    return;
                }
                sum--;
                tvNum.setText("" + sum);
                // Totals are recomputed from the unit prices on each step rather than adjusted;
                // for example, price 12.5 with sum 3 gives 37.5.
                d = Utils.mul(sum, Double.valueOf(dish.getPrice()));
                double d2 = Utils.mul(sum, Double.valueOf(dish.getOriginal_price()));
                sumPrice.setText("￥" + MoneyUtils.formatMoneyShow(d));
                oldPrice.setText("￥" + MoneyUtils.formatMoneyShow(d2));
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice.getPaint().setAntiAlias(true);//抗锯齿
                break;
            case R.id.add:

                if (dish.getIs_limit() == 2) {//限购
                    // With limit_num 3 and sum 3, the dialog opens and sum stays 3; with sum 2, it
                    // becomes 3.
                    if (sum >= dish.getLimit_num()) {
                        alertDialog = new AlertDialog.Builder(this)
                                .setView(getPhoneView(String.format("每人限购 %s 件!", "" + dish.getLimit_num())))
                                .create();
                        alertDialog.show();
                        // Any open soft keyboard is closed when the limit dialog goes away.
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                KeyBoardUtils.closeKeybord(GoodZhiyingInfoActivity.this);
                            }
                        });
                        return;
                    }
                }
                sum++;
                tvNum.setText("" + sum);
                d = Utils.mul(sum, Double.valueOf(dish.getPrice()));
                double d1 = Utils.mul(sum, Double.valueOf(dish.getOriginal_price()));
                sumPrice.setText("￥" + MoneyUtils.formatMoneyShow(d));
                oldPrice.setText("￥" + MoneyUtils.formatMoneyShow(d1));
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice.getPaint().setAntiAlias(true);//抗锯齿


                break;
        }
    }

    private void goFinishOrder() {
        // Snapshot of dish with the current sum; the original price is passed as a string.
        item = new ZhiyingData.DataBean(dish.getId(), dish.getHead(), dish.getGoods_name(), dish.getSpec(), dish.getPrice(),
                dish.getOriginal_price() + "", sum, dish.getPay_type(), dish.getDeliver_type(), dish.getFeight());
        startActivity(new Intent(GoodZhiyingInfoActivity.this, OrderZhiyingInfoActivity.class).
                putExtra("data", item).
                        putExtra("id", id));
        // Clearing the flag stops a later resume from opening the order screen a second time.
        isGoLogin=false;
    }



    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();
        // The order flow continues only when the flag is set and the application has a user; the
        // flag is cleared either way.
        if(isGoLogin&& RWMApplication.getInstance().getUserORM()!=null){
            goFinishOrder();
        }
        isGoLogin=false;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Followed links load in this same WebView instead of an external browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Image widths are reset after every page, including pages reached through links.
            GoodZhiyingInfoActivity.this.imgReset();
        }

    }



    /**
     * Builds the limit dialog's content view: the message goes into R.id.text and the right button
     * closes the dialog.
     */
    private View getPhoneView(String phone) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_qianggou, null);
        TextView textView = (TextView) inflate.findViewById(R.id.text);
        textView.setText(phone);
        inflate.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Safe to read here because the click only happens after alertDialog has been
                // assigned and shown.
                alertDialog.dismiss();

            }
        });
        return inflate;
    }

}
