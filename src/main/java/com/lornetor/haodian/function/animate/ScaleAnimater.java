package com.lornetor.haodian.function.animate;

/**
 * 缩放动画辅助类（MainActivity 只持有一个实例）。
 */
public class ScaleAnimater {
}
