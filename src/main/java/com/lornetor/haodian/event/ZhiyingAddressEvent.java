package com.lornetor.haodian.event;

import com.lornetor.haodian.data.GetAddressData;

/**
 * Posted by AddNewAddressActivity with the saved address for the checkout screen.
 */
public class ZhiyingAddressEvent {
    public GetAddressData.DataBean addressBean;

    public ZhiyingAddressEvent(GetAddressData.DataBean addressBean) {
        this.addressBean = addressBean;
    }
}
