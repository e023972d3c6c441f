/*
 * Fills a plain list with the delivery areas from the serialized "data" extra, one two-line row
 * per area.
 */
package com.lornetor.haodian.module.map;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseActivity;
import com.lornetor.haodian.data.AreaDataBean;

import java.util.ArrayList;

/**
 * Lists the delivery areas (extra "data" = AreaDataBean) by name and coordinates; a map renderer is not rebuilt.
 */
public class AreaMarkerActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_marker;
    }

    @Override
    protected void initViews() {
        setTitle("配送区域");
    }

    @Override
    protected void initData() {
        AreaDataBean bean = (AreaDataBean) getIntent().getSerializableExtra("data");
        ArrayList<String> rows = new ArrayList<>();
        // A missing extra or area list leaves rows empty, so the list shows the tv_empty view
        // instead.
        if (bean != null && bean.getData() != null) {
            for (AreaDataBean.DataBean area : bean.getData()) {
                // Each row is the name, then "lng, lat" on a second line; for example, an area at
                // 116.4, 39.9 reads as its name followed by "116.4, 39.9".
                rows.add(area.getName() + "\n" + area.getLng() + ", " + area.getLat());
            }
        }
        ListView lv_area = (ListView) findViewById(R.id.lv_area);
        lv_area.setEmptyView(findViewById(R.id.tv_empty));
        lv_area.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void initListener() {

    }
}
