/*
 * Only the nested bean carries data; the outer class has no members. The bean is Serializable, so
 * it can travel as an Intent extra, and ZhiyingAddressEvent carries it.
 */
package com.lornetor.haodian.data;

import java.io.Serializable;

/**
 * Holder of the delivery address bean that travels between the checkout and the address editor.
 */
public class GetAddressData {

    public static class DataBean implements Serializable {
        private String phone;
        private String name;
        private String des;

        /**
         * No-arg constructor for building the bean field by field with the setters.
         */
        public DataBean() {
        }

        public DataBean(String phone, String name, String des) {
            this.phone = phone;
            this.name = name;
            this.des = des;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }
}
