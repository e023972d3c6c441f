/*
 * Loads the shop's goods in initData and fills the groups and names lists that the two adapters
 * read. Clicking a category stores its index in the static SELECTPOSITION and redraws both lists.
 * The goods adapter receives this fragment as well as the groups, and its price dialog reaches
 * modifyGood through it. A new price is written into the bean only after the server answers with
 * code 100.
 */
package com.lornetor.haodian.module.home;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseFragment;
import com.lornetor.haodian.data.CommonData;
import com.lornetor.haodian.data.GFGoodsData;
import com.lornetor.haodian.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The shop's goods by category: categories on the left, the selected category's goods on the
 * right (RecyclerViewContentGFAdapter), whose price dialog calls modifyGood.
 */
public class GoodsFragment extends BaseFragment {
    /**
     * Index of the selected category; the adapter reads it for every row.
     */
    public static int SELECTPOSITION = 0;
    /**
     * Passed to the goods adapter at creation and again through setmTList, and refilled in place
     * by getGoods.
     */
    ArrayList<GFGoodsData.DataBean> groups = new ArrayList<>();
    /**
     * categoryAdapter keeps this same list, so clearing it, refilling it and notifying redraws the
     * categories. Its order matches groups.
     */
    ArrayList<String> names = new ArrayList<>();
    ArrayAdapter<String> categoryAdapter;
    RecyclerViewContentGFAdapter adapter;

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_goods, null);
    }

    @Override
    protected void findView(View view) {
        ListView lv_category = (ListView) view.findViewById(R.id.lv_category);
        RecyclerView rv_goods = (RecyclerView) view.findViewById(R.id.rv_goods);
        // The selected category is drawn white with red text, the others on grey.
        categoryAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_goods_category, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                // SELECTPOSITION is static, so it survives the fragment being recreated and is
                // shared by every instance.
                boolean selected = position == SELECTPOSITION;
                tv.setBackgroundColor(ContextCompat.getColor(getContext(), selected ? R.color.white : R.color.line));
                tv.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.red : R.color.text_black2b));
                return tv;
            }
        };
        lv_category.setAdapter(categoryAdapter);
        lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                SELECTPOSITION = position;
                // Both adapters are notified: the categories redraw their colours, and the goods
                // list switches to the newly selected category.
                categoryAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        });
        rv_goods.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecyclerViewContentGFAdapter(this, groups, rv_goods);
        rv_goods.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getGoods();
    }

    private void getGoods() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.getShopsManage, params, GFGoodsData.class, false, new INetCallBack<GFGoodsData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GFGoodsData data) {
                // A reply that arrives when no adapter exists yet is dropped.
                if (data == null || adapter == null) {
                    return;
                }
                // The page leaves its loading state for any non-null reply, even an error code; an
                // error code is then shown as a toast.
                showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                if (data.getCode() == 100) {
                    // The lists are cleared and refilled rather than replaced, so the adapters
                    // keep working on the same list objects.
                    groups.clear();
                    groups.addAll(data.getData());
                    names.clear();
                    for (GFGoodsData.DataBean group : groups) {
                        names.add(group.getName());
                    }
                    // A selection kept from an earlier load may not exist any more.
                    if (SELECTPOSITION >= groups.size()) {
                        // Example: with category 4 selected and a reload returning 3 groups, 4 ≥ 3
                        // resets the selection to the first category.
                        SELECTPOSITION = 0;
                    }
                    categoryAdapter.notifyDataSetChanged();
                    adapter.setmTList(groups);
                } else {
                    showToast(data.getInfo());
                }
            }

            @Override
            public void onError(int code, Exception e) {

            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    /**
     * Called by the adapter's price dialog. The row is redrawn either way, so a refused price
     * shows the old one again.
     */
    public void modifyGood(String gid, final String price, final GFGoodsData.DataBean.AllBean bean) {
        // Only gid and price are sent. bean is the row to update locally once the server accepts
        // the price.
        HashMap<String, String> params = new HashMap<>();
        params.put("gid", gid);
        params.put("price", price);
        post(HttpService.modifyGood, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData data) {
                if (data == null) {
                    return;
                }
                if (data.getCode() == 100) {
                    // Written only on code 100, so a refused price never reaches the bean. For
                    // example, entering 9.90 for an item at 10.00 that the server rejects leaves
                    // 10.00.
                    bean.setPrice(price);
                } else {
                    showToast(data.getInfo());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, Exception e) {
                // Redrawing on error as well shows the row with the bean's unchanged price.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }
}
