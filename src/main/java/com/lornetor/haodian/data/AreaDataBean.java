/*
 * Serializable holder of delivery areas, each a name, a coordinate pair and a city code, all as
 * strings; it travels between screens as an Intent extra.
 */
package com.lornetor.haodian.data;

import java.io.Serializable;
import java.util.List;

/**
 * Delivery areas parsed from the settings' village text; passed to AreaMarkerActivity as "data".
 */
public class AreaDataBean implements Serializable {
    /**
     * Elements must be Serializable too, as DataBean is, for the whole bean to be written into the
     * extra.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so each element serializes without an outer AreaDataBean instance.
     */
    public static class DataBean implements Serializable {
        /**
         * Coordinates are kept as text, with no number check here.
         */
        private String lng;
        private String lat;
        private String citycode;
        private String name;

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
