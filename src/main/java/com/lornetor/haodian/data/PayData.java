package com.lornetor.haodian.data;

/**
 * Reply of pay: data.data is the signed Alipay order string.
 */
public class PayData extends CommonData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String data;

        public String getData() {
            return data;
        }
    }
}
