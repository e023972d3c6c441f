package com.lornetor.haodian.data;

/**
 * Reply of downloadShopCodeUrl: data is the QR image path under HttpService.IMG.
 */
public class ShopCodeData extends CommonData {
    private String data;

    public String getData() {
        return data;
    }
}
