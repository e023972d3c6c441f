/*
 * Reply model of one mall order's detail. Its bean extends the list row bean, so it inherits every
 * list field and getter. It adds the goods id and spec, the order total, the receiver's name,
 * phone and address, and the carrier name and tracking id.
 */
package com.lornetor.haodian.data;

/**
 * Reply of getOrderInfo: one mall order, the list row's fields plus receiver and tracking.
 */
public class MallOrderInfoData extends CommonData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends MallOrderData.DataBean {
        private String good_id;
        private String good_spec;
        /**
         * A total sent by the server, separate from the inherited price, quantity and freight
         * fields.
         */
        private double order_total;
        private String name;
        private String tel;
        private String address;
        private String trans_name;
        private String trans_id;

        public String getGood_id() {
            return good_id;
        }

        public String getGood_spec() {
            return good_spec;
        }

        public double getOrder_total() {
            return order_total;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getAddress() {
            return address;
        }

        public String getTrans_name() {
            return trans_name;
        }

        public String getTrans_id() {
            return trans_id;
        }
    }
}
