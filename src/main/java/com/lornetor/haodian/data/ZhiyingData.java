/*
 * Carries one checkout line from the goods detail to the order screen. Only the nested
 * Serializable bean holds data. The bean is built once through its constructor and has no setters,
 * so every field stays fixed after creation.
 */
package com.lornetor.haodian.data;

import java.io.Serializable;

/**
 * Holder of the checkout item that goes from the goods detail to the order screen.
 */
public class ZhiyingData {

    public static class DataBean implements Serializable {
        private String id;
        private String goods_photo;
        private String goods_name;
        private String spec;
        /**
         * Held as a double, parsed from text in the constructor.
         */
        private double marketprice;
        private String original_price;
        /**
         * The quantity bought, fixed when the bean is built.
         */
        private int num;
        /** The goods' pay_type: 1 online, 2 cash on delivery. */
        private int good_deal_type;
        /** The goods' deliver_type. */
        private int good_trans_type;
        private String feight;

        public DataBean(String id, String goods_photo, String goods_name, String spec, String marketprice,
                        String original_price, int num, int good_deal_type, int good_trans_type, String feight) {
            this.id = id;
            this.goods_photo = goods_photo;
            this.goods_name = goods_name;
            this.spec = spec;
            // Double.parseDouble throws NumberFormatException on text such as "abc" and
            // NullPointerException on null, so callers must pass numeric text. For example,
            // "12.50" becomes 12.5. original_price, by contrast, stays text.
            this.marketprice = Double.parseDouble(marketprice);
            this.original_price = original_price;
            this.num = num;
            this.good_deal_type = good_deal_type;
            this.good_trans_type = good_trans_type;
            this.feight = feight;
        }

        public String getId() {
            return id;
        }

        public String getGoods_photo() {
            return goods_photo;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSpec() {
            return spec;
        }

        public double getMarketprice() {
            return marketprice;
        }

        public int getNum() {
            return num;
        }

        public int getGood_deal_type() {
            return good_deal_type;
        }

        public int getGood_trans_type() {
            return good_trans_type;
        }

        public String getFeight() {
            return feight;
        }
    }
}
