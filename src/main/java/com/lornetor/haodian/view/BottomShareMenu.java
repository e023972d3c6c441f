/*
 * Base for bottom-anchored dialogs. onCreate asks the subclass for the content view, sets it, then
 * lets setData fill it. Last, it pins the window to the bottom at full width on a white
 * background.
 */
package com.lornetor.haodian.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部弹出菜单：子类在 onBindView 里给出内容布局，在 setData 里绑定数据；首次 show 时创建。
 */
public abstract class BottomShareMenu extends Dialog {

    public BottomShareMenu(Context context) {
        super(context);
    }

    protected abstract View onBindView();

    protected abstract void setData(View root);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = onBindView();
        setContentView(root);
        // setData receives the same root that was just set as content, so subclasses can look up
        // their views on it.
        setData(root);
        // 贴底、满宽
        Window window = getWindow();
        // The white drawable replaces the default dialog background, so the dialog's content fills
        // the full screen width edge to edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
