package com.lornetor.haodian.util;

import java.math.BigDecimal;

/**
 * Money as shown on screen: two decimals, e.g. 12.5 -> "12.50".
 */
public class MoneyUtils {

    public static String formatMoneyShow(double money) {
        return new BigDecimal(Double.toString(money)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Text that is not a number gives "0.00".
     */
    public static String formatMoneyShow(String money) {
        try {
            return new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }
}
