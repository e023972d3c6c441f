package com.lornetor.haodian.view;

/**
 * 提示弹窗（RecyclerViewContentGFAdapter 只把它用作字段类型）。
 */
public class HintPopupWindow {
}
