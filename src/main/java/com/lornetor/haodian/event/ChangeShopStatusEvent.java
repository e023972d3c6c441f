package com.lornetor.haodian.event;

/**
 * Posted by SettingActivity after the minimum order amount is saved.
 */
public class ChangeShopStatusEvent {
    public String send_price;
    /** Whether express delivery is on. */
    public boolean is_delivery;

    public ChangeShopStatusEvent(String send_price, boolean is_delivery) {
        this.send_price = send_price;
        this.is_delivery = is_delivery;
    }
}
