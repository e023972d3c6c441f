/*
 * Shows a paged list of mall goods from HttpService.mallGoodList, ten per request, in a
 * BaseQuickAdapter. Pull-to-refresh, refreshListRequest and any RefreshMallListEvent on the RxBus
 * reset the inherited nextPage to 1 and set isRefresh. Load-more adds one to nextPage and clears
 * isRefresh, and every path then calls the same request method, which reads nextPage when it
 * builds its parameters. Results and errors go to the base class's handView and handError together
 * with the adapter, the empty view and the refresh layout.
 */
package com.lornetor.haodian.module.home;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseFragment;
import com.lornetor.haodian.data.ShopListData;
import com.lornetor.haodian.event.RefreshMallListEvent;
import com.lornetor.haodian.module.order.GoodZhiyingInfoActivity;
import com.lornetor.haodian.net.HttpService;
import com.lornetor.haodian.util.MoneyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class ShoppingListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private View notDataView;
    private String type;
    SwipeRefreshLayout swipeRefreshLayout;
    Disposable subscribe;

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(mToolbar, false)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * The type is stored in the arguments so it survives recreation; initListener reads it back.
     */
    public static ShoppingListFragment newInstance(String type) {
        ShoppingListFragment fragment = new ShoppingListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initListener() {
        type = getArguments().getString("type");
    }

    Toolbar mToolbar;

    @Override
    protected void findView(View view) {
        KLog.e("gaom", "findView");


        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);

        // Inflated against the list's parent without attaching, so it gets matching layout params;
        // tapping it resends the request for the current nextPage.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCollectInfoByTypeRequest();
            }
        });
        initAdapter();
        initSwipeRefresh(view);
    }


    private void initSwipeRefresh(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The spinner starts at 50 px and settles at 100 px from the top.
        swipeRefreshLayout.setProgressViewOffset(false, 50, 100);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // nextPage is reset before the call because the request reads it when building its
                // parameters.
                nextPage = 1;
                isRefresh = true;
                getCollectInfoByTypeRequest();

            }
        });
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_comment_list, null);
    }

    @Override
    protected void initData() {

        getCollectInfoByTypeRequest();
        // Until the view is destroyed, any RefreshMallListEvent reloads the list from page 1.
        subscribe = RxBus.getDefault().
                toObservable(RefreshMallListEvent.class).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<RefreshMallListEvent>() {
                    @Override
                    public void accept(RefreshMallListEvent refreshContentEvent) throws Exception {
                        try {
                            // The exception is caught here, so a failing reload is not passed to
                            // RxJava as an error and the subscription stays active for later
                            // events.
                            refreshListRequest();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<ShopListData.DataBean.ListBean, BaseViewHolder>(R.layout.item_home_zhiying, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, final ShopListData.DataBean.ListBean item) {
                // The "pace" view is shown only on the first row, as spacing above the list.
                if (helper.getLayoutPosition() == 0) {
                    helper.getView(R.id.pace).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.pace).setVisibility(View.GONE);
                }
                helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), GoodZhiyingInfoActivity.class);
                        intent.putExtra("id", item.getId());
                        startActivity(intent);
                    }
                });

                helper.getView(R.id.buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A sold-out item (mg_status 1) shows a toast instead of opening the
                        // detail page, while the row click above opens it regardless.
                        if (item.getMg_status() == 1) {
                            showToast("商品已售罄!");
                            return;
                        }
                        Intent intent = new Intent(getActivity(), GoodZhiyingInfoActivity.class);
                        intent.putExtra("id", item.getId());
                        startActivity(intent);
                    }
                });
                View shouqin = helper.getView(R.id.shouqin);
                View bgshouqin = helper.getView(R.id.bgshouqin);

                TextView name = (TextView) helper.getView(R.id.name);
                TextView spec = (TextView) helper.getView(R.id.spec);
                TextView old_price = (TextView) helper.getView(R.id.old_price);
                TextView xian = (TextView) helper.getView(R.id.xian);
                TextView price = (TextView) helper.getView(R.id.price);

                name.setText(item.getGoods_name());
                spec.setText("规格: " + item.getSpec());
                price.setText(MoneyUtils.formatMoneyShow(item.getPrice()));
                // setFlags replaces every paint flag, which also clears anti-aliasing, so the next
                // line turns it back on.
                old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                old_price.getPaint().setAntiAlias(true);
                old_price.setText("￥" + MoneyUtils.formatMoneyShow(item.getOriginal_price()));

                ImageView image = (ImageView) helper.getView(R.id.image);
                GlideUtil.getInstance().loadImage(image, HttpService.IMG + item.getHead());

                if (item.getMg_status() == 1) {
                    bgshouqin.setVisibility(View.VISIBLE);
                    shouqin.setVisibility(View.VISIBLE);
                } else {
                    bgshouqin.setVisibility(View.GONE);
                    shouqin.setVisibility(View.GONE);
                }
                // is_limit 1 hides the limit label; any other value shows it, for example
                // limit_num 2 gives "每人限购2盒".
                if (item.getIs_limit() == 1) {
                    xian.setVisibility(View.GONE);
                } else {
                    xian.setVisibility(View.VISIBLE);
                    xian.setText(String.format("每人限购%s盒", item.getLimit_num() + ""));
                }
            }
        };
        // The adapter calls onLoadMoreRequested when the list reaches its end.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }


    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        // The page is raised before the request, so after page 1 the call sends page=2.
        nextPage = nextPage + 1;
        getCollectInfoByTypeRequest();
    }

    private void getCollectInfoByTypeRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Each request asks for ten items of page nextPage for the current uid.
        params.put("num", "10");
        params.put("page", nextPage + "");
        params.put("uid", getUid());
        post(HttpService.mallGoodList, params,
                ShopListData.class, false, new INetCallBack<ShopListData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(final ShopListData data) {
                        // Any of these early returns skips handView and leaves the refresh spinner
                        // as it was.
                        if (data == null) {
                            return;
                        }
                        if (pullToRefreshAdapter == null) {
                            return;
                        }
                        if (swipeRefreshLayout==null)return;
                        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                        // data.getData() must be non-null here; handView gets the response code,
                        // the page's list and the empty view.
                        handView(pullToRefreshAdapter, null, data.getCode(), data.getData().getList(), notDataView);
                        // Posted to the layout's queue, so the spinner stops after the list update
                        // has been handed over.
                        swipeRefreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        });
                    }


                    @Override
                    public void onError(int code, Exception e) {
                        handError(pullToRefreshAdapter, swipeRefreshLayout);
                    }

                    @Override
                    public void onAfter(Object data) {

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
        // Disposing here stops refresh events from reaching a fragment with no view; initData must
        // have run first, or subscribe is still null.
        subscribe.dispose();
    }

    /**
     * 从第一页重新加载数据
     */

    public void refreshListRequest() {
        // Called on the main thread by the RxBus consumer, so it can touch the paging fields
        // directly.
        isRefresh = true;
        nextPage = 1;
        getCollectInfoByTypeRequest();
    }


}
