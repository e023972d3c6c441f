/*
 * Checkout screen for a single item passed in the "data" intent extra. initViews shows the item in
 * a one-row list, computes the goods amount and the goods-plus-getFeight() total, fills
 * placeholder contact text and subscribes to ZhiyingAddressEvent. initData then fetches the saved
 * address, and an event can replace it later; addressBean is the shared state handed to
 * AddNewAddressActivity on every address click. Tapping tv_over runs setRequest, which either
 * prompts for an address or posts the order. Depending on the response code and deal type, it then
 * opens OrderInfo2Activity or PayActivity, or shows a dialog that reopens GoodZhiyingInfoActivity.
 */
package com.lornetor.haodian.module.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.baseutil.BtnUtils;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.MyListView;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.haodian.R;
import com.lornetor.haodian.app.RWMApplication;
import com.lornetor.haodian.base.BaseActivity;
import com.lornetor.haodian.data.CreatOrderMall;
import com.lornetor.haodian.data.GetAddressData;
import com.lornetor.haodian.data.GetHaveAddressData;
import com.lornetor.haodian.data.ZhiyingData;
import com.lornetor.haodian.event.RefreshMallListEvent;
import com.lornetor.haodian.event.ZhiyingAddressEvent;
import com.lornetor.haodian.net.HttpService;
import com.lornetor.haodian.util.MoneyUtils;
import com.lornetor.haodian.util.Utils;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品订单
 */
