/*
 * Connects OrderInfo2Activity to its views. inject finds each required view by resource id in
 * source, casts it where the field type is narrower, and stores it on target. It also routes
 * clicks on fuzhi2 and head_back to target.onClick. reset clears the same fields.
 */
package com.lornetor.haodian.module.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.view.MyListView;
import com.lornetor.haodian.R;

public class OrderInfo2Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderInfo2Activity target, Object source) {
    // findRequiredView throws an exception naming the quoted field when the id is not found in
    // source, so a layout missing any of these ids stops injection at that line.
    target.ll_loading = finder.findRequiredView(source, R.id.ll_loading, "field 'll_loading'");
    target.btn_receive = (TextView) finder.findRequiredView(source, R.id.btn_receive, "field 'btn_receive'");
    target.state = (TextView) finder.findRequiredView(source, R.id.state, "field 'state'");
    target.kuaidi1 = (TextView) finder.findRequiredView(source, R.id.kuaidi1, "field 'kuaidi1'");
    target.kuaidi2 = (TextView) finder.findRequiredView(source, R.id.kuaidi2, "field 'kuaidi2'");
    target.orderId = (TextView) finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.address = (TextView) finder.findRequiredView(source, R.id.address, "field 'address'");
    target.rename = (TextView) finder.findRequiredView(source, R.id.rename, "field 'rename'");
    target.retel = (TextView) finder.findRequiredView(source, R.id.retel, "field 'retel'");
    target.fuzhirl = finder.findRequiredView(source, R.id.fuzhirl, "field 'fuzhirl'");
    target.listview = (MyListView) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.yunfei = (TextView) finder.findRequiredView(source, R.id.price, "field 'yunfei'");
    target.tvTotalMoney = (TextView) finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    // One view variable is reused for both click targets. Each target gets its own listener that
    // passes along the clicked view, so target.onClick tells them apart by getId().
    View view;
    view = finder.findRequiredView(source, R.id.fuzhi2, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.head_back, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the thirteen fields that inject assigns; the click listeners stay attached to
   * their views.
   */
  public static void reset(OrderInfo2Activity target) {
    target.ll_loading = null;
    target.btn_receive = null;
    target.state = null;
    target.kuaidi1 = null;
    target.kuaidi2 = null;
    target.orderId = null;
    target.address = null;
    target.rename = null;
    target.retel = null;
    target.fuzhirl = null;
    target.listview = null;
    target.yunfei = null;
    target.tvTotalMoney = null;
  }
}
