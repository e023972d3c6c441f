/*
 * Binds GoodZhiyingInfoActivity's views from a given source by resource id. inject looks up
 * thirteen views, casts them into the activity's fields and attaches click listeners to the
 * delete, add and tv_over views that forward every click to the activity's single onClick, which
 * then branches on the view id. reset clears those thirteen fields but leaves the listeners on the
 * views. inject has to run before the activity reads any of these fields; the activity does this
 * from onCreate.
 */
package com.lornetor.haodian.module.order;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lornetor.haodian.R;

public class GoodZhiyingInfoActivity$$ViewInjector
{
    /**
     * findRequiredView fails with an error that includes the given description, such as "field
     * 'name'", when the id is absent from the source, so a layout missing any of these ids stops
     * injection.
     */
    public static void inject(final ButterKnife.Finder finder, final com.lornetor.haodian.module.order.GoodZhiyingInfoActivity target, Object source)
    {
        target.name = ((TextView) finder.findRequiredView(source, R.id.name, "field 'name'"));
        target.one_price1 = (TextView) finder.findRequiredView(source, R.id.one_price1, "field 'one_price1'");
        target.one_price2 = (TextView) finder.findRequiredView(source, R.id.one_price2, "field 'one_price2'");
        target.tvNum = (TextView) finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.sumPrice = (TextView) finder.findRequiredView(source, R.id.sum_price, "field 'sumPrice'");
        target.oldPrice = (TextView) finder.findRequiredView(source, R.id.old_price, "field 'oldPrice'");
        target.guige = (TextView) finder.findRequiredView(source, R.id.guige, "field 'guige'");
        target.peisong = (TextView) finder.findRequiredView(source, R.id.peisong, "field 'peisong'");
        target.xiangou = (TextView) finder.findRequiredView(source, R.id.xiangou, "field 'xiangou'");
        target.shixiao = (TextView) finder.findRequiredView(source, R.id.shixiao, "field 'shixiao'");
        target.zhifu = (TextView) finder.findRequiredView(source, R.id.zhifu, "field 'zhifu'");
        target.yunfei = (TextView) finder.findRequiredView(source, R.id.yunfei, "field 'yunfei'");
        target.webView = ((WebView) finder.findRequiredView(source, R.id.webView2, "field 'webView'"));
        // The three click targets are never stored in fields, so one local is reused for each
        // lookup.
        View view;
        view = finder.findRequiredView(source, R.id.delete, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View p0)
                    {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.add, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View p0)
                    {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_over, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View p0)
                    {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the view fields are nulled; the listeners set by inject stay attached to their views.
     */
    public static void reset(com.lornetor.haodian.module.order.GoodZhiyingInfoActivity target)
    {
        target.name = null;
        target.one_price1 = null;
        target.one_price2 = null;
        target.tvNum = null;
        target.sumPrice = null;
        target.oldPrice = null;
        target.guige = null;
        target.peisong = null;
        target.xiangou = null;
        target.shixiao = null;
        target.zhifu = null;
        target.yunfei = null;
        target.webView = null;
    }
}
