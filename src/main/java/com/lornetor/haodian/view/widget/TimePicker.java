/*
 * Shows a popup at the bottom of root with four NumberPickers for start hour and minute and end
 * hour and minute. The constructor inflates the layout, sets the pickers' ranges and wires both
 * buttons to one handler. attachView shows the popup. A confirm tap passes the four raw ints to
 * the listener and then dismisses, while cancel only dismisses. The listener has to be set before
 * confirm for the values to reach anyone.
 */
package com.lornetor.haodian.view.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.lornetor.haodian.R;

/**
 * 营业时间选择：在根布局底部弹出开始/结束的时、分，确定后回调 OnTimeSelectListener。
 */
public class TimePicker {
    private View root;
    private PopupWindow popupWindow;
    private NumberPicker startHour, startMinute, endHour, endMinute;
    private OnTimeSelectListener listener;

    public interface OnTimeSelectListener {
        void onTimeSelect(int startHour, int startMinute, int endHour, int endMinute);
    }

    public TimePicker(Activity activity, View root) {
        this.root = root;
        View view = activity.getLayoutInflater().inflate(R.layout.view_time_picker, null);
        // Hours run 0–23 and minutes 0–59. Values go out as plain ints, so 9 arrives as 9, and any
        // zero-padding is left to the listener.
        startHour = picker(view, R.id.tp_start_hour, 23);
        startMinute = picker(view, R.id.tp_start_minute, 59);
        endHour = picker(view, R.id.tp_end_hour, 23);
        endMinute = picker(view, R.id.tp_end_minute, 59);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons share this handler. Only the confirm id with a listener set reports
                // the values, and a tap on either button dismisses the popup.
                if (v.getId() == R.id.tp_sure && listener != null) {
                    listener.onTimeSelect(startHour.getValue(), startMinute.getValue(), endHour.getValue(), endMinute.getValue());
                }
                popupWindow.dismiss();
            }
        };
        view.findViewById(R.id.tp_sure).setOnClickListener(onClick);
        view.findViewById(R.id.tp_cancel).setOnClickListener(onClick);
        // The final true makes the popup focusable, so the pickers inside it can take input while
        // it is shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    private static NumberPicker picker(View view, int id, int max) {
        NumberPicker picker = (NumberPicker) view.findViewById(id);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        return picker;
    }

    public TimePicker setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 为点击的营业时间一栏弹出选择器。
     */
    public void attachView(View view) {
        // Each call shows the same popup at the bottom of root's window with no offset. The
        // pickers are created once, so they keep whatever values the previous showing left.
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }
}
