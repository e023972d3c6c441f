package com.lornetor.haodian.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles (through BigDecimal of their decimal text), e.g. 0.1 * 3 = 0.3.
 */
public class Utils {

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
