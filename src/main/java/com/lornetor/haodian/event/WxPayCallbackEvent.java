package com.lornetor.haodian.event;

/**
 * Result of a WeChat payment, posted by WXPayEntryActivity: success 1 paid, 0 failed.
 */
public class WxPayCallbackEvent {
    public int success;

    public WxPayCallbackEvent(int success) {
        this.success = success;
    }
}
