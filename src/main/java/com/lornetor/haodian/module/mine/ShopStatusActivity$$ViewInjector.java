/*
 * Binds the five widget fields of ShopStatusActivity from a view source and clears them again.
 * inject must run before the activity reads those fields, and after reset they are null.
 */
package com.lornetor.haodian.module.mine;

import butterknife.ButterKnife;

import com.lornetor.haodian.R;

public class ShopStatusActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lornetor.haodian.module.mine.ShopStatusActivity target, Object source) {
    // findRequiredView fails with an error naming the quoted field when the id is absent. A layout
    // missing any of these views therefore stops binding here instead of leaving a null field.
    target.status_iv = (android.widget.ImageView) finder.findRequiredView(source, R.id.status_iv, "field 'status_iv'");
    target.status_tv = (android.widget.TextView) finder.findRequiredView(source, R.id.status_tv, "field 'status_tv'");
    target.time_tv = (android.widget.TextView) finder.findRequiredView(source, R.id.time_tv, "field 'time_tv'");
    target.des = (android.widget.TextView) finder.findRequiredView(source, R.id.des, "field 'des'");
    target.btn_savetv = (android.widget.TextView) finder.findRequiredView(source, R.id.btn_savetv, "field 'btn_savetv'");
  }

  public static void reset(com.lornetor.haodian.module.mine.ShopStatusActivity target) {
    target.status_iv = null;
    target.status_tv = null;
    target.time_tv = null;
    target.des = null;
    target.btn_savetv = null;
  }
}
