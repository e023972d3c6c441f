package com.lornetor.haodian.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornetor.haodian.app.RWMApplication;
import com.lornetor.haodian.data.UserORM;
import com.lornetor.haodian.net.HttpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Base of the tab and list fragments. The page's view sits in a BaseLoadingPage that shows a
 * spinner until showRightPage(STATE_SUCCESS). After the view is made: findView, initListener,
 * then initData (with setLazy() true, initData waits until the fragment is first visible).
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    // Page to request next (list fragments); isRefresh marks a reload from page 1.
    protected int nextPage = 1;
    protected boolean isRefresh;
    private BaseLoadingPage loadingPage;
    private boolean dataLoaded;

    protected abstract View initCustomView(LayoutInflater inflater);

    protected abstract void findView(View view);

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * Status bar set-up, after the view exists.
     */
    protected void immersionInit() {
    }

    /**
     * True: initData waits until the fragment is first visible.
     */
    public boolean setLazy() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View view = initCustomView(inflater);
        loadingPage = new BaseLoadingPage(mContext, view);
        findView(view);
        initListener();
        if (!setLazy()) {
            dataLoaded = true;
            initData();
        } else {
            loadIfVisible();
        }
        return loadingPage;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        immersionInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadIfVisible();
    }

    private void loadIfVisible() {
        if (loadingPage != null && !dataLoaded && getUserVisibleHint() && !isHidden()) {
            dataLoaded = true;
            initData();
        }
    }

    public void showRightPage(BaseLoadingPage.ResultState state) {
        if (loadingPage != null) {
            loadingPage.show(state);
        }
    }

    /**
     * Puts one page of a list reply into adapter: code 100 replaces the rows on a refresh or on page 1
     * (empty view when there are none) and appends them otherwise; fewer than 10 rows ends loading
     * more. Another code ends loading more on a later page, or shows the empty view on page 1.
     */
    @SuppressWarnings("unchecked")
    public void handView(BaseQuickAdapter adapter, View view, int code, List list, View emptyView) {
        if (code == 100 && list != null) {
            if (isRefresh || nextPage == 1) {
                adapter.setNewData(list);
                if (list.isEmpty()) {
                    adapter.setEmptyView(emptyView);
                }
            } else {
                adapter.addData(list);
            }
            if (list.size() < 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            if (nextPage == 1) {
                adapter.setEmptyView(emptyView);
            }
            adapter.loadMoreEnd();
        }
        isRefresh = false;
    }

    /**
     * A page that failed to load: it is asked for again by the next load, the page is shown and
     * the refresh spinner stops.
     */
    public void handError(BaseQuickAdapter adapter, SwipeRefreshLayout refresh) {
        if (nextPage > 1) nextPage--;
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        adapter.loadMoreFail();
        refresh.setRefreshing(false);
    }

    public <T> void post(String url, HashMap<String, String> params, Class<T> clazz, boolean isShowDialog, INetCallBack<T> callBack) {
        HttpUtil.post(getActivity(), url, params, clazz, isShowDialog, callBack);
    }

    /**
     * "" when logged out.
     */
    public String getUid() {
        UserORM user = RWMApplication.getInstance().getUserORM();
        return user == null || user.getUid() == null ? "" : user.getUid();
    }

    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void readyGoWithValue(Class<?> clazz, String key, String value) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(key, value);
        startActivity(intent);
    }
}
