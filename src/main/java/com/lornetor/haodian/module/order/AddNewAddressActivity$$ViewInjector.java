/*
 * Binds the three text inputs of AddNewAddressActivity and routes clicks on the save view to its
 * onClick. reset nulls only the three fields, and the click listener stays attached to the save
 * view.
 */
package com.lornetor.haodian.module.order;

import android.view.View;

import butterknife.ButterKnife;

import com.lornetor.haodian.R;

public class AddNewAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lornetor.haodian.module.order.AddNewAddressActivity target, Object source) {
    target.etCard = (android.widget.EditText) finder.findRequiredView(source, R.id.et_card, "field 'etCard'");
    target.etName = (android.widget.EditText) finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etTel = (android.widget.EditText) finder.findRequiredView(source, R.id.et_tel, "field 'etTel'");
    View view;
    // The save view is required but not stored. It is used only to attach a listener that forwards
    // the clicked view, so onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.save, "method 'onClick'");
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

  public static void reset(com.lornetor.haodian.module.order.AddNewAddressActivity target) {
    target.etCard = null;
    target.etName = null;
    target.etTel = null;
  }
}
