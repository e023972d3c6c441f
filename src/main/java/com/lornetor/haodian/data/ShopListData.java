/*
 * Reply model of a catalogue page. data wraps list, whose rows carry an id, an image, a name, a
 * spec, current and original price text, a sold-out flag and a purchase limit.
 * ShopDetailData.DataBean extends the row bean, so the detail reply inherits these fields.
 */
package com.lornetor.haodian.data;

import java.util.List;

/**
 * Reply of mallGoodList: one page of the mall catalogue.
 */
public class ShopListData extends CommonData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String head;
            private String goods_name;
            private String spec;
            /**
             * Both prices are kept as text, exactly as sent, so anything that computes with them
             * must parse them first.
             */
            private String price;
            private String original_price;
            /** 1 sold out. */
            private int mg_status;
            /** 1 no limit, 2 at most limit_num per shop. */
            private int is_limit;
            /**
             * Only meaningful when is_limit is 2; for example, limit_num 3 lets a shop buy at most
             * 3.
             */
            private int limit_num;

            public String getId() {
                return id;
            }

            public String getHead() {
                return head;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getSpec() {
                return spec;
            }

            public String getPrice() {
                return price;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public int getMg_status() {
                return mg_status;
            }

            public int getIs_limit() {
                return is_limit;
            }

            public int getLimit_num() {
                return limit_num;
            }
        }
    }
}
