package com.lornetor.haodian.data;

import java.util.List;

/**
 * Reply of getOrderList: one page of the shop's own orders (placed by its customers), newest first.
 */
public class OrderListData extends CommonData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;
        private String add_time;
        /** The status as the server words it. */
        private String status_desc;
        private int goods_num;
        private double order_total;

        public String getOrder_id() {
            return order_id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public double getOrder_total() {
            return order_total;
        }
    }
}
