/*
 * Reply model holding three string lists of choices: minimum order amounts, delivery times and
 * fees. With Gson, a list is null when its key is missing from the reply.
 */
package com.lornetor.haodian.data;

import java.util.List;

/**
 * Reply of getParam: the option lists of the settings pickers.
 */
public class PeizhiData extends CommonData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> sendprice;
        private List<String> delivery_time;
        private List<String> fee;

        public List<String> getSendprice() {
            return sendprice;
        }

        public List<String> getDelivery_time() {
            return delivery_time;
        }

        public List<String> getFee() {
            return fee;
        }
    }
}
