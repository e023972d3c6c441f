/*
 * Reply model of the shop settings, read through getters only. Most values stay as server text,
 * including the on/off flags is_near, is_openrider and is_open; is_delivery alone is an int.
 */
package com.lornetor.haodian.data;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of getSet: the shop's settings.
 */
public class GetSetData extends CommonData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 1 express delivery on, 2 off. */
        private int is_delivery;
        @SerializedName("abstract")
        private String abstractX;
        private String telphone;
        private String nickname;
        private String send_price;
        private String fee;
        private String delivery_time;
        private String photo;
        private String licence;
        private String is_near;
        /** JSON array text of {lng, lat, citycode, name}. */
        private String village;
        private String start_time;
        private String end_time;
        /**
         * freight_mode and is_openrider are the same two values that UpdateSelectTypeEvent carries
         * after the delivery settings are saved.
         */
        private String freight_mode;
        private String is_openrider;
        private String is_open;

        public int getIs_delivery() {
            return is_delivery;
        }

        public String getAbstractX() {
            return abstractX;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSend_price() {
            return send_price;
        }

        public String getFee() {
            return fee;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public String getPhoto() {
            return photo;
        }

        public String getLicence() {
            return licence;
        }

        public String getIs_near() {
            return is_near;
        }

        /**
         * Returns the raw JSON text unparsed, so callers parse it themselves. With Gson it is null
         * when the reply omits the key.
         */
        public String getVillage() {
            return village;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getFreight_mode() {
            return freight_mode;
        }

        public String getIs_openrider() {
            return is_openrider;
        }

        public String getIs_open() {
            return is_open;
        }
    }
}
