/*
 * Reply model of one page of mall orders. Each row holds the order id and status code, one goods
 * with its price, quantity and freight, the delivery and payment type codes, and desc_arr, the
 * status history as pairs of time and wording. MallOrderInfoData.DataBean extends this row bean,
 * so changing these fields changes the detail reply too.
 */
package com.lornetor.haodian.data;

import java.util.List;

/**
 * Reply of getOrderListMall: one page of the shop's mall orders, newest first.
 */
public class MallOrderData extends CommonData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;
        /** "0" ordered, "1" paid, "2" submitted, "3" cancelled, "4" packed, "5" done. */
        private String order_status;
        private String good_name;
        private String good_pic;
        /**
         * Price and freight are doubles, unlike the String prices of the catalogue beans, so
         * callers format them for display.
         */
        private double good_price;
        private int buy_num;
        private double good_trans_fee;
        /** 1 express, 2 pickup, 3 home delivery. */
        private int good_trans_type;
        /** 1 online, 2 cash on delivery. */
        private int good_deal_type;
        /**
         * With Gson this is null when the reply omits the key, so check for null before iterating.
         */
        private List<DescArrBean> desc_arr;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getGood_name() {
            return good_name;
        }

        public String getGood_pic() {
            return good_pic;
        }

        public double getGood_price() {
            return good_price;
        }

        public int getBuy_num() {
            return buy_num;
        }

        public double getGood_trans_fee() {
            return good_trans_fee;
        }

        public int getGood_trans_type() {
            return good_trans_type;
        }

        public int getGood_deal_type() {
            return good_deal_type;
        }

        public List<DescArrBean> getDesc_arr() {
            return desc_arr;
        }

        public static class DescArrBean {
            private String action_time;
            private String status_desc;

            public String getAction_time() {
                return action_time;
            }

            public String getStatus_desc() {
                return status_desc;
            }
        }
    }
}
