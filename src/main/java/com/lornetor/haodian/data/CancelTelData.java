package com.lornetor.haodian.data;

/**
 * Reply of getPhone: the account's phone number.
 */
public class CancelTelData extends CommonData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
