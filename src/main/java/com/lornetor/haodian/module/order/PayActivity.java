/*
 * Pays for one order by account balance, Alipay or WeChat, then opens the success page. Option
 * taps set pay_type and show one check image; the confirm tap disables the button, shows a
 * progress dialog and calls doPayOrder, which gets a payment id from the server and passes it to
 * yuePay, pay or wxPay. Balance results come in the server reply, Alipay results come from a
 * worker thread through mHandler, and WeChat results arrive as a WxPayCallbackEvent on the RxBus
 * subscription made in initData. Each successful path ends in success().
 */
package com.lornetor.haodian.module.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.base.gaom.baselib.baseutil.BtnUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseActivity;
import com.lornetor.haodian.data.CommonData;
import com.lornetor.haodian.data.DoPayGetIdData;
import com.lornetor.haodian.data.PayData;
import com.lornetor.haodian.data.WxPayData;
import com.lornetor.haodian.event.RefreshMallListEvent;
import com.lornetor.haodian.event.WxPayCallbackEvent;
import com.lornetor.haodian.function.alipay.PayResult;
import com.lornetor.haodian.function.wechatutil.WxPayUtils;
import com.lornetor.haodian.net.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity {
    /**
     * Message code that payV2 puts on its result message and mHandler checks before reading the
     * Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;
    @InjectView(R.id.order_yue)
    View order_yue;
    @InjectView(R.id.cb_alipay)
    ImageView cbAlipay;
    @InjectView(R.id.cb_wechat)
    ImageView cbWechat;
    @InjectView(R.id.cb_yue)
    ImageView cbYue;
    /**
     * Order total from the "d" extra; it is sent as the "money" parameter and passed on to
     * PaySuccessActivity.
     */
    double totalprice;
    /**
     * Set when the confirm tap starts a payment and cleared by the result paths: the WeChat event,
     * mHandler and success().
     */
    boolean isPaying;
    /**
     * Order id from the "q" extra; it may be null if the caller did not set it.
     */
    String order_id;
    /**
     * RxBus subscription for WeChat results; it is created in initData and disposed in onDestroy.
     */
    Disposable subscribe;
    @Override
    protected void initViews() {
        // With no "d" extra the total defaults to 0.
        totalprice = getIntent().getDoubleExtra("d", 0);
        order_id = getIntent().getStringExtra("q");
        zhiying = getIntent().getBooleanExtra("zhiying", false);
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
        setTitle("支付");
    }

    @Override
    protected void initData() {
        // WeChat reports its result outside this activity, so it reaches here as an event;
        // observing on the main thread lets the handler touch views. success == 1 means paid, and
        // any other value shows the failure toast.
        subscribe = RxBus.getDefault().toObservable(WxPayCallbackEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WxPayCallbackEvent>() {
                    @Override
                    public void accept(WxPayCallbackEvent event) {
                        try {
                            dismissDialog();
                            findViewById(R.id.btn_sure).setEnabled(true);
                            isPaying = false;
                            if (event.success == 1) {//微信支付回调
                                success();
                            } else {
                                showToastError("支付失败!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    if (!subscribe.isDisposed()) {//在主线程设置自动断开
            subscribe.dispose();//自动断开, 预防内存泄露
        }


    }

    /**
     * Asks the server to create a payment record for this order, then starts the payment step for
     * the chosen type. pay_type uses the server codes "0" for balance, "1" for Alipay and "2" for
     * WeChat.
     */
    public void doPayOrder(final String pay_type) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());//String token;//用户token
        params.put("pay_type", pay_type);//String pay_type;//支付类型 0余额，1支付宝 2 微信
        params.put("type", "1");//String type;//类型 1购买商品
        params.put("order_id", order_id);//String order_id;// 订单id
        // The total becomes a string through double-to-string conversion, so 12.5 is sent as
        // "12.5" and 10 as "10.0".
        params.put("money", totalprice + "");//String money;//订单 总价格
        post(true, HttpService.doPayOrder, params, DoPayGetIdData.class, false, new INetCallBack<DoPayGetIdData>() {
            @Override
            public void onSuccess(DoPayGetIdData data) {
                // The dialog stays up only while the payment goes on.
                if (data == null || data.getCode() != 100) dismissDialog();
                if (data != null) {
                    if (data.getCode() == 100) {//请求成功
                        // Only on code 100 is the id handed on, with the dialog still showing; a
                        // type other than "0", "1" or "2" starts nothing.
                        if (pay_type.equals("1"))
                            pay(data.getData().getId());
                        else if (pay_type.equals("2"))
                            wxPay(data.getData().getId());
                        else if (pay_type.equals("0")) {
                            yuePay(data.getData().getId());
                        }
                    } else {
                        // On any other code the server's message is shown, and the dialog has
                        // already been closed above.
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {
                // Re-enables the confirm button that onClick disabled, so the user can try again.
                findViewById(R.id.btn_sure).setEnabled(true);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Read from the "zhiying" extra, with false as the default.
     */
    boolean zhiying;

    /**
     * Pays from the account balance using the payment id. A code of 100 in the reply means the
     * payment is complete, so it goes straight to success() with no outside payment app.
     */
    public void yuePay(String id) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("id", id);
        post(true, HttpService.yuePay, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onSuccess(CommonData data) {
                dismissDialog();
                if (data != null) {
                    if (data.getCode() == 100) {//请求成功
                        success();
                    } else {
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Fetches signed WeChat order parameters for the payment id and hands them to the WeChat SDK.
     * The progress dialog stays up until a WxPayCallbackEvent arrives, or closes when no payment is
     * launched.
     */
    public void wxPay(String id) {
        // The reply carries the signed WeChat fields for this payment id.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("id", id);
        post(true, HttpService.wxPay, params, WxPayData.class, false, new INetCallBack<WxPayData>() {
            @Override
            public void onSuccess(WxPayData data) {
                if (data != null) {
                    if (data.getCode() == 100) {//请求成功
                        if (data.getData().getData() != null) {
                            // The signed fields are passed to the WeChat SDK; the result comes
                            // back later as a WxPayCallbackEvent.
                            WxPayUtils.pay(PayActivity.this, data.getData().getData().getTimestamp(), data.getData().getData().getSign(),
                                    data.getData().getData().getAppid(), data.getData().getData().getPartnerid(),
                                    data.getData().getData().getPrepayid(), data.getData().getData().getNoncestr(),
                                    data.getData().getData().getPackageX());
                        } else {
                            dismissDialog();
                        }
                    } else {
                        dismissDialog();
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Alipay path: fetches the signed order string for the payment id, closes the dialog, and
     * passes a non-empty string to payV2. An empty string starts nothing.
     */
    public void pay(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("id", id);
        post(true, HttpService.pay, params, PayData.class, false, new INetCallBack<PayData>() {
            @Override
            public void onSuccess(PayData data) {
                dismissDialog();
                if (data != null) {
                    if (data.getCode() == 100) {//请求成功
                        if (!TextUtils.isEmpty(data.getData().getData())) {
                            payV2(data.getData().getData());
                        }

                    } else {
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Local choice codes: 1 for Alipay, 2 for WeChat and 3 for balance. The start value 3 means
     * balance is chosen until the user taps another option.
     */
    int pay_type = 3;
    @OnClick({R.id.alipay,
            R.id.btn_sure, R.id.wechat, R.id.yue})
    public void onClick(View view) {
        // Each option shows its own check image and hides the other two, so one check shows at a
        // time and pay_type matches it.
        switch (view.getId()) {
            case R.id.alipay:
                cbWechat.setVisibility(View.INVISIBLE);
                cbAlipay.setVisibility(View.VISIBLE);
                cbYue.setVisibility(View.INVISIBLE);
                pay_type = 1;
                break;
            case R.id.wechat:
                cbAlipay.setVisibility(View.INVISIBLE);
                cbWechat.setVisibility(View.VISIBLE);
                cbYue.setVisibility(View.INVISIBLE);
                pay_type = 2;
                break;
            case R.id.yue:
                cbWechat.setVisibility(View.INVISIBLE);
                cbYue.setVisibility(View.VISIBLE);
                cbAlipay.setVisibility(View.INVISIBLE);
                pay_type = 3;
                break;
            case R.id.btn_sure:
                showProgressDialog1();
                findViewById(R.id.btn_sure).setEnabled(false);
                // When BtnUtils.isFastClick reports true, the tap returns here before any request
                // is sent.
                if (BtnUtils.isFastClick()) {
                    return;
                }
                isPaying = true;
//支付类型 0余额，1支付宝 2 微信
                if (pay_type == 1) {
                    doPayOrder("1");
                } else if (pay_type == 2) {
                    doPayOrder("2");
                } else {
                    doPayOrder("0");
                }

                break;
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is posted to mHandler, which handles it on the main thread.
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                KLog.e("orderInfo b ", orderInfo);
                // The message carries SDK_PAY_FLAG as its code and the raw result map as its
                // object, which mHandler casts back to a Map.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the no-argument Handler constructor while the activity is being built, so it is
     * tied to the main looper and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // The paying flag, the dialog and the confirm button are reset before the message code
            // is checked, so every Alipay outcome leaves the screen ready for another try.
            isPaying = false;
            dismissDialog();
            findViewById(R.id.btn_sure).setEnabled(true);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    KLog.e("gaom ", "resultInfo  " + resultInfo);
                    KLog.e("gaom ", "resultStatus  " + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus) {
                        case "9000":
                            success();
                            break;
                        case "8000":
                            showToast("正在处理中!");
                            break;
                        case "4000": {
                            showToastError("订单支付失败!");
                            break;
                        }
                        case "5000": {
                            showToastError("重复请求!");
                            break;
                        }
                        case "6001": {
                            showToast("已取消支付!");
                            break;
                        }
                        case "6002": {
                            showToastError("网络连接出错!");
                            break;
                        }
                        case "6004": {
                            showToast("正在处理中!");
                            break;
                        }
                        default: {
                            showToastError("支付失败!");
                            break;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Tells the mall list to refresh, finishes this screen and the two zhiying detail screens,
     * then opens the success page. Its "d" and "id" extras are the keys PaySuccessActivity reads.
     */
    private void success() {
        isPaying = false;
        showToastSuccess("支付成功!");
        RxBus.getDefault().post(new RefreshMallListEvent());
        finishActivity(PayActivity.class);
        finishActivity(GoodZhiyingInfoActivity.class);
        finishActivity(OrderZhiyingInfoActivity.class);

        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("d", totalprice);
        intent.putExtra("id", order_id);
        startActivity(intent);
    }

    /**
     * The injected fields stay null until ButterKnife.inject runs after super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay2;
    }
}
