/*
 * Reply model of the release check: version code and name, description, download path without a
 * scheme, size, an md5 text and the update status.
 */
package com.lornetor.haodian.data;

/**
 * Reply of upVersion: the latest release. appup_upload_url has no scheme; appup_status "1" is an
 * optional update, anything else forced.
 */
public class UpDateData extends CommonData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A numeric build code, unlike appup_edition, which is text.
         */
        private int appup_code;
        private String appup_edition;
        private String appup_discript;
        private String appup_upload_url;
        /**
         * A long, so sizes beyond the int range still fit.
         */
        private long appup_size;
        private String md5;
        private String appup_status;

        public int getAppup_code() {
            return appup_code;
        }

        public String getAppup_edition() {
            return appup_edition;
        }

        public String getAppup_discript() {
            return appup_discript;
        }

        public String getAppup_upload_url() {
            return appup_upload_url;
        }

        public long getAppup_size() {
            return appup_size;
        }

        public String getMd5() {
            return md5;
        }

        public String getAppup_status() {
            return appup_status;
        }
    }
}
