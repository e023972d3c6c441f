/*
 * Binds PayActivity's layout views to its fields and sends clicks on four views to its single
 * onClick method; reset clears the bound fields. Each lookup goes through findRequiredView, so a
 * layout missing any of these ids fails here rather than later as a null field.
 */
package com.lornetor.haodian.module.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lornetor.haodian.R;

public class PayActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final PayActivity target, Object source) {
		View view;
		// order_yue is kept as a plain View with no cast, unlike the three check images below.
		view = finder.findRequiredView(source, R.id.order_yue, "field 'order_yue'");
		target.order_yue = view;
		view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'");
		target.cbAlipay = (ImageView) view;
		view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat'");
		target.cbWechat = (ImageView) view;
		view = finder.findRequiredView(source, R.id.cb_yue, "field 'cbYue'");
		target.cbYue = (ImageView) view;
		// All four listeners call the same target.onClick, which tells the options and the confirm
		// button apart by view id.
		view = finder.findRequiredView(source, R.id.alipay, "method 'onClick'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.wechat, "method 'onClick'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.yue, "method 'onClick'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Only the fields are cleared; the click listeners stay attached to their views.
	 */
	public static void reset(PayActivity target) {
		target.order_yue = null;
		target.cbAlipay = null;
		target.cbWechat = null;
		target.cbYue = null;
	}
}
