package com.lornetor.haodian.data;

/**
 * Reply of createBusOrder: data is the new order id.
 */
public class CreatOrderMall extends CommonData {
    private String data;

    public String getData() {
        return data;
    }
}
