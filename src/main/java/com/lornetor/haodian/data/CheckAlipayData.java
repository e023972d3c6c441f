package com.lornetor.haodian.data;

/**
 * Reply of checkoutAliAuth: payment account binding state. is_ali 0 is unbound; is_wx present
 * means WeChat is unbound, is_zs present means WeChat is bound with incomplete details.
 */
public class CheckAlipayData extends CommonData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_ali;
        private AliBean ali;
        private String is_wx;
        private String is_zs;
        private WxBean wx;

        public int getIs_ali() {
            return is_ali;
        }

        public AliBean getAli() {
            return ali;
        }

        public String getIs_wx() {
            return is_wx;
        }

        public String getIs_zs() {
            return is_zs;
        }

        public WxBean getWx() {
            return wx;
        }

        public static class AliBean {
            private String ali_name;

            public String getAli_name() {
                return ali_name;
            }
        }

        public static class WxBean {
            private String nickname;

            public String getNickname() {
                return nickname;
            }
        }
    }
}
