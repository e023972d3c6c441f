/*
 * Runs a top-up screen: the user types an amount, picks a bound payment route, and the screen
 * creates an order and hands it to Alipay's PayTask or to WxPayUtils. Each onResume asks the
 * server which routes are bound and sets the markers iv_aly and iv_wx and the prompts gobindal and
 * gobindwx. onClick later reads those visibilities to pick the route, so the view state is the
 * shared selection. A charge runs doPayOrder, then pay or wxPay with the returned order id. The
 * Alipay branch continues in payV2 on a worker thread and comes back through mHandler, which
 * reports the result and, on success, opens the success screen.
 */
package com.lornetor.haodian.module.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.base.gaom.baselib.baseutil.BtnUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseActivity;
import com.lornetor.haodian.data.CancelTelData;
import com.lornetor.haodian.data.CheckAlipayData;
import com.lornetor.haodian.data.DoPayGetIdData;
import com.lornetor.haodian.data.PayData;
import com.lornetor.haodian.data.WxPayData;
import com.lornetor.haodian.function.alipay.PayResult;
import com.lornetor.haodian.function.html5.WebActivity;
import com.lornetor.haodian.function.wechatutil.WxPayUtils;
import com.lornetor.haodian.module.order.ChargePaySuccessActivity;
import com.lornetor.haodian.net.HttpService;

import java.util.HashMap;
import java.util.Map;

public class ChargeMoneyActivity extends BaseActivity{

    @InjectView(R.id.tvali)
    TextView tvali;
    @InjectView(R.id.tvwx)
    TextView tvwx;
    @InjectView(R.id.gobindal)
    TextView gobindal;
    @InjectView(R.id.gobindwx)
    TextView gobindwx;
    /**
     * Selection marker for the ali route: VISIBLE means a charge goes out with pay_type "1".
     */
    @InjectView(R.id.iv_aly)
    View iv_aly;
    /**
     * Selection marker for the wx route: VISIBLE means pay_type "2". The charge branch tests it
     * before iv_aly, so wx wins if both are ever visible.
     */
    @InjectView(R.id.iv_wx)
    View iv_wx;
    @InjectView(R.id.et_des)
    EditText moneyEt;


    /**
     * Kept in a field so the button inside getPhoneView can dismiss it. It is rebuilt on each
     * charge tap made with no route selected.
     */
    AlertDialog alertDialog;


    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("充值");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one, so coming back from the bind flow or the
        // profile web page refreshes which routes are bound and selected.
        checkoutAliAuthRequest();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields and routes every @OnClick id to onClick through the
        // generated ChargeMoneyActivity$$ViewInjector.
        ButterKnife.inject(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_money;
    }