public class OrderZhiyingInfoActivity extends BaseActivity {
    @InjectView(R.id.ll_noadd)
    View ll_noadd;
    @InjectView(R.id.fl_nametel)
    View fl_nametel;
    @InjectView(R.id.select_address)
    View select_address;
    @InjectView(R.id.changeaddress)
    View changeaddress;
    @InjectView(R.id.ll_address)
    View ll_address;
    @InjectView(R.id.addresslistview)
    ListView addresslistview;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.rename)
    TextView rename;
    @InjectView(R.id.retel)
    TextView retel;
    @InjectView(R.id.listview)
    MyListView listview;
    @InjectView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @InjectView(R.id.hongbao)
    TextView hongbao;
    /**
     * yunfei is bound to R.id.price and shows the getFeight() amount prefixed with "+￥".
     */
    @InjectView(R.id.price)
    TextView yunfei;
    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;
    @InjectView(R.id.sum_price)
    TextView sumPrice;

    /**
     * The one item being ordered. initViews dereferences it right away, so the "data" extra must
     * be present.
     */
    ZhiyingData.DataBean item;
    /**
     * Contact record sent to the address editor. initViews creates it, getAddress fills it in
     * place, and an address event replaces it with a new object.
     */
    GetAddressData.DataBean addressBean;
    Disposable subscribe;
    CommonAdapter serviceWayItemAdapter;
    /**
     * Kept only to reopen GoodZhiyingInfoActivity with the same id in the code 300 branch.
     */
    String detailId;

    /**
     * Held in fields so the buttons inside each dialog's inflated view can dismiss it.
     */
    AlertDialog alertDialog, alertDialogChangeSaleNum;
    /**
     * totalprice and goods_money both hold the goods-only amount. mulAll adds the parsed
     * getFeight() and is the amount passed to PayActivity.
     */
    double totalprice, goods_money, mulAll;

    @Override
    protected void initViews() {
        item = (ZhiyingData.DataBean) getIntent().getSerializableExtra("data");
        detailId = getIntent().getStringExtra("id");
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
        setTitle("订单结算");
        ArrayList<ZhiyingData.DataBean> list = new ArrayList<>();
        list.add(item);
        setAdapter(list);
        // Assuming Utils.mul and Utils.add multiply and add, quantity 2 at 15.5 with getFeight()
        // "5" gives mul 31 and mulAll 36. Double.parseDouble throws on a null or non-numeric
        // freight string.
        double mul = Utils.mul(item.getNum(), item.getMarketprice());
        mulAll = Utils.add(Double.parseDouble(item.getFeight()), mul);
        totalprice = mul;
        goods_money = mul;
        // sumPrice shows the total including freight. tvTotalMoney shows the goods-only amount
        // followed by the item count.
        sumPrice.setText("总计￥" + MoneyUtils.formatMoneyShow(mulAll));
        tvTotalMoney.setText("￥" + MoneyUtils.formatMoneyShow(mul) + "(" + item.getNum() + "件)");
        yunfei.setText("+￥" + MoneyUtils.formatMoneyShow(item.getFeight()));
        // Registered before the defaults below are written. Events are delivered on the main
        // thread because they touch views. The subscription is disposed in onDestroy.
        subscribe = RxBus.getDefault().toObservable(ZhiyingAddressEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZhiyingAddressEvent>() {
                    @Override
                    public void accept(ZhiyingAddressEvent zhiyingAddressEvent) throws Exception {
                        try {
                            // The event's bean replaces addressBean outright, so later editor
                            // launches pass the new object. The try block means a bad event only
                            // logs a stack trace.
                            addressBean = zhiyingAddressEvent.addressBean;
                            rename.setText(addressBean.getName());
                            retel.setText(addressBean.getPhone());
                            address.setText(addressBean.getDes());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
        // setRequest compares the address text against this exact placeholder to decide that no
        // address has been chosen. Changing one string requires changing the other.
        address.setText("请填写地址");
        rename.setText(getUserORM().getNick_name());
        retel.setText(getUserORM().getPhone());
        // This bean starts with an empty description and the user's nick name and phone.
        // getAddress's success handler writes into this object, so it must exist before that
        // response arrives.
        addressBean = new GetAddressData.DataBean();
        addressBean.setDes("");
        addressBean.setName(getUserORM().getNick_name());
        addressBean.setPhone(getUserORM().getPhone());
    }


    /**
     * The adapter is built over the given list, and convert fills one row per item. Here the list
     * always holds the single intent item.
     */
    protected void setAdapter(List<ZhiyingData.DataBean> list) {
        listview.setAdapter(serviceWayItemAdapter = new CommonAdapter<ZhiyingData.DataBean>(this, list, R.layout.item_goods_order_list) {
            @Override
            public void convert(ViewHolder viewholder, ZhiyingData.DataBean gmmshopCart) {
                TextView name = (TextView) viewholder.getView(R.id.name);
                TextView guige = (TextView) viewholder.getView(R.id.guige);
                TextView num = (TextView) viewholder.getView(R.id.num);
                TextView price = (TextView) viewholder.getView(R.id.price);
                name.setText(gmmshopCart.getGoods_name());
                num.setText("x" + gmmshopCart.getNum());
                guige.setText(gmmshopCart.getSpec());
                price.setText("￥" + MoneyUtils.formatMoneyShow(gmmshopCart.getMarketprice()));
                ImageView head = (ImageView) viewholder.getView(R.id.head);
                // For the photo path, empty shows icon_good. A value starting with "http" is
                // loaded as is. Anything else is prefixed with HttpService.IMG.
                if (!TextUtils.isEmpty(gmmshopCart.getGoods_photo())) {
                    if (gmmshopCart.getGoods_photo().startsWith("http")) {
                        loadImageForView(head, gmmshopCart.getGoods_photo());
                    } else {
                        loadImageForView(head, HttpService.IMG + gmmshopCart.getGoods_photo());
                    }
                } else {
                    head.setImageResource(R.drawable.icon_good);
                }


            }
        });
        listview.setVisibility(View.VISIBLE);
    }


    /**
     * Converting through Double.toString lets BigDecimal work on the decimal text. For example,
     * 0.1 times 3 yields 0.3 rather than 0.30000000000000004.
     */
    public double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    private void loadImageForView(ImageView viewById, String url) {
        Context context = RWMApplication.getInstance().getApplicationContext();
        // Images are resized to 150 by 150 and center-cropped, with icon_good as both the
        // placeholder and the error image.
        Picasso.with(context).load(url).placeholder(R.drawable.icon_good).error(R.drawable.icon_good).noFade().resize(150, 150).centerCrop().into(viewById);
    }

    @Override
    protected void initData() {
        getAddress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // This stops event delivery after destruction. It relies on initViews having set
        // subscribe.
        subscribe.dispose();
    }

    private void setRequest() {
        // The check reads the displayed text, not addressBean. Any address written by getAddress
        // or by an event makes the text differ, so the order goes ahead.
        if (address.getText().toString().equals("请填写地址")) {
            alertDialog = new AlertDialog.Builder(OrderZhiyingInfoActivity.this)
                    .setView(getPhoneView())
                    .create();
            alertDialog.show();
            // The listener is added after show and closes the soft keyboard on any dismissal,
            // whichever dialog button caused it.
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    KeyBoardUtils.closeKeybord(OrderZhiyingInfoActivity.this);
                }
            });
            return;
        }
        showProgressDialog1();
        // Shop fields come from the logged-in user and goods fields from the intent item. Name,
        // tel and address are read from the displayed TextViews, so the values sent are the ones
        // on screen.
        HashMap map = new HashMap<>();
        map.put("shop_id", getUid());
        map.put("shop_name", getUserORM().getNick_name());
        map.put("good_id", item.getId());
        map.put("buy_num", item.getNum() + "");
        map.put("good_name", item.getGoods_name());
        map.put("good_pic", item.getGoods_photo());
        map.put("good_spec", item.getSpec());
        map.put("good_price", item.getMarketprice() + "");
        map.put("good_trans_fee", item.getFeight() + "");
        map.put("name", rename.getText().toString());
        map.put("tel", retel.getText().toString());
        map.put("address", address.getText().toString());
        map.put("good_deal_type", item.getGood_deal_type() + "");
        map.put("good_trans_type", item.getGood_trans_type() + "");
        post(HttpService.createBusOrder, map, CreatOrderMall.class, false, new INetCallBack<CreatOrderMall>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CreatOrderMall data) {
                dismissDialog();
                // When data is null, only the progress dialog is dismissed.
                if (data != null) {
                    if (data.getCode() == 100) {
                        // For deal type 2, the returned id opens the order detail, this screen
                        // finishes and RefreshMallListEvent is posted. Otherwise PayActivity gets
                        // mulAll as "d", the returned data as "q" and "zhiying" true, and this
                        // screen stays open.
                        if (item.getGood_deal_type() == 2) {
                            Intent intent = new Intent(OrderZhiyingInfoActivity.this, OrderInfo2Activity.class);
                            intent.putExtra("id", data.getData());
                            startActivity(intent);
                            OrderZhiyingInfoActivity.this.finish();
                            RxBus.getDefault().post(new RefreshMallListEvent());
                        } else {
                            Intent intent = new Intent(OrderZhiyingInfoActivity.this, PayActivity.class);
                            intent.putExtra("d", mulAll);
                            intent.putExtra("q", data.getData());
                            intent.putExtra("zhiying", true);
                            startActivity(intent);
                        }
                    } else if (data.getCode()==300) {
                        // In the code 300 branch, dismissing the dialog finishes this screen and
                        // any GoodZhiyingInfoActivity, then starts a new GoodZhiyingInfoActivity
                        // with detailId.
                        alertDialogChangeSaleNum = new AlertDialog.Builder(OrderZhiyingInfoActivity.this)
                                .setView(getPhoneViewChangeSaleNum())
                                .create();
                        alertDialogChangeSaleNum.show();
                        alertDialogChangeSaleNum.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                OrderZhiyingInfoActivity.this.finish();
                                finishActivity(GoodZhiyingInfoActivity.class);
                                Intent intent = new Intent(OrderZhiyingInfoActivity.this, GoodZhiyingInfoActivity.class);
                                intent.putExtra("id",detailId);
                                startActivity(intent);
                            }
                        });

                    } else {
                        // Any other code shows the server's info text as an error toast.
                        showToastError(data.getInfo());
                    }
                }
            }

            @Override
            public void onError(int status, Exception e) {
                // Network errors only close the progress dialog; no message is shown.
                dismissDialog();
            }

            @Override
            public void onAfter(Object data) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers through
        // OrderZhiyingInfoActivity$$ViewInjector. Every lookup is required, so a missing id makes
        // this throw.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.changeaddress, R.id.select_address, R.id.tv_over, R.id.view_layer, R.id.add_newaddress, R.id.hide_address, R.id.rl_hb})
    public void onClick(View view) {
        // changeaddress, select_address and view_layer all open AddNewAddressActivity with the
        // current addressBean, and tv_over submits the order. hide_address and rl_hb fall through
        // to an empty branch.
        switch (view.getId()) {
            case R.id.changeaddress:
            case R.id.select_address:
                Intent intent = new Intent(this, AddNewAddressActivity.class);
                if (addressBean != null) {
                    intent.putExtra("data", addressBean);
                }
                startActivity(intent);
                break;
            case R.id.tv_over:
                // A tap that BtnUtils.isFastClick reports as a rapid repeat is dropped, so one
                // burst of taps triggers setRequest once.
                if (BtnUtils.isFastClick()) {
                    return;
                }
                setRequest();
                break;
            case R.id.view_layer:
                Intent intent1 = new Intent(this, AddNewAddressActivity.class);
                if (addressBean != null) {
                    intent1.putExtra("data", addressBean);
                }
                startActivity(intent1);
                break;
            case R.id.hide_address:
                break;
            case R.id.rl_hb:
                break;

        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderzhiying_finish;
    }

    /**
     * 获取默认地址
     */
    public void getAddress() {
        // Posts shop_id to selAddress. Only code 100 with non-null data updates both addressBean
        // and the three TextViews; every other outcome leaves the placeholder defaults from
        // initViews.
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("shop_id", getUid());
        post(HttpService.selAddress, map, GetHaveAddressData.class, false, new INetCallBack<GetHaveAddressData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GetHaveAddressData data) {
                dismissDialog();
                if (data != null) {
                    if (data.getCode() == 100) {
                        if (data.getData() != null) {
                            addressBean.setDes(data.getData().getAddress());
                            addressBean.setName(data.getData().getName());
                            addressBean.setPhone(data.getData().getTel());
                            address.setText(data.getData().getAddress());
                            rename.setText(data.getData().getName());
                            retel.setText(data.getData().getTel());
                        }
                    }
                }
            }

            @Override
            public void onError(int status, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object data) {

            }
        });
    }

    /**
     * The right button opens the address editor with addressBean and dismisses the dialog, and the
     * left button only dismisses. alertDialog is assigned by create before show, so it is set by
     * the time either button is tapped.
     */
    private View getPhoneView() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_qianggou_shibai, null);
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderZhiyingInfoActivity.this, AddNewAddressActivity.class);
                if (addressBean != null) {
                    intent.putExtra("data", addressBean);
                }
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        return view;
    }

    /**
     * Only the left button is wired. Its dismissal fires the onDismiss set in setRequest, which
     * closes this screen and reopens the product page.
     */
    private View getPhoneViewChangeSaleNum() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_sale_num, null);
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogChangeSaleNum.dismiss();
            }
        });
        return view;
    }



}
