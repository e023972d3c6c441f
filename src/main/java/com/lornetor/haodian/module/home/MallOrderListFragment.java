/*
 * Shows the current user's mall orders as a paged RecyclerView list with pull-to-refresh,
 * load-more and an empty-state view. findView builds the views and the adapter, and initData makes
 * the first request and subscribes to RefreshMallListEvent on the RxBus. A swipe, a bus event, a
 * tap on the empty view and the adapter's load-more callback all end in
 * getCollectInfoByTypeRequest. That method posts the nextPage value and hands the result to
 * handView. Every path except the empty-view tap first sets nextPage and isRefresh, so those two
 * fields carry the paging state between requests.
 */
package com.lornetor.haodian.module.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseFragment;
import com.lornetor.haodian.data.MallOrderData;
import com.lornetor.haodian.event.RefreshMallListEvent;
import com.lornetor.haodian.module.order.OrderInfo2Activity;
import com.lornetor.haodian.net.HttpService;
import com.lornetor.haodian.util.MoneyUtils;
import com.lornetor.haodian.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements RequestLoadMoreListener so the adapter can call onLoadMoreRequested when the list is
 * scrolled to its end.
 */
public class MallOrderListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @Override
    protected void immersionInit() {

        // Pads the toolbar below the status bar and switches the status bar to dark icons.
        ImmersionBar.with(this).titleBar(mToolbar,false).statusBarDarkFont(true).init();

    }

    /**
     * Argument value read in initListener from the bundle built by newInstance.
     */
    private String type;
    /**
     * Empty-state view passed to handView; tapping it repeats the request for the current page.
     */
    private View notDataView;

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    Toolbar mToolbar;
    /**
     * RxBus subscription created in initData and disposed in onDestroyView, so initData must have
     * run before the view is destroyed.
     */
    Disposable subscribe;

    /**
     * Puts type into the fragment arguments, which Android restores when it recreates the
     * fragment.
     */
    public static MallOrderListFragment newInstance(String type) {
        MallOrderListFragment fragment = new MallOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initListener() {

        // getArguments() is non-null only when the fragment was built through newInstance.
        type = getArguments().getString("type");

    }

    @Override
    protected void findView(View root) {

        mToolbar = root.findViewById(R.id.toolbar);
        mRecyclerView = root.findViewById(R.id.id_stickynavlayout_innerscrollview);

        // Passes the RecyclerView's parent so the root gets layout params, but does not attach it
        // (false); the adapter shows it later.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries without resetting nextPage or isRefresh, so the page that last failed or
                // came back empty is requested again.
                getCollectInfoByTypeRequest();
            }
        });

        initAdapter();
        initSwipeRefresh(root);
    }

    private void initSwipeRefresh(View root) {
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.refresh);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // false means the spinner is not scaled; it travels from 50 px to 100 px offset while
        // pulling.
        swipeRefreshLayout.setProgressViewOffset(false, 50, 100);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Resets paging to the first page and marks the load as a refresh before
                // requesting.
                nextPage = 1;
                isRefresh = true;
                getCollectInfoByTypeRequest();
            }
        });
    }

    @Override
    protected View initCustomView(LayoutInflater mInflater) {
        // With a null parent, the layout_* attributes of the root in fragment_comment_list are not
        // applied.
        return mInflater.inflate(R.layout.fragment_comment_list, null);
    }

    @Override
    protected void initData() {

        // The first load uses the current nextPage value; the subscription below is registered
        // only after the request is posted.
        getCollectInfoByTypeRequest();

        // Any RefreshMallListEvent reloads the list from page 1, until the view is destroyed.
        subscribe = RxBus.getDefault().toObservable(RefreshMallListEvent.class).subscribeOn(Schedulers.io()) // 在子线程中操作
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中操作
                .subscribe(new Consumer<RefreshMallListEvent>() {
                    @Override
                    public void accept(RefreshMallListEvent refreshEvent) throws Exception {
                        // 处理事件
                        try {
                            // The exception is caught here because an exception thrown from accept
                            // would terminate the subscription, and later refresh events would be
                            // lost.
                            refreshListRequest();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<MallOrderData.DataBean, BaseViewHolder>(R.layout.item_order_list2, new ArrayList<MallOrderData.DataBean>()) {
            @Override
            protected void convert(final BaseViewHolder helper, final MallOrderData.DataBean item) {
                // The pace spacer is visible only above the first row; the else branch hides it
                // again on recycled holders.
                int layoutPosition = helper.getLayoutPosition();
                if (layoutPosition == 0) {
                    helper.getView(R.id.pace).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.pace).setVisibility(View.GONE);
                }

                helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readyGoWithValue(OrderInfo2Activity.class, "id", item.getOrder_id());
                    }
                });

                // Each order gets a nested ListView of status rows showing time and description; a
                // tap on a row opens the same order detail as the card.
                if(item.getDesc_arr()!=null && item.getDesc_arr().size()>0) {
                    ListView view = helper.getView(R.id.listview_1);
                    CommonAdapter adapter = new CommonAdapter<MallOrderData.DataBean.DescArrBean>(getActivity(),
                            item.getDesc_arr(), R.layout.item_kf_list_item) {
                        @Override
                        public void convert(ViewHolder mHolder, MallOrderData.DataBean.DescArrBean item) {
                            TextView name1 = (TextView) mHolder.getView(R.id.name1);
                            TextView name2 = (TextView) mHolder.getView(R.id.name2);
                            name1.setText(item.getAction_time());
                            name2.setText(item.getStatus_desc());
                        }
                    };
                    view.setAdapter(adapter);

                    view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            readyGoWithValue(OrderInfo2Activity.class, "id", item.getOrder_id());
                        }
                    });
                } else {
                    ((ListView) helper.getView(R.id.listview_1)).setAdapter(null);
                }


                // Only delivery codes 1, 2 and 3 set the kuaidi label, and only payment codes 1
                // and 2 set paytype; any other code leaves the text as it was.
                TextView kuaidi = helper.getView(R.id.kuaidi);
                TextView name = helper.getView(R.id.name);
                TextView paytype = helper.getView(R.id.paytype);
                TextView state = helper.getView(R.id.state);
                ImageView image = helper.getView(R.id.image);
                GlideUtil.getInstance().loadImage(image, HttpService.IMG + item.getGood_pic());
                name.setText(item.getGood_name());
                if (item.getGood_trans_type() == 1) {
                    kuaidi.setText("快递物流");
                } else if (item.getGood_trans_type() == 2) {
                    kuaidi.setText("定点自提");
                } else if (item.getGood_trans_type() == 3) {
                    kuaidi.setText("送货上门");
                }
                if (item.getGood_deal_type() == 1) {
                    paytype.setText("在线支付");
                } else if (item.getGood_deal_type() == 2) {
                    paytype.setText("货到付款");
                }
                // Subtotal is unit price times quantity, e.g. 19.9 × 3 = 59.7 through mul.
                double mul = mul(item.getGood_price(), item.getBuy_num());

                // The transport fee and the subtotal are combined with Utils.add and formatted,
                // followed by the quantity, e.g. "(3件)".
                helper.setText(R.id.price, "￥" + MoneyUtils.formatMoneyShow(Utils.add(item.getGood_trans_fee(), mul)) + String.format("(%s件)", item.getBuy_num() + ""));
                // Resets the colour on every bind because holders are reused; only status "1"
                // switches to oldColorPrimary.
                state.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black2b));
                // Codes "0" to "5" map to fixed labels and any other non-empty code shows the same
                // label as "0"; a null or empty status shows blank text.
                if (!TextUtils.isEmpty(item.getOrder_status())) {
                    switch (item.getOrder_status()) {
                        case "0":
                            helper.setText(R.id.state, "已下单");
                            break;
                        case "1":
                            helper.setText(R.id.state, "已付款");
                            state.setTextColor(ContextCompat.getColor(getActivity(), R.color.oldColorPrimary));
                            break;
                        case "2":
                            helper.setText(R.id.state, "已提交");
                            break;
                        case "3":
                            helper.setText(R.id.state, "已取消");
                            break;
                        case "4":
                            helper.setText(R.id.state, "已配货");
                            break;
                        case "5":
                            helper.setText(R.id.state, "已完成");
                            break;
                        default:
                            helper.setText(R.id.state, "已下单");
                            break;
                    }
                } else {
                    helper.setText(R.id.state, "");
                }

                helper.getView(R.id.ll_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readyGoWithValue(OrderInfo2Activity.class, "id", item.getOrder_id());
                    }
                });
            }
        };
        // Registers this fragment as the adapter's load-more listener.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    /**
     * Goes through Double.toString so BigDecimal uses the shortest decimal form, e.g. 0.1 × 3
     * gives 0.3 rather than 0.30000000000000004; the result is converted back to double.
     */
    public  double mul(double v1,double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    @Override
    public void onLoadMoreRequested() {
        // Marks the load as an append and moves to the next page before requesting it.
        isRefresh = false;
        nextPage++;
        getCollectInfoByTypeRequest();
    }

    /**
     * Requests one page of 10 orders for the id returned by getUid, using the current nextPage.
     */
    private void getCollectInfoByTypeRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("num", "10");
        map.put("page", nextPage + "");
        map.put("b_id",getUid());
        post(HttpService.getOrderListMall, map, MallOrderData.class, false, new INetCallBack<MallOrderData>() {
            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MallOrderData data) {
                // Skips the update when the response or either view object is null.
                if (data != null && pullToRefreshAdapter != null && swipeRefreshLayout != null) {
                    showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                    handView(pullToRefreshAdapter, null, data.getCode(), data.getData(), notDataView);
                    // 结束下拉刷新动画
                    swipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
            }

            @Override
            public void onError(int errorNo, Exception e) {
                // errorNo and the exception are ignored; the adapter and refresh layout are handed
                // to handError.
                handError(pullToRefreshAdapter, swipeRefreshLayout);
            }
        });
    }

    @Override
    public boolean setLazy() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops bus events from reaching this fragment once its views are gone.
        subscribe.dispose();
    }

    /**
     * Same reset as a swipe refresh, but it does not show the refresh spinner; it is called by the
     * bus subscription and is public for other callers.
     */
    public void refreshListRequest() {
        isRefresh = true;
        nextPage = 1;
        getCollectInfoByTypeRequest();
    }
}
