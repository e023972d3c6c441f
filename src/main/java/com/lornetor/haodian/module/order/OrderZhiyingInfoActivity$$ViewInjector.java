/*
 * Binds the checkout activity's view fields to layout views by resource id and routes clicks on
 * seven views to the activity's single onClick(View), which branches on the view id. inject fills
 * all fifteen fields and attaches the listeners. findRequiredView throws when an id is missing
 * from the inflated layout, so the layout must contain every id listed here. reset clears the same
 * fifteen fields.
 */
package com.lornetor.haodian.module.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.view.MyListView;
import com.lornetor.haodian.R;

public class OrderZhiyingInfoActivity$$ViewInjector {
    /**
     * target is final so the anonymous listeners can call back into it. source is the root that
     * finder searches for each id.
     */
    public static void inject(ButterKnife.Finder finder, final com.lornetor.haodian.module.order.OrderZhiyingInfoActivity target, Object source) {
        target.ll_noadd = finder.findRequiredView(source, R.id.ll_noadd, "field 'll_noadd'");
        target.fl_nametel = finder.findRequiredView(source, R.id.fl_nametel, "field 'fl_nametel'");
        // select_address is both stored in a field and given a click listener. The description
        // string names both uses so a lookup failure reports them.
        View view1 = finder.findRequiredView(source, R.id.select_address, "field 'select_address' and method 'onClick'");
        target.select_address = view1;
        view1.setOnClickListener(new View.OnClickListener() {
            public void onClick(android.view.View view) {
                target.onClick(view);
            }

        });
        // changeaddress is wired the same way as select_address, and both reach the same onClick
        // branch in the activity.
        View view2 = finder.findRequiredView(source, R.id.changeaddress, "field 'changeaddress' and method 'onClick'");
        target.changeaddress = view2;
        view2.setOnClickListener(new View.OnClickListener() {
            public void onClick(android.view.View view) {
                target.onClick(view);
            }

        });
        target.ll_address = finder.findRequiredView(source, R.id.ll_address, "field 'll_address'");
        target.addresslistview = (ListView) finder.findRequiredView(source, R.id.addresslistview, "field 'addresslistview'");
        target.address = (TextView) finder.findRequiredView(source, R.id.address, "field 'address'");
        target.rename = (TextView) finder.findRequiredView(source, R.id.rename, "field 'rename'");
        target.retel = (TextView) finder.findRequiredView(source, R.id.retel, "field 'retel'");
        target.listview = (MyListView) finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.tvTotalMoney = (TextView) finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
        target.hongbao = (TextView) finder.findRequiredView(source, R.id.hongbao, "field 'hongbao'");
        // The field yunfei is bound to R.id.price, not to an id matching its name. The activity
        // writes the getFeight() amount into this view.
        target.yunfei = (TextView) finder.findRequiredView(source, R.id.price, "field 'yunfei'");
        target.llLoading = (LinearLayout) finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
        target.sumPrice = (TextView) finder.findRequiredView(source, R.id.sum_price, "field 'sumPrice'");
        // The remaining five views are not kept in fields; only their click listener is attached,
        // each forwarding to target.onClick.
        finder.findRequiredView(source, R.id.view_layer, "method 'onClick'").setOnClickListener(new View.OnClickListener() {
            public void onClick(android.view.View view) {
                target.onClick(view);
            }

        });
        finder.findRequiredView(source, R.id.add_newaddress, "method 'onClick'").setOnClickListener(new View.OnClickListener() {
            public void onClick(android.view.View view) {
                target.onClick(view);
            }

        });
        finder.findRequiredView(source, R.id.hide_address, "method 'onClick'").setOnClickListener(new View.OnClickListener() {
            public void onClick(android.view.View view) {
                target.onClick(view);
            }

        });
        finder.findRequiredView(source, R.id.rl_hb, "method 'onClick'").setOnClickListener(new View.OnClickListener() {
            public void onClick(android.view.View view) {
                target.onClick(view);
            }

        });
        finder.findRequiredView(source, R.id.tv_over, "method 'onClick'").setOnClickListener(new View.OnClickListener() {
            public void onClick(android.view.View view) {
                target.onClick(view);
            }

        });
    }

    /**
     * Only the fields are nulled. The click listeners stay attached to their views.
     */
    public static void reset(com.lornetor.haodian.module.order.OrderZhiyingInfoActivity target) {
        target.ll_noadd = null;
        target.fl_nametel = null;
        target.select_address = null;
        target.changeaddress = null;
        target.ll_address = null;
        target.addresslistview = null;
        target.address = null;
        target.rename = null;
        target.retel = null;
        target.listview = null;
        target.tvTotalMoney = null;
        target.hongbao = null;
        target.yunfei = null;
        target.llLoading = null;
        target.sumPrice = null;
    }
}
