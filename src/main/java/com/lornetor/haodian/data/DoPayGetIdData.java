package com.lornetor.haodian.data;

/**
 * Reply of doPayOrder: the id of the new payment record.
 */
public class DoPayGetIdData extends CommonData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
