/*
 * Shop management screen that loads a shop's settings from the server, shows them and lets the
 * merchant change them one value at a time. initData starts three independent POSTs: statusShop
 * fills the status text and keeps the response for ShopStatusActivity, getSetRequest fills the
 * setting views and the delivery-area list, and getParam loads the option lists the bottom menus
 * offer. Most edits, whether picked from a menu, a time picker or a result returned by another
 * screen, end in setRequest, which sends the shop id plus the single parameter selected by the
 * passed view's id. Two RxBus subscriptions, made in initListener and disposed in onDestroy,
 * refresh the status and the rider mode when other screens post events.
 */
package com.lornetor.haodian.module;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseActivity;
import com.lornetor.haodian.data.AreaDataBean;
import com.lornetor.haodian.data.CommonData;
import com.lornetor.haodian.data.GetSetData;
import com.lornetor.haodian.data.PeizhiData;
import com.lornetor.haodian.event.ChangeShopStatusEvent;
import com.lornetor.haodian.event.UpShopStateEvent;
import com.lornetor.haodian.event.UpdateSelectTypeEvent;
import com.lornetor.haodian.module.ad.SendAreaActivity;
import com.lornetor.haodian.module.login.ModifyTelActivity;
import com.lornetor.haodian.module.map.AreaMarkerActivity;
import com.lornetor.haodian.module.mine.SetPeisongActivity;
import com.lornetor.haodian.module.mine.SetProfileActivity;
import com.lornetor.haodian.module.mine.Shop2CodeActivity;
import com.lornetor.haodian.module.mine.ShopStatusActivity;
import com.lornetor.haodian.net.HttpService;
import com.lornetor.haodian.view.BottomShareMenu;
import com.lornetor.haodian.view.widget.TimePicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements TimePicker.OnTimeSelectListener {
    @InjectView(R.id.state_dianpu)
    TextView stateDianpu;
    @InjectView(R.id.state_kuaidi)
    SwitchButton stateKuaidi;
    @InjectView(R.id.sb_persionaere)
    SwitchButton sb_persionaere;
    @InjectView(R.id.kuaidi)
    RelativeLayout kuaidi;
    @InjectView(R.id.qsje)
    TextView qsje;
    @InjectView(R.id.tv_nums)
    TextView tv_nums;
    @InjectView(R.id.qsje_rl)
    RelativeLayout qsjeRl;
    @InjectView(R.id.qssh_rl)
    RelativeLayout qssh_rl;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.open_time)
    TextView open_time;
    @InjectView(R.id.psf)
    TextView psf;
    @InjectView(R.id.time_rl)
    RelativeLayout timeRl;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.name_rl)
    RelativeLayout nameRl;
    @InjectView(R.id.tel)
    TextView tel;
    @InjectView(R.id.tel_rl)
    RelativeLayout telRl;
    @InjectView(R.id.jianjie)
    TextView jianjie;
    @InjectView(R.id.qssh)
    TextView qssh;
    @InjectView(R.id.jianjie_rl)
    RelativeLayout jianjieRl;
    @InjectView(R.id.peisong_area)
    RelativeLayout peisong_area;
    @InjectView(R.id.psf_rl)
    RelativeLayout psf_rl;
    @InjectView(R.id.iv_shagnjia)
    ImageView ivShagnjia;
    @InjectView(R.id.fl_shangjia)
    FrameLayout flShangjia;
    @InjectView(R.id.fl_zhizhao)
    FrameLayout flZhizhao;
    @InjectView(R.id.iv_zhizhao)
    ImageView ivZhizhao;
    /**
     * Created on the first click of the opening-hours row and reused afterwards.
     */
    private TimePicker mTimePicker;
    /**
     * Pending values that setRequest sends: qsjeStr and feeStr hold the picked amount with "￥"
     * removed, jianjieStr the profile text. Each must be set before setRequest is called with
     * qsje, psf or jianjie respectively.
     */
    String qsjeStr, jianjieStr, feeStr;
    Disposable stateSubscribe, typeSubscribe;
    /**
     * Two-digit "HH:mm" strings built in onTimeSelect and sent as start_time and end_time.
     */
    String start, end;
    AlertDialog modifyPriceDialog;
    BottomShareMenu bottomShareMenu;
    /**
     * Last successful statusShop response; the zhuangtai row ignores clicks while it is null.
     */
    Data dianpuData;
    /**
     * Backing list for whichever bottom menu is open; getData refills it and item clicks index
     * into it by position, so it must not be refilled while a menu is showing.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * Delivery-area points parsed from the village JSON in getSetRequest and handed to
     * AreaMarkerActivity.
     */
    List<AreaDataBean.DataBean> vList = new ArrayList<>();
    /**
     * Chooses the option list getData returns: 1 minimum order amount, 2 delivery time, 3 delivery
     * fee. onClick sets it before building a menu.
     */
    int t;
    /**
     * Option lists from getParam; the fee and sendprice entries have already been prefixed with
     * "￥".
     */
    PeizhiData peizhiData;
    /**
     * Delivery mode and rider flag from getSetRequest or UpdateSelectTypeEvent, forwarded to
     * SetPeisongActivity; is_openrider "1" hides the per-shop delivery controls.
     */
    String freight_mode;
    String is_openrider;

    /**
     * Raw minimum order amount without "￥", set on load and after a successful qsje change, and
     * passed to SetPeisongActivity.
     */
    String send_price;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        // Fits the toolbar under the status bar with dark status-bar icons; released again in
        // onDestroy.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true,0.2f)
                .init();
        setTitle("店铺管理");

        // The right toolbar text opens the shop QR-code screen.
        setRightText("店铺二维码", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(Shop2CodeActivity.class);
            }
        });
    }
    /**
     * Returns the options for the menu selected by t, copied into the shared list. getParam is
     * asynchronous, so until it succeeds this returns a new empty list and the menu shows no rows;
     * a t outside 1 to 3 likewise leaves list empty.
     */
    private ArrayList<String> getData() {
        if (peizhiData==null){
            return new ArrayList<>();
        }
        list.clear();
        if (t == 1) {
            list.addAll(peizhiData.getData().getSendprice());
        } else if (t==2) {
            list.addAll(peizhiData.getData().getDelivery_time());
        }else if (t==3) {
            list.addAll(peizhiData.getData().getFee());
        }


        return list;
    }

    @Override
    protected void initListener() {
        // Events may be posted from any thread; they are observed on the main thread because the
        // handler touches views. Exceptions are caught inside so that one failure does not end the
        // subscription, since RxJava disposes a subscriber whose onNext throws. Both are disposed
        // in onDestroy.
        stateSubscribe = RxBus.getDefault().toObservable(UpShopStateEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpShopStateEvent>() {
                    @Override
                    public void accept(UpShopStateEvent event) throws Exception {
                        try {
                            statusShop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });



        typeSubscribe = RxBus.getDefault().toObservable(UpdateSelectTypeEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateSelectTypeEvent>() {
                    @Override
                    public void accept(UpdateSelectTypeEvent event) throws Exception {
                        try {
                            freight_mode = event.freight_mode;
                            is_openrider = event.is_openrider;

                            // Rider delivery on: the delivery-area and fee rows are hidden, and
                            // the express switch is forced off and disabled before getSetRequest
                            // reloads everything from the server.
                            if (is_openrider.equals("1")){
                                qssh.setText("已开启");
                                peisong_area.setVisibility(View.GONE);
                                psf_rl.setVisibility(View.GONE);
                                // Detached first so the programmatic setChecked(false) does not
                                // fire onCheckedChanged and post an is_delivery change; the
                                // listener is attached again right after.
                                stateKuaidi.setOnCheckedChangeListener(null);
                                stateKuaidi.setChecked(false);
                                stateKuaidi.setEnabled(false);
                                stateKuaidi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        // Both states send the same request; setRequest reads
                                        // isChecked itself to choose is_delivery 1 or 2.
                                        if (isChecked) {
                                            setRequest(stateKuaidi);
                                        } else {
                                            setRequest(stateKuaidi);
                                        }
                                    }
                                });
                                getSetRequest();
                            }else {
                                qssh.setText("未开启");
                                peisong_area.setVisibility(View.VISIBLE);
                                psf_rl.setVisibility(View.VISIBLE);
                                stateKuaidi.setEnabled(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    protected void initData() {
        // The three requests run concurrently and their callbacks may arrive in any order; each
        // writes only its own views and fields.
        statusShop();
        getSetRequest();
        getParam();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Disposing stops further events from reaching views of a destroyed activity.
        stateSubscribe.dispose();
        typeSubscribe.dispose();
    }

    @Override
    public void onTimeSelect(int startHour, int startMinute, int endHour, int endMinute) {
        // Zero-pads each part to two digits: 9:05 to 18:30 gives start "09:05" and end "18:30",
        // shown as "09:05-18:30". The label is written before the request, so it keeps the new
        // text even if the server rejects it.
        start = (startHour < 10 ? ("0" + startHour) : startHour) + ":" + (startMinute < 10 ? ("0" + startMinute) : startMinute);
        end = (endHour < 10 ? ("0" + endHour) : endHour) + ":" + (endMinute < 10 ? ("0" + endMinute) : endMinute);
        open_time.setText(start + "-" + end);
        setRequest(open_time);
    }

    /**
     * One handler for every clickable row, picking the action by view id. Menus and screens opened
     * here lead back to setRequest either directly or through onTimeSelect and onActivityResult.
     */
    @OnClick({R.id.qsje_rl, R.id.time_rl, R.id.name_rl, R.id.xiaoqu_rl, R.id.zhuangtai, R.id.jianjie_rl, R.id.open_time_rl,R.id.qssh_rl,R.id.tel_rl,R.id.psf_rl,R.id.fl_shangjia,R.id.fl_zhizhao,R.id.peisong_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tel_rl:
                // Passes the current number to ModifyTelActivity; the returned number is applied
                // in onActivityResult when resultCode is 230.
                Intent intent = new Intent(SettingActivity.this, ModifyTelActivity.class);
                intent.putExtra("tel",tel.getText().toString());
                startActivityForResult(intent,109);
                break;
            case R.id.qsje_rl:
                // Must be set before the menu is created: setData calls getData, which reads t to
                // pick the list, and the item click checks t again.
                t = 1;
                bottomShareMenu = new BottomShareMenu(this) {
                    @Override
                    protected View onBindView() {
                        return getLayoutInflater().inflate(R.layout.activity_setting_layout, null);
                    }

                    @Override
                    protected void setData(View root) {
                        ((TextView) root.findViewById(R.id.title)).setText("起送金额");
                        ListView listView = root.findViewById(R.id.list_view);
                        root.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomShareMenu.dismiss();
                            }
                        });
                        listView.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.list_item, getData()));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (t == 1) {
                                    String s = list.get(position);
                                    // Menu entries carry the "￥" prefix from getParam, so "￥20"
                                    // becomes qsjeStr "20"; on success setRequest shows "￥20"
                                    // again and stores "20" in send_price.
                                    qsjeStr = s.replace("￥", "");
                                } else {
                                    time.setText(list.get(position));
                                }

                                bottomShareMenu.dismiss();
                                // Passing qsje makes setRequest take its send_price branch.
                                setRequest(qsje);
                            }
                        });
                    }
                };
                bottomShareMenu.show();

                break;
            case R.id.time_rl:
                // The chosen entry is written into time straight away; setRequest then removes any
                // "分钟" from that text, so "30分钟" is sent as delivery_time "30".
                t = 2;
                bottomShareMenu = new BottomShareMenu(this) {
                    @Override
                    protected View onBindView() {
                        return getLayoutInflater().inflate(R.layout.activity_setting_layout, null);
                    }

                    @Override
                    protected void setData(View root) {
                        ((TextView) root.findViewById(R.id.title)).setText("送货时间");
                        ListView listView = root.findViewById(R.id.list_view);
                        listView.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.list_item, getData()));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (t == 1) {
                                    qsje.setText(list.get(position));
                                } else {
                                    time.setText(list.get(position));
                                }
                                bottomShareMenu.dismiss();
                                setRequest(time);
                            }
                        });
                        root.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomShareMenu.dismiss();
                            }
                        });
                    }
                };
                bottomShareMenu.show();


                break;
            case R.id.open_time_rl://营业时间
                // Anchored to splash_root; this activity is the listener, so the chosen range
                // arrives in onTimeSelect.
                if (mTimePicker == null) {
                    mTimePicker = new TimePicker(this, findViewById(R.id.splash_root)).
                            setOnTimeSelectListener(this);
                }
                mTimePicker.attachView(view);

                break;
            case R.id.qssh_rl:

                // Shares request code 109 with the telephone row; onActivityResult acts on either
                // only when resultCode is 230.
                Intent intent2 = new Intent(SettingActivity.this, SetPeisongActivity.class);
                intent2.putExtra("freight_mode", freight_mode);
                intent2.putExtra("is_openrider", is_openrider);
                intent2.putExtra("send_price", send_price);
                startActivityForResult(intent2, 109);
                break;
            case R.id.zhuangtai:
                // Depends on statusShop having succeeded; until then the click is ignored.
                if(dianpuData==null){
                    return;
                }
                Intent intent1 = new Intent(SettingActivity.this, ShopStatusActivity.class);
                intent1.putExtra("data", dianpuData);
                startActivity(intent1);

                break;
            case R.id.jianjie_rl:
                Intent intent11 = new Intent(SettingActivity.this, SetProfileActivity.class);
                // Passes the current profile text; the edited text returns in onActivityResult
                // under request code 101.
                intent11.putExtra("t", jianjieStr);
                startActivityForResult(intent11, 101);

                break;
            case R.id.xiaoqu_rl:
                // Wraps vList in a new AreaDataBean for the map screen; before getSetRequest has
                // parsed the areas the list is empty.
                AreaDataBean bean = new AreaDataBean();
                bean.setData(vList);
                Intent intent21 = new Intent(this, AreaMarkerActivity.class);
                intent21.putExtra("data", bean);
                startActivity(intent21);

                break;
            case R.id.psf_rl:
                // Delivery-fee options; the click strips "￥" into feeStr, so "￥5" is sent as "5".
                t = 3;
                bottomShareMenu = new BottomShareMenu(this) {
                    @Override
                    protected View onBindView() {
                        return getLayoutInflater().inflate(R.layout.activity_setting_layout, null);
                    }

                    @Override
                    protected void setData(View root) {
                        ((TextView) root.findViewById(R.id.title)).setText("配送费");
                        ListView listView = root.findViewById(R.id.list_view);
                        root.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomShareMenu.dismiss();
                            }
                        });
                        listView.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.list_item, getData()));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The menu closes before the request starts, so the progress
                                // dialog is not shown over it.
                                bottomShareMenu.dismiss();
                                String s = list.get(position);
                                feeStr = s.replace("￥", "");
                                setRequest(psf);
                            }
                        });
                    }
                };
                bottomShareMenu.show();


                break;
            case R.id.peisong_area:
                // The nearby-delivery switch state goes along as the string "true" or "false".
                boolean checked = sb_persionaere.isChecked();
                readyGoWithValue(SendAreaActivity.class, "switch", "" + checked);
                break;
        }
    }


    private View getModifyView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_u_ask, null);
        final EditText dialog_et = (EditText) view.findViewById(R.id.dialog_et);
        dialog_et.setText(tel.getText().toString());
        dialog_et.setSelection(tel.length());

        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPriceDialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = dialog_et.getText().toString();
                tel.setText(s);
                modifyPriceDialog.dismiss();
            }
        });
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen that finishes without returning an Intent leaves everything unchanged.
        if (data == null) {
            return;
        }
        // Request 101 sends the new profile text to the server; otherwise resultCode 230 only
        // updates the telephone label and sends nothing from here.
        if (requestCode == 101) {
            jianjieStr = data.getStringExtra("info");
            setRequest(jianjie);
        } else if (resultCode == 230) {
            tel.setText(data.getStringExtra("tel"));
        }
    }

    /**
     * Sends one setting change. params always holds id, plus the key chosen by view's id; an id
     * with no case sends only id. A progress dialog is shown here and closed in onSuccess or
     * onError. With code 100 the qsje and psf labels are refreshed from the pending strings. The
     * express switch has already been flipped by the user when this runs, so any other code or a
     * network error flips it back.
     */
    private void setRequest(final View view) {
        showProgressDialog1();

        HashMap<String, String> params = new HashMap<>();
        params.put("id", getUid());
        switch (view.getId()) {
            case R.id.jianjie:
                params.put("abstract", jianjieStr);
                break;
            case R.id.state_kuaidi:
                // is_delivery 1 means on and 2 off, the same encoding getSetRequest reads back.
                if (stateKuaidi.isChecked()) {
                    params.put("is_delivery", "1");
                } else {
                    params.put("is_delivery", "2");
                }
                break;
            case R.id.tel:
                params.put("telphone", tel.getText().toString());
                break;
            case R.id.psf:
                params.put("fee", feeStr);
                break;
            case R.id.qsje:
                params.put("send_price", qsjeStr);
                break;
            case R.id.open_time:
                params.put("start_time", start);
                params.put("end_time", end);
                break;
            case R.id.time:
                params.put("delivery_time", time.getText().toString().replace("分钟", ""));
                break;
        }
        post(HttpService.set, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onSuccess(CommonData data) {
                dismissDialog();
                if (data != null) {
                    if (data.getCode() == 100) {
                        if (view.getId() == R.id.qsje) {
                            SettingActivity.this.qsje.setText("￥" + qsjeStr);
                            // Other subscribers learn the new minimum amount together with the
                            // current express state.
                            RxBus.getDefault().post(new ChangeShopStatusEvent(qsjeStr, stateKuaidi.isChecked()));
                            send_price = qsjeStr;
                        } else if (view.getId() == R.id.psf) {
                            SettingActivity.this.psf.setText("￥" + feeStr);
                        }
                    } else {
                        if (view.getId() == R.id.state_kuaidi) {
                            // toggleImmediatelyNoEvent restores the previous state without calling
                            // the listener, so the revert does not send another request.
                            SettingActivity.this.stateKuaidi.toggleImmediatelyNoEvent();
                        }
                    }
                    // The toast style depends on whether the server text contains "成功",
                    // independent of code.
                    if (data.getInfo().contains("成功")) {
                        showToastSuccess(data.getInfo());
                    } else {
                        showToastError(data.getInfo());
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int i, Exception e) {
                dismissDialog();
                // Same revert as for a non-100 reply, so the switch matches the last state the
                // server accepted.
                if (view.getId() == R.id.state_kuaidi) {
                    SettingActivity.this.stateKuaidi.toggleImmediatelyNoEvent();
                }
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    /**
     * Loads all settings and writes them into the views; only code 100 is applied, any other code
     * just shows info. An empty string leaves that view's current text as it was. Display values
     * gain a "￥" prefix or a "分钟" suffix, while send_price and jianjieStr keep the raw values that
     * later requests send.
     */
    private void getSetRequest() {
        showProgressDialog1();

        HashMap<String, String> params = new HashMap<>();
        params.put("id", getUid());
        post(HttpService.getSet, params, GetSetData.class, false, new INetCallBack<GetSetData>() {
            @Override
            public void onSuccess(GetSetData data) {
                dismissDialog();
                if (data != null) {
                    if (data.getCode() == 100) {
                        // is_delivery 2 turns the switch off; any other value turns it on. The
                        // change listener is attached only further down, once the switch state is
                        // settled.
                        if (data.getData().getIs_delivery() == 2) {
                            SettingActivity.this.stateKuaidi.setChecked(false);
                        } else {
                            SettingActivity.this.stateKuaidi.setChecked(true);
                        }

                        if (!TextUtils.isEmpty(data.getData().getAbstractX())) {
                            jianjieStr = data.getData().getAbstractX();
                            jianjie.setText(data.getData().getAbstractX());
                            // The text is set but kept invisible; jianjieStr is what is passed to
                            // SetProfileActivity.
                            jianjie.setVisibility(View.INVISIBLE);
                        }

                        if (!TextUtils.isEmpty(data.getData().getTelphone())) {
                            tel.setText(data.getData().getTelphone());
                        }

                        if (!TextUtils.isEmpty(data.getData().getNickname())) {
                            name.setText(data.getData().getNickname());
                        }

                        if (!TextUtils.isEmpty(data.getData().getSend_price())) {
                            send_price = data.getData().getSend_price();
                            SettingActivity.this.qsje.setText("￥" + data.getData().getSend_price());
                        }
                        if (!TextUtils.isEmpty(data.getData().getFee())) {
                            SettingActivity.this.psf.setText("￥" + data.getData().getFee());
                        }
                        if (!TextUtils.isEmpty(data.getData().getDelivery_time())) {
                            SettingActivity.this.time.setText(data.getData().getDelivery_time() + "分钟");
                        }

                        // Shop photo and licence load from the image base URL, with icon_shop as
                        // the placeholder.
                        GlideUtil.getInstance().with(ivShagnjia, HttpService.IMG, data.getData().getPhoto(), R.drawable.icon_shop);

                        GlideUtil.getInstance().with(ivZhizhao, HttpService.IMG, data.getData().getLicence(), R.drawable.icon_shop);

                        // is_near "0" turns the nearby-delivery switch off, any other value turns
                        // it on.
                        if (data.getData().getIs_near().equals("0")) {
                            sb_persionaere.setChecked(false);
                        } else {
                            sb_persionaere.setChecked(true);
                        }


                        try {
                            // village is a JSON array string whose objects each give lng, lat,
                            // citycode and name; each becomes one DataBean and tv_nums shows the
                            // count. A parse failure or missing key is caught, leaving vList
                            // partly filled and tv_nums unchanged.
                            JSONArray array = new JSONArray(data.getData().getVillage());

                            vList.clear();
                            AreaDataBean.DataBean sub;
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                object.keys();
                                sub = new AreaDataBean.DataBean();
                                sub.setLng(object.getString("lng"));
                                sub.setLat(object.getString("lat"));
                                sub.setCitycode(object.getString("citycode"));
                                sub.setName(object.getString("name"));
                                vList.add(sub);

                            }
                            tv_nums.setText(""+ vList.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Joined with "-" in the same form onTimeSelect writes.
                            open_time.setText(data.getData().getStart_time() + "-" + data.getData().getEnd_time());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        freight_mode = data.getData().getFreight_mode();
                        is_openrider = data.getData().getIs_openrider();
                        // Applies the same rider-mode rule as the UpdateSelectTypeEvent handler.
                        if (!TextUtils.isEmpty(data.getData().getIs_openrider()) && data.getData().getIs_openrider().equals("1")) {
                            qssh.setText("已开启");
                            peisong_area.setVisibility(View.GONE);
                            psf_rl.setVisibility(View.GONE);
                            //关闭快递配送，并且禁止操作
                            stateKuaidi.setChecked(false);
                            stateKuaidi.setEnabled(false);
                        } else {
                            qssh.setText("未开启");
                            peisong_area.setVisibility(View.VISIBLE);
                            psf_rl.setVisibility(View.VISIBLE);
                            stateKuaidi.setEnabled(true);
                        }
                        // The listener is replaced only after setChecked has run, so a load
                        // applies the server's state without sending it back.
                        stateKuaidi.setOnCheckedChangeListener(null);
                        stateKuaidi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    setRequest(stateKuaidi);
                                } else {
                                    setRequest(stateKuaidi);
                                }
                            }
                        });

                        // The rider-delivery row is shown only when is_open is "1".
                        if (!TextUtils.isEmpty(data.getData().getIs_open()) && data.getData().getIs_open().equals("1")) {
                            qssh_rl.setVisibility(View.VISIBLE);
                        } else {
                            qssh_rl.setVisibility(View.GONE);
                        }
                    } else {
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int i, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    /**
     * Sends bid and, on code 100, keeps the whole response for ShopStatusActivity and shows its
     * info as the status text. Public because the UpShopStateEvent handler calls it to refresh the
     * status.
     */
    public void statusShop() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.statusShop, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onSuccess(Data data) {

                if (data != null) {
                    if (data.getCode() == 100) {
                        dianpuData = data;
                        stateDianpu.setText(data.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int i, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    /**
     * Loads the menu option lists; only a code 100 reply replaces peizhiData, so a failed request
     * leaves getData returning an empty list.
     */
    public void getParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.getParam, params, PeizhiData.class, false, new INetCallBack<PeizhiData>() {
            @Override
            public void onSuccess(PeizhiData data) {
                if (data != null) {
                    if (data.getCode() == 100) {
                        peizhiData = data;
                        // Prefixes in place, so "5" becomes "￥5"; the menus show the currency and
                        // the item clicks strip it again. delivery_time entries are left as they
                        // are.
                        for (int i = 0; i < peizhiData.getData().getFee().size(); i++) {
                            peizhiData.getData().getFee().set(i, "￥" + peizhiData.getData().getFee().get(i));
                        }
                        for (int i = 0; i < peizhiData.getData().getSendprice().size(); i++) {
                            peizhiData.getData().getSendprice().set(i, "￥" + peizhiData.getData().getSendprice().get(i));
                        }
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int i, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    /**
     * Reply of statusShop: code 100 marks success and info is the status text shown. Serializable
     * so the whole object can go into the Intent extra for ShopStatusActivity.
     */
    public static class Data implements Serializable {
        private int status;
        private String desc;
        private String info;
        private int code;
        private String start_time;
        private String end_time;

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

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
