package com.lornetor.haodian.data;

/**
 * Reply of selAddress: the shop's saved address, data absent when none is saved.
 */
public class GetHaveAddressData extends CommonData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String address;
        private String name;
        private String tel;

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }
    }
}
