/*
 * Binds the amount text field of ChargePaySuccessActivity and forwards clicks on the confirm
 * button to its onClick; reset clears only the field.
 */
package com.lornetor.haodian.module.order;

import android.view.View;

import butterknife.ButterKnife;

import com.lornetor.haodian.R;

public class ChargePaySuccessActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lornetor.haodian.module.order.ChargePaySuccessActivity target, Object source) {
    target.sumPrice = (android.widget.TextView) finder.findRequiredView(source, R.id.et_money, "field 'sumPrice'");
    View view;
    // The button itself is not kept, only its listener is attached, and findRequiredView fails if
    // the layout lacks it.
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.lornetor.haodian.module.order.ChargePaySuccessActivity target) {
    target.sumPrice = null;
  }
}
