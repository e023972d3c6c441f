package com.lornetor.haodian.data;

/**
 * Reply with only {code, info}; code 100 is success. The other replies extend it with their data.
 */
public class CommonData {
    private int code;
    private String info;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
