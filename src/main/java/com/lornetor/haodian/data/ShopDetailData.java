package com.lornetor.haodian.data;

/**
 * Reply of mallInfo: one mall goods, the list row's fields plus delivery and payment terms.
 */
public class ShopDetailData extends CommonData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends ShopListData.DataBean.ListBean {
        /** 1 express, 2 pickup, 3 home delivery. */
        private int deliver_type;
        /** 1 online, 2 cash on delivery. */
        private int pay_type;
        /** Validity in days. */
        private String time;
        private String feight;

        public int getDeliver_type() {
            return deliver_type;
        }

        public int getPay_type() {
            return pay_type;
        }

        public String getTime() {
            return time;
        }

        public String getFeight() {
            return feight;
        }
    }
}