    @OnClick({R.id.gobindal, R.id.gobindwx,R.id.ll_alipay,R.id.ll_wx, R.id.delete,R.id.chongzhi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
            if (moneyEt != null) {
                moneyEt.setText("");
            }
            break;
            case R.id.chongzhi:
                // Repeated taps inside BtnUtils' fast-click window are dropped, so one tap cannot
                // start two orders.
                if (BtnUtils.isFastClick()) {
                    return;
                }
                // The typed string, not the parsed number, is what goes to the server, so "12.50"
                // is sent as "12.50".
                String price = moneyEt.getText().toString();
                if (TextUtils.isEmpty(price)) {
                    showToast("请输入充值金额!");
                    return;
                }
                try {

                    // Worked cases: "0" or "-3" show the amount toast, "12.5" passes, and "abc"
                    // throws.
                    if (Double.parseDouble(price) <= 0) {
                        showToast("请输入充值金额!");
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return;
                }

                // The marker visibilities set by checkoutAliAuthRequest or the ll_ taps decide the
                // route. With neither marker shown, a dialog asks the user to bind an account
                // first.
                if (iv_wx.getVisibility() == View.VISIBLE) {
                    doPayOrder(price,"2");
                } else if (iv_aly.getVisibility() == View.VISIBLE) {
                    doPayOrder(price,"1");
                } else {
                    alertDialog=new AlertDialog.Builder(this).setView(getPhoneView()).create();
                    alertDialog.show();
                }
                break;
            case R.id.gobindal:

                // Ali binding starts by fetching the account phone. getPhone(false) leaves out the
                // "wx" extra, and that absence marks the ali flow.
                getPhone(false);
                break;
            case R.id.gobindwx:

                // The prompt text written by checkoutAliAuthRequest decides the action: the
                // "去完善资料" state opens WebActivity with the uid, and any other text starts the
                // phone-based bind flow flagged for wx.
                if (gobindwx.getText().toString().equals("去完善资料")) {
                    Intent intent = new Intent(ChargeMoneyActivity.this, WebActivity.class);
                    intent.putExtra("url", "https://www.shop.example/public/static/html/letterorder.html?uid=" + getUid());
                    intent.putExtra("title", " ");
                    startActivity(intent);
                } else {
                    getPhone(true);

                }
                break;
            case R.id.ll_alipay:
                // A route can only be selected when its bind prompt is GONE, meaning the server
                // reported a usable account. Otherwise the tap does nothing.
                if (gobindal.getVisibility() == View.GONE) {
                    iv_aly.setVisibility(View.VISIBLE);
                    iv_wx.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_wx:
                if (gobindwx.getVisibility() == View.GONE) {
                    iv_aly.setVisibility(View.GONE);
                    iv_wx.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Builds the one-button "bind first" dialog body. Its button dismisses alertDialog, so this
     * must only be used after that field is assigned.
     */
    private View getPhoneView() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_onebtn, null);
        TextView tv_keyword = (TextView) view.findViewById(R.id.dialog_tv_keyword);
        tv_keyword.setText("请先绑定微信或支付宝！\n之后即可充值");
        View bt_sure = view.findViewById(R.id.dialog_tv_left);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        return view;
    }

    /**
     * Posts the user's bid and puts each route into one of three states: bind prompt, named and
     * selected, or complete-profile prompt. Only code 100 changes the views; any other code shows
     * the server's info text, and a network error just closes the progress dialog.
     */
    private void checkoutAliAuthRequest() {

        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid",getUid());
        post(HttpService.checkoutAliAuth, params, CheckAlipayData.class,false, new INetCallBack<CheckAlipayData>() {
            @Override
            public void onSuccess(CheckAlipayData response) {
                dismissDialog();
                if (response!= null){
                    if (response.getCode() == 100) {
                        // is_ali 0 gives the bind prompt. A non-zero value with an ali object
                        // shows the account name and selects ali. A non-zero value without one
                        // gives the complete-profile prompt.
                        if (response.getData().getIs_ali() == 0) {
                            gobindal.setVisibility(View.VISIBLE);
                            iv_aly.setVisibility(View.GONE);
                            gobindal.setText("去绑定");
                        } else {
                            if (response.getData().getAli()!=null){
                                tvali.setText("支付宝("+response.getData().getAli().getAli_name()+")");
                                gobindal.setVisibility(View.GONE);
                                iv_aly.setVisibility(View.VISIBLE);
                            }else{
                                gobindal.setVisibility(View.VISIBLE);
                                iv_aly.setVisibility(View.GONE);
                                gobindal.setText("去完善资料");
                            }

                        }

                        // The wx branches test only for null, not values: a non-null is_wx gives
                        // the bind prompt; null is_wx and null is_zs show the nickname and select
                        // wx; null is_wx with non-null is_zs gives the complete-profile prompt.
                        if (response.getData().getIs_wx() != null) {
                             gobindwx.setVisibility(View.VISIBLE);
                             iv_wx.setVisibility(View.GONE);
                             gobindwx.setText("去绑定");

                        } else if (response.getData().getIs_zs() == null){
                            tvwx.setText("微信("+response.getData().getWx().getNickname()+")");
                            gobindwx.setVisibility(View.GONE);
                            iv_wx.setVisibility(View.VISIBLE);
                        }else {

                            gobindwx.setVisibility(View.VISIBLE);
                            iv_wx.setVisibility(View.GONE);
                            gobindwx.setText("去完善资料");
                        }
                        // When both routes came back usable, the ali marker is hidden so exactly
                        // one route is selected, with wx as the default.
                        if (iv_wx.getVisibility() == View.VISIBLE && iv_aly.getVisibility() == View.VISIBLE) {
                            iv_aly.setVisibility(View.GONE);
                        }
                    }else
                        showToast(response.getInfo());
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object response) {

            }
        });

    }


    /**
     * Fetches the account phone for the bind screen. Only code 100 opens BindSendcodeActivity; any
     * other code shows the server's info text.
     */
    private void getPhone(final boolean wx) {

        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid",getUid());
        post(HttpService.getPhone, params, CancelTelData.class,false, new INetCallBack<CancelTelData>() {
            @Override
            public void onSuccess(CancelTelData response) {
                dismissDialog();
                if (response!= null){
                    if (response.getCode() == 100) {


                        String phone = response.getData().getPhone();

                        Intent intent = new Intent();
                        intent.setClass(ChargeMoneyActivity.this, BindSendcodeActivity.class);
                        intent.putExtra("tel", phone);
                        // The extra's presence alone tells the bind screen this is the wx flow.
                        if (wx){
                            intent.putExtra("wx","wx");
                        }
                        startActivity(intent);


                    }else
                        showToast(response.getInfo());
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object response) {

            }
        });

    }

    /**
     * Creates a top-up order on the server and passes its id to the matching payment call. The
     * progress dialog shown here stays open into pay or wxPay on success; those calls, and every
     * failure path here, close it.
     */
    public void doPayOrder(final String price,final String pay_type) {
        showProgressDialog1();
        final HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("pay_type", pay_type);
        // "type" is fixed at "2" for every order made from this screen; only pay_type and money
        // vary.
        params.put("type", "2");
        params.put("money",price+"");
        post(true,HttpService.doPayOrder, params, DoPayGetIdData.class, false, new INetCallBack<DoPayGetIdData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object response) {

            }

            @Override
            public void onSuccess(DoPayGetIdData response) {
                // The dialog stays up only while the payment goes on.
                if (response == null || response.getCode() != 100) dismissDialog();
                if (response!= null) {
                    if (response.getCode() == 100) {
                        // "1" leads to the ali call and "2" to the wx call, matching the values
                        // the charge tap passes. Any other value would create the order and do
                        // nothing more.
                        if (pay_type.equals("1")) {
                            pay(response.getData().getId());
                        } else if (pay_type.equals("2")) {
                            wxPay(response.getData().getId());
                        }
                    } else
                        showToast(response.getInfo());
                }
            }
        });
    }

    /**
     * Asks the server for signed wx payment parameters for order id and hands the seven fields to
     * WxPayUtils.pay. If the inner data is null, the call ends silently after the dialog closes.
     */
    public void wxPay(final String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("id", id);
        post(true, HttpService.wxPay, params, WxPayData.class, false, new INetCallBack<WxPayData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object response) {

            }

            @Override
            public void onSuccess(WxPayData response) {
                dismissDialog();
                if (response!= null) {
                    if (response.getCode() == 100) {
                        if (response.getData().getData() != null) {
                            WxPayUtils.pay(ChargeMoneyActivity.this, response.getData().getData().getTimestamp(),
                                    response.getData().getData().getSign(),
                                    response.getData().getData().getAppid(),
                                    response.getData().getData().getPartnerid(),
                                    response.getData().getData().getPrepayid(),
                                    response.getData().getData().getNoncestr(),
                                    response.getData().getData().getPackageX());
                        }
                    } else
                        showToast(response.getInfo());
                }
            }
        });
    }

    /**
     * Fetches the signed order string for order id and passes it to payV2. An empty or null string
     * ends the flow with nothing shown.
     */
    public void pay(final String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("id", id);
        post(true, HttpService.pay, params, PayData.class, false, new INetCallBack<PayData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object response) {

            }

            @Override
            public void onSuccess(PayData response) {
                dismissDialog();
                if (response!= null) {
                    if (response.getCode() == 100) {
                        if (!TextUtils.isEmpty(response.getData().getData())) {
                            payV2(response.getData().getData());
                        }
                    } else
                        showToast(response.getInfo());
                }
            }
        });
    }

    /**
     * Tag that marks the Alipay result message; handleMessage ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Closed again here because the Alipay flow may end after pay's own dismiss, and this
            // is the last step of that flow.
            dismissDialog();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    KLog.e("gaom ", "resultInfo  " + resultInfo);
                    KLog.e("gaom ", "resultStatus  " + resultStatus);

                    // Only "9000" counts as success and leads to success(). "8000" and "6004" show
                    // the same processing toast, "6001" is a plain cancel toast, and any unlisted
                    // status falls to the generic failure toast.
                    switch (resultStatus) {
                        case "9000":
                            success();
                            break;
                        case "8000":
                            showToast("正在处理中!");
                            break;
                        case "4000":
                            showToastError("订单支付失败!");
                            break;
                        case "5000":
                            showToastError("重复请求!");
                            break;
                        case "6001":
                            showToast("已取消支付!");
                            break;
                        case "6002":
                            showToastError("网络连接出错!");
                            break;
                        case "6004":
                            showToast("正在处理中!");
                            break;
                        default:
                            showToastError("支付失败!");
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * After a confirmed payment, opens ChargePaySuccessActivity with the charged amount as "d" and
     * closes this screen.
     */
    private void success() {
        showToastSuccess("支付成功!");
        startActivity(new Intent(this, ChargePaySuccessActivity.class).putExtra("d", Double.parseDouble(moneyEt.getText().toString())));
        finish();

    }

    /**
     * Runs Alipay's PayTask for the signed orderInfo off the main thread and hands the result map
     * back to mHandler as an SDK_PAY_FLAG message.
     */
    public void payV2(final String orderInfo) {

        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ChargeMoneyActivity.this);
                // Blocks this worker thread until the Alipay flow returns its result map. The true
                // flag lets the SDK show its own loading view.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                KLog.e("orderInfo b ", orderInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result to the main-thread handler, because this thread may not touch
                // views.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
