/*
 * Shows the signed-in shop's orders in a paged list backed by one adapter, with every fetch going
 * through getOrderListRequest and the page number read from the shared field nextPage. findView
 * builds the list, its empty view and the swipe-refresh wiring, and initData loads the first page.
 * Pull-to-refresh resets nextPage to 1 and sets isRefresh, while the adapter's load-more callback
 * clears isRefresh and advances nextPage by one. Replies go to handView with the adapter and the
 * empty view, and failures go to handError with the adapter and the refresh layout.
 */
package com.lornetor.haodian.module.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseFragment;
import com.lornetor.haodian.data.OrderListData;
import com.lornetor.haodian.net.HttpService;
import com.lornetor.haodian.util.MoneyUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The 订单 tab: the shop's own orders, pages of 10, pull to refresh from page 1.
 */
public class HomeOrderFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private View notDataView;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home_order, null);
    }

    @Override
    protected void findView(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText("订单");
        mRecyclerView = view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Inflated against the list's parent with attachToRoot false, so it takes that parent's
        // layout params without being added to it; tapping it repeats the request for whatever
        // page nextPage holds at that moment.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderListRequest();
            }
        });
        // The adapter starts with an empty list; rows arrive only through handView in the success
        // callback.
        pullToRefreshAdapter = new BaseQuickAdapter<OrderListData.DataBean, BaseViewHolder>(R.layout.item_home_order, new ArrayList<OrderListData.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, OrderListData.DataBean item) {
                helper.setText(R.id.order_id, "订单号：" + item.getOrder_id());
                helper.setText(R.id.time, item.getAdd_time());
                helper.setText(R.id.state, item.getStatus_desc());
                // Row price line: the goods count, then the total at two decimals, e.g. 3 goods
                // with a total of 12.5 give "共3件 ￥12.50".
                helper.setText(R.id.price, String.format("共%s件 ￥%s", item.getGoods_num(), MoneyUtils.formatMoneyShow(item.getOrder_total())));
            }
        };
        // Registers this fragment, so scrolling to the end of the list calls onLoadMoreRequested.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(pullToRefreshAdapter);

        swipeRefreshLayout = view.findViewById(R.id.refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1; nextPage and isRefresh are fields shared
                // with the load-more path and the request.
                nextPage = 1;
                isRefresh = true;
                getOrderListRequest();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getOrderListRequest();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pages advance one per load-more, with isRefresh false, unlike the refresh path: after
        // page 1 the next call asks for page 2, then page 3.
        isRefresh = false;
        nextPage++;
        getOrderListRequest();
    }

    /**
     * Asks for 10 orders of the page held in nextPage.
     */
    private void getOrderListRequest() {
        // Sends a fixed page size of 10, nextPage as text and the shop id from getUid under
        // "b_id".
        HashMap<String, String> map = new HashMap<>();
        map.put("num", "10");
        map.put("page", nextPage + "");
        map.put("b_id", getUid());
        post(HttpService.getOrderList, map, OrderListData.class, false, new INetCallBack<OrderListData>() {
            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(OrderListData data) {
                // The whole update is skipped when the reply or either view field is null, and the
                // refresh spinner is then left as it is.
                if (data != null && pullToRefreshAdapter != null && swipeRefreshLayout != null) {
                    showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                    // The reply code and the order list go to handView together with the empty
                    // view; the second argument is passed as null.
                    handView(pullToRefreshAdapter, null, data.getCode(), data.getData(), notDataView);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(int errorNo, Exception e) {
                handError(pullToRefreshAdapter, swipeRefreshLayout);
            }
        });
    }

    @Override
    protected void immersionInit() {
        // Keeps the toolbar clear of the status bar and switches the status bar to dark icons.
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
    }
}
