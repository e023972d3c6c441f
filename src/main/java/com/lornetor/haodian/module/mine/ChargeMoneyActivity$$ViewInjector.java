/*
 * Generated ButterKnife binder for ChargeMoneyActivity: inject finds each bound view by id in
 * source, stores it in the activity's package-private fields and attaches click listeners, and
 * reset clears those fields again. Every listener forwards to the one target.onClick, which tells
 * the views apart by id, so a new clickable id needs both a listener here and a case in that
 * switch.
 */
package com.lornetor.haodian.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lornetor.haodian.R;

public class ChargeMoneyActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted description when an id is absent from source, so the
   * layout must contain every id listed here; each cast assumes the id names a view of that type.
   */
  public static void inject(ButterKnife.Finder finder, final ChargeMoneyActivity target, Object source) {
    target.tvali = (TextView) finder.findRequiredView(source, R.id.tvali, "field 'tvali'");
    target.tvwx = (TextView) finder.findRequiredView(source, R.id.tvwx, "field 'tvwx'");
    View view;
    view = finder.findRequiredView(source, R.id.gobindal, "field 'gobindal' and method 'onClick'");
    target.gobindal = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gobindwx, "field 'gobindwx' and method 'onClick'");
    target.gobindwx = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.iv_aly = finder.findRequiredView(source, R.id.iv_aly, "field 'iv_aly'");
    target.iv_wx = finder.findRequiredView(source, R.id.iv_wx, "field 'iv_wx'");
    target.moneyEt = (EditText) finder.findRequiredView(source, R.id.et_des, "field 'moneyEt'");
    // delete, chongzhi, ll_wx and ll_alipay only get listeners; no field keeps a reference to
    // them.
    view = finder.findRequiredView(source, R.id.delete, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chongzhi, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_wx, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_alipay, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the seven stored views; the listeners set in inject stay attached to the views
   * themselves.
   */
  public static void reset(ChargeMoneyActivity target) {
    target.tvali = null;
    target.tvwx = null;
    target.gobindal = null;
    target.gobindwx = null;
    target.iv_aly = null;
    target.iv_wx = null;
    target.moneyEt = null;
  }
}
