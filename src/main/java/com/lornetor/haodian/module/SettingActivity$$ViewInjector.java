/*
 * Binds the views of SettingActivity's layout to its fields and routes their clicks to the
 * activity's one onClick method. inject looks up each id through the ButterKnife Finder against
 * source, casts the view to the field's type and stores it on target. The description string
 * passed to findRequiredView names the field or method, so a missing view can be reported by name.
 * Thirteen ids get a listener that forwards the clicked view to target.onClick, which then tells
 * them apart by id; three of these ids have no field. reset sets every field that inject assigned
 * back to null.
 */
package com.lornetor.haodian.module;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.lornetor.haodian.R;

public class SettingActivity$$ViewInjector {
  /**
   * target is final because each anonymous listener below captures it and calls back into it when
   * its view is clicked.
   */
  public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
    target.stateDianpu = (TextView) finder.findRequiredView(source, R.id.state_dianpu, "field 'stateDianpu'");
    target.stateKuaidi = (SwitchButton) finder.findRequiredView(source, R.id.state_kuaidi, "field 'stateKuaidi'");
    target.sb_persionaere = (SwitchButton) finder.findRequiredView(source, R.id.sb_persionaere, "field 'sb_persionaere'");
    target.kuaidi = (RelativeLayout) finder.findRequiredView(source, R.id.kuaidi, "field 'kuaidi'");
    target.qsje = (TextView) finder.findRequiredView(source, R.id.qsje, "field 'qsje'");
    target.tv_nums = (TextView) finder.findRequiredView(source, R.id.tv_nums, "field 'tv_nums'");
    // Reused for each id that needs both a field and a click listener, so the same found instance
    // is cast into the field and receives the listener.
    View view;
    view = finder.findRequiredView(source, R.id.qsje_rl, "field 'qsjeRl' and method 'onClick'");
    target.qsjeRl = (RelativeLayout) view;
    // Every listener forwards to the same target.onClick; the activity switches on view.getId(),
    // so an id bound here needs a matching case there or its click has no effect.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qssh_rl, "field 'qssh_rl' and method 'onClick'");
    target.qssh_rl = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.time = (TextView) finder.findRequiredView(source, R.id.time, "field 'time'");
    target.open_time = (TextView) finder.findRequiredView(source, R.id.open_time, "field 'open_time'");
    target.psf = (TextView) finder.findRequiredView(source, R.id.psf, "field 'psf'");
    view = finder.findRequiredView(source, R.id.time_rl, "field 'timeRl' and method 'onClick'");
    target.timeRl = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.name_rl, "field 'nameRl' and method 'onClick'");
    target.nameRl = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.tel = (TextView) finder.findRequiredView(source, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.tel_rl, "field 'telRl' and method 'onClick'");
    target.telRl = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.jianjie = (TextView) finder.findRequiredView(source, R.id.jianjie, "field 'jianjie'");
    target.qssh = (TextView) finder.findRequiredView(source, R.id.qssh, "field 'qssh'");
    view = finder.findRequiredView(source, R.id.jianjie_rl, "field 'jianjieRl' and method 'onClick'");
    target.jianjieRl = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.peisong_area, "field 'peisong_area' and method 'onClick'");
    target.peisong_area = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.psf_rl, "field 'psf_rl' and method 'onClick'");
    target.psf_rl = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // ImageViews whose images are loaded by the activity; the surrounding FrameLayouts are the
    // click targets.
    target.ivShagnjia = (ImageView) finder.findRequiredView(source, R.id.iv_shagnjia, "field 'ivShagnjia'");
    view = finder.findRequiredView(source, R.id.fl_shangjia, "field 'flShangjia' and method 'onClick'");
    target.flShangjia = (FrameLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.ivZhizhao = (ImageView) finder.findRequiredView(source, R.id.iv_zhizhao, "field 'ivZhizhao'");
    view = finder.findRequiredView(source, R.id.fl_zhizhao, "field 'flZhizhao' and method 'onClick'");
    target.flZhizhao = (FrameLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Click-only ids: the view is found so that a listener can be attached, but nothing is stored
    // on target, so the activity has no field for zhuangtai, open_time_rl or xiaoqu_rl.
    view = finder.findRequiredView(source, R.id.zhuangtai, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.open_time_rl, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xiaoqu_rl, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops the activity's references to all 25 views set in inject; the click listeners stay
   * attached to the views themselves.
   */
  public static void reset(SettingActivity target) {
    target.stateDianpu = null;
    target.stateKuaidi = null;
    target.sb_persionaere = null;
    target.kuaidi = null;
    target.qsje = null;
    target.tv_nums = null;
    target.qsjeRl = null;
    target.qssh_rl = null;
    target.time = null;
    target.open_time = null;
    target.psf = null;
    target.timeRl = null;
    target.name = null;
    target.nameRl = null;
    target.tel = null;
    target.telRl = null;
    target.jianjie = null;
    target.qssh = null;
    target.jianjieRl = null;
    target.peisong_area = null;
    target.psf_rl = null;
    target.ivShagnjia = null;
    target.flShangjia = null;
    target.ivZhizhao = null;
    target.flZhizhao = null;
  }
}
