/*
 * Binds PaySuccessActivity's total text view and sends its confirm-button click to the activity's
 * onClick; reset clears the bound field.
 */
package com.lornetor.haodian.module.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lornetor.haodian.R;

public class PaySuccessActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final PaySuccessActivity target, Object source) {
		View view;
		// The et_money view is bound to the sumPrice field.
		view = finder.findRequiredView(source, R.id.et_money, "field 'sumPrice'");
		target.sumPrice = (TextView) view;
		view = finder.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	public static void reset(PaySuccessActivity target) {
		target.sumPrice = null;
	}
}
