/*
 * Reply model of the shop's goods list. It holds a list of categories, each with an id, a name and
 * its goods. Each goods carries an id, a name, a spec, price text, an image path and an on-sale
 * status. GoodsFragment builds its category list from the names and hands the groups to its goods
 * adapter.
 */
package com.lornetor.haodian.data;

import java.util.List;

/**
 * Reply of getShopsManage: the shop's own goods grouped by category.
 */
public class GFGoodsData extends CommonData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String gcid;
        private String name;
        private List<AllBean> data;

        public String getGcid() {
            return gcid;
        }

        public String getName() {
            return name;
        }

        public List<AllBean> getData() {
            return data;
        }

        public static class AllBean {
            private String gid;
            private String goods_name;
            private String spec;
            private String price;
            private String head;
            /** 1 on sale, anything else off the shelf. */
            private int status;

            public String getGid() {
                return gid;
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

            /**
             * This is the only setter. GoodsFragment.modifyGood writes the new price here after
             * the server accepts it, so the list shows the new price without a reload.
             */
            public void setPrice(String price) {
                this.price = price;
            }

            public String getHead() {
                return head;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
